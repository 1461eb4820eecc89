/*
 * Handles appointment requests sent from a WeChat client. The request carries a JSON array in
 * one_V_Msg and a flag that picks create (1), change service time (2) or cancel (3). Each array
 * element is processed in turn on its own CPCDao connection, which is committed on success, rolled
 * back on exception and freed in a finally block. Create validates the element, resolves area,
 * item and end-user IDs from lookup tables, assigns an ID and number, and inserts a
 * Css_Appeal_Web_Intf row. Change and cancel find that row by number and update it only while the
 * linked work order still allows it. All elements share one CssWxRequest, so the first failure
 * returns at once and otherwise the caller sees the last element's outcome.
 */
package com.elvatix.service;

import com.crm.cssman.Css_Appeal_Progress;
import com.crm.cssman.Css_Appeal_Web_Intf;
import com.elvatix.systemdbmanager.CPCDao;
import com.elvatix.systemdbmanager.DataCentre;
import com.elvatix.util.BusinessObject;
import com.elvatix.util.GlobalVariable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.elvatix.util.StringFormat.escapeSql;

/**
 * Service implementation whose single entry point, addCssAppeal, dispatches on the request flag.
 */
public class CssAppealWxServiceImpl extends BusinessObject implements  CssAppealWxService{

	/**
	 * Returns a new CssWxRequest and never reports through req. Status 1 means success, 0 a
	 * validation, lookup or data error, and -10 an inserted row that could not be read back. Blank
	 * one_V_Msg, an unknown flag or text that is not a JSON array each give status 0 without
	 * touching the database.
	 */
	@Override
	public CssWxRequest addCssAppeal(CssWxRequest req) {
		int j;
		String sql="";
		CssWxRequest re =new CssWxRequest();
		 GlobalVariable.log.debug("微信 同步 网点  打印: "+ req.getOne_V_Msg()	);
		 if(req.getOne_V_Msg().trim().length()>0){
		  try {
			// The JSONArray constructor throws JSONException for text that is not an array. The
			// catch at the end handles it, and it also receives a JSONException from any
			// data_obj.get on a missing key that runs outside the per-element try blocks.
			JSONArray myJsonArray = new JSONArray(req.getOne_V_Msg());
			    System.out.println("flag:" + req.getFlag()+";"+ req.getOne_V_Msg());
				// In the create branch each element becomes one new Css_Appeal_Web_Intf row. msg
				// gathers the current element's validation errors, and any non-empty msg ends the
				// method, so each later element starts with msg empty.
				if (req.getFlag() == 1) {	// 新增
					Css_Appeal_Web_Intf css;
					String msg = "";
					if (myJsonArray.length() > 0) {
						for (j=0;j<myJsonArray.length();j++){
							css = new Css_Appeal_Web_Intf();
							// An element that is not a JSON object fails this cast with
							// ClassCastException. Required keys such as enduser_name, mobile,
							// sale_market, enduser_address, province_name, city_name,
							// appeal_kind_id and appeal_content are read with get, so a missing
							// one ends the whole request; optional keys are guarded with isNull.
							JSONObject data_obj = (JSONObject) myJsonArray.get(j);
							//产品线
                              String item_kind=(String) data_obj.get("item_kind");
                              // Only three item_kind strings are recognised, mapping to 1, 2 and
                              // 3. Any other string leaves Item_Kind as the new object holds it,
                              // and the checks further down report it when it is 0 or outside
                              // 1..3.
                              if(item_kind.equals("净水机")){
                            	  css.Item_Kind=1;
                              }
                             else if(item_kind.equals("饮水机")){
                            	 css.Item_Kind=2; 
                             }
                             else if(item_kind.equals("净水宝")){
                            	 css.Item_Kind=3;
                                } 
                                 //客户姓名 	
							   css.Enduser_Name=(String) data_obj.get("enduser_name");
                               //手机号码
                                  css.Mobile=(String) data_obj.get("mobile");
					 	  
                                   if(!data_obj.isNull("tel")){
                                    	css.Tel=(String) data_obj.get("tel");
                                    }
                                    
                                   // from_channel must be a JSON integer. For any other type the
                                   // (Integer) cast throws ClassCastException, which is not a
                                   // JSONException and so leaves this method; repair_flag and
                                   // appeal_kind_id are read the same way.
                                   if(!data_obj.isNull("from_channel")){
                                    	css.From_Channel=(Integer) data_obj.get("from_channel");
                                    }
                                   // The required sale_market value fills both Sale_Market and
                                   // Purch_Channel.
                                   css.Sale_Market=(String) data_obj.get("sale_market");
                                   css.Purch_Channel=(String) data_obj.get("sale_market");
                                   if(!data_obj.isNull("net_sale_no")){
                                   css.Net_Sale_No=(String) data_obj.get("net_sale_no");
                                   }
                                   if(!data_obj.isNull("bigc_name")){
                                   css.BigC_Name=(String) data_obj.get("bigc_name");
                                   }
                                   if(!data_obj.isNull("spec")){
                                   css.Spec=(String) data_obj.get("spec");
                                   }
                                  if(!data_obj.isNull("barcode")){
                                   css.BarCode=(String) data_obj.get("barcode");
                                  }
                                   // One yyyy-MM-dd parser serves both dates. A parse failure does
                                   // not stop the element here; it appends a message to msg, so
                                   // the element then fails validation and returns status 0.
                                   SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                   if(!data_obj.isNull("purch_date")){
                                   if(data_obj.get("purch_date")!=null){
                                   try {
									css.Purch_Date=sdf.parse((String) data_obj.get("purch_date"));
								} catch (ParseException e) {
									e.printStackTrace();
									msg += "购买日期不正确!";
								}
                                   }
                                   }
                                   if(!data_obj.isNull("service_time")){
                                   if(data_obj.get("service_time")!=null){
                                   try {
									css.Service_Time=sdf.parse((String) data_obj.get("service_time"));
								} catch (ParseException e) {
									e.printStackTrace();
									msg += "预约时间不正确!";
								}                              
                                   }}
                                   if(!data_obj.isNull("repair_flag")){
                                   css.Repair_Flag=(Integer) data_obj.get("repair_flag");
                                   }
                                   css.EndUser_Address=(String) data_obj.get("enduser_address");
                                   css.Province_Name=(String) data_obj.get("province_name");
                                   css.City_Name=(String) data_obj.get("city_name");
                                   if(!data_obj.isNull("county_name")){
                                   css.COUNTY_NAME=(String) data_obj.get("county_name");
                                   }
                                   if(!data_obj.isNull("xz_area_name")){
                                   css.Xz_Area_Name=(String) data_obj.get("xz_area_name");
                                   }
                                   // Kind 1 triggers the duplicate check on net_sale_no below, and
                                   // values outside 1..3 are reported by the validation that
                                   // follows it.
                                   css.Appeal_Kind_Id=(Integer) data_obj.get("appeal_kind_id");
                                   css.Appeal_Content=(String) data_obj.get("appeal_content");
                                   System.out.println("c");

	    		                     // Each element opens its own connection, and the finally
	    		                     // block below frees it whether the element succeeded,
	    		                     // returned early or threw.
	    		                     final DataCentre dc = new CPCDao(GlobalVariable.DefaultVault);
	    		                     String ne_no="";
	    		             try{
	    		            	     // The duplicate check runs before field validation, so a
	    		            	     // repeated net_sale_no is reported alone even when other
	    		            	     // fields are also invalid. UNION ALL counts matches in both
	    		            	     // Css_Appeal_Web_Intf and Css_Appeal_new, so one match in
	    		            	     // either table is enough to refuse the element.
	    		            	     if(css.Appeal_Kind_Id==1){
		    			         //判断网购单号是否报装
		    			         		ne_no=css.Net_Sale_No;
		    			         	     sql="select count(1) from ( select 1 from Css_Appeal_Web_Intf where net_sale_no='"+escapeSql(ne_no)+"'"+
		    			         	     " and appeal_kind_id="+css.Appeal_Kind_Id+" union all select  1 from Css_Appeal_new where net_sale_no='"+escapeSql(ne_no)+"'"+
		    			         	     " and appeal_kind_id="+css.Appeal_Kind_Id+")";     	  		
		    		                     if (dc.intSelect(sql) > 0) {
		    								re.setStatus(0);
		    								re.setMessage("购买单号["+css.Net_Sale_No+"]已经报装,不能重复报装!");
		    								if (dc != null)
		    									dc.freeConnection();
		    								return re;
		    							}
		                     }
	    		                    	 // Each check appends its message instead of stopping, so
	    		                    	 // one response lists every problem. For example, an empty
	    		                    	 // enduser_name and an empty mobile give the name message
	    		                    	 // followed by the phone message.
	    		                    	 if(css.Item_Kind==0){
		                    		if(msg != null && msg != ""){
		                    			msg += "产品组织不能为空!";
		                    		}else{
		                    			msg = "产品组织不能为空!";
		                    		}
		                    	}else if(css.Item_Kind<1||css.Item_Kind>3){
		                    		if(msg != null && msg != ""){
		                    			msg += "产品组织不正确!";
		                    		}else{
		                    			msg = "产品组织不正确!";
		                    		}
		                    	}
	    		                   System.out.println("1");
	    		                    	if(css.Enduser_Name.length()==0){
	    		                    		if(msg != null && msg != ""){
		                    			msg += "用户姓名不能为空!";
			                    		}else{
			                    			msg = "用户姓名不能为空!";
			                    		}
	    		                    	}
	    		                    	 System.out.println("2");
	    		                    System.out.println("3");
	    		                    	if(css.Mobile.length()==0){
	    		                    		if(msg != null && msg != ""){
		                    			msg += "用户电话不能为空!";
			                    		}else{
			                    			msg = "用户电话不能为空!";
			                    		}
	    		                    	}
	    		                    	  System.out.println("4");
	    		                    if(css.Province_Name.length()==0){
	    		                    	if(msg != null && msg != ""){
			                    			msg += "省份不能为空!";
			                    		}else{
			                    			msg = "省份不能为空!";
			                    		}
		                    	}
	    		                    System.out.println("5");
	    		                    if(css.City_Name.length()==0){
	    		                    	if(msg != null && msg != ""){
			                    			msg += "城市不能为空!";
			                    		}else{
			                    			msg = "城市不能为空!";
			                    		}
		                    	}
	    		                    System.out.println("6");
	    		                    	if(css.EndUser_Address.length()==0){
	    		                    		if(msg != null && msg != ""){
			                    			msg += "详细地址不能为空!";
			                    		}else{
			                    			msg = "详细地址不能为空!";
			                    		}	    		                    		
	    		                    	}
	    		                    	System.out.println("7");
	    		                    
	    		                    	 
	    		                    	 // This range check comes after the duplicate check above
	    		                    	 // has already acted on the value 1.
	    		                    	 if(css.Appeal_Kind_Id<1||css.Appeal_Kind_Id>3){
	    		                    		 if(msg != null && msg != ""){
			                    			msg += "受理类型不正确!";
			                    		}else{
			                    			msg = "受理类型不正确!";
			                    		}		    		                    		
	    		                    	}
	    		                    	System.out.println("8");
	    		                    	 if(css.Appeal_Content.length()==0){
	    		                    		 if(msg != null && msg != ""){
			                    			msg += "受理内容不能为空!";
			                    		}else{
			                    			msg = "受理内容不能为空!";
			                    		}		    		                    		
	    		                    	}
	    		                    	System.out.println("ggg");
	    		                    	// Any collected message returns status 0 with the full
	    		                    	// text before any lookup or insert runs.
	    		                    	if(msg != "" && msg != null){
	    								re.setStatus(0);
	    								re.setMessage(msg);
	    								if (dc != null)
	    									dc.freeConnection();
	    								return re;}
	    		                    // Area lookups run from coarse to fine, areatype 4 to 7. Each
	    		                    // one matches the submitted name as a LIKE substring, takes
	    		                    // the single row oneRowSelect returns and passes its aliased
	    		                    // columns to css.toObject; a null result skips that level.
	    		                    sql= "  select a.areaid province_id,a.areaname province_name from cpcarea a where a.areatype=4 and a.areaname like '%"+escapeSql(css.Province_Name)+"%'";
	    		                   Hashtable htp=dc.oneRowSelect(sql);
                                   if(htp!=null){	
	    		                   css.toObject(htp);}
	    		                   sql="  select a.areaid city_id,a.areaname city_name from cpcarea a where a.areatype=5 and a.areaname like '%"+escapeSql(css.City_Name)+"%'";
	    		                  Hashtable htci=dc.oneRowSelect(sql);
	    		                   if(htci!=null){	
	    		                   css.toObject(htci);}
	    		                   sql="  select a.areaid county_id,a.areaname county_name from cpcarea a where a.areatype=6 and a.areaname like '%"+escapeSql(css.COUNTY_NAME)+"%'";
	    		                   Hashtable htcc=dc.oneRowSelect(sql);
	    		                   if(htcc!=null){	
		    		                   css.toObject(htcc);}
	    		                   sql="  select a.areaid xz_area_id,a.areaname xz_area_name from cpcarea a where a.areatype=7 and a.areaname like '%"+escapeSql(css.Xz_Area_Name)+"%'";
	    		                   Hashtable htxz=dc.oneRowSelect(sql);
	    		                   if(htxz!=null){	
		    		                   css.toObject(htxz);}
	    		                   // area_id and area_name come from the most specific level
	    		                   // found. City only uses the areatype 5 row, city plus county
	    		                   // uses the areatype 6 row whose note contains the city name,
	    		                   // and all three use the areatype 7 row. Other combinations,
	    		                   // such as no city match, set no area, and here area_name is
	    		                   // read from the note column.
	    		                   if(htci!=null&&htcc==null&&htxz==null){  
	    		                	   System.out.println("tttt");
	    		                sql="  select a.areaid area_id ,a.note area_name from cpcarea a where a.areatype=5 and a.areaname like '%"+escapeSql(css.City_Name)+"%'";
	    		                Hashtable htac=dc.oneRowSelect(sql);
	    		                css.toObject(htac);
	    		                }
	    		                   if(htci!=null&&htcc!=null&&htxz==null){  
	    		                	   System.out.println("uuu");
	    		                sql="  select a.areaid area_id ,a.note area_name from cpcarea a where a.areatype=6 and a.areaname like '%"+escapeSql(css.COUNTY_NAME)+"%'"+" and a.note like '%"+escapeSql(css.City_Name)+"%'";
	    		                Hashtable htac=dc.oneRowSelect(sql);
	    		                css.toObject(htac);
	    		                }
	    		                if(htci!=null&&htcc!=null&&htxz!=null){  
                             	   System.out.println("ppp");
	    		                sql="  select a.areaid area_id ,a.note area_name from cpcarea a where a.areatype=7 and a.areaname like '%"+escapeSql(css.Xz_Area_Name)+"%'";
	    		                Hashtable htac=dc.oneRowSelect(sql);
	    		                css.toObject(htac);
	    		                }
	    		                   // The big category is matched by item_kind and a name
	    		                   // substring, then the item view by item_kind and a spec
	    		                   // substring. When both match, the item row is applied last and
	    		                   // carries its own category columns.
	    		                   sql=" select a.item_type_id bigc_id,a.item_type_name bigc_name from drp_item_type a where a.item_kind="+css.Item_Kind+" and a.item_type_name like '%"+escapeSql(css.BigC_Name)+"%' ";
	    		                   Hashtable item_b=dc.oneRowSelect(sql);
	    		                   if(item_b!=null){	
		    		                   css.toObject(item_b);}
	    		                   sql="select item_id,\n" +
	    				                   "       item_name,\n" + 
	    				                   "       spec,\n" + 
	    				                   "       a.BIGC_ID,\n" + 
	    				                   "       a.SMALLC_ID,\n" + 
	    				                   "       a.SERIES_ID,\n" + 
	    				                   "       a.Bigc_name,\n" + 
	    				                   "       a.Smallc_name,\n" + 
	    				                   "       a.Series_name\n" + 
	    				                   "  from drp_item_v a\n" + 
	    				                   " where a.item_kind ="+css.Item_Kind+"\n" + 
	    				                   "   and a.SPEC like '%"+escapeSql(css.Spec)+"%'";
	    		                   Hashtable item_i=dc.oneRowSelect(sql);
	    		                   if(item_i!=null){	
		    		                   css.toObject(item_i);}
	    		                       // The end user is matched by mobile against either tel_code
	    		                       // or telphone of a linked phone line. With no match, no
	    		                       // end-user row is applied and the appeal is still inserted.
	    		                       sql="select a.enduser_id, a.enduser_name,a.enduser_code \n" +
	    				                   "  from css_enduser a, css_enduser_tel_line b\n"+
	    			             " where a.enduser_id = b.enduser_id\n"+
	    			            "   and (b.tel_code = '"+escapeSql(css.Mobile)+"' or b.telphone = '"+escapeSql(css.Mobile)+"')";
	    			                   Hashtable ht_enduser=dc.oneRowSelect(sql);
	    			                   if(ht_enduser!=null){	
			    		               css.toObject(ht_enduser);}
	    			                   // The sequence value becomes Web_Appeal_Id and also the
	    			                   // tail of Web_Appeal_No. Oracle builds that number as WX,
	    			                   // then yymmddss (no hours or minutes), two
	    			                   // fractional-second digits and the sequence; for seq 57 it
	    			                   // is WX, ten timestamp digits, then 57.
	    			                   sql="select seq_seq_Css_Appeal_Web_Intf.Nextval from dual";
	    			                   int seq= dc.intSelect(sql);
	    			                   css.Web_Appeal_Id=seq;
	    			                   sql=" select 'WX'||to_char(systimestamp,'yymmddssff2')||to_char("+seq+")Web_Appeal_No "
	    			                   +" from dual ";
	    			                   css.Web_Appeal_No=dc.strSelect(sql);
	      			                   // Fixed starting values for rows created here. The change
	      			                   // and cancel branches later compare the stored stat with 2.
	      			                   css.Stat=1;
	      			                   css.Appeal_Stat=1;
	      			                   css.Dispatch_Status=2;
	      			                   css.From_Type=4;
	      			                   css.Create_Time = new java.util.Date();
	      			                   css.Creator = "微信客户端";
	      			                   dc.insert(css);
	      			                   // The insert is confirmed by reading the row back by
	      			                   // Web_Appeal_Id: a hit returns the new number with status
	      			                   // 1, and a miss reports -10. The commit runs in both cases,
	      			                   // and the loop goes on with re overwritten by the next
	      			                   // element.
	      			                   sql ="select count(1) from Css_Appeal_Web_Intf where Web_Appeal_Id="+css.Web_Appeal_Id;
	      			                   if (dc.intSelect(sql) > 0) {
	      			                        re.setNo(css.Web_Appeal_No);
	      									re.setStatus(1);
	      									re.setMessage("成功处理完成");
	      			    				}else{
	      			    					re.setNo("");
	      			    					re.setStatus(-10);
	      			    					re.setMessage("处理不成功");
	      			    				}
	      			                   dc.commit();
			                      }catch(Exception e){
			                    	  // An exception in this element rolls back its work and
			                    	  // returns status 0 with the exception text. Later elements
			                    	  // are not processed, and earlier elements stay committed.
			                    	  e.printStackTrace();
			          					System.out.println(":========异常退出===========msg:"
			          							+ e.getMessage());
			          					re.setStatus(0);
			    						re.setMessage("数据异常:" + e.getMessage());
			    						if (dc != null)
			    							dc.rollback();
			    						return re;
			    						}finally {
			                			    				if (dc != null)
			    								try {
			    									dc.freeConnection();
			    								} catch (Exception e) {
			    									e.printStackTrace();
			    								}	
			    			}
						}
					}
					// Reached after every element succeeds, or at once for an empty array, in
					// which case this method has set no status on re.
					return re;
				}
				    
				   //修改
			else if(req.getFlag() == 2){
					// In the change branch each element names an existing web appeal by no and
					// supplies a new service_time. Both keys are read with get and must exist.
					if (myJsonArray.length() > 0) {
						for (j=0;j<myJsonArray.length();j++){
							JSONObject data_obj = (JSONObject) myJsonArray.get(j);
							 String Web_Appeal_no=(String) data_obj.get("no");
							 String service_time=(String) data_obj.get("service_time");
                            String reject_season = "";
                            if(!data_obj.isNull("reject_season")){
							reject_season=(String)data_obj.get("reject_season");
                            }
                             
                         final DataCentre dc = new CPCDao(GlobalVariable.DefaultVault);
	    		             // A blank reason is replaced by a default prefix, which the progress
	    		             // note later joins directly to service_time. Because the reason is
	    		             // never blank after this, only the stored reject_season_w decides the
	    		             // form of the update further down.
	    		             try{
	    		            	 //修改预约时间
	    		            	 if(reject_season.trim().length() == 0)
 			                		reject_season="用户修改预约时间为";
	    		            	 if(service_time.trim().length() == 0){
	    							
	    							re.setStatus(0);
	    							re.setMessage("预约时间不能为空!");
	    							if (dc != null)
	    								dc.freeConnection();
	    							return re;
	    							}
	    		            	 if(Web_Appeal_no.trim().length() == 0){
		    							
		    							re.setStatus(0);
		    							re.setMessage("单据号不能为空!");
		    							if (dc != null)
		    								dc.freeConnection();
		    							return re;
		    							}
	    					
	    			                   GlobalVariable.log.debug("更改预约微信同步  ");
	    			                   // stat and appeal_id are parsed from the row's string
	    			                   // values. appeal_id 0 means no linked work order, so s_flag
	    			                   // stays 0 and no progress entry is written.
	    			                   sql="select appeal_id,appeal_no,stat,dispatch_status,web_appeal_id,reject_season from Css_Appeal_Web_Intf where Web_Appeal_No='"+escapeSql(Web_Appeal_no)+"'";
	    					           Hashtable htweb=dc.oneRowSelect(sql);
	    					           if(htweb==null){
	    					        	   re.setStatus(0);
				    						   re.setMessage("单据号["+Web_Appeal_no+"]不存在!");
				    						   if (dc != null)
				    						   dc.freeConnection();
				    						   return re;}
	    			                   else{
	    						  String reject_season_w=(String) htweb.get("reject_season");
	    						  // 工单中信息
	    						  int stat=Integer.parseInt((String) htweb.get("stat"));
	    						   int appeal_id=Integer.parseInt((String) htweb.get("appeal_id"));
	    						   int s_flag = 0;
	    						   if(appeal_id !=0){
	    							   GlobalVariable.log.debug("微信同步  ");
	    						       // s_flag is 2 when the linked work order's stat is 9, 11,
	    						       // 13 or 14 and 1 otherwise. Only an s_flag below 2 allows a
	    						       // progress record, numbered one past the highest existing
	    						       // seq for that appeal: existing 1..3 gives 4, and none
	    						       // gives 1.
	    						       sql=" select case when stat in(9,11,13,14) then 2 else 1 end s_flag"
	    						    	   	+" from css_appeal_new_v where appeal_id="+appeal_id;
	    						   Hashtable htnew =dc.oneRowSelect(sql);
	    						   if(htnew!=null){							   
	    							    s_flag = Integer.parseInt((String) htnew.get("s_flag"));
	    							   if(s_flag < 2){
	    							    int seq = dc.intSelect("select nvl(max(seq),0)+1 from Css_Appeal_Progress where appeal_id="+appeal_id);
									Css_Appeal_Progress progress = new Css_Appeal_Progress(dc);
									progress.Appeal_Id = appeal_id;
									progress.Appeal_No =(String) htweb.get("appeal_no");
									 progress.Manual_Info = reject_season+service_time;
		 							 // Manual_Stat 3 sets entries from this branch apart from the
		 							 // 4 written by the cancel branch.
		 							 progress.Manual_Stat = 3;
		 							 progress.Manual_Date = new java.util.Date();
		 							 progress.Manual_User = "微信客户端";
		 							 progress.Is_Gj = 2;
		 							 progress.Seq = seq;
									dc.insert(progress);
	    							   }
	    						   }
	    						   }
	    						   // The web row is updated only while its stat is at most 2 and
	    						   // s_flag is below 2. The reason is appended after an existing
	    						   // non-empty value, so A plus B becomes A,B. It is set directly
	    						   // when the stored value is an empty string and left unchanged
	    						   // when that value is null.
	    						   if(stat<=2&&s_flag < 2){
	      						   sql="update Css_Appeal_Web_Intf set service_time=to_date('"+escapeSql(service_time)+"','yyyy-mm-dd')";
	    					         if (reject_season_w != null && reject_season_w.length() !=0  && reject_season.trim().length() != 0)
	    					        	 sql+=",reject_season=reject_season||','||'"+ escapeSql(reject_season)  + "'" ;
	 			                  else if(reject_season_w != null && reject_season_w.length() == 0  && reject_season.trim().length() != 0)
	 			                	 sql+=",reject_season='"+ escapeSql(reject_season)  + "'" ;
	 			                  sql+=" where Web_Appeal_No='"+escapeSql(Web_Appeal_no)+"'" ;     			                  	                         
						          dc.update(sql);}
						        
	    					          // The refusal is checked after the update and returns before
	    					          // commit. When stat is above 2 but s_flag is below 2, a
	    					          // progress row has already been inserted on this connection
	    					          // and is not committed here.
	    					          if(stat>2||s_flag > 1){
					        		   re.setStatus(0);
				    						   re.setMessage("单据已经改变不能修改预约时间!");
				    						   if (dc != null)
				    						   dc.freeConnection();
				    						   return re;
					          }
	    					           // Each element commits on its own, and the success status
	    					           // is overwritten by any later element.
	    					           dc.commit();
					          re.setStatus(1);
				    			  re.setMessage("成功");
	    			                   }
		                     
			                      }catch(Exception e){
			                    	  e.printStackTrace();
			                    	  System.out.println(":========异常退出===========msg:"
			                    			  + e.getMessage());
			                    	  re.setStatus(0);
			                    	  re.setMessage("数据异常:" + e.getMessage());
			                    	  if (dc != null)
			                    		  dc.rollback();
			                    	  return re;
			    						}finally {
			                			    				if (dc != null)
			    								try {
			    									dc.freeConnection();
			    								} catch (Exception e) {
			    									e.printStackTrace();
			    								}	
			    			}			
						}}
				return re;}
				//取消预约
			else if(req.getFlag() == 3){
					// The cancel branch needs only no from each element.
					if (myJsonArray.length() > 0) {
						System.out.println("B");
						for (j=0;j<myJsonArray.length();j++){
							JSONObject data_obj = (JSONObject) myJsonArray.get(j);
							 String Web_Appeal_no=(String) data_obj.get("no");
					String reject_season = "";
                 if(!data_obj.isNull("reject_season")){
					reject_season=(String)data_obj.get("reject_season");
                 }
						
						 final DataCentre dc = new CPCDao(GlobalVariable.DefaultVault);
	    		             try{
	    		            	 // A blank reason is replaced by a default cancel text, so the
	    		            	 // progress note and reject_season always receive a non-blank
	    		            	 // reason.
	    		            	 if(reject_season.trim().length() == 0)
	    		            		 reject_season="用户取消预约!";
	    		            	 if(Web_Appeal_no.trim().length() == 0){
		    							
		    							re.setStatus(0);
		    							re.setMessage("单据号不能为空!");
		    							if (dc != null)
		    								dc.freeConnection();
		    							return re;
		    							}
	    			                  
    					
	    			                   sql="select appeal_id,appeal_no,stat,dispatch_status,web_appeal_id,reject_season from Css_Appeal_Web_Intf where Web_Appeal_No='"+escapeSql(Web_Appeal_no)+"'";
	    					           Hashtable htweb=dc.oneRowSelect(sql);
	    					           if(htweb==null){
	    					        	   re.setStatus(0);
				    						   re.setMessage("单据号["+Web_Appeal_no+"]不存在!");
				    						   if (dc != null)
				    						   dc.freeConnection();
				    						   return re;}
	    			                   else{
	    						  String reject_season_w=(String) htweb.get("reject_season");
	    						  int stat=Integer.parseInt((String) htweb.get("stat"));
	     						 int appeal_id=Integer.parseInt((String) htweb.get("appeal_id"));
	      						   int s_flag = 0;
	      						   // Unlike the change branch, the work order is consulted only
	      						   // when the web row's stat is exactly 2. For a lower stat,
	      						   // s_flag stays 0 and only the web row is cancelled.
	      						   if(stat == 2 && appeal_id !=0){
	      								   sql=" select case when stat in(9,11,13,14) then 2 else 1 end s_flag"
	    						    		+" from css_appeal_new_v where appeal_id="+appeal_id;
	    						    		Hashtable htnew =dc.oneRowSelect(sql);
	    						    		if(htnew!=null){
	    						    			s_flag = Integer.parseInt((String) htnew.get("s_flag"));
	    							   if(s_flag < 2){
	    							    int seq = dc.intSelect("select nvl(max(seq),0)+1 from Css_Appeal_Progress where appeal_id="+appeal_id);
									Css_Appeal_Progress progress = new Css_Appeal_Progress(dc);
									progress.Appeal_Id = appeal_id;
									progress.Appeal_No =(String) htweb.get("appeal_no");
									 progress.Manual_Info = reject_season;
		 							 progress.Manual_Stat = 4;
		 							 progress.Manual_Date = new java.util.Date();
		 							 progress.Manual_User = "微信客户端";
		 							 progress.Is_Gj = 2;
		 							 progress.Seq = seq;
									dc.insert(progress);
									// Stat 14 is one of the values the s_flag query maps to 2, so
									// a later change or cancel that reaches this work order is
									// refused.
									sql="update css_appeal_new set stat = 14 where appeal_id ="+appeal_id;
    								dc.execute(sql);
	    			                   }
	    			               }      						   
	    						    		}
	      						   // Setting the web row's stat to 3 makes stat above 2, so
	      						   // repeating this request for the same number reaches the
	      						   // refusal below. The reason is merged into reject_season as in
	      						   // the change branch.
	      						   if(stat<=2&&s_flag<2){
	      							 sql="update Css_Appeal_Web_Intf set stat=3 ";
	      					         if (reject_season_w != null && reject_season_w.length() !=0  && reject_season.trim().length() != 0)
	      					        	 sql+=",reject_season=reject_season||','||'"+ escapeSql(reject_season)  + "'" ;
	   			                  else if(reject_season_w != null && reject_season_w.length() == 0  && reject_season.trim().length() != 0)
	   			                	 sql+=",reject_season='"+ escapeSql(reject_season)  + "'" ;
	   			                  sql+=" where Web_Appeal_No='"+escapeSql(Web_Appeal_no)+"'" ;     			                  	                         
	  						          dc.update(sql);
	      							   }
	      						 // A refusal happens only when nothing was written above, because
	      						 // the progress insert and the update both need stat at most 2 and
	      						 // s_flag below 2.
	      						 if( stat>2 ||s_flag>1){
	      								re.setStatus(0);
	    							    re.setMessage("单据状态已经改变不能取消预约!");
	    							    if (dc != null)
	    							    dc.freeConnection();
	    								return re;
	      						 }
	    					         
	    					         re.setStatus(1);
				    				re.setMessage("成功");
				    				dc.commit();
	    			                   }
		                              
			                      }catch(Exception e){
			                    	  e.printStackTrace();
			                    	  System.out.println(":========异常退出===========msg:"
			                    			  + e.getMessage());
			                    	  re.setStatus(0);
			                    	  re.setMessage("数据异常:" + e.getMessage());
			                    	  if (dc != null)
			                    		  dc.rollback();
			                    	  return re;
			    						}finally {
			                			    				if (dc != null)
			    								try {
			    									dc.freeConnection();
			    								} catch (Exception e) {
			    									e.printStackTrace();
			    								}	
			    			}			
						}}
				return re;}
			else {
				// Any flag other than 1, 2 or 3 is refused without opening a connection.
				re.setStatus(0);
				re.setMessage("操作类型不正确");
				return re;
			}
				
		}		catch (JSONException e) {
						// A JSONException from parsing, or from a missing key read outside the
						// per-element try, ends the request with status 0 and the library's
						// message. Elements already committed remain.
						e.printStackTrace();
						re.setStatus(0);
						re.setMessage(e.getMessage());
					}return re;
	}			
		else{
			// Blank one_V_Msg is refused before any parsing.
			re.setStatus(0);
			re.setMessage("数据集不能为空");
	}
		return re;
		
	
}
	
}
