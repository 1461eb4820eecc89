/*
 * Lists pending appeals for a fix org, records that org's accept, return or refuse decision on an
 * appeal, and turns JSON payloads into install, maintenance and repair orders in the css tables.
 * Each call builds a fresh CssWdRequest, sets Status to 1 or 0 with a Message, and the order
 * creators put the new order number into One_V_Msg. Writes run on a CPCDao named dc. It is
 * committed after each element's rows are written, rolled back in the outer catch and freed in
 * finally. The creators read headers from One_V_Msg as a JSON array and detail lines from
 * Three_V_Msg (and Four_V_Msg for maintenance). When a header carries an appeal number, they move
 * that appeal from stat 5 to 9 and log a progress row.
 */
package com.elvatix.service;

import com.crm.cssman.Css_Fix_Header;
import com.crm.cssman.Css_Fix_Line;
import com.crm.cssman.Css_Install_Header;
import com.crm.cssman.Css_Install_Item_Line;
import com.crm.cssman.Css_Item_Service_Header;
import com.elvatix.systemdbmanager.CPCDao;
import com.elvatix.systemdbmanager.DataCentre;
import com.elvatix.util.BusinessObject;
import com.elvatix.util.GlobalVariable;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getDataCentre() comes from BusinessObject; the methods use it for ID generation and some
 * selects, beside the dc each method opens itself.
 */
public class CssWdServiceImpl extends BusinessObject implements CssWdService{
	
	//微信查询网点在指定时间段内 stat=3 的受理单
	@Override
	public CssWdRequest getCssAppealCX(CssWdRequest cwr) {
		// Returns every css_appeal_new row with stat 3 for the given fix org code whose
		// create_time lies between Manual_Date and Manual_Date_Two, both ends included. The rows
		// come back as a JSON array string in One_V_Msg. Both bounds must match the TO_DATE mask
		// 'YYYY-MM-DD HH24:MI:SS'; a lower bound at 00:00:00 and an upper bound at 23:59:59 cover
		// whole days.
		GlobalVariable.log.debug("微信 同步 网点  打印测试接口..........: ");
		//0 说明获取数据失败；1 说明获取数据成功
		CssWdRequest cwd = new CssWdRequest();
		//前端传输参数为 fix_org_code;
		if(cwr.getFix_Org_Code()==null||cwr.getFix_Org_Code().trim().length()==0){
			// A null or blank code is answered before any query is run.
			cwd.setStatus(0L);
			cwd.setMessage("网点编码不能为空");
			return cwd;   
		}
		// In this method dc is only rolled back and freed; the select itself goes through
		// getDataCentre().
		DataCentre dc = new CPCDao(GlobalVariable.DefaultVault);
	    String sql = "";
		try {
			// 检查fix_org_code字段是存在
			if (cwr.getFix_Org_Code() != null && cwr.getFix_Org_Code().trim().length() != 0) {
				// 声明对应的数组
				JSONArray jsonArray = new JSONArray();
				// 根据fix_org_code查询对应的记录
				sql = "select a.enduser_name,a.appeal_no,a.appeal_id,a.stat,"
						+ "       a.mobile,"
						+ "       a.tel,"
						+ "       a.province_name,"
						+ "       a.city_name,"
						+ "       a.county_name,"
						+ "       a.enduser_address,"
						+ "       a.fix_org_code,"
						+ "       a.fix_org_name,"
						+ "       a.from_type,"
						+ "       a.appeal_kind_id,"
						+ "       a.from_channel,"
						+ "       a.item_kind,"
						+ "       a.Item_Code,"
						+ "       a.Item_Name,"
						+ "       a.spec,"
						+ "       a.barcode,"
						+ "       a.sale_market,"
						+ "       a.Net_Sale_No,"
						+ "       to_char(a.purch_date,'yyyy-MM-dd') purch_date,"
						+ "       to_char(a.Create_Time,'yyyy-MM-dd') Create_Time,"
						+ "       a.Creator,"
						+ "       a.Appeal_Content,"
						+ "       a.Deal_Info"
						+ "       from css_appeal_new a "
						+ "\t\t where a.stat = 3 and a.fix_org_code = ? AND"
						+ "\t\t a.create_time >= TO_DATE(?, 'YYYY-MM-DD HH24:MI:SS') AND "
						+ "\t\t a.create_time <= TO_DATE(?, 'YYYY-MM-DD HH24:MI:SS')";
		

				// Arguments follow the three placeholders in order: org code, lower bound, upper
				// bound.
				Vector vc = getDataCentre().multiRowSelect(sql, cwr.getFix_Org_Code(), cwr.getManual_Date(), cwr.getManual_Date_Two());
				if(vc.size()>0){
					for (int i = 0; i < vc.size(); i++) {
						Hashtable ht_one = (Hashtable) vc.elementAt(i);
						// Each row becomes a map with lower-case keys copied column by column.
						// JSONArray.put wraps the map as a JSONObject, and org.json leaves out
						// entries whose value is null, so a row with no tel has no tel key in the
						// output.
						Map map = new HashMap();
						map.put("appeal_no",ht_one.get("appeal_no"));
						map.put("appeal_id",ht_one.get("appeal_id"));
						map.put("enduser_name",ht_one.get("enduser_name"));
						map.put("mobile",ht_one.get("mobile"));
						map.put("tel",ht_one.get("tel"));
						map.put("province_name",ht_one.get("province_name"));
						map.put("city_name",ht_one.get("city_name"));
						map.put("county_name",ht_one.get("county_name"));
						map.put("enduser_address",ht_one.get("enduser_address"));
						map.put("fix_org_code",ht_one.get("fix_org_code"));
						map.put("fix_org_name",ht_one.get("fix_org_name"));
						map.put("from_type",ht_one.get("from_type"));
						map.put("appeal_kind_id",ht_one.get("appeal_kind_id"));
						map.put("from_channel",ht_one.get("from_channel"));
						map.put("item_kind",ht_one.get("item_kind"));
						map.put("item_code",ht_one.get("item_code"));
						map.put("item_name",ht_one.get("item_name"));
						map.put("spec",ht_one.get("spec"));
						map.put("barcode",ht_one.get("barcode"));
						map.put("sale_market",ht_one.get("sale_market"));
						map.put("net_sale_no",ht_one.get("net_sale_no"));
						map.put("purch_date",ht_one.get("purch_date"));
						map.put("create_time",ht_one.get("create_time"));
						map.put("creator",ht_one.get("creator"));
						map.put("appeal_content",ht_one.get("appeal_content"));
						map.put("deal_info",ht_one.get("deal_info"));
						jsonArray.put(map);
					}
					// Status 1 needs at least one matching row. An empty range gives status 0 and
					// no One_V_Msg, the same as a query failure apart from the message.
					cwd.setStatus(1L);
					cwd.setMessage("成功");
					cwd.setOne_V_Msg(jsonArray.toString());
				} else {
					cwd.setStatus(0L);
					cwd.setMessage("失败");
				}
			}
		} catch (Exception e) {
			// Any exception, including a date string that TO_DATE rejects, becomes status 0 with
			// the exception text appended to the message.
			e.printStackTrace();
			String msg = e.getMessage();
			System.out.println(":========异常退出===========msg:" + msg);
			cwd.setStatus(0L);
			cwd.setMessage("数据异常:"+msg);
			if (dc != null) {
				dc.rollback();
			}
		} finally {
			// freeConnection is attempted on every path, and its own failure is only printed, so
			// it cannot replace the result already set in cwd.
			if (dc != null) {
				try {
					dc.freeConnection();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
		return cwd;
		
	}
	

	/**
	* 网点同步支持  打印网点受理单同步金卡的受理单
	* @param cap
	* @return
	*/
	@Override
	public CssWdRequest getCssAppealTB(CssWdRequest cap) {
		// Applies one fix org decision to an appeal, read from a JSON object in One_V_Msg with
		// appeal_id, appeal_no, reject_season and flag. Flags 1, 2 and 3 set the appeal stat to 5,
		// 6 and 7 and add a progress row with MANUAL_STAT 113, 118 and 114 respectively. The
		// reason text is appended to the progress message.
		CssWdRequest cwd = new CssWdRequest();
		GlobalVariable.log.debug("网点同步CSM  打印网点同步受理单接口..........: "); 
		GlobalVariable.log.debug("网点同步CSM  打印: "+cap.getOne_V_Msg());
		// A null or blank payload gets status 0 without any statement being run.
		if (cap.getOne_V_Msg() != null && cap.getOne_V_Msg().trim().length() > 0) { 
			DataCentre dc = new CPCDao(GlobalVariable.DefaultVault);
			String sql = "";
			String sql_two = "";
			// success stays 1 unless the chosen flag meets a blank appeal_no. A flag outside 1 to
			// 3, or an empty JSON object, writes nothing and still reaches the commit with status
			// 1.
			int success = 1;
			try {
				JSONObject jsonObject = new JSONObject(cap.getOne_V_Msg());
				if (jsonObject.length() > 0) {
					String wg_man = "网点处理";
					// getString throws JSONException when a key is missing, so all three fields
					// are required; the outer catch turns that into a data error.
					String Appeal_Id = jsonObject.getString("appeal_id");
					String Appeal_No = jsonObject.getString("appeal_no");
					String Reject_Season = jsonObject.getString("reject_season");
					// The cast needs flag to be held as an Integer, which org.json does for a
					// small whole number. A quoted "1" raises ClassCastException, which the outer
					// catch handles.
					int Flag = (int) jsonObject.get("flag");
					GlobalVariable.log.debug("网点同步CSM  打印Flag: " +Flag);
					if (Flag == 1){
						if (Appeal_No.trim().length() > 0) {
							// The update is keyed on appeal_id, while appeal_no only has to be
							// non-blank; deal_time comes from the database clock.
							sql = "update css_appeal_new set stat=5 ,deal_man='"+wg_man+"',Reject_Season=?,"
									+ "\tdeal_time=sysdate where appeal_id=?";
							dc.execute(sql, Reject_Season, Appeal_Id);
							// The progress SEQ is one more than the highest seq already logged for
							// this appeal, or 1 when none exists: with seqs 1 to 3 present, the
							// new row gets 4.
							sql_two = "insert into Css_Appeal_Progress(APPEAL_ID, APPEAL_NO, MANUAL_INFO, MANUAL_STAT, MANUAL_USER, MANUAL_DATE,SEQ,is_gj)"
									+ "\tvalues \t("
									+ " \t?,"
									+ "\t?,"
									+ "\t'网点已接单'||?,"
									+ "\t'113',"
									+ "\t'"+wg_man+"',"
									+ "\tsysdate,"
									+ "\t(select nvl(max(seq),0)+1 from Css_Appeal_Progress where appeal_id = ?),"
									+ "\t2)";
							// Arguments follow the placeholders: appeal_id, appeal_no, the reason
							// used as the message suffix, then appeal_id again for the SEQ
							// subquery.
							dc.execute(sql_two, Appeal_Id, Appeal_No, Reject_Season, Appeal_Id);
						} else {
							success = 0;
						}
					}else if(Flag == 2){
						if (Appeal_No.trim().length() > 0) {
							// Same pair of statements as flag 1, with stat 6 and MANUAL_STAT 118.
							sql = "update css_appeal_new set stat=6 ,deal_man='"+wg_man+"',Reject_Season=?,"
									+ "\tdeal_time=sysdate where appeal_id=?";
							dc.execute(sql, Reject_Season, Appeal_Id);
							sql_two = "insert into Css_Appeal_Progress(APPEAL_ID, APPEAL_NO, MANUAL_INFO, MANUAL_STAT, MANUAL_USER, MANUAL_DATE,SEQ,is_gj)"
									+ "\tvalues \t("
									+ " \t?,"
									+ "\t?,"
									+ "\t'网点已退单'||?,"
									+ "\t'118',"
									+ "\t'"+wg_man+"',"
									+ "\tsysdate,"
									+ "\t(select nvl(max(seq),0)+1 from Css_Appeal_Progress where appeal_id = ?),"
									+ "\t'2')";
							dc.execute(sql_two, Appeal_Id, Appeal_No, Reject_Season, Appeal_Id);
						} else {
							success = 0;
						}
					}else if(Flag == 3){
						if (Appeal_No.trim().length() > 0) {
							// Flag 3 uses stat 7 and MANUAL_STAT 114 in the same pattern.
							sql = "update css_appeal_new set stat=7 ,deal_man='"+wg_man+"',Reject_Season=?,"
									+ "\tdeal_time=sysdate where appeal_id=?";
							dc.execute(sql, Reject_Season, Appeal_Id);
							sql_two = "insert into Css_Appeal_Progress(APPEAL_ID, APPEAL_NO, MANUAL_INFO, MANUAL_STAT, MANUAL_USER, MANUAL_DATE,SEQ,is_gj)"
									+ "\tvalues \t("
									+ " \t?,"
									+ "\t?,"
									+ "\t'网点已拒单'||?,"
									+ "\t114,"
									+ "\t'"+wg_man+"',"
									+ "\tsysdate,"
									+ "\t(select nvl(max(seq),0)+1 from Css_Appeal_Progress where appeal_id = ?),"
									+ "\t2)";
							dc.execute(sql_two, Appeal_Id, Appeal_No, Reject_Season, Appeal_Id);
						} else {
							success = 0;
						}
					}
				}

				// The commit is reached only after both statements ran without an exception; on
				// failure the catch calls rollback instead.
				if (success == 1) {
					dc.commit();
					cwd.setStatus(1L);
					cwd.setMessage("成功");
				} else if (success == 0) {
					cwd.setStatus(0L);
					cwd.setMessage("失败");
				}
			} catch (Exception e) {
				e.printStackTrace();
				String msg = e.getMessage();
				System.out.println(":========异常退出===========msg:" + msg);
				cwd.setStatus(0L);
				cwd.setMessage("数据异常:" + msg);
				if (dc != null) {
					dc.rollback();
				}
			} finally {
				if (dc != null) {
					try {
						dc.freeConnection();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}

		} else {
			cwd.setStatus(0L);
			cwd.setMessage("失败");
		}
		return cwd;
	}
	
	/**
	* 网点同步支持  网点安装单同步
	* @param cap
	* @return
	*/
	@Override
	public CssWdRequest AddCssInstallHeaderList(CssWdRequest cap) {
		// Creates one Css_Install_Header and one Css_Install_Item_Line for each element of the
		// JSON array in One_V_Msg. Each install is numbered CI plus a timestamp plus its generated
		// ID. One_V_Msg of the result holds the number of the latest element that passed the final
		// header check.
		CssWdRequest cwd = new CssWdRequest();
		GlobalVariable.log.debug("网点同步CSM  打印网点安装单同步接口..........: ");
		GlobalVariable.log.debug("网点同步CSM  打印: " +cap.getOne_V_Msg());
		if (cap.getOne_V_Msg() != null && cap.getOne_V_Msg().trim().length() > 0) { 
			DataCentre dc = new CPCDao(GlobalVariable.DefaultVault);
			// sdf parses install_time and purch_date, so both must be sent as yyyy-MM-dd HH:mm:ss.
			// A value without the time part fails to parse and ends in the outer catch.
			SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");	  
			GlobalVariable.log.debug("网点同步CSM  打印sdf: "+sdf); 
			try {
				// msg gathers the text of every failed check for an element, so all problems are
				// reported together instead of one at a time.
				String msg = "";
				String sql = "";
				JSONArray jsonArray = new JSONArray(cap.getOne_V_Msg());
				System.out.println("cap:" + cap.getOne_V_Msg());
				
				//判断传递数据集是否大于0
				if(jsonArray.length()>0){				
					// Elements are handled in order and each is committed on its own. An element
					// that later fails validation or throws leaves the elements committed before
					// it in place.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = (JSONObject) jsonArray.get(i);
						Css_Install_Header cih = new Css_Install_Header();
						// The line object is built on dc, the header is a plain object, and both
						// are written through dc.insert further down.
						Css_Install_Item_Line line = new Css_Install_Item_Line(dc);
						if(!jsonObject.isNull("appeal_no")){
							cih.Appeal_No = (String)jsonObject.get("appeal_no");
						}
						if(!jsonObject.isNull("appeal_id")){
							// appeal_id must be a JSON integer for this cast; when the key is
							// absent or null, Appeal_Id keeps whatever the new header already
							// holds.
							cih.Appeal_Id = (int)jsonObject.get("appeal_id");
						}
						// reject_season is required by getString. It is stored as the header Note
						// and reused as the suffix of the appeal progress message.
						String Reject_Season = jsonObject.getString("reject_season");
						// The fix org code also becomes Creator, which is later bound as wg_man
						// and MANUAL_USER on the appeal.
						cih.Fix_Org_Code = (String)jsonObject.get("fix_org_code");									
						cih.Creator = cih.Fix_Org_Code; 
						cih.Create_Time = new Date();
						cih.Note = Reject_Season;
						
						cih.Fix_Man_Id = (int)jsonObject.get("fix_man_id");
						cih.Fix_Man_Name = (String)jsonObject.get("fix_man_name");
						// A fix_man_id of 0 counts as missing, just like a blank name.
						if (cih.Fix_Man_Name.trim().length() == 0 || cih.Fix_Man_Id == 0) {
							msg += "服务工程师ID或服务工程师名字不能为空!";	
						}
						
						String item_kind = (String)jsonObject.get("item_kind");
						// The item_kind text is mapped to 1, 2 or 3. Any other text leaves
						// Item_Kind as it was, and the check below treats 0 as a missing product
						// group.
						if(item_kind.equals("净水机"))
							cih.Item_Kind = 1;
						else if(item_kind.equals("饮水机"))
							cih.Item_Kind = 2;
						else if(item_kind.equals("净水宝"))
							cih.Item_Kind = 3;

						if (cih.Item_Kind == 0) {
							msg += "产品组织不能为空!";							
						}						
						if(cih.Fix_Org_Code.trim().length()==0 ){
							msg += "网点编码不能为空!";
						}
						
						// The fix org is looked up by code, ignoring case, and its id and name
						// fill both the Fix_Org and the Source_Org fields. If no row is found,
						// reading or parsing fix_org_id throws, so the call ends in the outer
						// catch before any validation message is reported.
						sql="select fix_org_id,fix_org_name"
								+ " from css_fix_org where lower(fix_org_code) = lower(?)"; 
						Hashtable Fix_one=dc.oneRowSelect(sql, cih.Fix_Org_Code); 
						cih.Fix_Org_Id =  Integer.parseInt((String) Fix_one.get("fix_org_id"));
						cih.Fix_Org_Name = (String) Fix_one.get("fix_org_name");
						cih.Source_Org_Id = Integer.parseInt((String) Fix_one.get("fix_org_id"));
						cih.Source_Org_Name = (String) Fix_one.get("fix_org_name");
						
						cih.Enduser_Id = (int)jsonObject.get("enduser_id");
						// The end user is matched by comparing enduser_code with the enduser_id
						// number from the JSON, so for id 1001 the query looks for code '1001'.
						sql = "select enduser_code, enduser_name from css_enduser where lower(enduser_code) = lower('"+cih.Enduser_Id+"')"; 
						Hashtable hs_one=dc.oneRowSelect(sql); 			
						cih.Enduser_Code = (String) hs_one.get("enduser_code");
						cih.Enduser_Name = (String) hs_one.get("enduser_name");
						
						if(cih.Enduser_Name.trim().length()==0)
						{
							msg += "用户姓名不能为空!";
						}
						
						cih.Area_Id = (int)jsonObject.get("area_id");
						cih.Area_Name = (String)jsonObject.get("area_name");
						
						// install_time is required and is parsed with sdf; a missing key or a
						// wrong format throws to the outer catch.
						cih.Install_Time = sdf.parse((String)jsonObject.get("install_time"));		
						
						if(cih.Install_Time.toString().trim().length()==0)
						{
							msg += "安装时间不能为空!";
						}
						cih.Enduser_Address = (String)jsonObject.get("enduser_address");
						if(!jsonObject.isNull("tel")){
							cih.Tel = (String)jsonObject.get("tel");
						}
						if(!jsonObject.isNull("mobile")){
							cih.Mobile = (String)jsonObject.get("mobile");
						}
						
						// The address must be non-blank, and at least one of tel or mobile must be
						// non-blank. A blank tel with a mobile present passes.
						if (cih.Enduser_Address.trim().length() == 0 ||
						        ((cih.Tel==null ||cih.Tel.trim().length() == 0) && (cih.Mobile ==null ||cih.Mobile.trim().length() == 0))) {
							msg += "用户地址或电话不能为空!";							
						}
					
						// The ID comes from the generator for Css_Install_Header.Install_Id and is
						// shared by the header and its item line. The number is CI, then the
						// current time as 14 digits in yyyyMMddHHmmss, then the ID, so for ID 42
						// it is 18 characters long.
						int Install_Id = this.getDataCentre().IDGenerator("Css_Install_Header","Install_Id");
						Calendar c = Calendar.getInstance();
						String Install_No="CI"+new SimpleDateFormat("yyyyMMddHHmmss").format(c.getTime())+Install_Id;
						cih.Install_No = Install_No;	//按当前时间及安装单ID生成
						// Every new install gets Entid 1, an empty Entname and Stat 1.
						cih.Entid = 1;				
						cih.Entname = "";					
						cih.Stat = 1;
						
						cih.Install_Id = Install_Id;
						line.Install_Id = Install_Id;
						line.Install_No = Install_No;
						// item_id, item_code, item_name, spec, sale_market and item_address are
						// required keys. purch_date, barcode, barcode_image and from_channel are
						// optional and skipped when null.
						line.Item_Id =  (int) jsonObject.get("item_id");
						
						line.Item_Code = (String)jsonObject.get("item_code");
						line.Item_Name = (String)jsonObject.get("item_name");	
						if(line.Item_Code.trim().length() == 0 || line.Item_Name.trim().length() == 0){
							msg += "产品编码或产品名称不能为空!";	
						}
						
						line.Spec = (String)jsonObject.get("spec");									
						if(line.Spec.trim().length()==0)
						{
							msg += "产品型号不能为空!";
						}
						
						line.Sale_Market = (String)jsonObject.get("sale_market");
						if(line.Sale_Market.trim().length()==0)
						{
							msg += "卖场名称不能为空!";
						}
						
						if(!jsonObject.isNull("purch_date")){
							line.Purch_Date = sdf.parse((String)jsonObject.get("purch_date"));
						}

						if(!jsonObject.isNull("barcode")){
							line.Barcode = (String)jsonObject.get("barcode");								
						}
						if(!jsonObject.isNull("barcode_image")){
							line.Barcode_Image = (String)jsonObject.get("barcode_image");								
						}
						if(!jsonObject.isNull("from_channel")){
							line.From_Channel = (int)jsonObject.get("from_channel");
						}						
						line.Item_Address = (String)jsonObject.get("item_address");	
						if(line.Item_Address.trim().length()==0)
						{
							msg += "产品安装地址不能为空!";
						}
						
						// When any check appended text, the collected message is returned with
						// status 0 and nothing is inserted for this element; elements committed
						// earlier stay.
						if(msg!=""&&msg!=null){
							cwd.setStatus(0L);
							cwd.setMessage(msg);
							dc.freeConnection();
							return cwd;
						} else {
							// The header is inserted before its line. Both rows and the appeal
							// changes below stay on dc until the commit after the header check.
							dc.insert(cih);
							
							dc.insert(line);	
								//有受理单号时更新受理单状态
								if (cih.Appeal_No != null && cih.Appeal_No.toString().trim().length() > 0) {
									String sql_o = "select stat from css_appeal_new where lower(appeal_no) = lower(?)";
									GlobalVariable.log.debug("网点同步CSM  安装单受理单Stat1: "+dc.intSelect(sql_o, cih.Appeal_No));
									if(dc.intSelect(sql_o, cih.Appeal_No)==5){
										String sql_1 = "select stat from css_appeal_new where lower(appeal_no) = lower(?)";
										GlobalVariable.log.debug("网点同步CSM  安装单受理单Stat2: "+dc.intSelect(sql_1, cih.Appeal_No));
										if(dc.intSelect(sql_1, cih.Appeal_No)==5){
											GlobalVariable.log.debug("网点同步CSM  打印有没有取到Appeal_Id: "+cih.Appeal_Id);
												sql = "update css_appeal_new set stat=9,wg_date=sysdate,wg_man=? where appeal_id = '"+cih.Appeal_Id+"'";
												dc.update(sql, cih.Creator);
												GlobalVariable.log.debug("网点同步CSM  打印修改受理单单据状态的更新语句: "+sql);
										}
										String sql_2 = "select stat from css_appeal_new where lower(appeal_no) = lower(?)";
										GlobalVariable.log.debug("网点同步CSM 安装单受理单Stat3: "+dc.intSelect(sql_2, cih.Appeal_No));
										if(dc.intSelect(sql_2, cih.Appeal_No)==9){
											GlobalVariable.log.debug("网点同步CSM  打印有没有取到Appeal_id: "+cih.Appeal_Id);
												//在受理跟进表中插入一条同步完成的跟进信息
												sql = "insert into Css_Appeal_Progress(APPEAL_ID, APPEAL_NO, MANUAL_INFO, MANUAL_STAT, MANUAL_USER, MANUAL_DATE,SEQ,is_gj)"
														+ "\tvalues \t('"+cih.Appeal_Id+"',"				/*APPEAL_ID*/
														+ "\t?,"				/*APPEAL_NO*/
														+ "\t'网点同步完成'||?,"/*MANUAL_INFO*/
														+ "\t115,"									/*MANUAL_STAT*/
														+ "\t?,"				/*MANUAL_USER*/
														+ "\tsysdate,"								/*MANUAL_DATE*/
														+ "\t(select nvl(max(seq),0)+1 from Css_Appeal_Progress where appeal_id = '"+cih.Appeal_Id+"'),"                         /*SEQ*/
														+ "\t2)";
												dc.execute(sql, cih.Appeal_No, Reject_Season, cih.Creator);
												GlobalVariable.log.debug("网点同步CSM  打印插入跟进表的数据: "+sql);
										}
									}
								}
							// Three_V_Msg holds install parts as a JSON array of css_item_id,
							// css_item_name, settle_price and qty. It is read for each element, so
							// every header in One_V_Msg receives the same parts.
							if (cap.getThree_V_Msg() != null && cap.getThree_V_Msg().trim().length() > 0) {
									GlobalVariable.log.debug("网点同步CSM  安装单Three_V_Msg参数: "+cap.getThree_V_Msg());
									JSONArray myJsonArray = new JSONArray(cap.getThree_V_Msg());
									for (int j = 0; j < myJsonArray.length(); j++) {
										try {
											JSONObject dataObj = (JSONObject) myJsonArray.get(j);
											int css_item_id = dataObj.getInt("css_item_id");
											String css_item_name = dataObj.getString("css_item_name");
											String settle_price = dataObj.getString("settle_price");
											int qty = dataObj.getInt("qty");
											sql="select  css_item_id, css_item_code, css_item_name, css_item_spec, css_item_type,sale_price"
													+ "\t\tfrom css_item where css_item_id ="+css_item_id+"";
											Hashtable hs_mh = dc.oneRowSelect(sql);
											// price is the css_item sale_price, install_fee is 0
											// and amount is the caller's settle_price. For
											// sale_price 30 and settle_price 25 the line stores
											// price 30 and amount 25, whatever qty is. A
											// css_item_id with no css_item row throws when
											// sale_price is read.
											BigDecimal Price= new BigDecimal((String) hs_mh.get("sale_price"));
											sql="insert into css_install_line(install_id,install_no,css_item_id,qty,install_fee,price,amount)"
													+ "values('"+cih.Install_Id+"',"/*install_id */
													+ "'"+cih.Install_No+"',"/*install_no */
													+ ""+css_item_id+","/*css_item_id */
													+ ""+qty+","/*qty */
													+ "0,"/*install_fee */
													+ "'"+Price+"',"/*price */
													+ "?)";
											dc.execute(sql, settle_price);
											GlobalVariable.log.debug("网点同步CSM 打印安装单配件的数据: "+sql);
										}catch (JSONException e) {
											e.printStackTrace();
											throw e;
										}
									} 
								}
							// The element is committed only when exactly one header with its
							// Install_Id is counted on dc. Otherwise its rows are rolled back and
							// cwd keeps what earlier elements set.
							sql = "select count(1) from Css_Install_Header where lower(Install_Id) = lower('"+cih.Install_Id+"')";
							GlobalVariable.log.debug("网点同步CSM  打印dc.intSelect(sql_zhyb): "+dc.intSelect(sql));
							if(dc.intSelect(sql)==1){
								cwd.setStatus(1L);
								cwd.setMessage("成功");
								cwd.setOne_V_Msg(Install_No);	
								dc.commit();
							}else {
								dc.rollback();
							}
						}							
					}	

				}else{
					// An empty array gets status 0 with its own message.
					cwd.setStatus(0L);
					cwd.setMessage("数据集不能为空");
				}
			} catch (Exception e) {
				// Parse, lookup, cast and SQL failures all end here. The rollback discards
				// whatever the current element wrote since the last commit.
				e.printStackTrace();
				String msg1 = e.getMessage();
				System.out.println(":========异常退出===========msg:"+msg1);
				cwd.setStatus(0L);
				cwd.setMessage("数据异常:"+msg1);
				if(dc!=null){
					dc.rollback();
				}
			} finally {
				if (dc != null) {
					try {
						dc.freeConnection();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}

		}else{
			cwd.setStatus(0L);
			cwd.setMessage("失败");
		}
		return cwd;
		
	}
	/**
	* 网点同步支持     网点保养单的同步接口
	* @param cap
	* @return
	*/
	@Override
	public CssWdRequest AddCssItemServiceHeaderList(CssWdRequest cap) {
		// Creates maintenance headers (Css_Item_Service_Header, prefix CS) from the JSON array in
		// One_V_Msg. For each header it writes maintenance lines into
		// Css_Item_Service_Maintain_Line and filter lines into Css_Item_Service_Filter_line. Lines
		// come from Three_V_Msg and Four_V_Msg when given, or else from the css_filter_grade_set
		// rows of grade_type 2 and 1 for the product's filter grade.
		CssWdRequest cwd = new CssWdRequest();
		GlobalVariable.log.debug("网点同步CSM  打印测试保养单接口..........: ");
		GlobalVariable.log.debug("网点同步CSM  打印One_V_Msg: " +cap.getOne_V_Msg());
		GlobalVariable.log.debug("网点同步CSM  打印Three_V_Msg: " +cap.getThree_V_Msg());
		GlobalVariable.log.debug("网点同步CSM 打印Four_V_Msg: " +cap.getFour_V_Msg());
		if (cap.getOne_V_Msg() != null && cap.getOne_V_Msg().trim().length() > 0) {
			DataCentre dc = new CPCDao(GlobalVariable.DefaultVault);
			SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");	  
		    GlobalVariable.log.debug("网点同步CSM 打印..........: ");
			try {
				
				GlobalVariable.log.debug("网点同步CSM  打印..........: ");

				String msg = "";
				String sql = "";
				JSONArray jsonArray = new JSONArray(cap.getOne_V_Msg());
				System.out.println("cap:" + cap.getOne_V_Msg());

				//判断传递数据集是否大于0
				if(jsonArray.length()>0){				
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = (JSONObject) jsonArray.get(i);
						Css_Item_Service_Header cis = new Css_Item_Service_Header();
						if(!jsonObject.isNull("appeal_no")){
								cis.Appeal_No = (String)jsonObject.get("appeal_no");
						}
						if(!jsonObject.isNull("appeal_id")){
							cis.Appeal_Id = (int)jsonObject.get("appeal_id");
						}
						// reject_season is required; it is kept as Note and reused as the progress
						// message suffix.
						String Reject_Season = jsonObject.getString("reject_season");
						cis.Fix_Org_Code = (String)jsonObject.get("fix_org_code");			
						cis.Creator = cis.Fix_Org_Code;
						cis.Create_Time = new Date();
						cis.Note = Reject_Season;
						
						cis.Fix_Man_Id = (int)jsonObject.get("fix_man_id");
						cis.Fix_Man_Name = (String)jsonObject.get("fix_man_name");
						if (cis.Fix_Man_Name.trim().length() == 0 || cis.Fix_Man_Id == 0) {
							msg += "服务工程师ID或服务工程师名字不能为空!";	
						}
		
						if(cis.Fix_Org_Code.trim().length()==0 ){
							msg += "网点编码不能为空!";
						}
						
						sql="select fix_org_id,fix_org_name"
								+ " from css_fix_org where lower(fix_org_code) = lower(?)"; 
						// The org lookup matches the install one and ignores case; no match throws
						// into the outer catch.
						Hashtable Fix_one=dc.oneRowSelect(sql, cis.Fix_Org_Code); 
						cis.Fix_Org_Id =  Integer.parseInt((String) Fix_one.get("fix_org_id"));
						cis.Fix_Org_Name = (String) Fix_one.get("fix_org_name");
						cis.Source_Org_Id = Integer.parseInt((String) Fix_one.get("fix_org_id"));
						cis.Source_Org_Name = (String) Fix_one.get("fix_org_name");
						
						// The end user is found by an enduser_code equal to the enduser_id text.
						cis.Enduser_Id = (int)jsonObject.get("enduser_id");
						sql = "select enduser_code, enduser_name from css_enduser where lower(enduser_code) = lower('"+cis.Enduser_Id+"')"; 
						Hashtable hs_one=dc.oneRowSelect(sql); 			
						cis.Enduser_Code = (String) hs_one.get("enduser_code");
						cis.Enduser_Name = (String) hs_one.get("enduser_name");
						
						if(cis.Enduser_Name.trim().length()==0)
						{
							msg += "用户姓名不能为空!";
						}
						
						// is_change_filter is required and must be a JSON integer for the cast.
						cis.Is_Change_Filter = (int)jsonObject.get("is_change_filter");
						cis.Enduser_Address = (String)jsonObject.get("enduser_address");
						if(!jsonObject.isNull("tel")){
							cis.Tel = (String)jsonObject.get("tel");
						}
						if(!jsonObject.isNull("mobile")){
							cis.Mobile = (String)jsonObject.get("mobile");
						}
							
						if (cis.Enduser_Address.trim().length() == 0 ||
						        ((cis.Tel==null ||cis.Tel.trim().length() == 0) && (cis.Mobile ==null ||cis.Mobile.trim().length() == 0))) {
							msg += "用户地址或电话不能为空!";							
						}
					
						// service_time must be yyyy-MM-dd HH:mm:ss; anything else makes parse
						// throw to the outer catch.
						cis.Service_Time = sdf.parse((String)jsonObject.get("service_time"));		
						if(cis.Service_Time.toString().trim().length()==0)
						{
							msg += "保养时间不能为空!";
						}
						
						cis.Area_Id = (int)jsonObject.get("area_id");
						cis.Area_Name = (String)jsonObject.get("area_name");
					
						cis.Sale_Market = (String)jsonObject.get("sale_market");
						if(cis.Sale_Market.trim().length()==0)
						{
							msg += "卖场名称不能为空!";
						}						
						// getInt also accepts a numeric string, unlike the (int) casts used for
						// the other ids.
						cis.Item_Id = jsonObject.getInt("item_id"); 
						
						cis.Item_Code = (String)jsonObject.get("item_code");
						cis.Item_Name = (String)jsonObject.get("item_name");	
						if(cis.Item_Code.trim().length() == 0 || cis.Item_Name.trim().length() == 0){
							msg += "产品ID或产品编码或产品名称不能为空!";	
						}
						
						cis.Spec = (String)jsonObject.get("spec");									
						if(cis.Spec.trim().length()==0)
						{
							msg += "产品型号不能为空!";
						}
						
						if(!jsonObject.isNull("barcode")){
							cis.Barcode = (String)jsonObject.get("barcode");								
						}
						if(!jsonObject.isNull("barcode_image")){
							cis.Barcode_Image = (String)jsonObject.get("barcode_image");								
						}
						if(!jsonObject.isNull("purch_date")){
							cis.Purch_Date = sdf.parse((String)jsonObject.get("purch_date"));
						}
						// Filter_Grade is read from drp_item_v by spec, ignoring case.
						String sql_three = "select filter_grade from drp_item_v where lower(spec) = lower(?)";
						cis.Filter_Grade = dc.intSelect(sql_three, cis.Spec);									
						if(!jsonObject.isNull("from_channel")){
							cis.From_Channel = (int)jsonObject.get("from_channel");
						}
									
						// Numbering follows the install rule with prefix CS: for ID 7 the number
						// is CS, 14 time digits, then 7.
						int Service_Id = this.getDataCentre().IDGenerator("Css_Item_Service_Header","Service_Id");
						Calendar c = Calendar.getInstance();
						String Service_No="CS"+new SimpleDateFormat("yyyyMMddHHmmss").format(c.getTime())+Service_Id;
						cis.Service_No = Service_No;	//按当前时间及保养单ID生成
						cis.Entid = 1;				
						cis.Entname = "";			
						cis.Stat = 1;
						// Any collected message returns status 0 before the header is inserted.
						if(msg!=""&&msg!=null){
							cwd.setStatus(0L);
							cwd.setMessage(msg);
							dc.freeConnection();
							return cwd;
						} else {
							cis.Service_Id = Service_Id;
							// Only the header is inserted here. Its lines below carry Service_Id
							// and Service_No, which are placed into the SQL text.
							dc.insert(cis);
							//有受理单号时更新受理单状态
							if (cis.Appeal_No != null && cis.Appeal_No.toString().trim().length() > 0) {
								String sql_1 = "select stat from css_appeal_new where lower(appeal_no) = lower(?)";
								GlobalVariable.log.debug("网点同步CSM  保养单受理单  Stat1: "+dc.intSelect(sql_1, cis.Appeal_No));
								if(dc.intSelect(sql_1, cis.Appeal_No)==5){
									GlobalVariable.log.debug("网点同步CSM  打印有没有取到Appeal_Id: "+cis.Appeal_Id);
										sql = "update css_appeal_new set stat=9,wg_date=sysdate,wg_man=? where appeal_id = '"+cis.Appeal_Id+"'";
										dc.update(sql, cis.Creator);
										GlobalVariable.log.debug("网点同步CSM  打印修改受理单单据状态的更新语句: "+sql);
								}
								String sql_2 = "select stat from css_appeal_new where lower(appeal_no) = lower(?)";
								GlobalVariable.log.debug("网点同步CSM 保养单受理单 Stat2: "+dc.intSelect(sql_2, cis.Appeal_No));
								if(dc.intSelect(sql_2, cis.Appeal_No)==9){
									GlobalVariable.log.debug("网点同步CSM  打印有没有取到Appeal_id: "+cis.Appeal_Id);
										sql = "insert into Css_Appeal_Progress(APPEAL_ID, APPEAL_NO, MANUAL_INFO, MANUAL_STAT, MANUAL_USER, MANUAL_DATE,SEQ,is_gj)"
												+ "values "
												+ "\t('"+cis.Appeal_Id+"',"		/*APPEAL_ID*/
												+ "\t?,"				/*APPEAL_NO*/
												+ "\t'网点同步完成'||?,"/*MANUAL_INFO*/
												+ "\t115,"									/*MANUAL_STAT*/
												+ "\t?,"				/*MANUAL_USER*/
												+ "\tsysdate,"								/*MANUAL_DATE*/
												+ "\t(select nvl(max(seq),0)+1 from Css_Appeal_Progress where appeal_id = '"+cis.Appeal_Id+"'),"                         /*SEQ*/
												+ "\t2)";
										dc.execute(sql, cis.Appeal_No, Reject_Season, cis.Creator);
										GlobalVariable.log.debug("网点同步CSM  打印保养单插入跟进表的数据: "+sql);
								}
							}
							// Supplied maintenance items are a JSON array with grade_seq, price
							// and grade_name. Each is stored with Grade_Seq j+1, so the third item
							// gets 3, and with Is_Maintain 2.
							if(cap.getThree_V_Msg()!=null && cap.getThree_V_Msg().trim().length() > 0){								
								GlobalVariable.log.debug("网点同步CSM  保养单产品保养Three_V_Msg参数: "+cap.getThree_V_Msg());
								JSONArray myJsonArray = new JSONArray(cap.getThree_V_Msg());
								for (int j = 0; j < myJsonArray.length(); j++) {
									try {
										JSONObject dataObj = (JSONObject) myJsonArray.get(j);
										String grade_seq = dataObj.getString("grade_seq");
										int filter_price = dataObj.getInt("price");
										String grade_name = dataObj.getString("grade_name");
										int seq = j + 1;
										// The product's filter grade is found in drp_item by spec
										// or item_code, limited to rows with a positive
										// filter_grade.
										String sql_dr = "select a.filter_grade from drp_item a where (a.spec = ?"
												+ " or"
												+ " a.item_code = ?"
												+ ")"
												+ " and nvl(a.filter_grade, 0) > 0";
										Hashtable dritem = dc.oneRowSelect(sql_dr, cis.Spec, cis.Item_Code);
										//查询预计更换天数  grade_type 工单类别(1换芯工单 2保养工单)
										String sql_kc = "select a.grade_seq, "
												+ "a.grade_name, "
												+ "a.filter_price, "
												+ "a.expect_rpl_days, "
												+ "a.grade_type "
												+ "from css_filter_grade_set a "
												+ "where Filter_Grade = "+ dritem.get("filter_grade") +" "
												+ "and a.grade_type = 2 "
												+ " order by a.grade_seq";
										Hashtable yhitem = dc.oneRowSelect(sql_kc);
										String expect_rpl_days = (String)yhitem.get("expect_rpl_days");
										sql = "insert into Css_Item_Service_Maintain_Line (service_id,Service_No,Grade_Seq,grade_name,Is_Maintain,Expect_Rpl_Days,total_fee_a)"
												+ "values('"+cis.Service_Id+"',"
												+ "'"+cis.Service_No+"',"
												+ ""+seq+","
												+ "?,"
												+ "2,"
												+ "'"+ expect_rpl_days +"',"
												+ "'"+ filter_price +"')";

										dc.execute(sql, grade_name);

										GlobalVariable.log.debug("网点同步CSM  打印保养单产品保养的数据: "+sql);
									}catch (JSONException e) {
										e.printStackTrace();
										throw e;
									}
								} 
							} else{ //未传保养项时，按滤芯等级的配置插入保养项
								// Defaults get Is_Maintain 0 and are numbered from 1 in grade_seq
								// order, with price and days copied from the grade set. The filter
								// grade lookup runs on dc1, the grade rows come through
								// getDataCentre(), and the inserts run on dc.
								DataCentre dc1 = new CPCDao(GlobalVariable.DefaultVault);
								String sql1 = "";
								try {
									//Css_Filter_Grade_Set 保养数据准备
									sql1 = "select a.filter_grade "
											+ " from drp_item a where (a.spec = ?"
											+ " or"
											+ "       a.item_code = ?"
											+ ")"
											+ "   and nvl(a.filter_grade, 0) > 0";
									Hashtable htitem = dc1.oneRowSelect(sql1, cis.Spec, cis.Item_Code);
									// When the filter grade lookup gives null, no default
									// maintenance lines are written.
									if (htitem != null) {
										//根据滤芯等级查询保养项（grade_type = 2）
										sql1 = "select a.grade_seq, "
												+ "a.grade_name, "
												+ "a.filter_price, "
												+ "a.expect_rpl_days,"
												+ htitem.get("filter_grade")
												+ " filter_grade_id,"
												+ "  (select p1.other3"
												+ "  from drp_parameter p1"
												+ "  where p1.other2 = 'filter_grade'"
												+ "  and p1.other1 = a.Filter_Grade) Filter_Grade "
												+ "  from css_filter_grade_set a"
												+ " where Filter_Grade ="
												+ htitem.get("filter_grade")
												+ "   and a.grade_type = 2"
												+ " order by a.grade_seq "
												;
										Vector vc = this.getDataCentre().multiRowSelect(sql1);
										if (vc.size() > 0) {
											for (int j = 0; j < vc.size(); j++) {
												Hashtable ht_one = (Hashtable) vc.elementAt(j);
												String grade_name = (String) ht_one.get("grade_name");
												String filter_price = (String) ht_one.get("filter_price");
												String expect_rpl_days = (String) ht_one.get("expect_rpl_days");
												int seq = j + 1;
												sql = "insert into Css_Item_Service_Maintain_Line (service_id,Service_No,Grade_Seq,grade_name,Is_Maintain,Expect_Rpl_Days,total_fee_a)"
														+ "values('"+cis.Service_Id+"',"
														+ "'"+cis.Service_No+"',"
														+ ""+seq+","
														+ "'"+grade_name+"',"
														+ "0,"
														+ "'"+expect_rpl_days+"',"
														+ "'"+ filter_price +"')";

												dc.execute(sql);
											
												GlobalVariable.log.debug("网点同步CSM  当无数据时 打印保养单产品保养的数据: "+sql); 
											}
										}
									}
								} catch (Exception e) {
									// A failure here is printed and rethrown so the outer catch
									// rolls the element back.
									e.printStackTrace();
									throw e;
								}
						       }
							
							//此功能针对滤芯
							if (cap.getFour_V_Msg() != null && cap.getFour_V_Msg().trim().length() > 0) {
								// Four_V_Msg carries filter replacements in the same shape as the
								// maintenance items. Each becomes a filter line with is_filter 2,
								// Grade_Seq j+1 and its price as total_fee_a. expect_rpl_days
								// comes from a grade_type 1 lookup that is the same for every
								// item.
								GlobalVariable.log.debug("网点同步CSM  保养单产品滤芯Four_V_Msg参数: "+cap.getFour_V_Msg());
								JSONArray myJsonArray2 = new JSONArray(cap.getFour_V_Msg());
								for (int j = 0; j < myJsonArray2.length(); j++) {
									try {
										JSONObject dataObj = (JSONObject) myJsonArray2.get(j);
										String grade_seq = dataObj.getString("grade_seq");
										int filter_price = dataObj.getInt("price");
										String grade_name = dataObj.getString("grade_name");
										int seq = j + 1;
										String sql_zy = "select a.filter_grade from drp_item a where (a.spec = ?"
												+ " or"
												+ " a.item_code = ?"
												+ ")"
												+ " and nvl(a.filter_grade, 0) > 0";
										Hashtable htitem = dc.oneRowSelect(sql_zy, cis.Spec, cis.Item_Code);
										String sql_kk = "select a.grade_seq, "
												+ "a.grade_name, "
												+ "a.filter_price, "
												+ "a.expect_rpl_days, "
												+ "a.grade_type "
												+ "from css_filter_grade_set a "
												+ "where Filter_Grade = "+ htitem.get("filter_grade") +" "
												+ "and a.grade_type = 1 "
												+ " order by a.grade_seq";
										Hashtable mhitem = dc.oneRowSelect(sql_kk);
										String expect_rpl_days = (String)mhitem.get("expect_rpl_days");
										sql = "insert into Css_Item_Service_Filter_line (service_id,Service_No,Grade_Seq,grade_name,is_filter,Expect_Rpl_Days,total_fee_a)"
												+ "values('"+cis.Service_Id+"',"
												+ "'"+cis.Service_No+"',"
												+ ""+seq+","
												+ "?,"
												+ "2,"
												+ "'"+expect_rpl_days+"',"
												+ "'"+filter_price+"')";
										dc.execute(sql, grade_name);
										
										
										GlobalVariable.log.debug("网点同步CSM  打印保养单产品滤芯的数据: "+sql);
									}catch (JSONException e) {
											e.printStackTrace();
											throw e;
									}
								}  
							}else{
								// Without Four_V_Msg, the grade_type 1 rows of the product's
								// filter grade become filter lines with is_filter 0, numbered from
								// 1 in grade_seq order. A null grade lookup writes none.
								GlobalVariable.log.debug("网点同步CSM 当无数据时，产品滤芯 ");
								DataCentre dc2 = new CPCDao(GlobalVariable.DefaultVault);
								String sql2 = "";
								try {
									//Css_Filter_Grade_Set 滤芯数据准备
									sql2 = "select a.filter_grade "
											+ " from drp_item a where (a.spec = ?"
											+ " or"
											+ "       a.item_code = ?"
											+ ")"
											+ "   and nvl(a.filter_grade, 0) > 0";
									Hashtable htitem = dc2.oneRowSelect(sql2, cis.Spec, cis.Item_Code);
									if (htitem != null) {
										//根据滤芯等级查询滤芯项（grade_type = 1）
										sql2 = "select a.grade_seq, "
												+ "a.grade_name, "
												+ "a.filter_price, "
												+ "a.expect_rpl_days,"
												+ htitem.get("filter_grade")
												+ " filter_grade_id,"
												+ "  (select p1.other3"
												+ "  from drp_parameter p1"
												+ "  where p1.other2 = 'filter_grade'"
												+ "  and p1.other1 = a.Filter_Grade) Filter_Grade "
												+ "  from css_filter_grade_set a"
												+ " where Filter_Grade ="
												+ htitem.get("filter_grade")
												+ "   and a.grade_type = 1"
												+ " order by a.grade_seq "
												;
										Vector vc = this.getDataCentre().multiRowSelect(sql2);
										if (vc.size() > 0) {
											for (int j = 0; j < vc.size(); j++) {
												Hashtable ht_one = (Hashtable) vc.elementAt(j);
												String grade_name = (String) ht_one.get("grade_name");
												String filter_price = (String) ht_one.get("filter_price");
												String expect_rpl_days = (String) ht_one.get("expect_rpl_days");
												int seq = j + 1;
												sql = "insert into Css_Item_Service_Filter_line (service_id,Service_No,Grade_Seq,grade_name,is_filter,Expect_Rpl_Days,total_fee_a)"
														+ "values('"+cis.Service_Id+"',"
														+ "'"+cis.Service_No+"',"
														+ ""+seq+","
														+ "'"+grade_name+"',"
														+ "0,"
														+ "'"+expect_rpl_days+"',"
														+ "'"+ filter_price +"')";
												dc.execute(sql);											
												GlobalVariable.log.debug("网点同步CSM 当无数据时 打印保养单产品滤芯的数据: "+sql); 
											}
										}
									}
								} catch (Exception e2) {
									e2.printStackTrace();
									throw e2;
								}
							}
							// The result is status 1 with the CS number when a header with that
							// number is counted on dc; dc is committed after this check whatever
							// it finds.
							sql = "select count(1) from Css_Item_Service_Header where lower(Service_No) = lower('"+cis.Service_No+"')";
							GlobalVariable.log.debug("网点同步CSM  打印sql: "+sql);
							GlobalVariable.log.debug("网点同步CSM  打印dc.intSelect(sql): "+dc.intSelect(sql));
							if(dc.intSelect(sql)>0){
								cwd.setStatus(1L);
								cwd.setMessage("成功");
								cwd.setOne_V_Msg(Service_No);			
							}else {
								cwd.setOne_V_Msg(null);
								cwd.setStatus(0L);
								cwd.setMessage("失败");
							}
							dc.commit();
						}							
					}	
					
				}else{
					cwd.setStatus(0L);
					cwd.setMessage("数据集不能为空");
				}
			} catch (Exception e) {
				// Any failure in parsing, lookups or inserts for the current element ends here and
				// rolls back its uncommitted rows.
				e.printStackTrace();
				String msg = e.getMessage();
				System.out.println(":========异常退出===========msg:" + msg);
				cwd.setStatus(0L);
				cwd.setMessage("数据异常:" + msg);
				if (dc != null) {
					dc.rollback();
				}
			} finally {
				if (dc != null) {
					try {
						dc.freeConnection();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}

		}else{
			cwd.setStatus(0L);
			cwd.setMessage("失败");
		}
		return cwd;
		
	}

	/**
	* 网点同步支持  网点维修单同步
	* @param cap
	* @return
	*/
	@Override
	public CssWdRequest AddCssFixHeaderList(CssWdRequest cap) {
		// Creates repair headers (Css_Fix_Header, prefix CF) from the JSON array in One_V_Msg,
		// with repair part lines from Three_V_Msg written to Css_Fix_Line. Problem, reason, fix
		// step and repair fields are optional and copied only when present and non-null.
		CssWdRequest cwd = new CssWdRequest();
		GlobalVariable.log.debug("网点同步CSM   打印测试维修单接口..........: ");
		GlobalVariable.log.debug("网点同步CSM   打印: " +cap.getOne_V_Msg());
		if (cap.getOne_V_Msg() != null && cap.getOne_V_Msg().trim().length() > 0) {
			DataCentre dc = new CPCDao(GlobalVariable.DefaultVault);
			SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");	  
			
			try {
				
				// One Css_Fix_Line object serves the whole call: its fields are overwritten for
				// every part of every header and only supply values to the insert text.
				Css_Fix_Line cfl = new Css_Fix_Line(dc);
				
				String msg = "";
				String sql = "";
				JSONArray jsonArray = new JSONArray(cap.getOne_V_Msg());
				System.out.println("cap:" + cap.getOne_V_Msg());
		
				//判断传递数据集是否大于0
				if(jsonArray.length()>0){				
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = (JSONObject) jsonArray.get(i);
						Css_Fix_Header cfh = new Css_Fix_Header();
						if(!jsonObject.isNull("appeal_no")){
								cfh.Appeal_No = (String)jsonObject.get("appeal_no");
						}
						if(!jsonObject.isNull("appeal_id")){
							cfh.Appeal_Id = (int)jsonObject.get("appeal_id");
						}
						String Reject_Season = jsonObject.getString("reject_season"); //拒单原因
						
						cfh.Fix_Org_Code = (String)jsonObject.get("fix_org_code");						
						cfh.Creator = cfh.Fix_Org_Code;
						cfh.Create_Time = new Date();
						cfh.Note = Reject_Season;
						
						if (cfh.Fix_Org_Code.trim().length() == 0) {
							msg += "网点编码不能为空!";
						}
						sql="select fix_org_id,fix_org_name"
								+ " from css_fix_org where lower(fix_org_code) = lower(?)"; 
						// The org lookup ignores case; no match throws into the outer catch before
						// validation is reported.
						Hashtable Fix_one=dc.oneRowSelect(sql, cfh.Fix_Org_Code); 
						cfh.Fix_Org_Id =  Integer.parseInt((String) Fix_one.get("fix_org_id"));
						cfh.Fix_Org_Name = (String) Fix_one.get("fix_org_name");
						cfh.Source_Org_Id = Integer.parseInt((String) Fix_one.get("fix_org_id"));
						cfh.Source_Org_Name = (String) Fix_one.get("fix_org_name");
						
						// The end user is matched by a code equal to the id text; unlike the other
						// creators, the name is not checked here.
						cfh.Enduser_Id = (int)jsonObject.get("enduser_id");
						sql = "select enduser_code, enduser_name from css_enduser where lower(enduser_code) = lower('"+cfh.Enduser_Id+"')"; 
						Hashtable hs_one=dc.oneRowSelect(sql); 			
						cfh.Enduser_Code = (String) hs_one.get("enduser_code");
						cfh.Enduser_Name = (String) hs_one.get("enduser_name");
						
						cfh.Fix_Man_Id = (int)jsonObject.get("fix_man_id");
						cfh.Fix_Man_Name = (String)jsonObject.get("fix_man_name");
						if (cfh.Fix_Man_Name.trim().length() == 0 || cfh.Fix_Man_Id == 0) {
							msg += "服务工程师ID或服务工程师名字不能为空!";	
						}
						cfh.Enduser_Address = (String)jsonObject.get("enduser_address");
						if(!jsonObject.isNull("tel")){
							cfh.Tel = (String)jsonObject.get("tel");
						}
						if(!jsonObject.isNull("mobile")){
							cfh.Mobile = (String)jsonObject.get("mobile");
						}
						
						if (cfh.Enduser_Address.trim().length() == 0 ||
						        ((cfh.Tel==null ||cfh.Tel.trim().length() == 0) && (cfh.Mobile ==null ||cfh.Mobile.trim().length() == 0))) {
							msg += "用户地址或电话不能为空!";							
						}
						
						// fix_date must be yyyy-MM-dd HH:mm:ss, while purch_date is kept as the
						// raw string without parsing.
						cfh.Fix_Date = sdf.parse((String)jsonObject.get("fix_date"));		
						if(cfh.Fix_Date.toString().trim().length()==0)
						{
							msg += "维修时间不能为空!";
						}

							cfh.Purch_Date = (String)jsonObject.get("purch_date");
							cfh.Sale_Market = (String)jsonObject.get("sale_market");
							if(cfh.Sale_Market.trim().length()==0)
							{
								msg += "卖场名称不能为空!";
							}
							
							// item_id is read with getInt, so a numeric string is also accepted;
							// item_code, item_name, spec and sale_market are required keys.
							cfh.Item_Id = jsonObject.getInt("item_id");
							cfh.Item_Code = (String)jsonObject.get("item_code");
							cfh.Item_Name = (String)jsonObject.get("item_name");	
							if(cfh.Item_Code.trim().length() == 0 || cfh.Item_Name.trim().length() == 0){
									msg += "产品编码或产品名称不能为空!";	
							}
										
							cfh.Spec = (String)jsonObject.get("spec");									
							if(cfh.Spec.trim().length()==0)
							{
								msg += "产品型号不能为空!";
							}
										
							// When drp_item_v has a usable item (usable=2) with the same spec, its
							// row goes to cfh.toObject after the JSON item fields were set.
							// Whatever toObject takes from item_id, item_name, item_code and spec
							// therefore replaces the values sent by the caller.
							String sql_item =" select  c.item_id,c.item_name,c.item_code,c.spec "
									+"from drp_item_v c where usable=2 and lower(spec) = lower(?)";
							Hashtable hs_item = dc.oneRowSelect(sql_item, cfh.Spec);
							if (hs_item != null) {
								cfh.toObject(hs_item);
							}
														
							if(!jsonObject.isNull("barcode")){
								cfh.Barcode = (String)jsonObject.get("barcode");								
							}
							if(!jsonObject.isNull("barcode_image")){
								cfh.Barcode_Image = (String)jsonObject.get("barcode_image");								
							}		
							// is_replace is required; the codes and names that follow are
							// optional.
							cfh.Is_Replace = jsonObject.getInt("is_replace"); 
							if(!jsonObject.isNull("from_channel")){
								cfh.From_Channel = (int)jsonObject.get("from_channel");
							}
							if(!jsonObject.isNull("repair_flag")){
								cfh.Repair_Flag = (int)jsonObject.get("repair_flag");
							}
							if(!jsonObject.isNull("repair_id")){
								cfh.Repair_Id = jsonObject.getInt("repair_id");
							}
							if(!jsonObject.isNull("repair_name")){
								cfh.Repair_Name = (String)jsonObject.get("repair_name");
							}
							
							if(!jsonObject.isNull("problem_id")){
								cfh.Problem_Id = jsonObject.getInt("problem_id");
							}
							if(!jsonObject.isNull("problem_code")){
								cfh.Problem_Code = (String)jsonObject.get("problem_code");
							}
							if(!jsonObject.isNull("problem_name")){
								cfh.Problem_Name = (String)jsonObject.get("problem_name");
							}
							
							if(!jsonObject.isNull("reason_id")){
								cfh.Reason_Id = jsonObject.getInt("reason_id"); 
							}
							if(!jsonObject.isNull("reason_code")){
								cfh.Reason_Code = (String)jsonObject.get("reason_code");
							}
							if(!jsonObject.isNull("reason_name")){
								cfh.Reason_Name = (String)jsonObject.get("reason_name");
							}
							
							if(!jsonObject.isNull("fix_step_id")){
								cfh.Fix_Step_Id = jsonObject.getInt("fix_step_id");
							}
							if(!jsonObject.isNull("fix_step_code")){
								cfh.Fix_Step_Code = (String)jsonObject.get("fix_step_code");
							}
							if(!jsonObject.isNull("fix_step_name")){
								cfh.Fix_Step_Name = (String)jsonObject.get("fix_step_name");
							}					
							// CF numbering follows the same time-plus-ID rule: for ID 5 the number
							// is CF, 14 time digits, then 5.
							int Fix_Id = this.getDataCentre().IDGenerator("Css_Fix_Header","Fix_Id");
							Calendar c = Calendar.getInstance();
							String Fix_No="CF"+new SimpleDateFormat("yyyyMMddHHmmss").format(c.getTime())+Fix_Id;
							cfh.Fix_No = Fix_No;	//按当前时间及维修单ID生成
							cfh.Entid = 1;				
							cfh.Entname = "";					
							cfh.Stat = 1;
										
							// Any collected message returns status 0 before the header is
							// inserted.
							if(msg!=""&&msg!=null){
								cwd.setStatus(0L);
								cwd.setMessage(msg);
								dc.freeConnection();
								return cwd;
							} else {
								cfh.Fix_Id = Fix_Id;
								dc.insert(cfh);  							
								//有受理单号时更新受理单状态
								if (cfh.Appeal_No != null && cfh.Appeal_No.toString().trim().length() > 0) {
									String sql_1 = "select stat from css_appeal_new where lower(appeal_no) = lower(?)";
									GlobalVariable.log.debug("网点同步CSM  打印 维修单受理单stat1: "+dc.intSelect(sql_1, cfh.Appeal_No));
									if(dc.intSelect(sql_1, cfh.Appeal_No)==5){
										GlobalVariable.log.debug("网点同步CSM  打印有没有取到Appeal_Id: "+cfh.Appeal_Id);
											sql = "update css_appeal_new set stat=9,wg_date=sysdate,wg_man=? where appeal_id = '"+cfh.Appeal_Id+"'";
											dc.update(sql, cfh.Creator);
											GlobalVariable.log.debug("网点同步CSM 打印修改受理单单据状态的更新语句: "+sql);
									}
									String sql_2 = "select stat from css_appeal_new where lower(appeal_no) = lower(?)";
									GlobalVariable.log.debug("网点同步CSM  打印 维修单受理单stat2: "+dc.intSelect(sql_2, cfh.Appeal_No));
									if(dc.intSelect(sql_2, cfh.Appeal_No)==9){
										GlobalVariable.log.debug("网点同步CSM \t打印有没有取到Appeal_id: "+cfh.Appeal_Id);
											sql = "insert into Css_Appeal_Progress(APPEAL_ID, APPEAL_NO, MANUAL_INFO, MANUAL_STAT, MANUAL_USER, MANUAL_DATE,SEQ,is_gj)"
													+ "values ('"+cfh.Appeal_Id+"',"				/*APPEAL_ID*/
													+ "?,"				/*APPEAL_NO*/
													+ "\t'网点同步完成'||?,"/*MANUAL_INFO*/
													+ "115,"/*MANUAL_STAT*/
													+ "\t?,"				/*MANUAL_USER*/
													+ "sysdate,"								/*MANUAL_DATE*/
													+ "(select nvl(max(seq),0)+1 from Css_Appeal_Progress where appeal_id = '"+cfh.Appeal_Id+"'),"                         /*SEQ*/
													+ "2)";
											dc.execute(sql, cfh.Appeal_No, Reject_Season, cfh.Creator);
											GlobalVariable.log.debug("网点同步CSM  打印插入跟进表的数据: "+sql);
									}
								}
							
							if (cap.getThree_V_Msg() != null && cap.getThree_V_Msg().trim().length() > 0) {
								GlobalVariable.log.debug("网点同步CSM  维修单Three_V_Msg参数: "+cap.getThree_V_Msg());
								JSONArray myJsonArray = new JSONArray(cap.getThree_V_Msg());
								GlobalVariable.log.debug("网点同步CSM 维修单myJsonArray: "+myJsonArray);
								for (int j = 0; j < myJsonArray.length(); j++) {
									try {
										JSONObject dataObj = (JSONObject) myJsonArray.get(j);
										// Each part gets Seq j+1. Qty is the sent qty, Price is
										// the css_item sale_price and Amount is the sent
										// settle_price. A part id with no css_item row throws when
										// sale_price is read.
										cfl.Seq = j + 1;
										cfl.Css_Item_Id = dataObj.getInt("css_item_id");
										cfl.Css_Item_Name = dataObj.getString("css_item_name");
										cfl.Amount = new BigDecimal(dataObj.getString("settle_price"));
										cfl.Qty = new BigDecimal(dataObj.getInt("qty"));
										//根据配件ID进行查询
										sql="select  css_item_id, css_item_code, css_item_name, css_item_spec, css_item_type,sale_price"
												+ "\t\tfrom css_item where css_item_id ="+cfl.Css_Item_Id+"";
										Hashtable hs_mh = dc.oneRowSelect(sql);
										GlobalVariable.log.debug("网点同步CSM  维修单sql_mh: "+sql);
										cfl.Price = new BigDecimal((String) hs_mh.get("sale_price"));
										cfl.Css_Item_Code = (String)hs_mh.get("css_item_code");
										cfl.Css_Item_Spec = (String) hs_mh.get("Css_Item_Spec");
										GlobalVariable.log.debug("网点同步CSM 维修单Amount: "+cfl.Css_Item_Spec);
										// css_item_type must hold an integer string; anything else
										// throws NumberFormatException into the outer catch.
										cfl.Css_Item_Type = Integer.parseInt((String) hs_mh.get("css_item_type"));
										// The *2 columns repeat the same item, qty, price and
										// amount, and Is_Hx, Is_Bom and Repair_Flag are 0. For qty
										// 2, sale_price 30 and settle_price 50, both price columns
										// hold 30 and both amount columns hold 50.
										sql="insert into Css_Fix_Line(fix_id,fix_no,seq,css_item_id,qty,price,amount,css_item_id2,qty2,price2,amount2,Css_Item_Type,Is_Hx,Is_Bom,Repair_Flag)"
												+ "values('"+cfh.Fix_Id+"',"/*fix_id*/
												+ "'"+cfh.Fix_No+"',"/*Fix_No*/
												+ "'"+cfl.Seq+"',"/*seq*/ 
												+ "'"+cfl.Css_Item_Id+"',"/*css_item_id*/
												+ "'"+cfl.Qty+"',"/*qty*/ 
												+ "'"+cfl.Price+"',"/*price*/ 
												+ "'"+cfl.Amount+"',"/*amount*/ 
												+ "'"+cfl.Css_Item_Id+"',"/*css_item_id2*/
												+ "'"+cfl.Qty+"',"/*qty2*/ 
												+ "'"+cfl.Price+"',"/*price2*/ 
												+ "'"+cfl.Amount+"',"/*amount2*/ 
												+ "'"+cfl.Css_Item_Type+"'," /*Css_Item_Type*/
												+ "0," /*Is_Hx*/
												+ "0," /*Is_Bom*/
												+ "0)"; /*Repair_Flag*/
										dc.execute(sql);
										
										GlobalVariable.log.debug("网点同步CSM  打印维修单配件表的数据: "+sql);
									}catch (JSONException e) {
										e.printStackTrace();
										throw e;
									}
								} 
							}
							// Status 1 and the CF number when a header with that number is
							// counted; dc is committed after the check either way.
							sql = "select count(1) from Css_Fix_Header where lower(fix_no) = lower('"+cfh.Fix_No+"')";
							GlobalVariable.log.debug("网点同步CSM 打印dc.intSelect(sql): "+dc.intSelect(sql));
							if(dc.intSelect(sql)>0){
								cwd.setStatus(1L);
								cwd.setMessage("成功");
								cwd.setOne_V_Msg(Fix_No);			
							}else {
								cwd.setOne_V_Msg(null);
								cwd.setStatus(0L);
								cwd.setMessage("失败");
							}
							dc.commit();
						}							
					}	

				}else{
					cwd.setStatus(0L);
					cwd.setMessage("数据集不能为空");
				}
			} catch (Exception e) {
				// Failures for the current element end here; the rollback drops its uncommitted
				// header, appeal changes and parts.
				e.printStackTrace();
				String msg = e.getMessage();
				System.out.println(":========异常退出===========msg:" + msg);
				cwd.setStatus(0L);
				cwd.setMessage("数据异常:" + msg);
				if (dc != null) {
					dc.rollback();
				}
			} finally {
				if (dc != null) {
					try {
						dc.freeConnection();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}

		}else{
			cwd.setStatus(0L);
			cwd.setMessage("失败");
		}
		return cwd;
		
	}
	


}
