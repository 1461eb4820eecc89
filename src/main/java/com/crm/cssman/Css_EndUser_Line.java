/*
 * Public-field holder for a css_enduser_line record, tying an Enduser_Id to a User_Machine_Id, an
 * Item_Id, a barcode, and purchase and install details.
 */
package com.crm.cssman;

import com.elvatix.util.BusinessObject;

import java.util.Date;

/**
 * 表 css_enduser_line 的业务对象
 */
public class Css_EndUser_Line extends BusinessObject
{
    public int Enduser_Id;
    public int User_Machine_Id;
    public int Item_Id;
    public String Barcode;
    public Date Purch_Date;
    public String Sale_Market;
    public Date Install_Time;
    public int Is_Usable;
}
