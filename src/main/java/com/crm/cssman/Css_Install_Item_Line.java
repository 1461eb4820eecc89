/*
 * One css_install_item_line record in public fields, carrying Install_Id and Install_No with item
 * details; the only constructor passes its DataCentre to the inherited setDao.
 */
package com.crm.cssman;

import com.elvatix.systemdbmanager.DataCentre;
import com.elvatix.util.BusinessObject;

import java.util.Date;

/**
 * 表 css_install_item_line 的业务对象
 */
public class Css_Install_Item_Line extends BusinessObject
{
    public int Install_Id;
    public String Install_No;
    public int Item_Id;
    public String Item_Code;
    public String Item_Name;
    public String Spec;
    public String Sale_Market;
    /**
     * Purch_Date is a Date here, as in Css_EndUser_Line, not a String as in Css_Fix_Header.
     */
    public Date Purch_Date;
    public String Barcode;
    public String Barcode_Image;
    public int From_Channel;
    public String Item_Address;

    public Css_Install_Item_Line(DataCentre dc)
    {
        setDao(dc);
    }
}
