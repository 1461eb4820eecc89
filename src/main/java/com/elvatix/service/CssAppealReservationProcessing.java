/*
 * Holds one appeal's reservation-processing record as a serializable bean. It carries appeal
 * numbers, manual-handling details, a CD reference, sequence and flag numbers, three message
 * texts, and a Status/Message pair. Each get/set pair reads or writes its field with no checks or
 * conversion, so null strings and zero numbers pass through unchanged.
 */
package com.elvatix.service;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlElement;

/**
 * Java object serialization can write instances because every field is a String, a Date or a
 * primitive, and all of those serialize.
 */
public class CssAppealReservationProcessing implements Serializable {
	/**
	 * Callers can set these public fields directly; since the setters only assign, both routes
	 * leave the bean in the same state.
	 */
	public String Web_Appeal_No;

	public int Appeal_Id;

	public String Appeal_No;

	public String Manual_Info;

	public int Manual_Stat;

	public String Manual_User;
	public Date Manual_Date;
	public int CD_Id;
	public String CD_No;
	public int SEQ;
	public int Is_GJ;
	public int Manual_Count;
	public int Flag;

	public int getFlag() {
		return Flag;
	}

	public void setFlag(int flag) {
		Flag = flag;
	}

	/**
	 * This method can use Thress_V_Msg even though the field is declared further down, because
	 * field order does not limit where methods may use fields.
	 */
	public String getThress_V_Msg() {
		return Thress_V_Msg;
	}

	public void setThress_V_Msg(String thress_V_Msg) {
		Thress_V_Msg = thress_V_Msg;
	}

	public String One_V_Msg;
	public String Two_V_Msg;
	public String Thress_V_Msg;

	public String getWeb_Appeal_No() {
		return Web_Appeal_No;
	}

	public void setWeb_Appeal_No(String web_Appeal_No) {
		Web_Appeal_No = web_Appeal_No;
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

	public int getAppeal_Id() {
		return Appeal_Id;
	}

	public void setAppeal_Id(int appeal_Id) {
		Appeal_Id = appeal_Id;
	}

	public String getAppeal_No() {
		return Appeal_No;
	}

	public void setAppeal_No(String appeal_No) {
		Appeal_No = appeal_No;
	}

	public String getManual_Info() {
		return Manual_Info;
	}

	public void setManual_Info(String manual_Info) {
		Manual_Info = manual_Info;
	}

	public int getManual_Stat() {
		return Manual_Stat;
	}

	public void setManual_Stat(int manual_Stat) {
		Manual_Stat = manual_Stat;
	}

	public String getManual_User() {
		return Manual_User;
	}

	public void setManual_User(String manual_User) {
		Manual_User = manual_User;
	}

	/**
	 * The getter returns the stored Date object itself, so a caller who changes that Date also
	 * changes this bean's value.
	 */
	public Date getManual_Date() {
		return Manual_Date;
	}

	public void setManual_Date(Date manual_Date) {
		Manual_Date = manual_Date;
	}

	public int getCD_Id() {
		return CD_Id;
	}

	public void setCD_Id(int cD_Id) {
		CD_Id = cD_Id;
	}

	public String getCD_No() {
		return CD_No;
	}

	public void setCD_No(String cD_No) {
		CD_No = cD_No;
	}

	public int getSEQ() {
		return SEQ;
	}

	public void setSEQ(int sEQ) {
		SEQ = sEQ;
	}

	public int getIs_GJ() {
		return Is_GJ;
	}

	public void setIs_GJ(int is_GJ) {
		Is_GJ = is_GJ;
	}

	public int getManual_Count() {
		return Manual_Count;
	}

	public void setManual_Count(int manual_Count) {
		Manual_Count = manual_Count;
	}
}
