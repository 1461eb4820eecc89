/*
 * Holds the data for one appeal record as a serializable bean: user contact and address, product,
 * three integer type codes, notes, fixing organisation, handling result, stat, creation and update
 * audit fields, and an appeal number. Most fields are public and also have getter/setter pairs
 * that store and return values unchanged, with no checks or conversion, so null strings and dates
 * pass straight through. Status and Msg are the private fields, reached through their accessors or
 * XML binding.
 */
package com.elvatix.service;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlElement;

/**
 * Implements Serializable so instances can go through Java serialization, and every field type
 * here (String, int, long, Date) is itself serializable.
 */
public class CssAppealNewRequest implements Serializable {
	public String User_Name;
	public String User_Tel  ;
	public String User_Tel2;
	public String Area_Code ;
	public String Area_Name ;
	public String User_Address ;
	public String Product ;
	/**
	 * These integer codes default to 0 when never set, so a stored 0 cannot be told apart from an
	 * unset value.
	 */
	public int  Appeal_Type  ;
	public int  Info_Type    ;
	public int  Event_Type   ;
	public String Fault_Note;
	public String Accept_Note;
	public String Followup_Note;
	public String Fix_Org_Code ;
	public String Fix_Org_Name ;
	public String Online_Deal ;
	public String Deal_Result ;	
	public int Stat;
	/**
	 * Date fields stay null until set, and the setters keep the caller's Date reference, so
	 * mutating that Date later also changes this record.
	 */
	public Date  Appeal_Time  ;
	public String  Create_By ;
	public Date  Create_Time  ;
	public String Ref_Appeal_No ;
	public String Update_By ;	
	public Date  Update_Time  ;
	
	public String Appeal_No;
	/**
	 * The annotation makes JAXB map this private field as an XML element, since private fields are
	 * not bound by default.
	 */
	@XmlElement
	private long Status;
	@XmlElement
	private String Msg;
	
	

	public String getUser_Name() {
		return User_Name;
	}

	public void setUser_Name(String user_Name) {
		this.User_Name = user_Name;
	}

	public String getUser_Tel() {
		return User_Tel;
	}

	public void setUser_Tel(String user_Tel) {
		this.User_Tel = user_Tel;
	}
	public String getUser_Tel2() {
		return User_Tel2;
	}

	public void setUser_Tel2(String user_Tel2) {
		this.User_Tel2 = user_Tel2;
	}	
	public String getArea_Code() {
		return Area_Code;
	}

	public void setArea_Code(String area_Code ) {
		this.Area_Code = area_Code ;
	}	
	
	public String getArea_Name() {
		return Area_Name;
	}

	public void setArea_Name(String area_Name ) {
		this.Area_Name = area_Name ;
	}
	
	public String getUser_Address() {
		return User_Address;
	}

	public void setUser_Address(String user_Address ) {
		this.User_Address = user_Address ;
	}
	
	public String getProduct() {
		return Product;
	}

	public void setProduct(String product ) {
		this.Product = product ;
	}
	
	public int getAppeal_Type() {
		return Appeal_Type;
	}

	public void setAppeal_Type(int appeal_Type ) {
		this.Appeal_Type  = appeal_Type;
	}		
	
	public int getInfo_Type() {
		return Info_Type;
	}

	public void setInfo_Type(int info_Type ) {
		this.Info_Type = info_Type  ;
	}		
	
	public int getEvent_Type() {
		return Event_Type;
	}

	public void setEvent_Type(int event_Type ) {
		this.Event_Type = event_Type;
	}			
	
	public String getFault_Note() {
		return Fault_Note;
	}

	public void setFault_Note(String fault_Note) {
		this.Fault_Note = fault_Note;
	}

	public String getAccept_Note() {
		return Accept_Note;
	}

	public void setAccept_Note(String accept_Note) {
		this.Accept_Note = accept_Note;
	}
	
	public String getFollowup_Note() {
		return Followup_Note;
	}

	public void setFollowup_Note(String followup_Note) {
		this.Followup_Note = followup_Note;
	}
	
	public String getFix_Org_Code() {
		return Fix_Org_Code;
	}

	public void setFix_Org_Code(String fix_Org_Code ) {
		this.Fix_Org_Code  = fix_Org_Code ;
	}	
	public String getFix_Org_Name() {
		return Fix_Org_Name;
	}

	public void setFix_Org_Name(String fix_Org_Name ) {
		this.Fix_Org_Name  = fix_Org_Name ;
	}
	public String getOnline_Deal() {
		return Online_Deal;
	}

	public void setOnline_Deal(String online_Deal ) {
		this.Online_Deal= online_Deal ;
	}	
	public String getDeal_Result() {
		return Deal_Result;
	}

	public void setDeal_Result(String deal_Result ) {
		this.Deal_Result = deal_Result ;
	}	
	
	public int getStat() {
		return Stat;
	}

	public void setStat(int stat ) {
		this.Stat = stat ;
	}		
	
	public Date getAppeal_Time() {
		return Appeal_Time;
	}

	public void setAppeal_Time(Date appeal_Time ) {
		this.Appeal_Time = appeal_Time  ;
	}	
	
	public String getCreate_By() {
		return Create_By;
	}

	public void setCreate_By(String create_By ) {
		this.Create_By  = create_By ;
	}			
	
	public Date getCreate_Time() {
		return Create_Time;
	}

	public void setCreate_Time(Date create_Time  ) {
		this.Create_Time  = create_Time  ;
	}	
	
	public String getRef_Appeal_No() {
		return Ref_Appeal_No;
	}

	public void setRef_Appeal_No(String ref_Appeal_No ) {
		this.Ref_Appeal_No  = ref_Appeal_No ;
	}	
	
	public String getUpdate_By() {
		return Update_By;
	}

	public void setUpdate_By(String update_By ) {
		this.Update_By = update_By ;
	}	
	
	public Date getUpdate_Time() {
		return Update_Time;
	}

	public void setUpdate_Time(Date update_Time  ) {
		this.Update_Time   = update_Time  ;
	}
	
	public long getStatus() {
		return Status;
	}

	public void setStatus(long status) {
		// No this prefix is needed here because Java is case-sensitive, so the parameter status
		// does not shadow the field Status.
		Status = status;
	}

	public String getMsg() {
		return Msg;
	}


	public void setMsg(String msg) {
		Msg = msg;
	}

	/**
	 * Appeal_No is public, so code can assign it directly as well as through this setter, and both
	 * routes write the same field.
	 */
	public String getAppeal_No() {
		return Appeal_No;
	}

	public void setAppeal_No(String appeal_No) {
		this.Appeal_No = appeal_No;
	}
	
}
