/*
 * Serializable transfer object that CssWdService uses as both argument and result. Each public
 * field has a getter and setter named after it, so field access and bean-style access reach the
 * same value. With no constructor of its own, every field starts at null or 0 until set.
 */
package com.elvatix.service;

import java.io.Serializable;

/**
 * 网点服务的请求与应答
 */
public class CssWdRequest implements Serializable {
	public long Status;
	public String Message;
	public String One_V_Msg;
	public String Three_V_Msg;
	public String Four_V_Msg;
	public String Fix_Org_Code;
	public String Fix_Org_Name;
	/**
	 * Create_Time, Create_Time_Two, Manual_Date and Manual_Date_Two are strings, so no date format
	 * is enforced by this class.
	 */
	public String Create_Time;
	public String Create_Time_Two;
	public String Manual_Date;
	public String Manual_Date_Two;
	public String Sale_Market;
	public String Item_Code;

	public long getStatus() {
		return Status;
	}

	public void setStatus(long status) {
		Status = status;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	/**
	 * JavaBeans introspection names properties from accessors: getOne_V_Msg yields property
	 * one_V_Msg, and getFix_Org_Code yields fix_Org_Code, which differ from the field names in
	 * their first letter.
	 */
	public String getOne_V_Msg() {
		return One_V_Msg;
	}

	public void setOne_V_Msg(String one_V_Msg) {
		One_V_Msg = one_V_Msg;
	}

	public String getThree_V_Msg() {
		return Three_V_Msg;
	}

	public void setThree_V_Msg(String three_V_Msg) {
		Three_V_Msg = three_V_Msg;
	}

	public String getFour_V_Msg() {
		return Four_V_Msg;
	}

	public void setFour_V_Msg(String four_V_Msg) {
		Four_V_Msg = four_V_Msg;
	}

	public String getFix_Org_Code() {
		return Fix_Org_Code;
	}

	public void setFix_Org_Code(String fix_Org_Code) {
		Fix_Org_Code = fix_Org_Code;
	}

	public String getFix_Org_Name() {
		return Fix_Org_Name;
	}

	public void setFix_Org_Name(String fix_Org_Name) {
		Fix_Org_Name = fix_Org_Name;
	}

	public String getCreate_Time() {
		return Create_Time;
	}

	public void setCreate_Time(String create_Time) {
		Create_Time = create_Time;
	}

	public String getCreate_Time_Two() {
		return Create_Time_Two;
	}

	public void setCreate_Time_Two(String create_Time_Two) {
		Create_Time_Two = create_Time_Two;
	}

	public String getManual_Date() {
		return Manual_Date;
	}

	public void setManual_Date(String manual_Date) {
		Manual_Date = manual_Date;
	}

	public String getManual_Date_Two() {
		return Manual_Date_Two;
	}

	public void setManual_Date_Two(String manual_Date_Two) {
		Manual_Date_Two = manual_Date_Two;
	}

	public String getSale_Market() {
		return Sale_Market;
	}

	public void setSale_Market(String sale_Market) {
		Sale_Market = sale_Market;
	}

	public String getItem_Code() {
		return Item_Code;
	}

	public void setItem_Code(String item_Code) {
		Item_Code = item_Code;
	}
}
