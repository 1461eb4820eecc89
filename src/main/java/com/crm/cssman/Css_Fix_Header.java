/*
 * Public-field holder for a css_fix_header record, built with the default constructor; it carries
 * both Appeal_Id and Appeal_No, and end-user fields named as in Css_EndUser.
 */
package com.crm.cssman;

import com.elvatix.util.BusinessObject;

import java.util.Date;

/**
 * 表 css_fix_header 的业务对象
 */
public class Css_Fix_Header extends BusinessObject
{
    public int Fix_Id;
    public String Fix_No;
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
    public int Fix_Man_Id;
    public String Fix_Man_Name;
    public Date Fix_Date;
    /**
     * Purch_Date is a String here, while Css_EndUser_Line, Css_Install_Item_Line and
     * Css_Item_Service_Header type it as Date, so copying between them needs a conversion.
     */
    public String Purch_Date;
    public String Sale_Market;
    public int Item_Id;
    public String Item_Code;
    public String Item_Name;
    public String Spec;
    public String Barcode;
    public String Barcode_Image;
    public int Is_Replace;
    public int From_Channel;
    public int Repair_Flag;
    public int Repair_Id;
    public String Repair_Name;
    /**
     * Problem, reason and fix step each come as an int id, a code and a name.
     */
    public int Problem_Id;
    public String Problem_Code;
    public String Problem_Name;
    public int Reason_Id;
    public String Reason_Code;
    public String Reason_Name;
    public int Fix_Step_Id;
    public String Fix_Step_Code;
    public String Fix_Step_Name;
    public int Entid;
    public String Entname;
    public int Stat;
    public String Note;
    public String Creator;
    public Date Create_Time;
}
