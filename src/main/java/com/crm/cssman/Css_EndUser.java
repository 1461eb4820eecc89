/*
 * Public-field holder for a css_enduser record, built with the default constructor.
 */
package com.crm.cssman;

import com.elvatix.util.BusinessObject;

import java.util.Date;

/**
 * 表 css_enduser 的业务对象
 */
public class Css_EndUser extends BusinessObject
{
    public int Enduser_Id;
    public String Enduser_Code;
    public String Enduser_Name;
    public String Enduser_Address;
    /**
     * Fix_Org_* and S_Fix_Org_* are two parallel organisation triples, each an int id with a code
     * string and a name string.
     */
    public int Fix_Org_Id;
    public String Fix_Org_Code;
    public String Fix_Org_Name;
    public int S_Fix_Org_Id;
    public String S_Fix_Org_Code;
    public String S_Fix_Org_Name;
    public int Usable;
    public int Is_Cms;
    public int Is_Sync;
    public int Is_App;
    public int Stat;
    /**
     * Province, city, county and area each come as an int id plus a name string.
     */
    public int Province_Id;
    public String Province_Name;
    public int City_Id;
    public String City_Name;
    public int County_Id;
    public String County_Name;
    public int Area_Id;
    public String Area_Name;
    public String Org_Name;
    public String Note;
    public String Creator;
    public Date Create_Time;
    public Date Check_Time;
    public String Checkor;
}
