/*
 * Carries one after-sales service order back to a caller as a JAXB-bindable, serializable bean:
 * order numbers, the owning organisation and repair outlet, the end user and their region, the
 * product, and the dates and state flags of the job. Most data sits in public fields, and most of
 * those fields also have a plain getter and setter that read or write them directly, with no
 * checks or conversions. The private Status and Message fields are annotated for XML binding and
 * carry a status code and message alongside the data, and ScheduleLine holds an optional array of
 * strings. Nothing is computed; every value is whatever a caller last set, with ints defaulting to
 * 0 and references to null.
 */
package com.elvatix.service;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;


@XmlRootElement
public class CSSInfoResponse implements Serializable {
	public int  Service_Id     ;  /* 服务主键ID           		*/
	public String Service_No ;  /* 服务单号           		*/
	public int  Org_Id     ;  /* 机构ID           			*/
	/**
	 * Org_Code and Idpath have no getter or setter, unlike the neighbouring fields, so code must
	 * read and write them as public fields.
	 */
	public String Org_Code ;  /* 机构编码           		*/
	public String Org_Name ;  /* 机构名称       			*/
	public String  Idpath;  /* 服务归属路径          */
	public int  Fix_Org_Id     ;  /* 维修网点ID           		*/
	public String Fix_Org_Code ;  /* 维修网点编号         */
	public String Fix_Org_Name ;  /* 维修网点名称         */

	public String Fix_Org_Tel ;  /* 维修网点电话         */
	public String Fix_Org_Address ;  /* 维修网点地址         */


	public int  Enduser_Id     ;  /* 用户ID         */
	public String Enduser_Code ;  /* 用户编码         */
	public String Enduser_Name ;  /* 用户名称         */
	public String Tel  ;             /* 用户分机            */
	/**
	 * Mobile has no accessor pair; only Tel is exposed, through getTel and setTel.
	 */
	public String Mobile ;  /* 用户手机           */
	/**
	 * The Area, Province, City and County ID and code fields have no accessors; only the four
	 * *_Name fields get a getter and setter.
	 */
	public int  Area_Id     ;  /* 地区ID           */
	public String Area_Code ; /* 地区编码           */
	public String Area_Name ;     /* 地区名称            */
	public int  Province_Id     ;  /* 省ID           */
	public String Province_Code ; /* 省编码           */
	public String Province_Name ;     /* 省名称            */
	public int  City_Id     ;  /* 市ID           */
	public String City_Code ; /* 市编码           */
	public String City_Name ;     /* 市名称            */
	public int  County_Id     ;  /* 区县ID           */
	public String  County_Code ; /* 区县编码           */
	public String  County_Name ;  /* 区县名称        */
	/**
	 * Spelled EndUser_ with a capital U, unlike the Enduser_ fields above; its accessors follow
	 * this spelling, so callers must match it exactly.
	 */
	public String EndUser_Address;

	public int  Item_Id     ;  /* 商品ID           */
	public String Item_Code ; /* 商品编码         */
	public String Item_Name ;   /* 商品名称         */
	public String Spec;
	public String BarCode;
	public String Guider_Name;
	public String  Css_Item_Code ;/* 产品系列编码         */
	public String Css_Item_Name ;   /* 产品系列名称         */
	/**
	 * Dates and times in this class are plain Strings that are stored and returned as given, so
	 * their format is whatever the producer supplied; no parsing or validation happens here.
	 */
	public String Install_Time ; /* 安装时间         */
	public String Install_No ;  /* 安装单号         */
	public String Grade_Name ;    /* 等级名称         */
	public int Grade_Seq;          /* 序号         */
	public String Last_Rpl_Data ;	/* 最近一次更换日期         */
	public String Expect_Rpl_Days ;	/* 期待更换时间         */
	public String Fix_No ;	/* 维修单号         */
	public String Sale_Market ;	/* 营销市场         */
	public String Purch_Date ;	/* 购买日期         */
	public String Server_Date ;	/* 本次售后服务日期         */
	public String Next_Server_Date ;	/* 下次售后服务日期         */
	/**
	 * Server_Days is an int that is stored as given; it is not derived from Server_Date and
	 * Next_Server_Date, which are separate Strings.
	 */
	public int  Server_Days     ;  /* 预计服务天数        */
	public int  Appeal_Kind_Id     ;  /* 客诉分类         */
	public String Appeal_Kind ;	/* 客诉分类         */
	/**
	 * Time_Out, Is_Finished and Stat are int flags or codes; when unset they read as 0, so a 0
	 * cannot be told apart from a value that was never filled in.
	 */
	public int  Time_Out     ;  /* 是否逾期         */
	public String Net_Sale_No ;	/* 网单号         */
	public String Create_Time ;	/* 创建时间         */
	public String Check_Time ;	/* 验单时间         */
	public String Finish_Time ;	/* 完工时间         */
	public int  Is_Finished     ;  /* 是否验单完工         */
	public int  Stat     ;  /* 单状状态         */
	public int  Qty     ;	/* 待维修品数量     */
	public String Email ;     /* 用户EMAIL        */
	public String Document_Status   ;     /* 服务单状态        */
	public String User_Machine_Id ;	/* 手机Id        */
	@XmlElement
	private long Status;
	@XmlElement
	private String Message;

	/**
	 * Returns the stored array itself rather than a copy, so changes made through the returned
	 * array show in this object; it is null until setScheduleLine is called.
	 */
	public String[] getScheduleLine() {
		return ScheduleLine;
	}

	public void setScheduleLine(String [] scheduleLine) {
		ScheduleLine = scheduleLine;
	}

	/**
	 * Private and unannotated, so under default binding ScheduleLine is reached only through its
	 * public getter/setter pair.
	 */
	private String[] ScheduleLine;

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
	 * Reads the public field length; the accessors are named DataLength while the field is length,
	 * so both names refer to the same value.
	 */
	public int getDataLength() {
		return length;
	}
	public int length;
	public void setDataLength(int dataLength) {
		this.length = dataLength;
	}


	public int getService_Id() {
		return Service_Id;
	}

	public void setService_Id(int service_Id) {
		this.Service_Id = service_Id;
	}

	public String getService_No() {
		return Service_No;
	}

	public void setService_No(String service_No) {
		this.Service_No = service_No;
	}
 
	public String getFix_No() {
		return Fix_No;
	}

	public void setFix_No(String fix_No) {
		this.Fix_No = fix_No;
	}
	
	public int getOrg_Id() {
		return Org_Id;
	}

	public void setOrg_Id(int org_Id) {
		this.Org_Id = org_Id;
	}

	public String getOrg_Name() {
		return Org_Name;
	}

	public void setOrg_Name(String org_Name) {
		this.Org_Name = org_Name;
	}
	
	public String getDocument_Status() {
		return Document_Status;
	}

	public void setDocument_Status(String document_Status) {
		this.Document_Status = document_Status;
	}
	public String getFix_Org_Tel() {
		return Fix_Org_Tel;
	}

	public void setFix_Org_Tel(String fix_Org_Tel) {
		this.Fix_Org_Tel = fix_Org_Tel;
	}

	public String getFix_Org_Address() {
		return Fix_Org_Address;
	}

	public void setFix_Org_Address(String fix_Org_Address) {
		this.Fix_Org_Address = fix_Org_Address;
	}


	public String getFix_Org_Name() {
		return Fix_Org_Name;
	}

	public void setFix_Org_Name(String fix_Org_Name) {
		this.Fix_Org_Name = fix_Org_Name;
	}
	
	public String getFix_Org_Code() {
		return Fix_Org_Code;
	}

	public void setFix_Org_Code(String fix_Org_Code) {
		this.Fix_Org_Code = fix_Org_Code;
	}
	
	public int getEnduser_Id() {
		return Enduser_Id;
	}

	public void setEnduser_Id(int enduser_Id) {
		this.Enduser_Id = enduser_Id;
	}
	
	public String getEnduser_Code() {
		return Enduser_Code;
	}

	public void setEnduser_Code(String enduser_Code) {
		this.Enduser_Code = enduser_Code;
	}
	public String getEnduser_Name() {
		return Enduser_Name;
	}

	public void setEnduser_Name(String enduser_Name) {
		this.Enduser_Name = enduser_Name;
	}
	
	public String getTel() {
		return Tel;
	}

	public void setTel(String Tel) {
		this.Tel = Tel;
	}
 	
	
	public String getEndUser_Address() {
		return EndUser_Address;
	}
	
	public void setEndUser_Address(String EndUser_Address) {
		this.EndUser_Address = EndUser_Address;
	}

	public String getArea_Name() {
		return Area_Name;
	}

	public void setArea_Name(String area_Name) {
		this.Area_Name = area_Name;
	}

	public String getProvince_Name() {
		return Province_Name;
	}

	public void setProvince_Name(String province_Name) {
		this.Province_Name = province_Name;
	}
	
	public String getCity_Name() {
		return City_Name;
	}

	public void setCity_Name(String city_Name) {
		this.City_Name = city_Name;
	}
	
	public String getCounty_Name() {
		return County_Name;
	}

	public void setCounty_Name(String county_Name) {
		this.County_Name = county_Name;
	}
	
	public int getItem_Id() {
		return Item_Id;
	}

	public void setItem_Id(int item_Id) {
		this.Item_Id = item_Id;
	}

	public String getItem_Code() {
		return Item_Code;
	}

	public void setItem_Code(String item_Code) {
		this.Item_Code = item_Code;
	}

	public String getItem_Name() {
		return Item_Name;
	}

	public void setItem_Name(String item_Name) {
		this.Item_Name = item_Name;
	}
	public String getCss_Item_Name() {
		return Css_Item_Name;
	}

	public void setCss_Item_Name(String css_Item_Name) {
		this.Css_Item_Name = css_Item_Name;
	}

	public String getCss_Item_Code() {
		return Css_Item_Code;
	}

	public void setCss_Item_Code(String css_Item_Code) {
		this.Css_Item_Code = css_Item_Code;
	}
	
	public String getSpec() {
		return Spec;
	}

	public void setSpec(String spec) {
		this.Spec = spec;
	}
	/**
	 * The accessors use the spelling Barcode while the field is BarCode; both refer to the same
	 * value.
	 */
	public String getBarcode() {
		return BarCode;
	}

	public void setBarcode(String barCode) {
		this.BarCode = barCode;
	}
	public String getPurch_Date() {
		return Purch_Date;
	}

	public void setPurch_Date(String purch_Date) {
		this.Purch_Date = purch_Date;
	}
	public String getGuider_Name() {
		return Guider_Name;
	}

	public void setGuider_Name(String guider_Name) {
		this.Guider_Name = guider_Name;
	}
	public String getInstall_Time() {
		return Install_Time;
	}

	public void setInstall_Time(String install_Time) {
		this.Install_Time = install_Time;
	}
	
	public String getInstall_No() {
		return Install_No;
	}

	public void setInstall_No(String install_No) {
		this.Install_No = install_No;
	}
	
	public String getGrade_Name() {
		return Grade_Name;
	}

	public void setGrade_Name(String grade_Name) {
		this.Grade_Name = grade_Name;
	}
	public int getGrade_Seq() {
		return Grade_Seq;
	}

	public void setGrade_Seq(int grade_Seq) {
		this.Grade_Seq = grade_Seq;
	}
	public String getLast_Rpl_Data() {
		return Last_Rpl_Data;
	}

	public void setLast_Rpl_Data(String last_Rpl_Data) {
		this.Last_Rpl_Data = last_Rpl_Data;
	}
	public String getSale_Market() {
		return Sale_Market;
	}

	public void setSale_Market(String sale_Market) {
		this.Sale_Market = sale_Market;
	}		

	public String getServer_Date() {
		return Server_Date;
	}

	public void setServer_Date(String server_Date) {
		this.Server_Date = server_Date;
	}	
	public String getNext_Server_Date() {
		return Next_Server_Date;
	}

	public void setNext_Server_Date(String next_Server_Date) {
		this.Next_Server_Date = next_Server_Date;
	}		

	public int getServer_Days() {
		return Server_Days;
	}

	public void setServer_Days(int server_Days) {
		this.Server_Days = server_Days;
	}	
	public int getTime_Out() {
		return Time_Out;
	}

	public void setTime_Out(int time_Out) {
		this.Time_Out = time_Out;
	}	
	public String getNet_Sale_No() {
		return Net_Sale_No;
	}

	public void setNet_Sale_No(String net_Sale_No) {
		this.Net_Sale_No = net_Sale_No;
	}
	public String getCreate_Time() {
		return Create_Time;
	}

	public void setCreate_Time(String create_Time) {
		this.Create_Time = create_Time;
	}
	public String getCheck_Time() {
		return Check_Time;
	}

	public void setCheck_Time(String check_Time) {
		this.Check_Time = check_Time;
	}
	public String getFinish_Time() {
		return Finish_Time;
	}

	public void setFinish_Time(String finish_Time) {
		this.Finish_Time = finish_Time;
	}
	
	/**
	 * The accessors are spelled Is_Finised while the field is Is_Finished; anything that matches
	 * by property name must use the accessor spelling.
	 */
	public int getIs_Finised() {
		return Is_Finished;
	}

	public void setIs_Finised(int is_Finished) {
		this.Is_Finished = is_Finished;
	}	
	
	public int getStat() {
		return Stat;
	}

	public void setStat(int stat) {
		this.Stat = stat;
	}	
	public int getQty() {
		return Qty;
	}

	public void setQty(int qty) {
		this.Qty = qty;
	}
	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		this.Email = email;
	}
	public int getAppeal_Kind_Id() {
		return Appeal_Kind_Id;
	}

	public void setAppeal_Kind_Id(int appeal_Kind_Id) {
		this.Appeal_Kind_Id = appeal_Kind_Id;
	}	
	public String getAppeal_Kind() {
		return Appeal_Kind;
	}

	public void setAppeal_Kind(String appeal_Kind) {
		this.Appeal_Kind = appeal_Kind;
	}	
	
	public String getUser_Machine_Id() {
		return User_Machine_Id;
	}

	public void setUser_Machine_Id(String machine_Id) {
		this.User_Machine_Id = machine_Id;
	}		
	public String getExpect_Rpl_Days() {
		return Expect_Rpl_Days;
	}

	public void setExpect_Rpl_Days(String expect_Rpl_Days) {
		this.Expect_Rpl_Days = expect_Rpl_Days;
	}	

}
