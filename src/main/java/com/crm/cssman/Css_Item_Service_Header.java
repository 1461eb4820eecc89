/*
 * Public-field holder for a css_item_service_header record, built with the default constructor.
 * Its fields follow Css_Fix_Header, with Service_Time in place of Fix_Date, and add Area_Id,
 * Area_Name, Is_Change_Filter and Filter_Grade. It has none of the repair, problem, reason and
 * fix-step fields.
 */
package com.crm.cssman;

import com.elvatix.util.BusinessObject;

import java.util.Date;

/**
 * 表 css_item_service_header 的业务对象
 */
public class Css_Item_Service_Header extends BusinessObject
{
    public int Service_Id;
    public String Service_No;
    public int Appeal_Id;
    public String Appeal_No;
    public int Fix_Org_Id;
    public String Fix_Org_Code;
    public String Fix_Org_Name;
    public int Source_Org_Id;
    public String Source_Org_Name;
    public int Enduser_Id;
    public String Enduser_Code;
    public String Enduser_Name;
    public String Enduser_Address;
    public String Tel;
    public String Mobile;
    public int Area_Id;
    public String Area_Name;
    public int Fix_Man_Id;
    public String Fix_Man_Name;
    public int Is_Change_Filter;
    public Date Service_Time;
    public String Sale_Market;
    public int Item_Id;
    public String Item_Code;
    public String Item_Name;
    public String Spec;
    public String Barcode;
    public String Barcode_Image;
    /**
     * Purch_Date is a Date here, whereas Css_Fix_Header keeps it as a String.
     */
    public Date Purch_Date;
    public int Filter_Grade;
    public int From_Channel;
    public int Entid;
    public String Entname;
    public int Stat;
    public String Note;
    public String Creator;
    public Date Create_Time;
}
