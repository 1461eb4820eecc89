/*
 * Carries the input fields of a CSSInfoService call as a JAXB-annotated, serializable bean.
 * Callers fill the fields they need, either through setters or directly through the public fields.
 * Anything left unset keeps its default: 0 for int and null for String. Each getter and setter
 * reads or writes exactly one field, with no checks or conversion. Status and Message are private
 * and reachable only through their accessors; every other field is public, so direct access and
 * the accessor touch the same value.
 */
package com.elvatix.service;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class CSSInfoRequest  implements  Serializable{

	/**
	 * No field is validated. Int ids stay 0 when a caller sets only names or codes, as CSMTest
	 * does with the service-organisation, region and item fields.
	 */
	public int Service_Id;
	public String Service_No;
	public int Org_Id;
	/**
	 * Org_Code, Idpath, Fix_Org_Id, Mobile, and the id and code fields for Area, Province, City
	 * and County have no getter or setter. They can be read or written only as public fields.
	 */
	public String Org_Code;
	public String Org_Name;
	public String Idpath;
	public int Fix_Org_Id;
	public String Fix_Org_Code;
	public String Fix_Org_Name;
	public int Enduser_Id;
	public String Enduser_Code;
	public String Enduser_Name;
	/**
	 * CSMTest uses Tel as the key for getUserWakeData and also sends it with each create request.
	 */
	public String Tel;
	public String Mobile;
	public int Area_Id;
	public String Area_Code;
	public String Area_Name;
	public int Province_Id;
	public String Province_Code;
	public String Province_Name;
	public int City_Id;
	public String City_Code;
	public String City_Name;
	public String Appeal_Content;
	public int County_Id;
	public String County_Code;
	public String County_Name;
	public String EndUser_Address;
	public int Item_Id;
	public String Item_Code;
	public String Item_Name;
	public String Spec;
	/**
	 * This field is reached through getBarcode and setBarcode, whose lowercase c differs from the
	 * field name. CSMTest sets it as the key of the history lookup.
	 */
	public String BarCode;
	public String Guider_Name;
	public String Install_Time;
	public String Install_No;
	public String Grade_Name;
	public int Grade_Seq;
	public String Problem_Name;
	public String Sale_Market;
	public String Purch_Date;
	public String Server_Date;
	public String Next_Server_Date;
	public int Server_Days;
	/**
	 * Server_Type is an int and ServerType below is a String. They are separate fields with
	 * separate accessors, so setting one leaves the other unchanged.
	 */
	public int Server_Type;
	public int Time_Out;
	/**
	 * Net_Sale_No is the key of the order-status lookup and is repeated unchanged in both create
	 * requests in CSMTest.
	 */
	public String Net_Sale_No;
	public String Create_Time;
	public String Check_Time;
	public String Finish_Time;
	/**
	 * Its accessors are spelled getIs_Finised and setIs_Finised, so a bean property derived from
	 * them is spelled differently from this field.
	 */
	public int Is_Finished;
	public int Stat;
	/**
	 * CSMTest sets Qty to 1 for each create request.
	 */
	public int Qty;
	public String Email;
	public int Appeal_Kind_Id;
	public String Document_Status;
	public String Fix_Org_Tel;
	public String Fix_Org_Address;
	public String ServerType;
	@XmlElement
	private long Status;
	@XmlElement
	private String Message;
	

	public long getStatus() {
		return Status;
	}
	public void setStatus(long status) {
		this.Status = status;
	}
	
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		this.Message = message;
	}
	
	public int getService_Id() {
		return Service_Id;
	}
	public void setService_Id(int objid) {
		this.Service_Id = objid;
	}
	
	public String getService_No() {
		return Service_No;
	}
	public void setService_No(String objno) {
		this.Service_No = objno;
	}
	
	public String getEmail() {
		return Email;
	}
	public void setEmail(String obj) {
		this.Email = obj;
	}
	
	public int getOrg_Id() {
		return Org_Id;
	}
	public void setOrg_Id(int obj) {
		this.Org_Id = obj;
	}
	public String getOrg_Name() {
		return Org_Name;
	}
	public void setOrg_Name(String obj) {
		this.Org_Name = obj;
	}
	public String getFix_Org_Name() {
		return Fix_Org_Name;
	}
	public void setFix_Org_Name(String obj) {
		this.Fix_Org_Name = obj;
	}
	public String getFix_Org_Code() {
		return Fix_Org_Code;
	}
	public void setFix_Org_Code(String obj) {
		this.Fix_Org_Code = obj;
	}
	public int getEnduser_Id() {
		return Enduser_Id;
	}
	public void setEnduser_Id(int obj) {
		this.Enduser_Id = obj;
	}
	public String getEnduser_Code() {
		return Enduser_Code;
	}
	public void setEnduser_Code(String obj) {
		this.Enduser_Code = obj;
	}
	public String getEnduser_Name() {
		return Enduser_Name;
	}
	public void setEnduser_Name(String obj) {
		this.Enduser_Name = obj;
	}
	public String getTel() {
		return Tel;
	}
	public void setTel(String obj) {
		this.Tel = obj;
	}
	public String getEndUser_Address() {
		return EndUser_Address;
	}
	public void setEndUser_Address(String obj) {
		this.EndUser_Address = obj;
	}
	public String getArea_Name() {
		return Area_Name;
	}
	public void setArea_Name(String obj) {
		this.Area_Name = obj;
	}
	public String getProvince_Name() {
		return Province_Name;
	}
	public void setProvince_Name(String obj) {
		this.Province_Name = obj;
	}
	public String getCity_Name() {
		return City_Name;
	}
	public void setCity_Name(String obj) {
		this.City_Name = obj;
	}
	public String getCounty_Name() {
		return County_Name;
	}
	public void setCounty_Name(String obj) {
		this.County_Name = obj;
	}
	public int getItem_Id() {
		return Item_Id;
	}
	public void setItem_Id(int obj) {
		this.Item_Id = obj;
	}
	public String getItem_Code() {
		return Item_Code;
	}
	public void setItem_Code(String obj) {
		this.Item_Code = obj;
	}
	public String getItem_Name() {
		return Item_Name;
	}
	public void setItem_Name(String obj) {
		this.Item_Name = obj;
	}
	public String getSpec() {
		return Spec;
	}
	public void setSpec(String obj) {
		this.Spec = obj;
	}
	public String getBarcode() {
		return BarCode;
	}
	public void setBarcode(String obj) {
		this.BarCode = obj;
	}
	public String getPurch_Date() {
		return Purch_Date;
	}
	public void setPurch_Date(String obj) {
		this.Purch_Date = obj;
	}
	public String getGuider_Name() {
		return Guider_Name;
	}
	public void setGuider_Name(String obj) {
		this.Guider_Name = obj;
	}
	public String getInstall_Time() {
		return Install_Time;
	}
	public void setInstall_Time(String obj) {
		this.Install_Time = obj;
	}
	public String getInstall_No() {
		return Install_No;
	}
	public void setInstall_No(String obj) {
		this.Install_No = obj;
	}
	public String getGrade_Name() {
		return Grade_Name;
	}
	public void setGrade_Name(String obj) {
		this.Grade_Name = obj;
	}
	public int getGrade_Seq() {
		return Grade_Seq;
	}
	public void setGrade_Seq(int obj) {
		this.Grade_Seq = obj;
	}
	public String getAppeal_Content() {
		return Appeal_Content;
	}
	public void setAppeal_Content(String obj) {
		this.Appeal_Content = obj;
	}
	
	public String getSale_Market() {
		return Sale_Market;
	}
	public void setSale_Market(String obj) {
		this.Sale_Market = obj;
	}
	public String getServer_Date() {
		return Server_Date;
	}
	public void setServer_Date(String obj) {
		this.Server_Date = obj;
	}
	public String getNext_Server_Date() {
		return Next_Server_Date;
	}
	public void setNext_Server_Date(String obj) {
		this.Next_Server_Date = obj;
	}
	public int getServer_Days() {
		return Server_Days;
	}
	public void setServer_Days(int obj) {
		this.Server_Days = obj;
	}
	public int getTime_Out() {
		return Time_Out;
	}
	public void setTime_Out(int obj) {
		this.Time_Out = obj;
	}
	public String getNet_Sale_No() {
		return Net_Sale_No;
	}
	public void setNet_Sale_No(String obj) {
		this.Net_Sale_No = obj;
	}
	public String getProblem_Name() {
		return Problem_Name;
	}
	public void setProblem_Name(String obj) {
		this.Problem_Name = obj;
	}
	public String getCreate_Time() {
		return Create_Time;
	}
	public void setCreate_Time(String obj) {
		this.Create_Time = obj;
	}
	public String getCheck_Time() {
		return Check_Time;
	}
	public void setCheck_Time(String obj) {
		this.Check_Time = obj;
	}
	public String getFinish_Time() {
		return Finish_Time;
	}
	public void setFinish_Time(String obj) {
		this.Finish_Time = obj;
	}
	public int getIs_Finised() {
		return Is_Finished;
	}
	public void setIs_Finised(int obj) {
		this.Is_Finished = obj;
	}
	public int getStat() {
		return Stat;
	}
	public void setStat(int obj) {
		this.Stat = obj;
	}
	public int getQty() {
		return Qty;
	}
	public void setQty(int obj) {
		this.Qty = obj;
	}
	public int getServer_Type() {
		return Server_Type;
	}
	public void setServer_Type(int obj) {
		this.Server_Type = obj;
	}
	public String getServerType() {
		return ServerType;
	}
	public void setServerType(String obj) {
		this.ServerType = obj;
	}
	public int getAppeal_Kind_Id() {
		return Appeal_Kind_Id;
	}
	public void setAppeal_Kind_Id(int obj) {
		this.Appeal_Kind_Id = obj;
	}
	public String getDocument_Status() {
		return Document_Status;
	}
	public void setDocument_Status(String obj) {
		this.Document_Status = obj;
	}
	
	public String getFix_Org_Tel() {
		return Fix_Org_Tel;
	}
	public void setFix_Org_Tel(String obj) {
		this.Fix_Org_Tel = obj;
	}
	public String getFix_Org_Address() {
		return Fix_Org_Address;
	}
	public void setFix_Org_Address(String obj) {
		this.Fix_Org_Address = obj;
	}
	
}
