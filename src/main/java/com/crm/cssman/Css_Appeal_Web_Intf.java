/*
 * Public-field holder for a css_appeal_web_intf record with no constructor of its own, so
 * instances come from the default no-argument constructor.
 */
package com.crm.cssman;

import com.elvatix.util.BusinessObject;

import java.util.Date;

/**
 * 表 css_appeal_web_intf 的业务对象
 */
public class Css_Appeal_Web_Intf extends BusinessObject
{
    public int Web_Appeal_Id;
    public String Web_Appeal_No;
    /**
     * Appeal_Id and Appeal_No sit beside Web_Appeal_Id and Web_Appeal_No, so one record carries
     * two separate id and number pairs.
     */
    public int Appeal_Id;
    public String Appeal_No;
    public int Appeal_Kind_Id;
    public String Appeal_Content;
    public int Appeal_Stat;
    public int Stat;
    public int Dispatch_Status;
    public int From_Type;
    public int From_Channel;
    public int Repair_Flag;
    public int Item_Kind;
    public String BigC_Name;
    public String Spec;
    public String BarCode;
    public String Problem_Name;
    public int EndUser_Id;
    public String Enduser_Code;
    public String Enduser_Name;
    public String EndUser_Address;
    public String Mobile;
    public String Tel;
    public String Email;
    public String Province_Name;
    public String City_Name;
    /**
     * COUNTY_NAME is all upper case, unlike its neighbours; anything that matches fields by name,
     * such as reflection, must use this exact spelling.
     */
    public String COUNTY_NAME;
    public String Xz_Area_Name;
    public String Sale_Market;
    public String Purch_Channel;
    public String Net_Sale_No;
    public Date Purch_Date;
    public Date Service_Time;
    public Date Sub_Time;
    public Date Create_Time;
    public Date Deal_Time;
    public String Creator;
}
