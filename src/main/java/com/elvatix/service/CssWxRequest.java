/*
 * Serializable transfer object that CssWsRPService uses as both argument and result. Each public
 * field has a getter and setter named after it, so field access and bean-style access reach the
 * same value. With no constructor of its own, every field starts at null or 0 until set.
 */
package com.elvatix.service;

import java.io.Serializable;

/**
 * 微信及APP服务的请求与应答
 */
public class CssWxRequest implements Serializable {
	/**
	 * Flag is an int while Status is a long. Flag, BarCode, Item_Code, Spec, BigC_Name and
	 * SmallC_Name share names and types with Drp_Item's fields, where Flag -1 marks an unknown
	 * barcode.
	 */
	public int Flag;
	public long Status;
	public String Message;
	public String No;
	public String One_V_Msg;
	public String Two_V_Msg;
	public String Three_V_Msg;
	public String Four_V_Msg;
	public String Tel;
	/**
	 * Appeal_Kind_Id is a primitive int, so an unset value reads as 0 and cannot be told apart
	 * from an explicit 0.
	 */
	public int Appeal_Kind_Id;
	public String Spec;
	public String Item_Code;
	public String BarCode;
	public String BigC_Name;
	public String SmallC_Name;

	public int getFlag() {
		return Flag;
	}

	public void setFlag(int flag) {
		Flag = flag;
	}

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

	public String getNo() {
		return No;
	}

	public void setNo(String no) {
		No = no;
	}

	public String getOne_V_Msg() {
		return One_V_Msg;
	}

	public void setOne_V_Msg(String one_V_Msg) {
		One_V_Msg = one_V_Msg;
	}

	public String getTwo_V_Msg() {
		return Two_V_Msg;
	}

	public void setTwo_V_Msg(String two_V_Msg) {
		Two_V_Msg = two_V_Msg;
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

	public String getTel() {
		return Tel;
	}

	public void setTel(String tel) {
		Tel = tel;
	}

	public int getAppeal_Kind_Id() {
		return Appeal_Kind_Id;
	}

	public void setAppeal_Kind_Id(int appeal_Kind_Id) {
		Appeal_Kind_Id = appeal_Kind_Id;
	}

	public String getSpec() {
		return Spec;
	}

	public void setSpec(String spec) {
		Spec = spec;
	}

	public String getItem_Code() {
		return Item_Code;
	}

	public void setItem_Code(String item_Code) {
		Item_Code = item_Code;
	}

	/**
	 * JavaBeans introspection names the property barCode from getBarCode, and bigC_Name from
	 * getBigC_Name, each differing from its field in the first letter.
	 */
	public String getBarCode() {
		return BarCode;
	}

	public void setBarCode(String barCode) {
		BarCode = barCode;
	}

	public String getBigC_Name() {
		return BigC_Name;
	}

	public void setBigC_Name(String bigC_Name) {
		BigC_Name = bigC_Name;
	}

	public String getSmallC_Name() {
		return SmallC_Name;
	}

	public void setSmallC_Name(String smallC_Name) {
		SmallC_Name = smallC_Name;
	}
}
