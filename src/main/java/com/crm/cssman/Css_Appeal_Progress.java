/*
 * Public fields carry the values of one css_appeal_progress record; the only constructor takes a
 * DataCentre and hands it to the inherited setDao.
 */
package com.crm.cssman;

import com.elvatix.systemdbmanager.DataCentre;
import com.elvatix.util.BusinessObject;

import java.util.Date;

/**
 * 表 css_appeal_progress 的业务对象
 */
public class Css_Appeal_Progress extends BusinessObject
{
    public int Appeal_Id;
    public String Appeal_No;
    public String Manual_Info;
    public int Manual_Stat;
    public Date Manual_Date;
    public String Manual_User;
    public int Is_Gj;
    public int Seq;

    public Css_Appeal_Progress(DataCentre dc)
    {
        setDao(dc);
    }
}
