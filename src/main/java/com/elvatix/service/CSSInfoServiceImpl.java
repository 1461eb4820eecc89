/*
 * Serves customer-service data to remote callers. Read methods query views and tables for
 * maintenance reminders, service history, install headers, work orders and filter grades, and copy
 * each result row into a CSSInfoResponse. Write methods validate the request, then create or reuse
 * an end user, add phone lines, appeals with their first progress-schedule row, and product lines.
 * Each public method opens its own DataCentre on GlobalVariable.DefaultVault, builds SQL by
 * concatenating escapeSql-escaped request values, and rolls back on an exception. The user-writing
 * paths first set the shared Enduser_Id, Enduser_Code and Enduser_Name fields, and only then call
 * addUserTel, which reads them to key the phone row. Array results carry the row count, status and
 * message on element 0.
 */
package com.elvatix.service;

import com.crm.baseman.NumberUtil;
import com.crm.cssman.Css_Appeal_Web_Intf;
import com.crm.cssman.Css_Appeal_Web_Line_Intf;
import com.crm.cssman.Css_EndUser;
import com.crm.cssman.Css_EndUser_Line;
import com.crm.cssman.Css_Wx_App_Schedule;
import com.crm.sysman.Bill_Number;
import com.elvatix.exception.IllegalLogicException;
import com.elvatix.exception.SinocpcException;
import com.elvatix.systemdbmanager.CPCDao;
import com.elvatix.systemdbmanager.DataCentre;
import com.elvatix.util.BusinessObject;
import com.elvatix.util.GlobalVariable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import static com.elvatix.util.StringFormat.escapeSql;

/**
 * commitAll, getDao, getErpDataCentre and getDataCentre are called on this instance without being
 * declared here, so they come from the BusinessObject superclass.
 */
public class CSSInfoServiceImpl extends BusinessObject implements CSSInfoService {
	
	// 服务只有一个实例: 写用户和受理单的方法(synchronized)共用下面的字段, 并以 max+1 编号, 故逐个执行并在返回前提交
	public int Enduser_Id;
	public String Enduser_Code;
	public String Enduser_Name;
	
	/**
	 * Hold the product found in drp_item_v by createCssEndUser and getBarcode; each lookup
	 * overwrites the values left by the previous call.
	 */
	public int Item_Id;
	public String Item_Code;
	public String Item_Name;
	public String Spec;
	/**
	 * Must be set before getBarcode is called, since that method throws IllegalLogicException when
	 * it is null or empty.
	 */
	public String BarCode;
	
	public int BigC_Id;
	public String BigC_Name;
	
	
	public Date   DDate;
	public int Flag; 

	/**
	 * Returns maintenance-reminder rows from css_server_wake_list filtered by phone and/or
	 * barcode, one response per row.
	 */
	@Override
	public CSSInfoResponse[] getUserWakeData(CSSInfoRequest req) {
		
		System.out.println("==进入保养提醒查询======="+new Date());
		
		// The result starts as a one-element array so that early and error replies can still carry
		// a status and message in element 0.
		CSSInfoResponse[] result = new CSSInfoResponse[1];
		result[0] = new CSSInfoResponse();
		// Only the case where both values are null is rejected; if both are empty strings, neither
		// filter below is added and the query runs with just 1=1.
		if(req.getTel() == null && req.getBarcode() == null)
		{
			result[0].setStatus(0);
			result[0].setMessage("电话和条码不能同时为空");
			return result;
		}
		
		// Starting from 1=1 lets each optional filter be appended with a leading "and" whatever
		// the other filters are; a phone alone gives " 1=1 and tel_codes='<escaped phone>' ".
		String condtion = " 1=1";
		if(req.getTel()!=null && req.getTel().length()>0){
			condtion = condtion + " and tel_codes='"+escapeSql(req.getTel())+"' ";
		}
		
		if(req.getBarcode()!=null && req.getBarcode().length()>0){
			condtion = condtion + " and barcode='"+escapeSql(req.getBarcode())+"' ";
		}
		
		// Date columns are converted to yyyy-mm-dd text inside the SQL, so they can go straight
		// into the String setters without any parsing in Java.
		String sql = " select "
				+ "      fix_org_id,"
				+ "      fix_org_name,"
				+ "      org_id,"
				+ "      org_name,"
				+ "      enduser_id,  "
				+ "      enduser_code,"
				+ "      enduser_name,"
				+ "      province_name,"
				+ "      city_name,"
				+ "      county_name ,"
				+ "      enduser_address,"
				+ "      city_code,"
				+ "      tel_codes,"
				+ "      item_code,"
				+ "      item_name,"
				+ "      spec,"
				+ "      barcode,"
				+ "      install_time,"
				+ "      grade_name,"
				+ "      to_char(filter_server_date,'yyyy-mm-dd') server_date, "
				+ "       to_char(min_rpl_date,'yyyy-mm-dd') next_server_date,"
				+ "      time_out  "
				+ " from css_server_wake_list "
				+ " where " + condtion;
		System.out.println(":sql= " + sql);
		
		DataCentre dc = new CPCDao(GlobalVariable.DefaultVault);
		try {
			
			System.out.println("begin getcss_server_wake_list****************");
			// Each row comes back as a Hashtable, and the code reads it by lower-case column name,
			// so a renamed or re-aliased column in this select must keep that key.
			Vector vc =  dc.multiRowSelect(sql);
			if(vc!=null && vc.size()>0)
			{
				// The placeholder array is replaced by one sized to the row count; only element 0
				// later gets DataLength, status and message, while the other elements carry data
				// alone.
				result = new CSSInfoResponse[vc.size()];
				for(int i = 0; i<vc.size();i++)
				{
					Hashtable ht = (Hashtable)vc.elementAt(i);
					result[i] = new CSSInfoResponse();
					result[i].setOrg_Name((String)ht.get("org_name"));
					result[i].setFix_Org_Name((String)ht.get("fix_org_name"));

					// enduser_id and time_out go through Integer.parseInt, so a null or
					// non-numeric value throws NumberFormatException, which the catch below
					// reports as status 0 "数据异常".
					result[i].setEnduser_Id(Integer.parseInt((String)ht.get("enduser_id")));
					result[i].setEnduser_Code((String)ht.get("enduser_code"));
					result[i].setEnduser_Name((String)ht.get("enduser_name"));
					result[i].setEndUser_Address((String)ht.get("enduser_address"));
					
					result[i].setProvince_Name((String)ht.get("province_name"));
					result[i].setCity_Name((String)ht.get("city_name"));
					result[i].setCounty_Name((String)ht.get("county_name"));
					
					System.out.println(" getCounty_Name:"+result[i].getCounty_Name()+" "+ht.get("county_name"));
					result[i].setTel((String)ht.get("tel_codes"));
					result[i].setItem_Code((String)ht.get("item_code"));
					result[i].setItem_Name((String)ht.get("item_name"));
					result[i].setBarcode((String)ht.get("barcode"));
					result[i].setInstall_Time((String)ht.get("install_time"));
					result[i].setSale_Market((String)ht.get("sale_market"));
					
					result[i].setGrade_Name((String)ht.get("grade_name"));
					result[i].setServer_Date((String)ht.get("server_date"));
					result[i].setNext_Server_Date((String)ht.get("next_server_date"));
					result[i].setTime_Out(Integer.parseInt((String)ht.get("time_out")));
				}
				// Success metadata is written after the loop, so a parse failure partway through
				// never reaches status 1.
				result[0].setDataLength(vc.size());
				result[0].setStatus(1);
				result[0].setMessage("执行成功");
			}else{
				result[0].setStatus(0);
				result[0].setMessage("返回数据集为空");
			}
		} catch (Exception e) {
			// Any failure, including a bad cast or parse, leaves status 0 on element 0, and the
			// rollback runs before finally frees the connection.
			e.printStackTrace();
			result[0].setStatus(0);
			result[0].setMessage("数据异常");
			if (dc != null)
				dc.rollback();
		} finally {
			if (dc != null)
				dc.freeConnection();
		}
		
		
		dc.freeConnection();
		System.out.println(":=========执行成功================");
		
		return result;
	}

	
	/**
	 * Returns service-history rows from css_item_service_his_v for a phone and/or barcode; the
	 * structure matches getUserWakeData.
	 */
	@Override
	public CSSInfoResponse[] getUserHisServiceData(CSSInfoRequest req) {
		
		System.out.println("==进入保养历史记录查询=======");
		
		CSSInfoResponse[] result = new CSSInfoResponse[1];
		result[0] = new CSSInfoResponse();
		// DataLength is set to 0 here so that the early-return, empty and error replies all report
		// a count of zero.
		result[0].setDataLength(0);
		if(req.getTel() == null && req.getBarcode() == null)
		{
			result[0].setStatus(0);
			result[0].setMessage("电话和条码不能同时为空");
			return result;
		}
		
		// The condition starts empty because the SQL text below already contains "1=1" and appends
		// this string after it.
		String condtion = "";
		if(req.getTel()!=null && req.getTel().length()>0){
			// One phone value is checked against both the tel and mobile columns, so a number
			// stored in either one matches.
			condtion = condtion + " and ( tel='"+escapeSql(req.getTel())+"' or mobile ='"+escapeSql(req.getTel())+"') ";
		}
		
		if(req.getBarcode()!=null && req.getBarcode().length()>0){
			condtion = condtion + " and barcode='"+escapeSql(req.getBarcode())+"' ";
		}
		
		String sql = " select "
				+ "       fix_org_id,"
				+ "       fix_org_name,"
				+ "       org_id,"
				+ "       org_name,"
				+ "       enduser_id ,"
				+ "       enduser_code,"
				+ "       enduser_name,"
				+ "       area_name,"
				+ "       enduser_address,"
				+ "       tel,mobile,"
				+ "       item_code,"
				+ "       item_name,"
				+ "       spec,"
				+ "       barcode,"
				+ "       install_time,"
				+ "       grade_name,"
				+ "       to_char(server_date,'yyyy-mm-dd') server_date,"
				+ "       service_no "
				+ " from css_item_service_his_v "
				+ " where  1=1 "+condtion;
		System.out.println(":sql= " + sql);
		
		DataCentre dc = new CPCDao(GlobalVariable.DefaultVault);
		try {
			
			System.out.println("begin getcss_server_wake_list****************");
			Vector vc =  dc.multiRowSelect(sql);
			System.out.println(" 长度:"+vc.size());
			if(vc!=null && vc.size()>0)
			{
				result = new CSSInfoResponse[vc.size()];
				for(int i = 0; i<vc.size();i++)
				{
					Hashtable ht = (Hashtable)vc.elementAt(i);
					result[i] = new CSSInfoResponse();
					result[i].setOrg_Name((String)ht.get("org_name"));
					result[i].setFix_Org_Name((String)ht.get("fix_org_name"));

					result[i].setEnduser_Id(Integer.parseInt((String)ht.get("enduser_id")));
					result[i].setEnduser_Code((String)ht.get("enduser_code"));
					result[i].setEnduser_Name((String)ht.get("enduser_name"));
					result[i].setEndUser_Address((String)ht.get("enduser_address"));
					
					// The view's area_name is returned in the Province_Name field, as this view
					// has no separate province, city or county columns.
					result[i].setProvince_Name((String)ht.get("area_name"));

					result[i].setItem_Code((String)ht.get("item_code"));
					result[i].setItem_Name((String)ht.get("item_name"));
					result[i].setBarcode((String)ht.get("barcode"));
					result[i].setInstall_Time((String)ht.get("install_time"));
					result[i].setSale_Market((String)ht.get("sale_market"));
					
					result[i].setGrade_Name((String)ht.get("grade_name"));
					result[i].setServer_Date((String)ht.get("server_date"));
					result[i].setService_No((String)ht.get("service_no"));
				}
				result[0].setDataLength(vc.size());
				result[0].setStatus(1);
				result[0].setMessage("执行成功");
			}else{
				result[0].setStatus(0);
				result[0].setMessage("返回数据集为空");
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(":========异常退出===========msg:"+e.getMessage());
			result[0].setStatus(0);
			result[0].setMessage("数据异常:"+e.getMessage());
			if (dc != null)
				dc.rollback();
		} finally {
			// Freeing the connection is wrapped in its own try so that a failure while releasing
			// it is only printed and the result already built is still returned.
			if (dc != null)
				try {
					dc.freeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		
		
		dc.freeConnection();
		
		return result;
	}
	
	/**
	 * Looks up the install header for one online-sale order number and reports its install number,
	 * dates and stat/is_finished flags.
	 */
	@Override
	public CSSInfoResponse getNetBillStat(CSSInfoRequest req) {
		
		System.out.println("==根据网购单号["+req.getNet_Sale_No()+"]取安装回访状态=======");
		
		CSSInfoResponse result = new CSSInfoResponse();
		// The order number is echoed into the response before validation, so even a rejection
		// tells the caller which order it refers to.
		result.setNet_Sale_No(req.getNet_Sale_No());
		
		// Unlike the list queries, an empty order number is rejected here as well as a null one.
		if(req.getNet_Sale_No()==null || req.getNet_Sale_No().length()==0){
			result.setStatus(0);
			result.setMessage("网购单号不为空");
			return result;
		}
		String sql = "select install_no, "
				+ "       stat, "
				+ "       net_sale_no, "
				+ "       barcode,spec,item_name, "
				+ "       fix_org_name,"
				+ "      enduser_name,"
				+ "       to_char(create_time, 'yyyy-mm-dd')  create_time,"
				+ "       to_char(check_time, 'yyyy-mm-dd')  check_time,"
				+ "       is_finished,"
				+ "       to_char(finish_time, 'yyyy-mm-dd') finish_time "
				+ " from css_install_header  "
				+ " where net_sale_no='"+escapeSql(req.getNet_Sale_No())+"'";
		
		DataCentre dc = new CPCDao(GlobalVariable.DefaultVault);
		try {
			
			// oneRowSelect returns a single row map; a null or empty map is treated as "no install
			// header found" with status 0.
			Hashtable ht = dc.oneRowSelect(sql);
			if(ht!=null && ht.size()!=0)
			{
				 // String.valueOf turns a missing column into the text "null" instead of a null
				 // reference, so the string fields never come back null.
				 result.setFix_Org_Name((String.valueOf(ht.get("fix_org_name"))));
				 result.setEnduser_Name((String.valueOf(ht.get("enduser_name"))));
				 result.setBarcode((String.valueOf(ht.get("barcode"))));
				 result.setItem_Name((String.valueOf(ht.get("item_name"))));
				 result.setSpec((String.valueOf(ht.get("spec"))));
				 result.setInstall_No((String.valueOf(ht.get("install_no"))));
				 result.setCreate_Time((String.valueOf(ht.get("create_time"))));
				 result.setCheck_Time((String.valueOf(ht.get("check_time"))));
				 result.setFinish_Time((String.valueOf(ht.get("finish_time"))));
				 // For is_finished and stat, the "null" text from a missing value makes parseInt
				 // throw, which sends the call to the catch with status 0.
				 result.setIs_Finised(Integer.parseInt((String.valueOf(ht.get("is_finished")))));
				 result.setStat(Integer.parseInt((String.valueOf(ht.get("stat")))));
				 
				result.setStatus(1);
				result.setMessage("找到对应的安装单");
			}else{
				result.setStatus(0);
				result.setMessage("未找到对应的安装单");
			}
			 
		} catch (Exception e) {
			e.printStackTrace();
			result.setStatus(0);
			result.setMessage("数据异常:"+e.getMessage());
			if (dc != null)
				dc.rollback();
		} finally {
			if (dc != null)
				try {
					dc.freeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		dc.freeConnection();

		return result;
	}
	/**
	 * Creates an end user for an online-sale order, or reuses the user already linked to the phone
	 * number, after rejecting orders whose number and item are already recorded.
	 */
	@Override
	public synchronized CSSInfoResponse createCssEndUser(CSSInfoRequest req) {
		
		System.out.println("==根据网购单号["+req.getNet_Sale_No()+"]生成用户=======");
		String tel = "";
		String sql = "";
		CSSInfoResponse result = new CSSInfoResponse();
 		result.setStatus(1L);
		result.setNet_Sale_No(req.getNet_Sale_No());
		
		System.out.println("==========检查电话============");
		// Status codes follow the check order: -1 empty phone, -2 phone rejected by checkUserTel,
		// -4 empty order number, -5 empty outlet code or name, and -6 empty item code. Further
		// down, -6 also marks an existing install header, -7 an existing order line, and -9 an
		// unknown item.
		if(req.getTel()==null || req.getTel().length()==0){
			result.setStatus(-1);
			result.setMessage("电话号码不为空");
			return result;
		}
		// checkUserTel returns the normalised number under "tel" and a reason under "message"; a
		// non-empty message stops the call before any connection is opened.
		Hashtable ht = this.checkUserTel(req.getTel());
		String msg = (String)ht.get("message");
		if(msg!=null&&msg.length()>0){
			result.setStatus(-2);
			result.setMessage(msg);
			return result;
		}
		tel = (String)ht.get("tel");
		System.out.println("检查电话ok");
		
		if(req.getNet_Sale_No()==null || req.getNet_Sale_No().length()==0){
			result.setStatus(-4);
			result.setMessage("网购单号不能为空");
			return result;
		}
		if(req.getFix_Org_Code()==null || req.getFix_Org_Code().length()==0){
			result.setStatus(-5);
			result.setMessage("网点编码不能为空");
			return result;
		}
		System.out.println("检查网点编码ok");
		
		if(req.getFix_Org_Name()==null || req.getFix_Org_Name().length()==0){
			result.setStatus(-5);
			result.setMessage("网点名称不能为空");
			return result;
		}
		
		if(req.getItem_Code()==null || req.getItem_Code().length()==0){
			result.setStatus(-6);
			result.setMessage("产品编码不能为空");
			return result;
		}
		
		DataCentre dc = new CPCDao(GlobalVariable.DefaultVault);
		System.out.println("== =getDBConfig== :"+dc.getDBConfig().getUser()+" getVaultId:"+dc.getVaultId());
		try {
			//判断网购单是否已生成安装单
			sql = "select install_no "
					+ "  from css_install_header  "
					+ " where net_sale_no='"+escapeSql(req.getNet_Sale_No())+"'" +
							" and item_code='"+escapeSql(req.Item_Code)+"'";
			
			// An install header with the same order number and item code blocks creation. The
			// connection is freed by hand before the early return, and again by the finally block.
			String install_no = dc.strSelect(sql);
			if(install_no!=null && install_no.length()>0){
				result.setStatus(-6);
				result.setMessage("对不起，网购单号【"+req.getNet_Sale_No()+"】及【"+ req.Item_Code +"】已录入单【"+install_no+"】！");
				dc.freeConnection();
				return result;
			}
			
			sql = "select enduser_code "
					+ "  from Css_EndUser_NetSale_Line  "
					+ " where net_sale_no='"+escapeSql(req.getNet_Sale_No())+"'" +
							" and item_code='"+escapeSql(req.Item_Code)+"'";
			
			// A second guard: if Css_EndUser_NetSale_Line already maps this order number and item
			// to a user code, the request is refused with -7 and that code is named in the
			// message.
			String enduser_code = dc.strSelect(sql);
			if(enduser_code!=null && enduser_code.length()>0){
				result.setStatus(-7);
				result.setMessage("对不起网购单号【"+req.getNet_Sale_No()+"】及【"+ req.Item_Code +"】已存在，对应用户编码【"+enduser_code+"】，不允许重复提交");
				dc.freeConnection();
				return result;
			}
			
			
			
			// The item code is stored in the shared Item_Code field, and the product row is
			// fetched from drp_item_v; no row gives -9 before any insert.
			Item_Code = req.getItem_Code();
			sql = " select item_id,item_code,item_name,spec,bigc_id,bigc_name from drp_item_v where item_code='"+escapeSql(Item_Code)+"'";
			Hashtable htitem = dc.oneRowSelect(sql);
			if(htitem==null||htitem.size()==0){
				result.setStatus(-9);
				result.setMessage("产品编码("+Item_Code+")没有引入CSM系统中，请与示例CSM系统管理员联系");
				dc.freeConnection();
				return result;
			}
			// item_id and bigc_id are parsed with parseInt, so a null in either one throws and is
			// reported by the catch.
			Item_Id = Integer.parseInt((String)htitem.get("item_id"));
			Item_Name = (String)htitem.get("item_name");
			Spec = (String)htitem.get("spec") ;
			BigC_Id = Integer.parseInt((String)htitem.get("bigc_id"));
			BigC_Name = (String)htitem.get("bigc_name");

			
			
			Css_EndUser enduser = new Css_EndUser();
			// The user is found by exact match of the normalised number in css_enduser_tel_line;
			// max() picks the highest enduser_id when several users share that number.
			sql = "  select  max(enduser_id) enduser_id "
					+ "    from css_enduser_tel_line a "
					+ " where  telphone='"+escapeSql(tel)+"' " ;
			enduser.Enduser_Id = dc.intSelect(sql);
			System.out.println("Enduser_Id:"+enduser.Enduser_Id);
			// A positive id means the user exists, so nothing is inserted, the shared fields and
			// response are filled from css_enduser, and the phone line is left unchanged.
			if(enduser.Enduser_Id > 0)
			{
				sql=" select enduser_id,enduser_code,enduser_name "
						+ "  from css_enduser   "
						+ " where enduser_id="+enduser.Enduser_Id;
				
				Hashtable userht = dc.oneRowSelect(sql);
				Enduser_Id = Integer.parseInt((String)userht.get("enduser_id"));
				Enduser_Code = (String)userht.get("enduser_code");
				Enduser_Name = (String)userht.get("enduser_name");
				System.out.println("用户已存在，不需要创建,跳过");
				
				result.setEnduser_Name(Enduser_Name);
				result.setEnduser_Code(Enduser_Code);
				result.setEnduser_Id(Enduser_Id);
			}else{
				

				// A new user takes its id from sequence S_Css_EndUser and its code from
				// Bill_Number.getNewCodeYMD, after Bill_Number is handed this service and the same
				// DataCentre.
				Bill_Number bn = new Bill_Number();
				bn.setParent(this);
				bn.setDao(dc);
				
				enduser.Enduser_Id = dc.intSelect("select S_Css_EndUser.Nextval  from dual "); 
				
				enduser.Enduser_Code = bn.getNewCodeYMD(3073);
				enduser.Enduser_Name = req.getEnduser_Name();
				
				enduser.Fix_Org_Code = req.getFix_Org_Code();
				enduser.Fix_Org_Name = req.getFix_Org_Name();
				
				//获取网点的相关信息
				sql = "select org_id,org_code,org_name,idpath,fix_org_id,fix_org_idpath "
						+ " from css_fix_org  "
						+ " where fix_org_code='"+escapeSql(enduser.Fix_Org_Code)+"'";
				
				// The outlet's org and fix-org columns are applied to the entity with toObject;
				// Fix_Org_Id, copied next, is not assigned anywhere else in this method.
				Hashtable fixorg = dc.oneRowSelect(sql);
				enduser.toObject(fixorg);
		
				// The S_Fix_Org fields repeat the outlet just resolved, so both sets of fields on
				// the new user point to the same outlet.
				enduser.S_Fix_Org_Id = enduser.Fix_Org_Id;
				enduser.S_Fix_Org_Code = enduser.Fix_Org_Code;
				enduser.S_Fix_Org_Name = enduser.Fix_Org_Name;
				//修改企业用户数据
				enduser.Usable = 2;
				enduser.Is_Cms = 0;
				enduser.Is_Sync = 2;
				enduser.Stat = 5; 
				// Province, city and county names are copied as sent; the lookups below use them
				// to fill the area ids and codes.
				enduser.Province_Name = req.getProvince_Name();
				enduser.City_Name = req.getCity_Name();
				enduser.County_Name = req.getCounty_Name();
				enduser.Area_Name = req.getArea_Name();
				enduser.Enduser_Name = req.getEnduser_Name();
				enduser.Enduser_Address = req.getEndUser_Address();
				
				enduser.Enduser_Name = req.getEnduser_Name();
				
				enduser.Note = "电商系统写入";
				enduser.Creator = "电商";
				enduser.Create_Time = new Date();
				enduser.Check_Time = enduser.Create_Time;
				enduser.Checkor = enduser.Creator;
				enduser.Stat = 1;
				// Area resolution goes from narrow to broad: exact county name first, narrowed by
				// city when the county name matches several rows, then city alone, then province.
				// For example, a county name found under two cities returns two rows, so the query
				// is repeated with city_name added.
				sql = " select province_id,province_code,province_name,city_id,city_code,city_name, "
						+ "  county_id,county_code,county_name,  "
						+ "  areaid as area_id,areacode as area_code,area_path_name as area_name "
						+ "   from cpcarea_v     "
						+ " where county_name ='"+escapeSql(enduser.County_Name)+"'";
	    
				Vector area = dc.multiRowSelect(sql);
				if(area!=null&&area.size()>0){
					if(area.size()==1){
						enduser.toObject((Hashtable)area.elementAt(0));
					}else{
						sql = " select province_id,province_code,province_name,city_id,city_code,city_name, "
								+ "  county_id,county_code,county_name,  "
								+ "  areaid as area_id,areacode as area_code,area_path_name as area_name "
								+ "   from cpcarea_v    "
								+ " where County_Name ='"+escapeSql(enduser.County_Name)+"'"
								+ "    and  city_name='"+escapeSql(enduser.City_Name)+"'";
						Hashtable areaht = dc.oneRowSelect(sql);
						if(areaht!=null){
							enduser.toObject(areaht);
						}
					}
				}else{
					// When no county matches, the city query is tried; if it finds nothing, sql is
					// replaced by a province query that matches areaname.
					sql = "select distinct province_id,province_code,province_name,city_id,city_code,city_name   "
							+ "  from cpcarea_v  "
							+ " where City_Name ='"+escapeSql(enduser.City_Name)+"'";
					Hashtable areaht = dc.oneRowSelect(sql);
					if(areaht!=null&&areaht.size()>0){
						enduser.toObject(areaht);
					}else{
						sql = "select distinct province_id,province_code,province_name  "
								+ "  from cpcarea_v  "
								+ " where areaname ='"+escapeSql(enduser.Province_Name)+"'";
					}
					// This runs whatever sql now holds: the city query again when a city was
					// found, otherwise the province query. A non-empty row is applied on top of
					// the values already there.
					areaht = dc.oneRowSelect(sql);
					if(areaht!=null&&areaht.size()>0){
						enduser.toObject(areaht);
					}
				}
						
		        // The user is inserted before the shared fields are set, and those fields must be
		        // set before addUserTel, which builds its phone row from them.
		        dc.insert(enduser);
			    System.out.println("用户新增成功");

				// The assignment inside setEnduser_Name also updates the shared Enduser_Name
				// field, which addUserTel uses as the contact name.
				Enduser_Id = enduser.Enduser_Id;
				Enduser_Code = enduser.Enduser_Code;
				result.setEnduser_Name(Enduser_Name = enduser.Enduser_Name);
				result.setEnduser_Code(Enduser_Code);
				result.setEnduser_Id(Enduser_Id);
			    
			    // The phone line goes in on the same connection, so it is committed or rolled back
			    // together with the new user.
			    this.addUserTel(tel,dc);
				System.out.println("用户电话新增成功");
			}
			// Both commits happen before status 1 is set; if either throws, the catch replaces the
			// result with status 0 and rolls back.
			dc.commit();
			this.commitAll();
			result.setStatus(1);
			result.setMessage("成功处理完成");
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(":========异常退出===========msg:"+e.getMessage());
			result.setStatus(0);
			result.setMessage("数据异常:"+e.getMessage());
			if (dc != null)
				dc.rollback();
		} finally {
		   dc.freeConnection();
           System.out.print("getStatus"+result.getStatus());
		   System.out.println("新增结束------------");
		}

		dc.freeConnection();
		System.out.println("新增结束");
		return result;
	}


	/**
	 * Validates a phone number and returns a table with the normalised number under "tel" and an
	 * error text under "message" (empty when valid).
	 */
	public Hashtable checkUserTel(String usertel){
		try{
			String msg = "";
			Hashtable result = new Hashtable();
			  
			   // The number is trimmed first, so the length limits of 7 to 12 characters apply to
			   // the trimmed text.
			   usertel = usertel.trim();
			   if (usertel.length()<7)
			   {
			       msg="联系电话【"+usertel+"】不能少于7位";
			   }
			   // Each failing check overwrites msg, so when several checks fail, only the text of
			   // the last one is returned.
			   if (usertel.length()>12)
			   {
					msg="联系电话【"+usertel+"】不能大于12位";
			   }                          
			
			   // If NumberUtil.isCellPhone accepts a number that begins with 0, such as a 0
			   // followed by eleven digits, the leading 0 is removed and the eleven digits remain.
			   if (NumberUtil.isCellPhone(usertel))
			   {
			       String pre = usertel.substring(0,1);
			       if(pre.equals("0"))
			       {
			    	   usertel = usertel.substring(1,usertel.length());
			       }
			   }
			   // The number is stored before the type checks, so the caller gets the normalised
			   // form whenever the message is empty.
			   result.put("tel", usertel);
			
			   // A tel type of 0 is rejected; type 1 is split into an area part and a local part,
			   // and the local part must be 7 or 8 characters long.
			   int tel_type = NumberUtil.getTel_Type(usertel);
			   
			   if (tel_type == 0)
			   {
			      msg="联系电话【"+usertel+"】不正确，不符合手机或固话号码组成规则，请检查！";
			   }
			
			   if(tel_type == 1)
			   {
				      // The area and local parts come from NumberUtil.getZipFromHomephone and
				      // getTelFromHomephone; only the local part's length affects the result.
				      String city_code = NumberUtil.getZipFromHomephone(usertel);
				      String tel_code="";
				      
	                  if(city_code=="") city_code= "0";
				      tel_code = NumberUtil.getTelFromHomephone(usertel);

				      if(tel_type == 1 && tel_code.length()!=7 && tel_code.length()!=8)
				      {
				         msg="联系电话【"+usertel+"】中的【"+tel_code+" 】位数不是7或8位数字！";
				      }
			   }
			   result.put("message", msg);
			 
			   return result;
		}catch(Exception e)
		{
			// On any exception the method prints the stack trace and returns null instead of a
			// table.
			e.printStackTrace();
			return null;
		}
	}
	
	
	/**
	 * Adds or refreshes the phone row for the user whose id, code and name are in the shared
	 * fields, using the caller's connection and transaction.
	 */
	private void addUserTel(String usertel, DataCentre dc) throws SinocpcException { 
		// A null or empty number writes nothing.
		if(usertel==null || usertel.length()==0)return;
		String sql = " select * from css_enduser_tel_line "
				+ " where enduser_id ="+Enduser_Id+" and telphone='"+escapeSql(usertel)+"' ";
		// A row with the same user and phone number only gets last_contact_time set to sysdate;
		// otherwise a new row is inserted.
		Hashtable ht = dc.oneRowSelect(sql);
		if(ht!=null && ht.size()>0)
		{
			String upsql = " update css_enduser_tel_line "
					  + "  set last_contact_time = sysdate "
					  + " where enduser_id ="+Enduser_Id 
					  + " and telphone='"+escapeSql(usertel)+"' ";
			dc.update(upsql); 
		} else
		{
			// seq is one more than the user's highest seq, and nvl makes a user's first row seq 1;
			// a user with seq 1 and 2 gets 3.
			int count = dc.intSelect(" select nvl(max(seq),0) from css_enduser_tel_line "
					  + " where enduser_id ="+Enduser_Id);
			count++;
			int tel_type = NumberUtil.getTel_Type(usertel);
			   
			// tel_type, city_code and tel_code are derived from the number with NumberUtil and
			// stored in separate columns next to the full number.
			String city_code = NumberUtil.getZipFromHomephone(usertel);
			String tel_code="";
	      
	        if(city_code=="") city_code= "0";
	        tel_code = NumberUtil.getTelFromHomephone(usertel);
	        
	        String pre = usertel.substring(0,1);
	       
            // A 7- or 8-character number that starts with 0 is stored without that 0; for example,
            // a 0 followed by seven digits is stored as the seven digits.
            if(pre.equals("0") && (usertel.length()==7 || usertel.length()==8))
            {
            	usertel = usertel.substring(1,usertel.length());
            }
	       
            // lineid comes from dc.IDGenerator for css_enduser_tel_line.lineid and is printed
            // before the insert.
            int lineid = dc.IDGenerator("css_enduser_tel_line", "lineid");
            System.out.println("lineid:"+lineid);
            // The string values are escaped once here and then concatenated; Enduser_Code and
            // Enduser_Name are escaped inline in the statement.
            usertel = escapeSql(usertel);
            city_code = escapeSql(city_code);
            tel_code = escapeSql(tel_code);
			// The user's name is stored as contact_man, and usable is fixed at 2; Enduser_Id,
			// count, tel_type and lineid are inserted as unquoted numbers.
			String upsql = " insert into css_enduser_tel_line(enduser_id,enduser_code,seq,tel_type,city_code,tel_code,"
			         + "last_contact_time,telphone,lineid,contact_man,usable) values ("
					  + Enduser_Id +",'"
			          + escapeSql(Enduser_Code)+"',"
					  + count +","
			          + tel_type +",'"
					  + city_code+"','"
			          + tel_code+"',"
					  + "sysdate"+",'"
			          + usertel+"',"			        
					  + lineid  +", '"
			          + escapeSql(Enduser_Name)+"', 2)";
			dc.update(upsql);
		}
	}

	/**
	 * Resolves the shared BarCode to a product through the ERP barcode table and drp_item_v, and
	 * fills the Item fields.
	 */
	public void getBarcode() throws SinocpcException
	{
		DataCentre dc = new CPCDao("erp");
		String sql ="";
		// The empty-barcode check comes before the try, so this IllegalLogicException leaves the
		// method directly.
		if (BarCode==null||BarCode.length()==0)
			throw new IllegalLogicException("对不起，产品条码不能为空，请录入条码！");
		
		try {
			  sql = "select cinvcode,cCusCode,cinvsn,ddate,cdepcode"+
			        "   from crm_css_sale_barcode_all  "+
			        "  where  cinvsn='"+escapeSql(BarCode)+"' ";
			  // The barcode row is read through getErpDataCentre(); when no row is found the
			  // method returns and the Item fields keep their earlier values.
			  Hashtable htbar = getErpDataCentre().oneRowSelect(sql);
			  if(htbar ==null||htbar.size()==0)
			  {
				  return; 
			  }else{
				  // The ERP column cinvcode is the item code used to look up the product in
				  // drp_item_v.
				  String item_code = (String)htbar.get("cinvcode");
				  sql = " select item_id,item_code,item_name,spec,bigc_id,bigc_name,Filter_Grade from drp_item_v "
							 + "  where item_code='"+escapeSql(item_code)+"'";
					// The product is read through getDao(); a barcode whose item is not in
					// drp_item_v throws IllegalLogicException, which the catch then handles.
					Hashtable htitem = getDao().oneRowSelect(sql);
					if(htitem==null||htitem.size()==0)
					{
						throw new IllegalLogicException("产品条码("+ BarCode +")对应的产品编码没有引入CSM系统中，请与系统管理员联系");
					}
					Item_Id = Integer.parseInt((String)htitem.get("item_id"));
					Item_Code = (String)htitem.get("item_code");
					Item_Name = (String)htitem.get("item_name");
					Spec = (String)htitem.get("spec") ;
			  }
		}catch (Exception e) {
			
			e.printStackTrace();
			System.out.println(":========异常退出===========msg:"+e.getMessage());
			if (dc != null)
				dc.rollback();
			// Exceptions that are already SinocpcException pass through unchanged; any other one
			// is wrapped in a new SinocpcException that keeps only its message.
			throw e instanceof SinocpcException ? (SinocpcException)e : new SinocpcException(e.getMessage());
		} finally {
			if (dc != null)
				try {
					dc.freeConnection();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
	}
	
	/**
	 * Records an installation appeal from the phone app. It resolves the area, finds or creates
	 * the end user, numbers the appeal, inserts it with its first schedule row, and returns the
	 * appeal number in Install_No.
	 */
	@Override
	public synchronized CSSInfoResponse createCssAppealInst(CSSInfoRequest req) {
		System.out.println("开始调用受理单_安装方法");
		String tel = "";
		String sql = "";
		CSSInfoResponse result = new CSSInfoResponse();
		
		// Codes -1 to -7 and -9 reject, in order: missing phone, phone refused by checkUserTel,
		// name, address, province, city, county and order number; name and address must be
		// non-blank after trimming.
		if(req.getTel()==null || req.getTel().length()==0){
			result.setStatus(-1);
			result.setMessage("电话号码不能为空");
			return result;
		}
		Hashtable ht = this.checkUserTel(req.getTel());
		String msg = (String)ht.get("message");
		if(msg!=null&&msg.length()>0){
			result.setStatus(-2);
			result.setMessage(msg);
			return result;
		}
		// The normalised number is used only when a new user is created; the appeal's Mobile field
		// and the user lookup use the number as sent.
		tel = (String)ht.get("tel");
		
		
		if(req.getEnduser_Name()==null || req.getEnduser_Name().trim().length()==0){
			result.setStatus(-3);
			result.setMessage("报装用户姓名不能为空");
			return result;
		}
		if(req.getEndUser_Address()==null || req.getEndUser_Address().trim().length()==0){
			result.setStatus(-4);
			result.setMessage("报装用户详细地址不能为空");
			return result;
		}
		if(req.getProvince_Name()==null || req.getProvince_Name().trim().length()==0){
			result.setStatus(-5);
			result.setMessage("报装用户省份不能为空");
			return result;
		}
		if(req.getCity_Name()==null || req.getCity_Name().trim().length()==0){
			result.setStatus(-6);
			result.setMessage("报装用户市不能为空");
			return result;
		}
		if(req.getCounty_Name()==null || req.getCounty_Name().trim().length()==0){
			result.setStatus(-7);
			result.setMessage("报装用户区县不能为空");
			return result;
		}
		if(req.getNet_Sale_No()==null || req.getNet_Sale_No().trim().length()==0){
			result.setStatus(-9);
			result.setMessage("报装用户购买订单号不能为空");
			return result;
		}
		
		DataCentre dc = new CPCDao(GlobalVariable.DefaultVault);
		
		try {
			// The appeal is built in memory first; none of these fields reach the database until
			// the insert below.
			Css_Appeal_Web_Intf cssapp = new Css_Appeal_Web_Intf();

			cssapp.Enduser_Name =  req.getEnduser_Name();
			cssapp.Mobile = req.getTel();
			cssapp.BarCode = req.getBarcode();
			cssapp.Net_Sale_No = req.getNet_Sale_No();
			cssapp.Appeal_Content = req.getAppeal_Content();
			cssapp.Create_Time = new Date();
			cssapp.Deal_Time = new Date();
			cssapp.Creator = "手机APP";
			// Appeal_Kind_Id 1 marks this path, while the repair and maintenance methods set 2 and
			// 3; From_Type 4 and Creator are the same on all three paths.
			cssapp.Appeal_Kind_Id = 1;
			cssapp.EndUser_Address = req.getEndUser_Address();
			cssapp.Stat = 1;
			cssapp.Appeal_Stat = 1;
			cssapp.Sale_Market=req.getSale_Market();
			cssapp.Email = req.getEmail();
			cssapp.From_Type = 4;
			// A three-way self-join of cpcarea links county, city and province through superid and
			// aliases them as County, City and Province; the county is matched with LIKE on its
			// name.
			sql = "select a.areaid Province_Id,"
	    			+ "       a.areacode Province_Code,"
	    			+ "       a.note Province_Name,"
	    			+ "       b.areaid City_id,"
	    			+ "       b.areacode City_code,"
	    			+ "       b.note City_Name,"
	    			+ "       c.areaid COUNTY_id,"
	    			+ "       c.areacode COUNTY_code,"
	    			+ "       c.note COUNTY_NAME,"
	    			+ "       c.areaid Area_id,"
	    			+ "       c.areacode Area_Code,"
	    			+ "       c.note Area_name"
	    			+ "  from cpcarea a, cpcarea b, cpcarea c"
	    			+ " where c.superid = b.areaid"
	    			+ "   and b.superid = a.areaid"
	    			+ "   and c.areaname like '%"+escapeSql(req.getCounty_Name())+"%'"
	    			+ "   and a.areatype = 4"
	    			+ "   and b.areatype = 5"
	    			+ "   and c.areatype = 6";
	    	
			// oneRowSelect keeps one row even when the LIKE pattern matches several counties; a
			// null row leaves the area fields unset without rejecting the appeal.
			Hashtable areaht = dc.oneRowSelect(sql);
			if(areaht!=null){
				cssapp.toObject(areaht);
			}
			
			// Dates must be yyyy-MM-dd. A parse failure is only printed and leaves the field null,
			// and lenient SimpleDateFormat rolls an out-of-range month or day forward instead of
			// failing.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			if(req.getServer_Date()!=null && req.getServer_Date().trim().length()>0){
				try {
					 System.out.println("Server_Date:"+req.getServer_Date());
					cssapp.Sub_Time = sdf.parse(req.getServer_Date());
				} catch (ParseException e) {
					System.out.println(e.getMessage());
				}
			}			
		    if(req.getPurch_Date()!=null && req.getPurch_Date().trim().length()>0){
		    	try {
					cssapp.Purch_Date = sdf.parse(req.getPurch_Date());
				} catch (ParseException e) {
					System.out.println(e.getMessage());
				}
		    }			
			
			// An existing user is matched on the trimmed number against either telphone or
			// tel_code; max() picks the highest id if several match.
			sql="  select  max(enduser_id) enduser_id "
					+ "    from css_enduser_tel_line a "
					+ " where ( telphone='"+escapeSql(req.getTel().trim())+"'"
					+ " or tel_code='"+escapeSql(req.getTel().trim())+"')" ;
			cssapp.EndUser_Id = dc.intSelect(sql);
			System.out.println("sql:"+sql);
			System.out.println("Enduser_Id:"+cssapp.EndUser_Id);
			// For an existing user, is_app is set to 2 and the code is read back. Otherwise
			// AddEnduser creates the user, and the id is copied from the shared Enduser_Id that
			// AddEnduser sets.
			if(cssapp.EndUser_Id>0)
			{
				sql = "update css_enduser set is_app=2 "
						+ "  where enduser_id="+cssapp.EndUser_Id;
				dc.update(sql);
				
				sql=" select enduser_id,enduser_code,enduser_name "
						+ "  from css_enduser  "
						+ " where enduser_id="+cssapp.EndUser_Id;
				Hashtable userht = dc.oneRowSelect(sql);
				cssapp.Enduser_Code = (String)userht.get("enduser_code");
			}else
			{
				 // AddEnduser takes the county name as its area argument and commits the new user
				 // and phone line itself, before this appeal is inserted.
				 cssapp.Enduser_Code = AddEnduser(dc,tel,cssapp.Enduser_Name,cssapp.EndUser_Address,req.getCounty_Name()); cssapp.EndUser_Id = Enduser_Id;
			}
			// The id is max(Appeal_Id)+1, and the number is the prefix plus the current yymmdd and
			// that id; if the highest id is 41, the appeal gets id 42 and a number of A_BZ, six
			// date digits, then 42.
			sql = " select nvl(max(Appeal_Id),0)+1 Appeal_Id,'A_BZ'||to_char(sysdate,'yymmdd')||to_char(nvl(max(Appeal_Id),0)+1)Appeal_no "
					+ "  from Css_Appeal_Web_Intf ";
			Hashtable  ht_no =  dc.oneRowSelect(sql);
			cssapp .Appeal_Id = Integer.parseInt((String)ht_no.get("appeal_id"));
			cssapp .Appeal_No = (String)ht_no.get("appeal_no");
			
			// add_wx_app writes schedule step 1 on the same connection, so the appeal and its
			// first step commit together.
			dc.insert(cssapp); 
			
			//往微信APP的进度安排表添加数据
			this.add_wx_app(cssapp.Appeal_Id, cssapp.Appeal_No, cssapp.BarCode, cssapp.Mobile,dc);
            
			// Counting the row inside the uncommitted transaction confirms the insert. A count of
			// 0 gives status -10 with an empty Install_No; otherwise status 1 and the appeal
			// number are returned.
			sql = "select count(1) from Css_Appeal_Web_Intf where Appeal_Id="+cssapp.Appeal_Id;
			
			if(dc.intSelect(sql)>0){
				result.setInstall_No(cssapp.Appeal_No);
				result.setStatus(1);
				result.setMessage("成功处理完成");
			}else{
				result.setInstall_No("");
				result.setStatus(-10);
				result.setMessage("处理不成功");
			}
			// Commit happens after the status is set; if it throws, the catch replaces the status
			// with 0 and rolls back.
			dc.commit();
			this.commitAll();
			
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(":========异常退出===========msg:"+e.getMessage());
			result.setStatus(0);
			result.setMessage("数据异常:"+e.getMessage());
			if (dc != null)
				dc.rollback();
		} finally {
			if (dc != null)
				try {
					dc.freeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
			System.out.print("getStatus"+result.getStatus());
		}
		return result;
	}
	
	
	/**
	 * Records a repair appeal with the same steps as createCssAppealInst; it also requires a
	 * barcode and a fault description and returns the number in Fix_No.
	 */
	@Override
	public synchronized CSSInfoResponse createCssAppealFix(CSSInfoRequest req) {
		System.out.println("开始调用受理单_维修方法");
		String tel = "";
		String sql = "";
		CSSInfoResponse result = new CSSInfoResponse();
		
		if(req.getTel()==null || req.getTel().length()==0){
			result.setStatus(-1);
			result.setMessage("报修用户电话号码不能为空");
			return result;
		}
		Hashtable ht = this.checkUserTel(req.getTel());
		String msg = (String)ht.get("message");
		if(msg!=null&&msg.length()>0){
			result.setStatus(-2);
			result.setMessage(msg);
			return result;
		}
		tel = (String)ht.get("tel");
		
		
		if(req.getEnduser_Name()==null || req.getEnduser_Name().trim().length()==0){
			result.setStatus(-3);
			result.setMessage("报修用户姓名不能为空");
			return result;
		}
		if(req.getEndUser_Address()==null || req.getEndUser_Address().trim().length()==0){
			result.setStatus(-4);
			result.setMessage("报修用户详细地址不能为空");
			return result;
		}
		if(req.getProvince_Name()==null || req.getProvince_Name().trim().length()==0){
			result.setStatus(-5);
			result.setMessage("报修用户省份不能为空");
			return result;
		}
		if(req.getCity_Name()==null || req.getCity_Name().trim().length()==0){
			result.setStatus(-6);
			result.setMessage("报修用户市不能为空");
			return result;
		}
		if(req.getCounty_Name()==null || req.getCounty_Name().trim().length()==0){
			result.setStatus(-7);
			result.setMessage("报修用户区县不能为空");
			return result;
		}
		// Barcode (-8) and fault description (-9) are checked here, and no order number is
		// required on this path.
		if(req.getBarcode()==null || req.getBarcode().trim().length()==0){
			result.setStatus(-8);
			result.setMessage("报修用户产品条码不能为空");
			return result;
		}
		if(req.getProblem_Name()==null || req.getProblem_Name().trim().length()==0){
			result.setStatus(-9);
			result.setMessage("报修用户故障现象不能为空");
			return result;
		}
		
		DataCentre dc = new CPCDao(GlobalVariable.DefaultVault);
		
		try {
			Css_Appeal_Web_Intf cssapp = new Css_Appeal_Web_Intf();

			cssapp.Enduser_Name =  req.getEnduser_Name();
			cssapp.Mobile = req.getTel();
			cssapp.BarCode = req.getBarcode();
			cssapp.Problem_Name = req.getProblem_Name();
			cssapp.Appeal_Content = req.getAppeal_Content();
			cssapp.Create_Time = new Date();
			cssapp.Deal_Time = new Date();
			cssapp.Creator = "手机APP";
			// Kind 2 marks repair; Problem_Name carries the fault description, and no purchase
			// date is parsed.
			cssapp.Appeal_Kind_Id = 2;
			cssapp.EndUser_Address = req.getEndUser_Address();
			cssapp.Stat = 1;
			cssapp.Appeal_Stat = 1;
			cssapp.Email = req.getEmail();
			cssapp.From_Type = 4;
			sql = "select a.areaid Province_Id,"
	    			+ "       a.areacode Province_Code,"
	    			+ "       a.note Province_Name,"
	    			+ "       b.areaid City_id,"
	    			+ "       b.areacode City_code,"
	    			+ "       b.note City_Name,"
	    			+ "       c.areaid COUNTY_id,"
	    			+ "       c.areacode COUNTY_code,"
	    			+ "       c.note COUNTY_NAME,"
	    			+ "       c.areaid Area_id,"
	    			+ "       c.areacode Area_Code,"
	    			+ "       c.note Area_name"
	    			+ "  from cpcarea a, cpcarea b, cpcarea c"
	    			+ " where c.superid = b.areaid"
	    			+ "   and b.superid = a.areaid"
	    			+ "   and c.areaname like '%"+escapeSql(req.getCounty_Name())+"%'"
	    			+ "   and a.areatype = 4"
	    			+ "   and b.areatype = 5"
	    			+ "   and c.areatype = 6";
	    	
			Hashtable areaht = dc.oneRowSelect(sql);
			System.out.println(sql);
			if(areaht!=null){
				cssapp.toObject(areaht);
			}
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			if(req.getServer_Date()!=null && req.getServer_Date().trim().length()>0){
				try {
					System.out.println("Sub_Time:"+req.getServer_Date());
					cssapp.Sub_Time = sdf.parse(req.getServer_Date());
				} catch (ParseException e) {
					System.out.println(e.getMessage());
				}
			}
			System.out.println("Sub_Time:"+cssapp.Sub_Time);
			
			sql="  select  max(enduser_id) enduser_id "
					+ "    from css_enduser_tel_line a "
					+ " where ( telphone='"+escapeSql(req.getTel().trim())+"'"
					+ " or tel_code='"+escapeSql(req.getTel().trim())+"')" ;
			cssapp.EndUser_Id = dc.intSelect(sql);
			System.out.println("sql:"+sql);
			System.out.println("Enduser_Id:"+cssapp.EndUser_Id);
			if(cssapp.EndUser_Id>0)
			{
				sql = "update css_enduser set is_app=2 "
						+ "  where enduser_id="+cssapp.EndUser_Id;
				dc.update(sql);
				
				sql=" select enduser_id,enduser_code,enduser_name "
						+ "  from css_enduser  "
						+ " where enduser_id="+cssapp.EndUser_Id;
				Hashtable userht = dc.oneRowSelect(sql);
				cssapp.Enduser_Code = (String)userht.get("enduser_code");
			}else
			{
				 cssapp.Enduser_Code = AddEnduser(dc,tel,cssapp.Enduser_Name,cssapp.EndUser_Address,req.getCounty_Name()); cssapp.EndUser_Id = Enduser_Id;
			}
			// The number prefix is A_WX; ids come from the same table and max+1 sequence as
			// installation and maintenance appeals, so all three kinds share one id series.
			sql = " select nvl(max(Appeal_Id),0)+1 Appeal_Id,'A_WX'||to_char(sysdate,'yymmdd')||to_char(nvl(max(Appeal_Id),0)+1)Appeal_no "
					+ "  from Css_Appeal_Web_Intf ";
			Hashtable  ht_no =  dc.oneRowSelect(sql);
			cssapp .Appeal_Id = Integer.parseInt((String)ht_no.get("appeal_id"));
			cssapp .Appeal_No = (String)ht_no.get("appeal_no");
		    dc.insert(cssapp); 
		    
		    //往微信APP的进度安排表添加数据
			this.add_wx_app(cssapp.Appeal_Id, cssapp.Appeal_No, cssapp.BarCode, cssapp.Mobile,dc);
			new Css_Appeal_Web_Line_Intf(getDataCentre());
		    
			sql = "select count(1) from Css_Appeal_Web_Intf where Appeal_Id="+cssapp.Appeal_Id;
			if(dc.intSelect(sql)>0){
				// Success reports the number in Fix_No, while the failure branch clears
				// Install_No.
				result.setFix_No(cssapp.Appeal_No);
				result.setStatus(1);
		        result.setMessage("成功处理完成");
			}else{
				result.setInstall_No("");
				result.setStatus(-10);
				result.setMessage("处理不成功");
			}
		    dc.commit();
			this.commitAll();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(":========异常退出===========msg:"+e.getMessage());
			result.setStatus(0);
			result.setMessage("数据异常:"+e.getMessage());
			if (dc != null)
				dc.rollback();
		} finally {
			if (dc != null)
				try {
					dc.freeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
			System.out.print("getStatus"+result.getStatus());
		}
		return result;
		
	}
	
	/**
	 * Records a maintenance appeal with the same steps as createCssAppealInst; it also requires a
	 * barcode and a service type and returns the number in Service_No.
	 */
	@Override
	public synchronized CSSInfoResponse createCssAppealService(CSSInfoRequest req) {
        System.out.println("开始调用受理单_保养");
		String tel = "";
		String sql = "";
		CSSInfoResponse result = new CSSInfoResponse();
		
		if(req.getTel()==null || req.getTel().length()==0){
			result.setStatus(-1);
			result.setMessage("保养用户电话号码不能为空");
			return result;
		}
		Hashtable ht = this.checkUserTel(req.getTel());
		String msg = (String)ht.get("message");
		if(msg!=null&&msg.length()>0){
			result.setStatus(-2);
			result.setMessage(msg);
			return result;
		}
		tel = (String)ht.get("tel");
		
		
		if(req.getEnduser_Name()==null || req.getEnduser_Name().trim().length()==0){
			result.setStatus(-3);
			result.setMessage("保养用户姓名不能为空");
			return result;
		}
		if(req.getEndUser_Address()==null || req.getEndUser_Address().trim().length()==0){
			result.setStatus(-4);
			result.setMessage("保养用户详细地址不能为空");
			return result;
		}
		if(req.getProvince_Name()==null || req.getProvince_Name().trim().length()==0){
			result.setStatus(-5);
			result.setMessage("保养用户省份不能为空");
			return result;
		}
		if(req.getCity_Name()==null || req.getCity_Name().trim().length()==0){
			result.setStatus(-6);
			result.setMessage("保养用户市不能为空");
			return result;
		}
		if(req.getCounty_Name()==null || req.getCounty_Name().trim().length()==0){
			result.setStatus(-7);
			result.setMessage("保养用户区县不能为空");
			return result;
		}
		if(req.getBarcode()==null || req.getBarcode().trim().length()==0){
			result.setStatus(-8);
			result.setMessage("保养用户产品条码不能为空");
			return result;
		}
		// A service type of "0", after trimming, is rejected just like an empty one.
		if(req.getServerType()==null || req.getServerType().trim().length()==0 || req.getServerType().trim().equals("0")){
			result.setStatus(-9);
			result.setMessage("保养类型不能为空");
			return result;
		}
		
		DataCentre dc = new CPCDao(GlobalVariable.DefaultVault);
		
		try {
			Css_Appeal_Web_Intf cssapp = new Css_Appeal_Web_Intf();

			cssapp.Enduser_Name =  req.getEnduser_Name();
			cssapp.Mobile = req.getTel();
			cssapp.BarCode = req.getBarcode();
			cssapp.Appeal_Content = req.getAppeal_Content();
			cssapp.Create_Time = new Date();
			cssapp.Deal_Time = new Date();
			cssapp.Creator = "手机APP";
			// Kind 3 marks maintenance; this path parses neither a purchase date nor a fault
			// description.
			cssapp.Appeal_Kind_Id = 3;
			cssapp.EndUser_Address = req.getEndUser_Address();
			cssapp.Stat = 1;
			cssapp.Appeal_Stat = 1;
			cssapp.Email = req.getEmail();
			cssapp.From_Type = 4;
			// This area query takes area_path_name for the names, where the installation and
			// repair paths take the note column.
			sql = "select a.areaid Province_Id,"
	    			+ "       a.areacode Province_Code,"
	    			+ "       a.area_path_name Province_Name,"
	    			+ "       b.areaid City_id,"
	    			+ "       b.areacode City_code,"
	    			+ "       b.area_path_name City_Name,"
	    			+ "       c.areaid COUNTY_id,"
	    			+ "       c.areacode COUNTY_code,"
	    			+ "       c.area_path_name COUNTY_NAME,"
	    			+ "       c.areaid Area_id,"
	    			+ "       c.areacode Area_Code,"
	    			+ "       c.area_path_name Area_name"
	    			+ "  from cpcarea a, cpcarea b, cpcarea c"
	    			+ " where c.superid = b.areaid"
	    			+ "   and b.superid = a.areaid"
	    			+ "   and c.areaname like '%"+escapeSql(req.getCounty_Name())+"%'"
	    			+ "   and a.areatype = 4"
	    			+ "   and b.areatype = 5"
	    			+ "   and c.areatype = 6";
	    	
			Hashtable areaht = dc.oneRowSelect(sql);
			if(areaht!=null){
				cssapp.toObject(areaht);
			}
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			if(req.getServer_Date()!=null && req.getServer_Date().trim().length()>0){
				try {
					System.out.println("Server_Date:"+req.getServer_Date());
					cssapp.Sub_Time = sdf.parse(req.getServer_Date());
				} catch (ParseException e) {
					System.out.println(e.getMessage());
				}
			}
			System.out.println("Sub_Time:"+cssapp.Sub_Time);
			
			sql="  select  max(enduser_id) enduser_id "
					+ "    from css_enduser_tel_line a "
					+ " where ( telphone='"+escapeSql(req.getTel().trim())+"'"
					+ " or tel_code='"+escapeSql(req.getTel().trim())+"')" ;
			cssapp.EndUser_Id = dc.intSelect(sql);
			if(cssapp.EndUser_Id>0)
			{
				sql = "update css_enduser set is_app=2 "
						+ "  where enduser_id="+cssapp.EndUser_Id;
				dc.update(sql);
				
				sql=" select enduser_id,enduser_code,enduser_name "
						+ "  from css_enduser  "
						+ " where enduser_id="+cssapp.EndUser_Id;
				Hashtable userht = dc.oneRowSelect(sql);
				cssapp.Enduser_Code = (String)userht.get("enduser_code");
			}else
			{
				 cssapp.Enduser_Code = AddEnduser(dc,tel,cssapp.Enduser_Name,cssapp.EndUser_Address,req.getCounty_Name()); cssapp.EndUser_Id = Enduser_Id;
			}
			// The prefix is A_BY, numbered from the same max(Appeal_Id)+1 as the other two appeal
			// kinds.
			sql = " select nvl(max(Appeal_Id),0)+1 Appeal_Id,'A_BY'||to_char(sysdate,'yymmdd')||to_char(nvl(max(Appeal_Id),0)+1)Appeal_no "
					+ "  from Css_Appeal_Web_Intf ";
			Hashtable  ht_no =  dc.oneRowSelect(sql);
			cssapp .Appeal_Id = Integer.parseInt((String)ht_no.get("appeal_id"));
			cssapp .Appeal_No = (String)ht_no.get("appeal_no");
			
			dc.insert(cssapp); 
			
			//往微信APP的进度安排表添加数据
			this.add_wx_app(cssapp.Appeal_Id, cssapp.Appeal_No, cssapp.BarCode, cssapp.Mobile,dc);
			
			sql = "select count(1) from Css_Appeal_Web_Intf where Appeal_Id="+cssapp.Appeal_Id;
			
			if(dc.intSelect(sql)>0){
				// Success reports the number in Service_No, while the failure branch clears
				// Install_No.
				result.setService_No(cssapp.Appeal_No);
		        result.setStatus(1);
		        result.setMessage("成功处理完成");
			}else{
				result.setInstall_No("");
				result.setStatus(-10);
				result.setMessage("处理不成功");
			}
			dc.commit();
			this.commitAll();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(":========异常退出===========msg:"+e.getMessage());
			result.setStatus(0);
			result.setMessage("数据异常:"+e.getMessage());
			if (dc != null)
				dc.rollback();
		} finally {
			if (dc != null)
				try {
					dc.freeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		return result;
	}

	
	/**
	 * Creates a new end user for an app appeal and commits the connection before returning its
	 * code. Area_Name is matched as a county name with LIKE, and the shared Enduser fields are set
	 * so addUserTel can write the phone row.
	 */
	public String AddEnduser(DataCentre dc,String tel, String enduseer_name,  String EndUser_Address,String Area_Name) throws SinocpcException{
		//新增消费者
		Css_EndUser enduser = new Css_EndUser();
		Bill_Number bn = new Bill_Number();
		bn.setParent(this);
		bn.setDao(dc);
		
		// The id comes from sequence S_Css_EndUser and the code from Bill_Number.getNewCodeYMD, as
		// in createCssEndUser.
		enduser.Enduser_Id = dc.intSelect("select S_Css_EndUser.Nextval  from dual "); 
		
		enduser.Enduser_Code = bn.getNewCodeYMD(3073);
		enduser.Enduser_Name = enduseer_name;
		//修改企业用户数据
		enduser.Usable = 2;
		enduser.Is_Cms = 0;
		// Is_Sync is 3 and Is_App is 2 here, where the order-based creation in createCssEndUser
		// sets Is_Sync 2 and no Is_App; no outlet is assigned on this path.
		enduser.Is_Sync = 3;
		enduser.Stat = 5; 
		enduser.Is_App = 2;
		
		String sql = " select a.areaid Province_Id,"
    			+ "       a.areacode Province_Code,"
    			+ "       a.note Province_Name,"
    			+ "       b.areaid City_id,"
    			+ "       b.areacode City_code,"
    			+ "       b.note City_Name,"
    			+ "       c.areaid COUNTY_id,"
    			+ "       c.areacode COUNTY_code,"
    			+ "       c.note COUNTY_NAME,"
    			+ "       c.areaid Area_id,"
    			+ "       c.areacode Area_Code,"
    			+ "       c.note Area_name"
    			+ "  from cpcarea a, cpcarea b, cpcarea c"
    			+ " where c.superid = b.areaid"
    			+ "   and b.superid = a.areaid"
    			+ "   and c.areaname like '%"+escapeSql(Area_Name)+"%'"
    			+ "   and a.areatype = 4"
    			+ "   and b.areatype = 5"
    			+ "   and c.areatype = 6";
		// If no county matches, the user is inserted without area ids or names; a failed lookup
		// does not stop the insert.
		Hashtable areaht = dc.oneRowSelect(sql);
		if(areaht!=null){
			enduser.toObject(areaht);
		}
		enduser.Enduser_Address = EndUser_Address;
		
		enduser.Note = "电商系统写入";
		enduser.Creator = "电商";
		enduser.Create_Time = new Date();
		enduser.Check_Time = enduser.Create_Time;
		enduser.Checkor = enduser.Creator;
		enduser.Stat = 1;
		
      dc.insert(enduser);
	  System.out.println("用户新增成功");

		// The shared fields must be set before addUserTel, because it reads them for the user id,
		// code and contact name of the phone row.
		Enduser_Id = enduser.Enduser_Id;
		Enduser_Code = enduser.Enduser_Code;
		Enduser_Name = enduser.Enduser_Name;
		this.addUserTel(tel,dc);
		
		
		System.out.println("用户电话新增成功");
		 // Committing here ends the caller's transaction as well, since the same DataCentre is
		 // used; a later rollback by the caller no longer removes this user or phone line.
		 dc.commit();
			this.commitAll();
		return  Enduser_Code;
	}
	
	/**
	 * Returns the app appeals for a phone and/or barcode, newest first, each with its schedule
	 * steps formatted as strings.
	 */
	@Override
	public CSSInfoResponse[] getSelectWorkorder(CSSInfoRequest req) {
		
		System.out.println("==工单进度跟踪查询======="+new Date());
		
		CSSInfoResponse[] result = new CSSInfoResponse[1];
		result[0] = new CSSInfoResponse();
		if(req.getTel() == null && req.getBarcode() == null)
		{
			result[0].setStatus(0);
			result[0].setMessage("电话和条码不能同时为空");
			return result;
		}
		
		// Phone matches the Mobile column exactly; a phone in another format will not match.
		String condtion = " 1=1";
		if(req.getTel()!=null && req.getTel().length()>0){
			condtion = condtion + " and Mobile ='"+escapeSql(req.getTel())+"'";
		}
		
		if(req.getBarcode()!=null && req.getBarcode().length()>0){
			condtion = condtion + " and barcode='"+escapeSql(req.getBarcode())+"'" ;
		}
		// A kind of 0 or less adds no filter; a positive kind is compared as a quoted literal, for
		// example appeal_kind_id='2'.
		if(req.getAppeal_Kind_Id()>0){
			condtion = condtion + " and appeal_kind_id='"+req.getAppeal_Kind_Id()+"'" ;
		}
		
		// Rows are ordered by create_time descending, so element 0, which carries the status, is
		// the newest appeal.
		String sql = "select * from Css_Appeal_Web_Intf_view " +
				 " where " + condtion+" order by create_time desc ";
		System.out.println(":sql= " + sql);
		
		DataCentre dc = new CPCDao(GlobalVariable.DefaultVault);
		try {
			
			System.out.println("begin getcss_server_wake_list****************");
			Vector vc =  dc.multiRowSelect(sql);
			
			Vector Vc_ScheduleLine = null;
			System.out.println(" 长度:"+vc.size());
			if(vc!=null && vc.size()>0)
			{
				// Each result element is filled from one view row, and its schedule is read with
				// one extra query per row.
				result = new CSSInfoResponse[vc.size()];
				for(int i = 0; i<vc.size();i++)
				{
					Hashtable ht = (Hashtable)vc.elementAt(i);
					result[i] = new CSSInfoResponse();
					result[i].setService_Id(Integer.parseInt((String)ht.get("appeal_id")));
					result[i].setCreate_Time((String)ht.get("create_time"));
					result[i].setFix_Org_Name((String)ht.get("fix_org_name"));
					
					result[i].setDocument_Status((String)ht.get("stat_note"));
					result[i].setFinish_Time((String)ht.get("finish_time"));
					
					result[i].setFix_Org_Tel((String)ht.get("fix_org_tel"));
					result[i].setFix_Org_Address((String)ht.get("fix_org_address"));
					result[i].setBarcode((String)ht.get("barcode"));

					result[i].setAppeal_Kind((String)ht.get("appeal_kind"));
					System.out.println(i+";"+ht.get("stat_note")+";"+ht.get("finish_time")+";"+ht.get("fix_org_tel")+";"+ht.get("fix_org_address"));
					
					// Steps are fetched by the row's appeal_id and ordered by seq, so step 1
					// written by add_wx_app comes first.
					sql = "select create_time,stat_note,seq,appeal_id "
							+ " from css_wx_app_schedule "
							+ "  where appeal_id="+ht.get("appeal_id")+" order by seq ";
					
					Vc_ScheduleLine= dc.multiRowSelect(sql);
					// getVc_ScheduleLine returns null when an appeal has no schedule rows.
					result[i].setScheduleLine(getVc_ScheduleLine(Vc_ScheduleLine));
				}
				result[0].setDataLength(vc.size());
				result[0].setStatus(1);
				result[0].setMessage("执行成功");
				
			}else{
				result[0].setStatus(0);
				result[0].setMessage("返回数据集为空");
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(":========异常退出===========msg:"+e.getMessage());
			result[0].setStatus(0);
			result[0].setMessage("数据异常:"+e.getMessage());
			if (dc != null)
				dc.rollback();
		} finally {
			if (dc != null)
				try {
					dc.freeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		return result;
	}
	
	/**
	 * Formats each schedule row as "create_time,stat_note,seq,appeal_id", with one string per row,
	 * in the order given.
	 */
	private String[] getVc_ScheduleLine(Vector vc){
		String[] s = null;
		String ss = "";
		Hashtable ht  = null;
		// A null or empty vector returns null rather than an empty array.
		if (vc != null && vc.size() > 0) {
			s = new String[vc.size()];
			for (int i = 0; i < vc.size(); i++) {
				ss = "";
				ht = (Hashtable) vc.get(i);
				
				// String concatenation turns a missing value into the text "null"; for step 1 of
				// appeal 42 the string ends with ",用户已提交,1,42".
				ss += ht.get("create_time") + ",";
				ss +=ht.get("stat_note") + ",";
				ss +=ht.get("seq") + ",";
				ss +=ht.get("appeal_id");

                s[i] = ss;
			}
			
			return s;
		}
	    
	    return s;
	}
	


	
	/**
	 * Returns the same rows as getSelectWorkorder, but with the schedule lines cleared so that
	 * only the appeal headers are sent.
	 */
	@Override
	public CSSInfoResponse[] getSelectWorkorderList(CSSInfoRequest req) {
		
		System.out.println("==历史受理业务查询======="+new Date());
		
		CSSInfoResponse[] result = getSelectWorkorder(req);
		// The loop clears ScheduleLine on each element of the returned array, including element 0,
		// which holds the status.
		for(int i = 0; i<result.length;i++)
			result[i].setScheduleLine(null);
		return result;
	}
	
	/**
	 * Returns maintenance-reminder rows from css_server_wake, resolving a phone to one end user
	 * id, and adds the replacement part for each row's filter grade and step.
	 */
	@Override
	public CSSInfoResponse[] getSelectServer(CSSInfoRequest req) {
		
		System.out.println("==进入保养提醒查询======="+new Date());
		
		CSSInfoResponse[] result = new CSSInfoResponse[1];
		result[0] = new CSSInfoResponse();
		if(req.getTel() == null && req.getBarcode() == null)
		{
			result[0].setStatus(0);
			result[0].setMessage("电话和条码不能同时为空");
			return result;
		}
		
		DataCentre dc = new CPCDao(GlobalVariable.DefaultVault);
		try {
			
			// Filters are collected before any query runs, so a request that yields no filter is
			// answered without querying css_server_wake.
			String condtion = "";
			if(req.getTel()!=null && req.getTel().length()>0){
				
				// nvl makes an unknown phone return 0, and 0 adds no filter; a phone with no user
				// plus an empty barcode therefore ends with "返回数据集为空".
				String sql = "  select  nvl(max(enduser_id),0) enduser_id "
						+ "    from css_enduser_tel_line a "
						+ " where ( telphone='"+escapeSql(req.getTel().trim())+"'"
						+ " or tel_code='"+escapeSql(req.getTel().trim())+"')" ;
				int EndUser_Id = dc.intSelect(sql);
				// Only the highest enduser_id for the phone is used, so reminders for other users
				// sharing the number are not returned.
				if(EndUser_Id>0)
				{
					condtion = condtion + " and EndUser_Id="+EndUser_Id;
				}
			}
			
			if(req.getBarcode()!=null && req.getBarcode().length()>0){
				condtion = condtion + " and barcode='"+escapeSql(req.getBarcode())+"' ";
			}
			// Because this condition starts empty, the SQL text supplies the 1=1 and each filter
			// string begins with "and".
			if(condtion!=null && condtion!="" && condtion.length()>0){
			
			String sql = " select "
					+ "      fix_org_id,"
					+ "      fix_org_name,"
					+ "      org_id,"
					+ "      org_name,"
					+ "      enduser_id,  "
					+ "      enduser_code,"
					+ "      enduser_name,"
					+ "      province_name,"
					+ "      city_name,"
					+ "      county_name ,"
					+ "      enduser_address,"
					+ "      city_code,"
					+ "      tel_codes,"
					+ "      item_code,"
					+ "      item_name,"
					+ "      spec,"
					+ "      barcode,"
					+ "      install_time,"
					+ "      grade_name,grade_seq,"
					+ "      to_char(filter_server_date,'yyyy-mm-dd') server_date, "
					+ "       to_char(min_rpl_date,'yyyy-mm-dd') next_server_date,"
					+ "      time_out,filter_grade  "
					+ " from css_server_wake "
					+ " where 1=1 " + condtion;
			System.out.println(":sql= " + sql);
		
				System.out.println("begin getcss_server_wake_list****************");
				Vector vc =  dc.multiRowSelect(sql);
				if(vc!=null && vc.size()>0)
				{
					result = new CSSInfoResponse[vc.size()];
					for(int i = 0; i<vc.size();i++)
					{
						Hashtable ht = (Hashtable)vc.elementAt(i);
						
						result[i] = new CSSInfoResponse();
						
						// The part comes from css_filter_grade_set for this row's filter_grade and
						// grade_seq, limited to css_item_id > 0; no match leaves both part fields
						// as empty strings.
						sql="select css_item_code,css_item_name from css_filter_grade_set a "
								+ " where a.filter_grade="+ht.get("filter_grade")+" and a.grade_seq="+ht.get("grade_seq")+" and css_item_id>0 ";
					  Hashtable ht_css =	dc.oneRowSelect(sql);
					  if(ht_css != null){
						  result[i].setCss_Item_Code((String)ht_css.get("css_item_code"));
						  result[i].setCss_Item_Name((String)ht_css.get("css_item_name"));
					  }else{
						  result[i].setCss_Item_Code("");
						  result[i].setCss_Item_Name("");
					  }
					  

					 System.out.println("444");
						
						result[i].setOrg_Name((String)ht.get("org_name"));
						result[i].setFix_Org_Name((String)ht.get("fix_org_name"));

						result[i].setEnduser_Id(Integer.parseInt((String)ht.get("enduser_id")));
						result[i].setEnduser_Code((String)ht.get("enduser_code"));
						result[i].setEnduser_Name((String)ht.get("enduser_name"));
						result[i].setEndUser_Address((String)ht.get("enduser_address"));

						result[i].setProvince_Name((String)ht.get("province_name"));
						result[i].setCity_Name((String)ht.get("city_name"));
						result[i].setCounty_Name((String)ht.get("county_name"));

						result[i].setItem_Code((String)ht.get("item_code"));
						result[i].setItem_Name((String)ht.get("item_name"));
						result[i].setBarcode((String)ht.get("barcode"));
						result[i].setInstall_Time((String)ht.get("install_time"));

						result[i].setGrade_Name((String)ht.get("grade_name"));
						result[i].setServer_Date((String)ht.get("server_date"));
						result[i].setNext_Server_Date((String)ht.get("next_server_date"));
						result[i].setTime_Out(Integer.parseInt((String)ht.get("time_out")));
						// grade_seq is parsed, so a row without it throws and the catch returns
						// status 0 "数据异常".
						result[i].setGrade_Seq(Integer.parseInt((String)ht.get("grade_seq")));
					}
					result[0].setDataLength(vc.size());
					result[0].setStatus(1);
					result[0].setMessage("执行成功");
				}else{
					result[0].setStatus(0);
					result[0].setMessage("返回数据集为空");
				}
			}else{
				result[0].setStatus(0);
				result[0].setMessage("返回数据集为空");
			}
		
		} catch (Exception e) {
			e.printStackTrace();
			result[0].setStatus(0);
			result[0].setMessage("数据异常");
			if (dc != null)
				dc.rollback();
		} finally {
			if (dc != null)
				dc.freeConnection();
		}
		
		
	 
		System.out.println(":=========执行成功================");
		
		
		return result;
	}
	
	/**
	 * Adds product lines to an existing end user, one per request item. Unknown items are skipped
	 * with status -9, and the rest are inserted and committed in one transaction.
	 */
	@Override
	public CSSInfoResponse[] AddItem(CSSInfoRequest[] req,CSSInfoResponse reqs)
	{
		
		System.out.println("获取机构名称:"+reqs.getOrg_Name());
	    CSSInfoResponse[] result = new CSSInfoResponse[1];
		result[0] = new CSSInfoResponse();
		// A user id of 0 or less, or a null or empty item array, is rejected before a connection
		// is opened.
		if(reqs.getEnduser_Id()<=0 || req==null || req.length==0){
			result[0].setStatus(0);
			result[0].setMessage("用户和产品不能为空");
			return result;
		}
		
		DataCentre dc = new CPCDao(GlobalVariable.DefaultVault);
		try {
			// The reply has one element per request item, at the same index, so callers can match
			// each status to its item.
			result = new CSSInfoResponse[req.length];
			for(int i = 0; i<req.length;i++)
			{
				CSSInfoRequest result_req = req[i];
				
				System.out.println("条数:"+i+", 地址:"+result_req.getArea_Name());
				result[i] = new CSSInfoResponse();
				result[i].setEnduser_Id(reqs.getEnduser_Id());
				result[i].setEnduser_Code(reqs.getEnduser_Code());
				result[i].setItem_Code(result_req.getItem_Code());
				result[i].setBarcode(result_req.getBarcode());
				result[i].setPurch_Date(result_req.getPurch_Date());
				result[i].setSale_Market(result_req.getSale_Market());
				result[i].setInstall_Time(result_req.getInstall_Time());
				
				// The product is read from drp_item here, not from the drp_item_v view that
				// createCssEndUser uses.
				String sql = " select item_id,item_name,spec from drp_item where item_code='"+escapeSql(result_req.getItem_Code())+"'";
				Hashtable htitem = dc.oneRowSelect(sql);
				// A missing product sets -9 on that element and continues, so the other items are
				// still inserted and committed.
				if(htitem==null){
					result[i].setStatus(-9);
					result[i].setMessage("产品编码("+result_req.getItem_Code()+")没有引入CSM系统中，请与示例CSM系统管理员联系");
					continue;
				}
				Css_EndUser_Line line = new Css_EndUser_Line();
				line.Enduser_Id = reqs.getEnduser_Id();
				// user_machine_id comes from dc.IDGenerator and is returned to the caller as text
				// in User_Machine_Id.
				line.User_Machine_Id = dc.IDGenerator("css_enduser_line", "user_machine_id");
				line.Item_Id = Integer.parseInt((String)htitem.get("item_id"));
				line.Barcode = result_req.getBarcode();
				// Purchase and install dates go through toDate, so an empty or unparsable date is
				// stored as null instead of failing the item.
				line.Purch_Date = toDate(result_req.getPurch_Date());
				line.Sale_Market = result_req.getSale_Market();
				line.Install_Time = toDate(result_req.getInstall_Time());
				line.Is_Usable = 2;
				dc.insert(line);
				
				result[i].setItem_Name((String)htitem.get("item_name"));
				result[i].setSpec((String)htitem.get("spec"));
				result[i].setUser_Machine_Id(String.valueOf(line.User_Machine_Id));
				result[i].setStatus(1);
				result[i].setMessage("成功处理完成");
			}
			// DataLength counts all request items, including those skipped with -9; for three
			// items with the second unknown, the statuses are 1, -9, 1 and DataLength is 3.
			result[0].setDataLength(req.length);
			dc.commit();
			this.commitAll();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(":========异常退出===========msg:"+e.getMessage());
			// Any exception replaces the whole per-item reply with a single error element, and the
			// rollback undoes every line inserted in this call.
			result = new CSSInfoResponse[1];
			result[0] = new CSSInfoResponse();
			result[0].setStatus(0);
			result[0].setMessage("数据异常:"+e.getMessage());
			if (dc != null)
				dc.rollback();
		} finally {
			if (dc != null)
				dc.freeConnection();
		}
		return result;
	}
	
	/** yyyy-MM-dd 的日期, 空或格式不对时为 null */
	private static Date toDate(String date)
	{
		try {
			// The text is trimmed before parsing, and parse reads only the part that fits the
			// pattern, so characters after a valid date are ignored.
			return date == null || date.trim().length() == 0 ? null : new SimpleDateFormat("yyyy-MM-dd").parse(date.trim());
		} catch (ParseException e) {
			System.out.println(e.getMessage());
			return null;
		}
	}

	/**
	 * Returns the usable product lines, with their filter steps, for users matched by phone and/or
	 * lines matched by barcode; both inputs may be comma-separated lists.
	 */
	@Override
	public CSSInfoResponse[] getEndUser_Item(CSSInfoRequest req) {
		CSSInfoResponse[] result = new CSSInfoResponse[1];
		result[0] = new CSSInfoResponse();
		
		// Here a blank value counts as missing, so the call is rejected only when both phone and
		// barcode are null or blank.
		if((req.getTel() == null || req.getTel().trim().length()==0) && (req.getBarcode() == null || req.getBarcode().trim().length()==0))
		{
			result[0].setStatus(0);
			result[0].setMessage("电话和条码不能同时为空");
			return result;
		}
		
		String condtion = "";
		
		String sql = "";
		if(req.getBarcode()!=null && req.getBarcode().trim().length()>0){
			// sqlInList turns a list such as A,B into 'A','B' for the IN clause; barcode and phone
			// filters are ANDed when both are given.
			condtion = condtion + " and a.barcode in (" +sqlInList(req.getBarcode())+")";
		}
		
		DataCentre dc = new CPCDao(GlobalVariable.DefaultVault);
		try {
			System.out.println("1");
			if(req.getTel()!=null && req.getTel().trim().length()>0){
				
				System.out.println("2");
				// listagg collects all matching enduser_ids into one comma string, and the outer
				// filter drops the row when none matched, so oneRowSelect then returns null.
				sql = " select * from ( select  listagg(a.enduser_id, ',') within group (order by a.enduser_id)enduser_ids "
						+ "    from css_enduser_tel_line a "
						+ " where ( telphone in("+sqlInList(req.getTel().trim())+")"
						+ " or tel_code in("+sqlInList(req.getTel().trim())+"))" 
						+ " ) where length(enduser_ids)>0 ";
                String EndUser_Ids = "";
				Hashtable htids = dc.oneRowSelect(sql);
				// When no user matches the phone, no user filter is added; with no barcode either,
				// the condition stays empty and the reply is "返回数据集为空".
				if(htids!=null)
				{
					EndUser_Ids = (String)htids.get("enduser_ids");
					if(EndUser_Ids.trim()!="")
					{
						System.out.println("3");
						condtion = condtion +" and a.enduser_id in(" +EndUser_Ids+")";
					}
				}
				System.out.println("4");
			}
			

			System.out.println("condtion:"+condtion);
			// Without at least one filter, the join below would return every usable line, so the
			// method returns early instead.
			if(condtion==null||condtion==""||condtion.length()<=0){
				result[0].setStatus(0);
				result[0].setMessage("返回数据集为空");
				return result;
			}
			// The join keeps only lines with is_usable = 2 that have a filter row for the same
			// user and machine; rows are ordered by user and then machine.
			sql = "select c.item_name,c.item_code,c.filter_grade, "
					+ " c.spec, "
					+ " barcode, "
					+ " to_char(purch_date, 'yyyy-mm-dd') purch_date, "
					+ " sale_market, "
					+ " to_char(install_time, 'yyyy-mm-dd') install_time,a.user_machine_id,b.grade_seq,b.grade_name,to_char(b.last_rpl_data,'yyyy-mm-dd')last_rpl_data,b.grade_seq "
					+ " from css_enduser_line a, css_enduser_filter_line b,drp_item c "
					+ " where a.enduser_id = b.enduser_id and a.item_id=c.item_id and nvl(a.is_usable,0)=2 "
					+ " and a.user_machine_id = b.user_machine_id "+condtion + " order by a.enduser_id, a.user_machine_id";
			Vector vc  = dc.multiRowSelect(sql);
			
			if(vc!=null && vc.size()>0){
				
				result = new CSSInfoResponse[vc.size()];
				for(int i= 0;i<vc.size();i++)
				{
					Hashtable ht =(Hashtable) vc.elementAt(i);
					  result[i] = new CSSInfoResponse();
					  
					  // As in getSelectServer, each row gets its replacement part for its
					  // filter_grade and grade_seq, or empty strings when there is none.
					  sql="select css_item_code,css_item_name from css_filter_grade_set a "
								+ " where a.filter_grade="+ht.get("filter_grade")+" and a.grade_seq="+ht.get("grade_seq")+" and css_item_id>0 ";
					  Hashtable ht_css =	dc.oneRowSelect(sql);
					  if(ht_css != null){
						  result[i].setCss_Item_Code((String)ht_css.get("css_item_code"));
						  result[i].setCss_Item_Name((String)ht_css.get("css_item_name"));
					  }else{
						  result[i].setCss_Item_Code("");
						  result[i].setCss_Item_Name("");
					  }
					  
					  result[i].setItem_Name((String)ht.get("item_name"));
					  result[i].setItem_Code((String)ht.get("item_code"));
					  
					  result[i].setSpec((String)ht.get("spec"));
					  result[i].setBarcode((String)ht.get("barcode"));
					  result[i].setPurch_Date((String)ht.get("purch_date"));
					  
					  result[i].setSale_Market((String)ht.get("sale_market"));
					  result[i].setInstall_Time((String)ht.get("install_time"));
					  result[i].setGrade_Name((String)ht.get("grade_name"));
					  result[i].setUser_Machine_Id((String)ht.get("user_machine_id"));
					  result[i].setLast_Rpl_Data((String)ht.get("last_rpl_data"));
					  result[i].setGrade_Seq(Integer.parseInt((String)ht.get("grade_seq")));
				}
				result[0].setDataLength(vc.size());
				result[0].setStatus(1);
				result[0].setMessage("执行成功");
			}else{
				result[0].setStatus(0);
				result[0].setMessage("返回数据集为空");
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(":========异常退出===========msg:"+e.getMessage());
			result[0].setStatus(0);
			result[0].setMessage("数据异常:"+e.getMessage());
			if (dc != null)
				dc.rollback();
		} finally {
			if (dc != null)
				try {
					dc.freeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		return result;
	}
	
	/**
	 * Returns the filter steps of grade_type 1 for one item code, ordered by grade_seq, after
	 * checking that the item exists and has a filter grade.
	 */
	@Override
	public CSSInfoResponse[] getItem(CSSInfoRequest req) {
		CSSInfoResponse[] result = new CSSInfoResponse[1];
		result[0] = new CSSInfoResponse();
		
		if(req.getItem_Code() == null  || req.getItem_Code().trim().length()==0)
		{
			result[0].setStatus(0);
			result[0].setMessage("产品编码不能为空");
			return result;
		}
		DataCentre dc = new CPCDao(GlobalVariable.DefaultVault);
		String condtion = "";
		
		String sql = "";
		try {
			System.out.println("1");
			// A count of 0 means the item code is not in drp_item, and the call ends with status 0
			// before the filter check.
			sql = "select count(1) from drp_item "
					+ " where item_code='"+escapeSql(req.getItem_Code())+"'" ;
			if(dc.intSelect(sql)==0)
			{
				result[0].setStatus(0);
				result[0].setMessage("产品编码在CSM系统未维护!");
				
				dc.freeConnection();
				return result;
			}
			// An item whose filter_grade is null or 0 is reported separately, so callers can tell
			// a missing item from one without filter data.
			sql = "select count(1) from drp_item "
					+ " where nvl(filter_grade,0)>0 and item_code='"+escapeSql(req.getItem_Code())+"'" ;
			if(dc.intSelect(sql)==0)
			{
				result[0].setStatus(0);
				result[0].setMessage("产品编码在CSM系统未维护滤芯信息!");
				
				dc.freeConnection();
				return result;
			}
			
			// The join goes through drp_item.filter_grade to css_filter_grade_set and keeps only
			// grade_type 1 rows.
			sql = "select a.grade_seq,\n" + 
					"       a.grade_name,\n" + 
					"       a.expect_rpl_days,\n" + 
					"       a.grade_type,\n" + 
					"       a.css_item_name,\n" + 
					"       a.css_item_code\n" + 
					"  from css_filter_grade_set a, drp_item b\n" + 
					" where a.grade_type=1 and a.filter_grade = b.filter_grade\n" + 
					"   and item_code = '"+escapeSql(req.getItem_Code())+"'\n"+
					
					" order by a.grade_seq ";
			Vector vc  = dc.multiRowSelect(sql);
			
			if(vc!=null && vc.size()>0){
				
				result = new CSSInfoResponse[vc.size()];
				for(int i= 0;i<vc.size();i++)
				{
					Hashtable ht =(Hashtable) vc.elementAt(i);
					  result[i] = new CSSInfoResponse();
					  
					  result[i].setCss_Item_Code((String)ht.get("css_item_code"));
					  result[i].setCss_Item_Name((String)ht.get("css_item_name"));
					  result[i].setGrade_Name((String)ht.get("grade_name"));
					  result[i].setExpect_Rpl_Days((String)ht.get("expect_rpl_days"));
					  result[i].setGrade_Seq(Integer.parseInt((String)ht.get("grade_seq")));
				}
				result[0].setDataLength(vc.size());
				result[0].setStatus(1);
				result[0].setMessage("执行成功");
			}else{
				result[0].setStatus(0);
				result[0].setMessage("返回数据集为空");
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(":========异常退出===========msg:"+e.getMessage());
			result[0].setStatus(0);
			result[0].setMessage("数据异常:"+e.getMessage());
			if (dc != null)
				dc.rollback();
		} finally {
			if (dc != null)
				try {
					dc.freeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		return result;
	}
	
	/**
	 * Creates an app end user from a full address, or reuses the user found by phone and marks it
	 * with is_app=2; it returns the user's id, code and name.
	 */
	@Override
	public synchronized CSSInfoResponse createCssAddUser(CSSInfoRequest req) {

		String tel = "";
		String sql = "";
		CSSInfoResponse result = new CSSInfoResponse();
 		result.setStatus(1L);
		result.setNet_Sale_No(req.getNet_Sale_No());
		
		System.out.println("==========检查电话============");
		if(req.getTel()==null || req.getTel().length()==0){
			result.setStatus(-1);
			result.setMessage("电话号码不为空");
			return result;
		}
		Hashtable ht = this.checkUserTel(req.getTel());
		String msg = (String)ht.get("message");
		if(msg!=null&&msg.length()>0){
			result.setStatus(-2);
			result.setMessage(msg);
			return result;
		}
		tel = (String)ht.get("tel");
		System.out.println("检查电话ok");
		
		// Name, address, province, city and county are required and give codes -3 to -7; the order
		// number, outlet and item checks of createCssEndUser do not apply here.
		if(req.getEnduser_Name()==null || req.getEnduser_Name().trim().length()==0){
			result.setStatus(-3);
			result.setMessage("用户姓名不能为空");
			return result;
		}
		if(req.getEndUser_Address()==null || req.getEndUser_Address().trim().length()==0){
			result.setStatus(-4);
			result.setMessage("用户详细地址不能为空");
			return result;
		}
		if(req.getProvince_Name()==null || req.getProvince_Name().trim().length()==0){
			result.setStatus(-5);
			result.setMessage("用户省份不能为空");
			return result;
		}
		if(req.getCity_Name()==null || req.getCity_Name().trim().length()==0){
			result.setStatus(-6);
			result.setMessage("用户市不能为空");
			return result;
		}
		if(req.getCounty_Name()==null || req.getCounty_Name().trim().length()==0){
			result.setStatus(-7);
			result.setMessage("用户区县不能为空");
			return result;
		}
		
		DataCentre dc = new CPCDao(GlobalVariable.DefaultVault);
		
		try {
			
			
			Css_EndUser enduser = new Css_EndUser();
			// The lookup matches only telphone against the normalised number, as in
			// createCssEndUser, not tel_code as in the appeal methods.
			sql = "  select  max(enduser_id) enduser_id "
					+ "    from css_enduser_tel_line a "
					+ " where  telphone='"+escapeSql(tel)+"' " ;
			enduser.Enduser_Id = dc.intSelect(sql);
			System.out.println("Enduser_Id:"+enduser.Enduser_Id);
			// An existing user is flagged is_app=2 and returned unchanged; no new phone line is
			// written for it.
			if(enduser.Enduser_Id > 0)
			{
				sql="update css_enduser set is_app=2 "
						+ "  where enduser_id="+enduser.Enduser_Id;
				dc.update(sql);
				
				sql=" select enduser_id,enduser_code,enduser_name "
						+ "  from css_enduser   "
						+ " where enduser_id="+enduser.Enduser_Id;
				
				Hashtable userht = dc.oneRowSelect(sql);
				Enduser_Id = Integer.parseInt((String)userht.get("enduser_id"));
				Enduser_Code = (String)userht.get("enduser_code");
				Enduser_Name = (String)userht.get("enduser_name");
				System.out.println("用户已存在，不需要创建,跳过");
				
				result.setEnduser_Name(Enduser_Name);
				result.setEnduser_Code(Enduser_Code);
				result.setEnduser_Id(Enduser_Id);
			}else{
				

				Bill_Number bn = new Bill_Number();
				bn.setParent(this);
				bn.setDao(dc);
				
				enduser.Enduser_Id = dc.intSelect("select S_Css_EndUser.Nextval  from dual "); 
				
				// The code comes from Bill_Number.getNewCode, where createCssEndUser and
				// AddEnduser use getNewCodeYMD.
				enduser.Enduser_Code = bn.getNewCode(3073);
				enduser.Enduser_Name = req.getEnduser_Name();
				
				enduser.Fix_Org_Code = req.getFix_Org_Code();
				enduser.Fix_Org_Name = req.getFix_Org_Name();
				
				//获取网点的相关信息
				sql = "select org_id,org_code,org_name,idpath,fix_org_id,fix_org_idpath "
						+ " from css_fix_org  "
						+ " where fix_org_code='"+escapeSql(enduser.Fix_Org_Code)+"'";
				
				Hashtable fixorg = dc.oneRowSelect(sql);
				enduser.toObject(fixorg);
		
				//修改企业用户数据
				enduser.Usable = 2;
				enduser.Is_Cms = 0;
				// Is_Sync 3 and Is_App 2 match AddEnduser, unlike the order-based
				// createCssEndUser.
				enduser.Is_Sync = 3;
				enduser.Stat = 5; 
				enduser.Is_App = 2;
				enduser.Province_Name = req.getProvince_Name();
				enduser.City_Name = req.getCity_Name();
				enduser.County_Name = req.getCounty_Name();
				enduser.Area_Name = req.getArea_Name();
				enduser.Enduser_Name = req.getEnduser_Name();
				enduser.Enduser_Address = req.getEndUser_Address();
				
				enduser.Enduser_Name = req.getEnduser_Name();
				
				enduser.Note = "电商系统写入";
				enduser.Creator = "电商";
				enduser.Create_Time = new Date();
				enduser.Check_Time = enduser.Create_Time;
				enduser.Checkor = enduser.Creator;
				enduser.Stat = 1;
				
				// The area is matched by county name with LIKE, and area_path_name is taken for
				// the names; a null row leaves the names copied from the request.
				sql = " select a.areaid Province_Id,"
		    			+ "       a.areacode Province_Code,"
		    			+ "       a.area_path_name Province_Name,"
		    			+ "       b.areaid City_id,"
		    			+ "       b.areacode City_code,"
		    			+ "       b.area_path_name City_Name,"
		    			+ "       c.areaid COUNTY_id,"
		    			+ "       c.areacode COUNTY_code,"
		    			+ "       c.area_path_name COUNTY_NAME,"
		    			+ "       c.areaid Area_id,"
		    			+ "       c.areacode Area_Code,"
		    			+ "       c.area_path_name Area_name"
		    			+ "  from cpcarea a, cpcarea b, cpcarea c"
		    			+ " where c.superid = b.areaid"
		    			+ "   and b.superid = a.areaid"
		    			+ "   and c.areaname like '%"+escapeSql(req.getCounty_Name())+"%'"
		    			+ "   and a.areatype = 4"
		    			+ "   and b.areatype = 5"
		    			+ "   and c.areatype = 6";
				
				Hashtable areaht = dc.oneRowSelect(sql);
				if(areaht!=null){
					enduser.toObject(areaht);
				}
		        dc.insert(enduser);
			    System.out.println("用户新增成功");

				Enduser_Id = enduser.Enduser_Id;
				Enduser_Code = enduser.Enduser_Code;
				result.setEnduser_Name(Enduser_Name = enduser.Enduser_Name);
				result.setEnduser_Code(Enduser_Code);
				result.setEnduser_Id(Enduser_Id);
			    
			    this.addUserTel(tel,dc);
				System.out.println("用户电话新增成功");
			}
			dc.commit();
			this.commitAll();
			result.setStatus(1);
			result.setMessage("成功处理完成");
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(":========异常退出===========msg:"+e.getMessage());
			result.setStatus(0);
			result.setMessage("数据异常:"+e.getMessage());
			if (dc != null)
				dc.rollback();
			// The error reply is returned from inside the catch; the finally block still frees the
			// connection before the method exits.
			return result;
		} finally {
		   dc.freeConnection();
		}

	 
		return result;
	}
	
	
	/**
	 * Builds the body of an SQL IN list from comma-separated text. Each item is trimmed, loses one
	 * pair of surrounding single quotes (with doubled inner quotes undone), then passes through
	 * escapeSql and is wrapped in quotes.
	 */
	private static String sqlInList(String values)
	{
		StringBuilder sb = new StringBuilder();
		// split drops trailing empty items, so "a,b," gives two items, but "a,,b" keeps an empty
		// middle item.
		String[] items = values.split(",");
		for (int i = 0; i < items.length; i++) {
			String item = items[i].trim();
			// Stripping the quotes first means that already-quoted input such as 'a' is not quoted
			// twice: it becomes a and is then re-quoted.
			if (item.length() >= 2 && item.startsWith("'") && item.endsWith("'")) {
				item = item.substring(1, item.length() - 1).replace("''", "'");
			}
			// Commas are added only between items, so a single item yields one quoted value with
			// no separator.
			if (sb.length() > 0) sb.append(",");
			sb.append("'").append(escapeSql(item)).append("'");
		}
		return sb.toString();
	}
	
	/**
	 * Inserts the first progress step for a new appeal on the caller's connection, so it commits
	 * or rolls back with that appeal.
	 */
	public void add_wx_app(int Appeal_Id,String Appeal_No,String Barcode,String Mobile,DataCentre dc)
			   throws SinocpcException
	{
		Css_Wx_App_Schedule wx_app = new Css_Wx_App_Schedule();
		
		wx_app.Appeal_Id = Appeal_Id;
		wx_app.Appeal_No = Appeal_No;
		wx_app.Create_Time = new Date();
		wx_app.Barcode = Barcode;
		wx_app.Mobile = Mobile;
		wx_app.Stat_Note = "用户已提交";
		// Step 1 with text "用户已提交" is the first entry getSelectWorkorder shows, since it orders
		// steps by seq.
		wx_app.Seq = 1;
		
		dc.insert(wx_app);
	}
}
