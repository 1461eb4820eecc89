/*
 * One css_fix_line record in public fields, with Qty, Price and Amount held as BigDecimal; the
 * only constructor passes its DataCentre to the inherited setDao.
 */
package com.crm.cssman;

import com.elvatix.systemdbmanager.DataCentre;
import com.elvatix.util.BusinessObject;

import java.math.BigDecimal;

/**
 * 表 css_fix_line 的业务对象
 */
public class Css_Fix_Line extends BusinessObject
{
    public int Seq;
    public int Css_Item_Id;
    public String Css_Item_Code;
    public String Css_Item_Name;
    public String Css_Item_Spec;
    public int Css_Item_Type;
    public BigDecimal Qty;
    public BigDecimal Price;
    public BigDecimal Amount;

    public Css_Fix_Line(DataCentre dc)
    {
        setDao(dc);
    }
}
