/*
 * Public-field holder for a css_wx_app_schedule record: appeal id and number, barcode, mobile,
 * status note, sequence and creation time.
 */
package com.crm.cssman;

import com.elvatix.util.BusinessObject;

import java.util.Date;

/**
 * 表 css_wx_app_schedule 的业务对象
 */
public class Css_Wx_App_Schedule extends BusinessObject
{
    public int Appeal_Id;
    public String Appeal_No;
    public Date Create_Time;
    public String Barcode;
    public String Mobile;
    public String Stat_Note;
    public int Seq;
}
