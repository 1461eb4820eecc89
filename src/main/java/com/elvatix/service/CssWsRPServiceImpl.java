/*
 * Handles service-order requests whose JSON payload arrives in the string fields of a
 * CssWxRequest. Each handler reports back by setting status 1 or 0 and a message, and puts any
 * payload in One_V_Msg. The three order-creating handlers share one path: resolve the incoming
 * order number through css_appeal_new and then css_appeal_web_intf, fill a header from the appeal
 * row and the JSON, collect validation messages, insert the header only if the appeal has none,
 * move the appeal from stat 5 to 9 with a progress row, and add detail rows from Three_V_Msg or
 * Four_V_Msg. Every handler opens its own CPCDao on GlobalVariable.DefaultVault, commits on
 * success, rolls back in its catch block and frees the connection in finally. Header IDs come from
 * the inherited getDataCentre().IDGenerator.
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
 * BusinessObject supplies getDataCentre(), used here for ID generation and some multi-row reads,
 * while each handler's own reads and writes go through the CPCDao it opens per call.
 */
public class CssWsRPServiceImpl extends BusinessObject implements CssWsRPService{


	//拒单调用接口
	public CssWxRequest WxSingleBackation(CssWxRequest cap){
		// Records a rejection. One_V_Msg must hold a JSON object with appeal_id, appeal_no and
		// reject_season. The appeal is set to stat 7 with the reason and the fixed operator name,
		// and a progress row with status 114 is appended; both writes share one transaction.
		CssWxRequest result=new CssWxRequest();
	    GlobalVariable.log.debug("微信同步CSM  打印微信拒单同步处理接口..........: ");
	    GlobalVariable.log.debug("微信同步CSM  打印: "+cap.getOne_V_Msg());
	    // A blank or null payload fails before any connection is opened, so there is nothing to
	    // free.
	    if (cap.getOne_V_Msg()==null || cap.getOne_V_Msg().trim().length()<=0){
	    	result.setStatus(0L);
	    	result.setMessage("失败");
	    	return result;
	    }
	    DataCentre dc=new CPCDao(GlobalVariable.DefaultVault);
	    String sql="";
	    String sql_two = "";
	    // Starts at 1, so an empty JSON object ({}) skips both writes but still commits and
	    // reports success; only a blank appeal_id sets it to 0.
	    int success = 1;
	    try{

	        // Malformed text makes the JSONObject constructor throw JSONException, which the catch
	        // block turns into a status-0 reply with a rollback.
	        JSONObject jsonObject=new JSONObject(cap.getOne_V_Msg());
		    if (jsonObject.length()>0){
		    	String wg_man = "微信服务端";
		   		// getString throws when a key is absent, so all three keys are required even
		   		// though only appeal_id is checked for blank content.
		   		String Appeal_Id =jsonObject.getString("appeal_id");
		   		String Appeal_No=jsonObject.getString("appeal_no");
		   		String Reject_Season=jsonObject.getString("reject_season");

			    if (Appeal_Id.trim().length()>0){
			    	// Single quotes are doubled so each value stays inside its SQL literal;
			    	// deal_time uses the database clock (sysdate), not the server's.
			    	sql="update css_appeal_new set stat=7 ,deal_man='"+wg_man+"',Reject_Season='"+Reject_Season.replace("'", "''")+"',"+
						"	deal_time=sysdate where appeal_id='"+Appeal_Id.replace("'", "''")+"'";
					dc.execute(sql);
					// SEQ is computed in the statement as the appeal's highest existing seq plus
					// one; nvl turns "no rows" into 0, so the first progress row gets 1.
					// MANUAL_INFO joins a fixed prefix with the reason through the SQL ||
					// operator.
					sql_two = "insert into Css_Appeal_Progress(APPEAL_ID, APPEAL_NO, MANUAL_INFO, MANUAL_STAT, MANUAL_USER, MANUAL_DATE,SEQ,is_gj)"+
							"	values "+
							"	( "+
							"	'"+Appeal_Id.replace("'", "''")+"',"+
							"	'"+Appeal_No.replace("'", "''")+"',"+
							"	'师傅已拒单'||'"+Reject_Season.replace("'", "''")+"',"+
							"	'114',"+
							"	'"+wg_man+"',"+
							"	sysdate,"+
							"	(select nvl(max(seq),0)+1 from Css_Appeal_Progress where appeal_id = '"+Appeal_Id.replace("'", "''")+"'),"+
							"	2)";
	            	dc.execute(sql_two);
			    }else{
			    	// A whitespace-only appeal_id executes nothing and leads to the failure branch
			    	// below.
			    	success = 0;
			    }
		    }
		    if (success==1){
            	dc.commit();
            	result.setStatus(1L);
            	result.setMessage("成功");
            }else if (success==0){
  	    	    result.setStatus(0L);
  	    	    result.setMessage("失败");
  	    	    // This early return still passes through finally, so the connection is freed.
  	    	    return result;
            }
	    }catch(Exception e){
		    e.printStackTrace();
		    System.out.println(":========异常退出===========msg:"+e.getMessage());
		    result.setStatus(0L);
		    result.setMessage("数据异常:"+e.getMessage());
		    if(dc!=null){
		    	// Rolling back here undoes the stat update when the progress insert fails after
		    	// it.
		    	dc.rollback();
		    }
	    }finally{
	    	try{
	    		if (dc!=null){
	    			// Runs on every exit from the try, including the early return above, so each
	    			// call gives its connection back exactly once here.
	    			dc.freeConnection();
	    		}
	    	}catch(Exception e){
	    		e.printStackTrace();
	    	}
	    }
	    return result;

	}
	//微信调用工单跟   方法
	public CssWxRequest CssAppealProgressSearch(CssWxRequest cap){
		// Returns the progress history of an appeal. One_V_Msg carries an external web order
		// number, which css_appeal_web_intf maps to an internal appeal_no. All progress rows for
		// that appeal come back as a JSON array string in One_V_Msg.
		CssWxRequest result=new CssWxRequest();
		String Web_Appeal_No = cap.getOne_V_Msg();
		// A null or blank number fails at once, before a connection is created.
		if( Web_Appeal_No == null  || Web_Appeal_No.trim().length() == 0){
			result.setStatus(0L);
			result.setMessage("Web_Appeal_No为空");
			return result;
		}
		String sql="";
		String Appeal_No="";
		DataCentre dc=new CPCDao(GlobalVariable.DefaultVault);
		try{
			// Both sides go through lower(), so the external number matches regardless of letter
			// case.
			sql = "select appeal_no from Css_Appeal_Web_Intf where lower(Web_Appeal_No) = lower('" + Web_Appeal_No.replace("'", "''") +"')";
			// A null or empty result means no mapping row exists yet, and the reply says the order
			// has not been handled.
			Appeal_No = dc.strSelect(sql);
			if (Appeal_No == null || Appeal_No.equals("")){
				result.setStatus(0L);
				result.setMessage("受理单未处理");
				return result;
			}else{
			 // The join adds the appeal's manual_count to every progress row. There is no ORDER
			 // BY, so rows come back in whatever order the database returns them.
			 sql=" select p.appeal_id,"+
				  " 		p.appeal_no,"+
				  " 		p.manual_stat,"+
				  " 		p.manual_info,"+
				  " 		p.manual_date,"+
				  " 		p.manual_user,"+
				  "         n.manual_count"+
				  " from Css_Appeal_Progress p, css_appeal_new n"+
				  " where p.appeal_id = n.appeal_id"+
				  " and lower(p.appeal_no) = lower('" + Appeal_No +"')";
			}
				// Each Vector element is a Hashtable for one row, read below with lower-case
				// column names as keys.
				Vector vc=dc.multiRowSelect(sql);
				if(vc!=null && vc.size() >0){
					JSONArray jsonArray=new JSONArray();
					for(int i=0;i < vc.size() ;i++){
						Hashtable ht=(Hashtable) vc.elementAt(i);
						// Each row is copied into a HashMap of seven keys; JSONArray.put(Map)
						// stores it as a JSON object, so the reply is an array of objects such as
						// {"appeal_no":…,"manual_stat":…}.
						Map map = new HashMap();
						map.put("appeal_id", ht.get("appeal_id"));
						map.put("appeal_no", ht.get("appeal_no"));
						map.put("manual_stat", ht.get("manual_stat"));
						map.put("manual_info", ht.get("manual_info"));
						map.put("manual_date", ht.get("manual_date"));
						map.put("manual_user", ht.get("manual_user"));
						map.put("manual_count", ht.get("manual_count"));
						jsonArray.put(map);
					}
					result.setStatus(1L);
					result.setMessage("成功");
					result.setOne_V_Msg(jsonArray.toString());
				}else{
					// An appeal that maps correctly but has no progress rows still gets status 0.
					result.setStatus(0L);
					result.setMessage("失败");
					return result;
				}
		}catch(Exception e){
			e.printStackTrace();
		    System.out.println(":========异常退出===========msg:"+e.getMessage());
		    result.setStatus(0L);
		    result.setMessage("数据异常:"+e.getMessage());
		    if(dc!=null){
		    	dc.rollback();
		    }
		}finally{
			try{
				if (dc!=null){
					dc.freeConnection();
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		return result;
	}

	//打印测试安装单接口
	public CssWxRequest CssAppealInstallationList(CssWxRequest cap){
		// Creates installation orders. One_V_Msg is a JSON array of install records; for each one
		// the code resolves the appeal, fills a Css_Install_Header and a single
		// Css_Install_Item_Line, validates, inserts, completes the appeal and adds accessory lines
		// from Three_V_Msg. On success the new Install_No is returned in One_V_Msg.
		CssWxRequest result=new CssWxRequest();
		GlobalVariable.log.debug("微信 同步 网点  打印测试安装单接口..........: ");
	    GlobalVariable.log.debug("微信 同步 网点  打印: "+cap.getOne_V_Msg());
	    if (cap.getOne_V_Msg()==null || cap.getOne_V_Msg().trim().length()<=0){
	    	result.setStatus(0L);
	    	result.setMessage("失败");
	    	return result;
	    }
	    DataCentre dc=new CPCDao(GlobalVariable.DefaultVault);
	    // install_time must match this pattern exactly (four-digit year, month and day joined by
	    // hyphens, then a 24-hour time with seconds), or parse throws into the catch block.
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    GlobalVariable.log.debug("微信 同步 网点  打印sdf: "+sdf);
	    try{
	    	String msg="";
	    	String sql="";
	    	// Text that is not a JSON array makes the constructor throw, giving a status-0 reply.
	    	JSONArray jsonArray=new JSONArray(cap.getOne_V_Msg());
	        System.out.println("cap:"+cap.getOne_V_Msg());
	        if(jsonArray.length()>0){
	        	// Each array element is committed or rolled back at the end of its own iteration,
	        	// so elements processed earlier stay committed if a later one fails.
	        	for(int h=0;h<jsonArray.length();h++){
	        		JSONObject jsonObject=(JSONObject) jsonArray.get(h);
	        		Css_Install_Header cih=new Css_Install_Header();
	        		// The line object is built with the per-call DataCentre, the same one used for
	        		// the inserts below.
	        		Css_Install_Item_Line line=new Css_Install_Item_Line(dc);

	        		// JSONObject.get throws when the key is missing, so an absent web_appeal_no
	        		// ends in the catch block rather than in the blank check.
	        		String web_appeal_no =(String) jsonObject.get("web_appeal_no");
		            // A whitespace-only order number stops the whole request immediately,
		            // including any elements not yet processed.
		            if (web_appeal_no != null && web_appeal_no.trim().length()==0 ){
		            	msg += "受理单号编码不能为空!";
				    	result.setStatus(0L);
				    	result.setMessage("受理单号编码不能为空!");
				    	dc.freeConnection();
				    	return result;
		            }
		            // The number is first tried as an internal appeal number in css_appeal_new;
		            // only if that finds nothing is it treated as an external number and mapped
		            // through css_appeal_web_intf.
		            String sql_two="select appeal_id,appeal_no from css_appeal_new where lower(appeal_no) = lower('"+web_appeal_no.replace("'", "''")+"')";
		            Hashtable hs=dc.oneRowSelect(sql_two);
		            GlobalVariable.log.debug("微信 同步 网点  这是CSM发起的受理单: "+hs);
		            // A matching row must carry a non-blank appeal_no; appeal_id is stored as text
		            // and parsed to int.
		            if (hs != null && ((String)hs.get("appeal_no")).trim().length() != 0){
	            		cih.Appeal_No=(String)hs.get("appeal_no");
	            		cih.Appeal_Id=Integer.parseInt((String)hs.get("appeal_id"));
	            	}else{
	            		String sql_three="select appeal_id,appeal_no from css_appeal_web_intf where lower(web_appeal_no) = lower('"+web_appeal_no.replace("'", "''")+"')";
	                    Hashtable hs_y=dc.oneRowSelect(sql_three);
	                    GlobalVariable.log.debug("微信 同步 网点  这是微信发起的受理单: "+hs_y);
	            		if (hs_y != null && ((String)hs_y.get("appeal_no")).trim().length() != 0){
	                    	cih.Appeal_No=(String)hs_y.get("appeal_no");
	                    	cih.Appeal_Id=Integer.parseInt((String)hs_y.get("appeal_id"));
	            		}else{
	            			// Neither lookup matched, so the appeal counts as not yet dispatched
	            			// and the request ends with status 0.
	            			result.setStatus(0L);
	                    	result.setMessage("CSM还没进行派工，不允许做单");
	                    	dc.freeConnection();
	                    	return result;
	            		}
	            	}
	            	// Region, organisation, product kind and customer fields of the appeal are
	            	// copied onto the header by toObject.
	            	sql="select item_kind,enduser_id,area_name,area_id,fix_org_id,fix_org_code,fix_org_name,"+
	            			"source_org_id,source_org_name from css_appeal_new where lower(appeal_no) = lower('"+
	            			cih.Appeal_No+"')";
	            	Hashtable hs_one=dc.oneRowSelect(sql);
	            	GlobalVariable.log.debug("微信 同步 网点  打印查询的	sql: "+hs_one);
	            	if (hs_one!=null){
	            		cih.toObject(hs_one);
	            	}
		            // hs_one is taken to be non-null here because the appeal was just found;
		            // enduser_id comes back as text and is parsed.
		            cih.Enduser_Id=Integer.parseInt((String)hs_one.get("enduser_id"));
		            if (cih.Enduser_Id!=0){
		            	// The customer code is only looked up for a non-zero customer id.
		            	cih.Enduser_Code=dc.strSelect("select enduser_code from css_enduser where enduser_id = "+cih.Enduser_Id);
		            }

		            cih.Creator="微信服务端";
		            cih.Create_Time=new Date();

		            // The cast needs fix_man_id to be a JSON integer; a quoted number throws
		            // ClassCastException into the catch block.
		            cih.Fix_Man_Id=(Integer)jsonObject.get("fix_man_id");
		            cih.Fix_Man_Name=(String)jsonObject.get("fix_man_name");
		            // Validation messages are appended to msg instead of stopping at the first
		            // one, so a blank engineer name plus a blank address yields both texts joined
		            // in one reply.
		            if ((cih.Fix_Man_Name.trim().length()==0) ||  (cih.Fix_Man_Id==0)){
		            	msg += "服务工程师ID或服务工程师名字不能为空!";
		            }
		            String item_kind=(String)jsonObject.get("item_kind");
		            // Maps the three product-kind labels to codes 1, 2 and 3. Any other label
		            // keeps the Item_Kind that toObject copied from the appeal row, and the check
		            // below reports an error only if that value is 0.
		            if(item_kind.equals("净水机")){
		            	cih.Item_Kind=1;
		            }else if(item_kind.equals("饮水机")){
		            	cih.Item_Kind=2;
		            }else if(item_kind.equals("净水宝")){
		            	cih.Item_Kind=3;
		            }

		            if (cih.Item_Kind==0){
		            	msg +="产品组织不能为空!";
		            }
		            cih.Enduser_Name=(String)jsonObject.get("enduser_name");
		            if (cih.Enduser_Name.trim().length()==0){
		            	msg +="用户姓名不能为空!";
		            }
		            // sdf.parse throws ParseException for text that does not match the pattern,
		            // which ends the request through the catch block.
		            cih.Install_Time=sdf.parse((String)jsonObject.get("install_time"));
		            if (cih.Install_Time.toString().trim().length()==0){
		            	msg +="安装时间不能为空!";
		            }

		            cih.Enduser_Address=(String)jsonObject.get("enduser_address");
		            // tel and mobile are optional; isNull is true both when the key is missing and
		            // when it holds JSON null.
		            if (!jsonObject.isNull("tel")){
		            	cih.Tel=(String)jsonObject.get("tel");
		            }

		            if (!jsonObject.isNull("mobile")){
		            	cih.Mobile=(String)jsonObject.get("mobile");
		            }

		            // An address is required together with at least one contact number. For
		            // example, an address with tel null and mobile "" still adds the error, while
		            // either number filled in passes.
		            if ( (cih.Enduser_Address.trim().length()==0) ||
		               (  ((cih.Tel==null)||(cih.Tel.trim().length()==0)) &&
		                  ((cih.Mobile==null) || (cih.Mobile.trim().length()==0))
		               )
		            ){
		            	msg +="用户地址或电话不能为空!";
		            }

		            // The number is "CI", the current time to the second as fourteen digits, then
		            // the generated id; id 57 gives "CI" + fourteen digits + "57". The id is drawn
		            // before the validation check below.
		            int Install_Id=getDataCentre().IDGenerator("Css_Install_Header", "Install_Id");
		            Calendar c = Calendar.getInstance();
		            String Install_No = "CI"+new SimpleDateFormat("yyyyMMddHHmmss").format(c.getTime())+Install_Id;
		            cih.Install_No=Install_No;
		            // New headers always get enterprise id 1, the fixed enterprise name and Stat
		            // 1.
		            cih.Entid=1;
		            cih.Entname="销售公司";
		            cih.Stat=1;
		            cih.Install_Id=Install_Id;
		            // The line carries the header's id and number, which is what links the two
		            // rows.
		            line.Install_Id=Install_Id;
		            line.Install_No=Install_No;

		            // item_code, item_name and spec are required keys, and each must be non-blank
		            // to pass validation.
		            line.Item_Code=(String)jsonObject.get("item_code");
		            line.Item_Name=(String)jsonObject.get("item_name");
		            if ((line.Item_Code.trim().length() == 0)||(line.Item_Name.trim().length() == 0)){
		            	msg +="产品编码或产品名称不能为空!";
		            }
		            line.Spec=(String)jsonObject.get("spec");
		            if (line.Spec.trim().length()==0){
		            	msg +="产品型号不能为空!";
		            }

		            // Only catalog rows with usable=2 are matched by spec, case-insensitively; a
		            // hit is copied onto the line by toObject.
		            String sql_item=" select  c.item_id,c.item_name,c.item_code,c.spec from drp_item_v c where usable=2 and lower(spec) = lower('"+line.Spec.replace("'", "''")+"')";
		            Hashtable hs_item = dc.oneRowSelect(sql_item);
		            if (hs_item != null){
		            	line.toObject(hs_item);
		            }

		            String sql_Market="select sale_market,from_channel,repair_flag,purch_date	 from css_appeal_new where lower(appeal_no) = lower('"+cih.Appeal_No+"')";
		            Hashtable hs_Market = dc.oneRowSelect(sql_Market);
		            // hs_Market is taken to be non-null because the appeal exists; a from_channel
		            // that is not an integer throws NumberFormatException, and only positive
		            // values are copied to the header and the line.
		            Integer From_Channel = Integer.parseInt((String)hs_Market.get("from_channel"));
		            if (From_Channel>0){
		            	cih.From_Channel= From_Channel;
		            	line.From_Channel = From_Channel;
		            }

		            // The sale market comes from the appeal row, not from the JSON, yet it must
		            // still be non-blank.
		            line.Sale_Market=(String)hs_Market.get("sale_market");
		            if (line.Sale_Market.trim().length()==0){
		            	msg +="卖场名称不能为空!";
		            }

		            if (!jsonObject.isNull("barcode")){
		            	line.Barcode=(String)jsonObject.get("barcode");
		            }

		            if (!jsonObject.isNull("barcode_image")){
		            	line.Barcode_Image=(String)jsonObject.get("barcode_image");
		            }

		            line.Item_Address=(String)jsonObject.get("item_address");
		            if (line.Item_Address.trim().length()==0){
		            	msg +="产品安装地址不能为空!";
		            }

		            // Any collected message stops the request here. In this element no write on dc
		            // has happened yet, only reads and the id generation.
		            if (msg != "" && msg != null ){
		            	result.setStatus(0L);
		            	result.setMessage(msg);
		            	dc.freeConnection();
		            	return result;
		            }

		            // The header and line are inserted only when the appeal has no install header
		            // yet, so repeating a submission for the same appeal adds no second header.
		            String sql_v = "select count(1) from Css_Install_Header where lower(appeal_no) = lower('"+cih.Appeal_No+"')";
		            GlobalVariable.log.debug("微信 同步 网点  打印sql_v: "+sql_v);
		            GlobalVariable.log.debug("微信 同步 网点  打印dc.intSelect(sql_v): "+dc.intSelect(sql_v));
		            if (dc.intSelect(sql_v)==0){
		            	GlobalVariable.log.debug("微信 同步 网点  这里执行insert方法-----------: ");
		            	dc.insert(cih);
		            	dc.insert(line);
		            }else{
		            	GlobalVariable.log.debug("微信 同步 网点  这里执行空白方法-----------: ");
		            }


		            // Completion runs only when the appeal is at stat 5. Any other stat, such as 9
		            // after an earlier submission, skips the status change, the progress row and
		            // the accessory lines.
		            String sql_o = "select stat from css_appeal_new where lower(appeal_no) = lower('"+cih.Appeal_No+"')";
		            GlobalVariable.log.debug("微信 同步 网点  安装单受理单Stat1: "+dc.intSelect(sql_o));
		            if (dc.intSelect(sql_o)==5){
		            	GlobalVariable.log.debug("微信 同步 网点  这里执行新增方法-----------: ");
		            	// Stat is read again right before the update, which then sets stat 9 with
		            	// the completion date and the creator name.
		            	String sql_1 = "select stat from css_appeal_new where lower(appeal_no) = lower('"+cih.Appeal_No+"')";
		            	GlobalVariable.log.debug("微信 同步 网点  安装单受理单Stat2: "+dc.intSelect(sql_1));
		            	if (dc.intSelect(sql_1)==5){
		            		GlobalVariable.log.debug("微信 同步 网点  打印有没有取到Appeal_Id: "+cih.Appeal_Id);
		            		sql="update css_appeal_new set stat=9,wg_date=sysdate,wg_man='"+cih.Creator+"' where appeal_id = '"+cih.Appeal_Id+"'";
						    dc.update(sql);
						    GlobalVariable.log.debug("微信 同步 网点  打印修改受理单单据状态的更新语句: "+sql);
		            	}

		            	String sql_2 = "select stat from css_appeal_new where lower(appeal_no) = lower('"+cih.Appeal_No+"')";
		            	GlobalVariable.log.debug("微信 同步 网点  安装单受理单Stat3: "+dc.intSelect(sql_2));
		            	// The progress row is written only if the re-read shows the update took
		            	// effect. It uses status 115 and is_gj 1, and seq again comes from max
		            	// plus one.
		            	if (dc.intSelect(sql_2)==9){
		            		GlobalVariable.log.debug("微信 同步 网点  打印有没有取到Appeal_id: "+cih.Appeal_Id);
		            		sql="insert into Css_Appeal_Progress(APPEAL_ID, APPEAL_NO, MANUAL_INFO, MANUAL_STAT, MANUAL_USER, MANUAL_DATE,SEQ,is_gj)"+
		            			"values"+
		            			" ("+
		            			" '"+cih.Appeal_Id+"',"+
		            			"'"+cih.Appeal_No+"',"+
		            			" '师傅完工提交完成',"+
		            			" 115,"+
		            			" '微信服务端',"+
		            			" sysdate,"+
		            			" (select nvl(max(seq),0)+1 from Css_Appeal_Progress where appeal_id = '"+cih.Appeal_Id+"'),"+
		            			" 1)";
		            		dc.execute(sql);
		            		GlobalVariable.log.debug("微信 同步 网点  打印插入跟进表的数据: "+sql);
		            	}
		            	// Three_V_Msg is optional. Each entry needs css_item_id, css_item_name,
		            	// settle_price and qty. The price comes from css_item.sale_price, the
		            	// amount is settle_price exactly as sent, and install_fee is always 0.
		            	if (cap.getThree_V_Msg() != null && cap.getThree_V_Msg().trim().length() > 0){
			            	GlobalVariable.log.debug("微信 同步 网点  安装单Three_V_Msg参数: "+cap.getThree_V_Msg());
			            	JSONArray myJsonArray = new JSONArray(cap.getThree_V_Msg());

			            	for (int i = 0; i< myJsonArray.length(); i++){
			            		try{
			            			JSONObject dataObj = (JSONObject)myJsonArray.get(i);
							    	int css_item_id = dataObj.getInt("css_item_id");
							    	String css_item_name = dataObj.getString("css_item_name");
							    	String settle_price = dataObj.getString("settle_price");
							    	int qty = dataObj.getInt("qty");

							    	String sql_mh="select  css_item_id, css_item_code, css_item_name, css_item_spec, css_item_type,sale_price"+
                			              "		from css_item where css_item_id ="+css_item_id+"";
							    	Hashtable hs_mh=dc.oneRowSelect(sql_mh);
							    	// sale_price must be a decimal string. An unknown css_item_id
							    	// leaves hs_mh null, and the resulting exception rolls back
							    	// the whole element in the outer catch.
							    	BigDecimal Price = new BigDecimal((String)hs_mh.get("sale_price"));
							    	sql = "insert into css_install_line(install_id,install_no,css_item_id,qty,install_fee,price,amount)"+
							    			"values("
							    			+ "'" + cih.Install_Id + "'," //install_id
							    			+ "'" + cih.Install_No + "'," //install_no
							    			+  css_item_id + "," //css_item_id
							    			+  qty + "," //qty
							    			+ "0," //install_fee
							    			+ "'" + Price + "'," //price
							    			+ "'" + settle_price.replace("'", "''") + "'" //amount
							    			+ ")";
							    	dc.execute(sql);
							    	GlobalVariable.log.debug("微信 同步 网点  打印安装单配件的数据: "+sql);
			            		}catch(JSONException e){
				            		e.printStackTrace();
				            		throw e;
				            	}
			            	}
			            }
		            }else{
		            	GlobalVariable.log.debug("微信 同步 网点  这里执行空白方法-----------: ");
		            }


					// Success requires exactly one install header for the appeal. With a count of
					// 1 the element is committed and its Install_No returned; any other count
					// rolls back this element's pending writes.
					String sql_zhyb = "select count(1) from Css_Install_Header where lower(appeal_no) = lower('"+cih.Appeal_No+"')";
					GlobalVariable.log.debug("微信 同步 网点  打印sql_zhyb: "+sql_zhyb);
					GlobalVariable.log.debug("微信 同步 网点  打印dc.intSelect(sql_zhyb): "+dc.intSelect(sql_zhyb));

					 if (dc.intSelect(sql_zhyb) == 1){
						 result.setStatus(1L);
						 result.setMessage("成功");
						 result.setOne_V_Msg(""+Install_No);
						 dc.commit();
					 }else{
				    	dc.rollback();
				     }

	        	}
	        }else{
	        	// An empty array writes nothing and fails.
	        	result.setStatus(0L);
        		result.setMessage("数据集不能为空");
	        }

	    }catch(Exception e){
		    e.printStackTrace();
		    System.out.println(":========异常退出===========msg:"+e.getMessage());
		    result.setStatus(0L);
		    result.setMessage("数据异常:"+e.getMessage());
		    if(dc!=null){
		    	dc.rollback();
		    }
	    }finally{
	    	try{
	    		if (dc!=null){
	    			dc.freeConnection();
	    		}
	    	}catch(Exception e){
	    		e.printStackTrace();
	    	}
	    }
	    return result;

	
	}


    //微信调用评价
    public CssWxRequest CssServiceEvaluateSearch(CssWxRequest cap){
    	// Stores an evaluation note on an existing order. number_type picks the table: 1 updates
    	// css_install_header by install_no, 2 updates css_item_service_header by service_no, and 3
    	// updates css_fix_header by fix_no. For example,
    	// {"number_type":3,"number":…,"evaluate_note":…} writes to the repair header.
    	CssWxRequest result=new CssWxRequest();
    	 GlobalVariable.log.debug("微信 同步 网点  打印测试评价接口..........: ");
    	    GlobalVariable.log.debug("微信 同步 网点  打印: "+cap.getOne_V_Msg());
    		if (cap.getOne_V_Msg()==null || cap.getOne_V_Msg().trim().length()<=0){
		    	 
		    	result.setStatus(0L);
		    	result.setMessage("失败");
		        return result;
		    }
    	    DataCentre dc=new CPCDao(GlobalVariable.DefaultVault);
    	    String sql = "";
    	    // Starts at 1, so an empty JSON object commits nothing and still reports success.
    	    int success = 1;
    	    try{
    	        JSONObject jsonObject=new JSONObject(cap.getOne_V_Msg());
    		    if (jsonObject.length()>0){
    		   		// getInt and getString throw on missing keys, so number_type and evaluate_note
    		   		// are both required; number is read only inside a matching branch.
    		   		int Number_Type=jsonObject.getInt("number_type");
    		   		String Evaluate_Note=jsonObject.getString("evaluate_note");
    		   		if (Number_Type==1){
    		   			String Install_No=jsonObject.getString("number");
    		   			if (Install_No.trim().length()>0){
    		   				
    		   				// The number is matched case-insensitively. The count of updated rows
    		   				// is not examined, so a number matching no order still reaches the
    		   				// commit with status 1.
    		   				sql = "update css_install_header set evaluate_note = '"+Evaluate_Note.replace("'", "''")+"' where lower(install_no) = lower('"+Install_No.replace("'", "''")+"')";  
    		   				 
    		   				dc.execute(sql);
    		   			}else{
    					    success = 0;
    				    } 
    		   		}else if (Number_Type==2){
    		   			String Service_No=jsonObject.getString("number");
    		   			if (Service_No.trim().length()>0){
    		   				sql = "update css_item_service_header set evaluate_note = '"+Evaluate_Note.replace("'", "''")+"' where lower(service_no) = lower('"+Service_No.replace("'", "''")+"')";  
    		   				dc.execute(sql);
    			   				
    		   			}else{
    					    success = 0;
    				    } 
    		   			
    		   		}else if (Number_Type==3){
    		   			String Fix_No=jsonObject.getString("number");
    		   			if (Fix_No.trim().length()>0){
    		   				sql = "update css_fix_header set evaluate_note = '"+Evaluate_Note.replace("'", "''")+"' where lower(fix_no) = lower('"+Fix_No.replace("'", "''")+"')";  
    		   				dc.execute(sql);
    			   				
    		   			}else{
    					    success = 0;
    				    }
    		   			
    		   		}else{
    		   			// Any number_type other than 1, 2 or 3 writes nothing and returns status
    		   			// 0.
    		   			success = 0;
    		   		}
    		   		
    		    }
    		    
    		    if (success==1){
                	dc.commit();
                	result.setStatus(1L);
                	result.setMessage("成功");

                }else if (success==0){
      	    	    result.setStatus(0L);
      	    	    result.setMessage("失败");
      	    	    return result;
                }
    	    }catch(Exception e){
    		    e.printStackTrace();
    		    System.out.println(":========异常退出===========msg:"+e.getMessage());
    		    result.setStatus(0L);
    		    result.setMessage("数据异常:"+e.getMessage());
    		    if(dc!=null){
    		    	dc.rollback();
    		    }
    	    }finally{
    	    	try{
    	    		if (dc!=null){
    	    			dc.freeConnection();
    	    		}
    	    	}catch(Exception e){
    	    		e.printStackTrace();
    	    	}
    	    }
    	    return result;
    	    
    } 



	//打印测试保养单调用的接口
	public CssWxRequest CssAppealMaintain(CssWxRequest cap){
		
		// Creates maintenance service orders. One_V_Msg is a JSON array of records, each becoming
		// a Css_Item_Service_Header. Maintenance lines come from Three_V_Msg, or are derived from
		// the product's grade-type-2 filter settings, and filter lines come from Four_V_Msg, or
		// from grade-type-1 settings. On success Service_No is returned.
		CssWxRequest result=new CssWxRequest();
		GlobalVariable.log.debug("微信 同步 网点  打印测试保养单接口..........: ");
	    GlobalVariable.log.debug("微信 同步 网点  打印One_V_Msg: "+cap.getOne_V_Msg());
	    GlobalVariable.log.debug("微信 同步 网点  打印Three_V_Msg: "+cap.getThree_V_Msg());
	    GlobalVariable.log.debug("微信 同步 网点  打印Four_V_Msg: "+cap.getFour_V_Msg());
	    	 
	    if (cap.getOne_V_Msg()==null || cap.getOne_V_Msg().trim().length()<=0){
	    	 
	    	result.setStatus(0L);
	    	result.setMessage("失败");
	        return result;
	    }
	    DataCentre dc=new CPCDao(GlobalVariable.DefaultVault);
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    GlobalVariable.log.debug("微信 同步 网点  打印..........: ");
	    try{
	    GlobalVariable.log.debug("微信 同步 网点  打印..........: ");
	    	
	    	String msg="";
	    	String sql="";
	    	JSONArray jsonArray=new JSONArray(cap.getOne_V_Msg());
	        System.out.println("cap:"+cap.getOne_V_Msg());
	        if(jsonArray.length()>0){
	        	for(int h=0;h<jsonArray.length();h++){
	        		JSONObject jsonObject=(JSONObject) jsonArray.get(h);
	        		// This handler has no line object: its detail rows are inserted below as raw
	        		// SQL through the same dc.
	        		Css_Item_Service_Header cis = new Css_Item_Service_Header();
	        		//单据头的字段开始
	        		
	        		//受理单号
	        		String web_appeal_no =(String) jsonObject.get("web_appeal_no");
		            if (web_appeal_no != null && web_appeal_no.trim().length()==0 ){
		            	msg += "受理单号编码不能为空!";
				    	result.setStatus(0L);
				    	result.setMessage("受理单号编码不能为空!");
				    	dc.freeConnection();
				    	return result;
		            }

		            String sql_two="select appeal_id,appeal_no from css_appeal_new where lower(appeal_no) = lower('"+web_appeal_no.replace("'", "''")+"')";
		            Hashtable hs=dc.oneRowSelect(sql_two);
		            if (hs != null && ((String)hs.get("appeal_no")).trim().length() != 0){
	                    
	            		cis.Appeal_No=(String)hs.get("appeal_no");
	            		cis.Appeal_Id=Integer.parseInt((String)hs.get("appeal_id"));
	            	}else{
	            		String sql_three="select appeal_id,appeal_no from css_appeal_web_intf where lower(web_appeal_no) = lower('"+web_appeal_no.replace("'", "''")+"')";
	                    Hashtable hs_y=dc.oneRowSelect(sql_three);
	            		
	            		if (hs_y != null && ((String)hs_y.get("appeal_no")).trim().length() != 0){
	                    	
	                    	cis.Appeal_No=(String)hs_y.get("appeal_no");
	                    	cis.Appeal_Id=Integer.parseInt((String)hs_y.get("appeal_id"));
	             		}else{
	            			result.setStatus(0L);
	                    	result.setMessage("CSM还没进行派工，不允许做单");
	                    	dc.freeConnection();
	                    	return result;
	            		}
	            	}
	            	sql="select item_kind,enduser_id,area_name,area_id,fix_org_id,fix_org_code,fix_org_name,"+
	            			"source_org_id,source_org_name from css_appeal_new where lower(appeal_no) = lower('"+
	            			cis.Appeal_No+"')";
	            	Hashtable hs_one=dc.oneRowSelect(sql);
	            	if (hs_one!=null){
	            		cis.toObject(hs_one);
	            	}
		            cis.Enduser_Id=Integer.parseInt((String)hs_one.get("enduser_id"));
		            if (cis.Enduser_Id!=0){
		            	cis.Enduser_Code=dc.strSelect("select enduser_code from css_enduser where enduser_id = "+cis.Enduser_Id);
		            }
	            	

		            cis.Fix_Man_Id=(Integer)jsonObject.get("fix_man_id");
		            cis.Fix_Man_Name=(String)jsonObject.get("fix_man_name");
		            if ((cis.Fix_Man_Name.trim().length()==0) ||  (cis.Fix_Man_Id==0)){
		            	msg += "服务工程师ID或服务工程师名字不能为空!";
		            }
		            
		            cis.Enduser_Name=(String)jsonObject.get("enduser_name");
		            if (cis.Enduser_Name.trim().length()==0){
		            	msg +="用户姓名不能为空!";
		            }

		            // is_change_filter is required and must be a JSON integer for the cast.
		            cis.Is_Change_Filter=(Integer)jsonObject.get("is_change_filter");

		            cis.Enduser_Address=(String)jsonObject.get("enduser_address");
		            if (!jsonObject.isNull("tel")){
		            	cis.Tel=(String)jsonObject.get("tel");
		            }

		            if (!jsonObject.isNull("mobile")){
		            	cis.Mobile=(String)jsonObject.get("mobile");
		            }

		            if ( (cis.Enduser_Address.trim().length()==0) ||
		               (  ((cis.Tel==null) || (cis.Tel.trim().length()==0)) &&
		                  ((cis.Mobile==null) || (cis.Mobile.trim().length()==0))
		               )
		            ){
		            	msg +="用户地址或电话不能为空!";
		            }
		            // service_time uses the same fixed pattern as sdf; a mismatch throws into the
		            // catch block.
		            cis.Service_Time=sdf.parse((String)jsonObject.get("service_time"));
		            if (cis.Service_Time.toString().trim().length()==0){
		            	msg +="保养时间不能为空!";
		            }
		            
		            // Unlike the install and repair handlers, this query does not read
		            // repair_flag; only a positive from_channel is copied, and the sale market
		            // must be non-blank.
		            String sql_Market="select sale_market,from_channel,purch_date"+
                            "	 from css_appeal_new where lower(appeal_no) = lower('"+cis.Appeal_No+"')";
		            Hashtable hs_Market = dc.oneRowSelect(sql_Market);
		            Integer From_Channel = Integer.parseInt((String)hs_Market.get("from_channel"));
		            if (From_Channel>0){
		            	cis.From_Channel= From_Channel;
		            }
		            cis.Sale_Market=(String)hs_Market.get("sale_market");
		            if (cis.Sale_Market.trim().length()==0){
		            	msg +="卖场名称不能为空!";
		            }

		            cis.Creator="微信服务端";
		            cis.Create_Time=new Date();
		            cis.Item_Code=(String)jsonObject.get("item_code");
		            cis.Item_Name=(String)jsonObject.get("item_name");
		            if ((cis.Item_Code.trim().length() == 0)||(cis.Item_Name.trim().length() == 0)){
		            	msg +="产品ID或产品编码或产品名称不能为空!";
		            }
		            cis.Spec=(String)jsonObject.get("spec");
		            if (cis.Spec.trim().length()==0){
		            	msg +="产品型号不能为空!";
		            }

		            // A catalog match with usable=2 overwrites the header's item fields through
		            // toObject, after the JSON values were set and checked.
		            String sql_item=" select  c.item_id,c.item_name,c.item_code,c.spec from drp_item_v c where usable=2 and lower(spec) = lower('"+cis.Spec.replace("'", "''")+"')";
		            Hashtable hs_item = dc.oneRowSelect(sql_item);
		            if (hs_item != null){
		            	cis.toObject(hs_item);
		            }

		            
		            if (!jsonObject.isNull("barcode")){
		            	cis.Barcode=(String)jsonObject.get("barcode");
		            }
		            
		            if (!jsonObject.isNull("barcode_image")){
		            	cis.Barcode_Image=(String)jsonObject.get("barcode_image");
		            }

		            
		            // Filter_Grade is read by spec from drp_item_v without the usable filter, as a
		            // single integer.
		            String sql_three="select filter_grade from drp_item_v where lower(spec) = lower('"+String.valueOf(cis.Spec).replace("'", "''")+"')";
		            cis.Filter_Grade=dc.intSelect(sql_three);

		            // The same numbering scheme as install orders, with the "CS" prefix.
		            int Service_Id=getDataCentre().IDGenerator("Css_Item_Service_Header", "Service_Id");
		            Calendar c = Calendar.getInstance();
		            String Service_No = "CS"+new SimpleDateFormat("yyyyMMddHHmmss").format(c.getTime())+Service_Id;
		            cis.Service_No=Service_No;
		            cis.Entid=1;
		            cis.Entname="销售公司";
		            cis.Stat=1;

		            // Validation is checked after the number is built. Service_Id is assigned to
		            // the header only once it passes.
		            if (msg != "" && msg != null ){
		            	result.setStatus(0L);
		            	result.setMessage(msg);
		            	dc.freeConnection();
		            	return result;
		            }

		            cis.Service_Id=Service_Id;
		            
		            // The header is inserted only when the appeal has no service header yet.
		            String sql_v = "select count(1) from Css_Item_Service_Header where lower(appeal_no) = lower('"+cis.Appeal_No+"')";
		            GlobalVariable.log.debug("微信 同步 网点  打印sql_v: "+sql_v);
		            GlobalVariable.log.debug("微信 同步 网点  打印dc.intSelect(sql_v): "+dc.intSelect(sql_v));
		            if (dc.intSelect(sql_v)>0){
		            	GlobalVariable.log.debug("微信 同步 网点  这里执行空白方法-----------: ");
		            }else{
		            	GlobalVariable.log.debug("微信 同步 网点  这里执行insert方法-----------: ");
		            	dc.insert(cis);
		            }
		            

		            GlobalVariable.log.debug("微信 同步 网点  打印5..........: ");
		            String sql_o = "select stat from css_appeal_new where lower(appeal_no) = lower('"+cis.Appeal_No+"')";
		            GlobalVariable.log.debug("微信 同步 网点  保养单受理单  Stat: "+dc.intSelect(sql_o));
		            // Unlike the install handler, only stat 9 skips this block. For any other stat
		            // the block runs: the update still needs stat 5 and the progress row needs 9,
		            // but the maintenance and filter lines are inserted in every case. An appeal
		            // at stat 7, for example, gets lines but neither a status change nor a
		            // progress row.
		            if (dc.intSelect(sql_o)==9){
		            	GlobalVariable.log.debug("微信 同步 网点  这里执行空白方法-----------: ");
		            }else{
		            	GlobalVariable.log.debug("微信 同步 网点  这里执行新增方法-----------: ");

		            	String sql_1 = "select stat from css_appeal_new where lower(appeal_no) = lower('"+cis.Appeal_No+"')";
		            	GlobalVariable.log.debug("微信 同步 网点  保养单受理单  Stat1: "+dc.intSelect(sql_1));
		            	if (dc.intSelect(sql_1)==5){
		            		GlobalVariable.log.debug("微信 同步 网点  打印有没有取到Appeal_Id: "+cis.Appeal_Id);
		            		sql="update css_appeal_new set stat=9,wg_date=sysdate,wg_man='"+cis.Creator+"' where appeal_id = '"+cis.Appeal_Id+"'";
						    dc.update(sql);
						    GlobalVariable.log.debug("微信 同步 网点  打印修改受理单单据状态的更新语句: "+sql);
		            	}

		            	String sql_2 = "select stat from css_appeal_new where lower(appeal_no) = lower('"+cis.Appeal_No+"')";
		            	GlobalVariable.log.debug("微信 同步 网点 保养单受理单 Stat2: "+dc.intSelect(sql_2));
		            	if (dc.intSelect(sql_2)==9){
		            		GlobalVariable.log.debug("微信 同步 网点  打印有没有取到Appeal_id: "+cis.Appeal_Id);
		            		sql="insert into Css_Appeal_Progress(APPEAL_ID, APPEAL_NO, MANUAL_INFO, MANUAL_STAT, MANUAL_USER, MANUAL_DATE,SEQ,is_gj)"+
		            			"values"+
		            			" ("+
		            			" '"+cis.Appeal_Id+"',"+
		            			"'"+cis.Appeal_No+"',"+
		            			" '师傅完工提交完成',"+
		            			" 115,"+
		            			" '微信服务端',"+
		            			" sysdate,"+
		            			" (select nvl(max(seq),0)+1 from Css_Appeal_Progress where appeal_id = '"+cis.Appeal_Id+"'),"+
		            			" 1)";
		            		dc.execute(sql);
		            		GlobalVariable.log.debug("微信 同步 网点  打印插入跟进表的数据: "+sql);
		            	}

		            	if (cap.getThree_V_Msg() != null && cap.getThree_V_Msg().trim().length() > 0){
			            	GlobalVariable.log.debug("微信 同步 网点  保养单产品保养Three_V_Msg参数: "+cap.getThree_V_Msg());
			            	JSONArray myJsonArray = new JSONArray(cap.getThree_V_Msg());
			            	// Entries need grade_seq, an integer price and grade_name. The stored
			            	// Grade_Seq is the entry's position i+1, not the value sent, and
			            	// Is_Maintain is 2 for supplied entries.
			            	for (int i = 0; i< myJsonArray.length(); i++){
			            		try{
			            			JSONObject dataObj = (JSONObject)myJsonArray.get(i);
			            			dataObj.getString("grade_seq");
							    	int filter_price = dataObj.getInt("price");
							    	String grade_name = dataObj.getString("grade_name");
							    	
							    	int seq=i+1;
							    	
							    	// The product is found by spec or item code with a positive
							    	// filter grade. A missing product leaves dritem null, and the
							    	// resulting exception rolls back the element.
							    	String sql_dr="select a.filter_grade from drp_item a where (a.spec = '"+String.valueOf(cis.Spec).replace("'", "''")+"' or"+
								    		  		        " a.item_code = '"+String.valueOf(cis.Item_Code).replace("'", "''")+"')"+
								    		  		        " and nvl(a.filter_grade, 0) > 0";
							    	  Hashtable dritem = dc.oneRowSelect(sql_dr);
							    	  
							    	  String sql_kc="select a.grade_seq, a.grade_name, a.filter_price, a.expect_rpl_days, a.grade_type from css_filter_grade_set a"+
							    			        " where Filter_Grade = "+dritem.get("filter_grade")+""+
							    	                " and a.grade_type = 2 "+
							    			        " order by a.grade_seq";
							    	  // The same grade-type-2 settings row supplies
							    	  // expect_rpl_days for every supplied entry, while the fee is
							    	  // the price the caller sent.
							    	  Hashtable kcitem = dc.oneRowSelect(sql_kc);
							    	  String expect_rpl_days =(String)kcitem.get("expect_rpl_days");
							    	sql = "insert into Css_Item_Service_Maintain_Line (service_id,Service_No,Grade_Seq,grade_name,Is_Maintain,Expect_Rpl_Days,total_fee_a)"+
							    			"values("
							    			+ "'" + cis.Service_Id + "'," //service_id
							    			+ "'" + cis.Service_No + "'," //service_no
							    			+  seq + "," //grade_seq
							    			+ "'" + grade_name.replace("'", "''") + "'," //grade_name
							    			+ 2 + "," //is_maintain
							    			+ "'" + expect_rpl_days + "'," //expect_rpl_days
							    			+ "'" +  filter_price + "'" //total_fee_a
							    			+ ")";
							    	dc.execute(sql);
							    	GlobalVariable.log.debug("微信 同步 网点  打印保养单产品保养的数据: "+sql);
			            		}catch(JSONException e){
				            		e.printStackTrace();
				            		throw e;
				            	}
			            	}
			            }else{
			            	//未传保养数据时按产品滤芯等级生成保养明细
			            	DataCentre dc1=new CPCDao(GlobalVariable.DefaultVault);
			            	String sql1="";
			            	try{
			            		// The lookup runs on the separate dc1, but the inserts below go
			            		// through dc, so they join this element's transaction.
			            		sql1="select a.filter_grade  from drp_item a where (a.spec = '" + String.valueOf(cis.Spec).replace("'", "''") +"' or"+
                                       "       a.item_code = '"+String.valueOf(cis.Item_Code).replace("'", "''")+"')" +
                              	       "   and nvl(a.filter_grade, 0) > 0";
			            		Hashtable htitem=dc1.oneRowSelect(sql1);
			            		// A product without a positive filter grade gets no maintenance
			            		// lines and raises no error.
			            		if(htitem!=null){
			            			// Each grade-type-2 setting, in grade_seq order, becomes one
			            			// line numbered from 1 with its own name, price and
			            			// replacement days. Is_Maintain 0 marks these derived lines,
			            			// while supplied entries get 2.
			            			sql1="select a.grade_seq, a.grade_name, a.filter_price, a.expect_rpl_days,"+
			            					htitem.get("filter_grade")+" filter_grade_id,"+
                                    "  (select p1.other3"+
                                    "  from drp_parameter p1"+
                                    "  where p1.other2 = 'filter_grade'"+
                                    "  and p1.other1 = a.Filter_Grade) Filter_Grade "+
                                    "  from css_filter_grade_set a"+
                                    " where Filter_Grade ="+htitem.get("filter_grade")+""+
                                    "   and a.grade_type = 2"+
                                    " order by a.grade_seq ";
			            			Vector vc=getDataCentre().multiRowSelect(sql1);
			            			if (vc.size()>0){
			            				for (int j=0; j<vc.size(); j++){
			            					Hashtable ht_one=(Hashtable)vc.elementAt(j);
			            					String grade_name=(String)ht_one.get("grade_name");
			            					String filter_price=(String)ht_one.get("filter_price");
			            					String expect_rpl_days=(String)ht_one.get("expect_rpl_days");
			            					int seq=j+1;
			            					sql = "insert into Css_Item_Service_Maintain_Line (service_id,Service_No,Grade_Seq,grade_name,Is_Maintain,Expect_Rpl_Days,total_fee_a)"+
									    			"values("
									    			+ "'" + cis.Service_Id + "'," //service_id
									    			+ "'" + cis.Service_No + "'," //service_no
									    			+  seq + "," //grade_seq
									    			+ "'" + grade_name.replace("'", "''") + "'," //grade_name
									    			+ 0 + "," //is_maintain
									    			+ "'" + expect_rpl_days + "'," //expect_rpl_days
									    			+ "'" +  filter_price + "'" //total_fee_a
									    			+ ")";
									    	dc.execute(sql);
									    	GlobalVariable.log.debug("微信 同步 网点  当无数据时 打印保养单产品保养的数据: "+sql);
			            				}
			            			} 
			            		}   
			            	}catch(Exception e){
				            		// Any failure while deriving lines is rethrown so the outer
				            		// catch rolls back the element.
				            		e.printStackTrace(); 
				            		throw e;
				            	}
			            	
			            }


		            	// Four_V_Msg has the same entry shape as Three_V_Msg but produces filter
		            	// lines; the replacement days come from the grade-type-1 settings, and
		            	// is_Filter is 2 for supplied entries.
		            	if (cap.getFour_V_Msg() != null && cap.getFour_V_Msg().trim().length() > 0){
			            	GlobalVariable.log.debug("微信 同步 网点  保养单产品滤芯Four_V_Msg参数: "+cap.getFour_V_Msg());
			            	JSONArray myJsonArray2 = new JSONArray(cap.getFour_V_Msg());
			            	
			            	for (int i = 0; i< myJsonArray2.length(); i++){
			            		try{
			            			JSONObject dataObj = (JSONObject)myJsonArray2.get(i);
			            			dataObj.getString("grade_seq");
							    	int filter_price = dataObj.getInt("price");
							    	String grade_name = dataObj.getString("grade_name");
							    	int seq=i+1;
							    	
							    	String sql_zy="select a.filter_grade from drp_item a where (a.spec = '"+String.valueOf(cis.Spec).replace("'", "''")+"' or"+
								    		          " a.item_code = '"+String.valueOf(cis.Item_Code).replace("'", "''")+"')"+
								    		          " and nvl(a.filter_grade, 0) > 0";
							    	Hashtable htitem = dc.oneRowSelect(sql_zy);
	    								
							    	 String sql_kk="select a.grade_seq, a.grade_name, a.filter_price, a.expect_rpl_days, a.grade_type from css_filter_grade_set a"+
 								               " where Filter_Grade = "+htitem.get("filter_grade")+""+
 								               " and a.grade_type = 1 "+
 								               " order by a.grade_seq";
							    	 Hashtable mhitem = dc.oneRowSelect(sql_kk);
							    	 String expect_rpl_days =(String)mhitem.get("expect_rpl_days");
							    	sql = "insert into Css_Item_Service_Filter_line (service_id,Service_No,Grade_Seq,grade_name,is_Filter,Expect_Rpl_Days,total_fee_a)"+
							    			"values("
							    			+ "'" + cis.Service_Id + "'," //service_id
							    			+ "'" + cis.Service_No + "'," //service_no
							    			+  seq + "," //grade_seq
							    			+ "'" + grade_name.replace("'", "''") + "'," //grade_name
							    			+ 2 + "," //is_filter
							    			+ "'" + expect_rpl_days + "'," //expect_rpl_days
							    			+ "'" +  filter_price + "'" //total_fee_a
							    			+ ")";
							    	dc.execute(sql);
							    	GlobalVariable.log.debug("微信 同步 网点  打印保养单产品滤芯的数据: "+sql);
			            		}catch(JSONException e){
				            		e.printStackTrace();
				            		throw e;
				            	}
			            	}
			            }else{
		            	// Without Four_V_Msg, filter lines are derived from the grade-type-1
		            	// settings with is_Filter 0, mirroring the maintenance branch above.
		            	GlobalVariable.log.debug("微信 同步 网点 当无数据时，产品滤芯 ");
		            	DataCentre dc2=new CPCDao(GlobalVariable.DefaultVault);
		            	String sql2="";
		            	try{
		            		sql2="select a.filter_grade  from drp_item a where (a.spec = '" + String.valueOf(cis.Spec).replace("'", "''") +"' or"+
                                       "       a.item_code = '"+String.valueOf(cis.Item_Code).replace("'", "''")+"')" +
                              	       "   and nvl(a.filter_grade, 0) > 0";
			            		Hashtable htitem = dc2.oneRowSelect(sql2);
			            		if (htitem!=null){
			            			sql2="select a.grade_seq, a.grade_name, a.filter_price, a.expect_rpl_days,"+
			            					htitem.get("filter_grade")+" filter_grade_id,"+
                                    "  (select p1.other3"+
                                    "  from drp_parameter p1"+
                                    "  where p1.other2 = 'filter_grade'"+
                                    "  and p1.other1 = a.Filter_Grade) Filter_Grade "+
                                    "  from css_filter_grade_set a"+
                                    " where Filter_Grade ="+htitem.get("filter_grade")+""+
                                    "   and a.grade_type = 1"+
                                    " order by a.grade_seq ";
                                     Vector vc=getDataCentre().multiRowSelect(sql2);
                            		if (vc.size()>0){
                    					for (int j=0; j<vc.size(); j++){
                    						Hashtable ht_one=(Hashtable)vc.elementAt(j);
                    						String grade_name=(String)ht_one.get("grade_name");
                    						String filter_price=(String)ht_one.get("filter_price");
                    						String expect_rpl_days=(String)ht_one.get("expect_rpl_days");
                    						int seq=j+1;
                    						sql = "insert into Css_Item_Service_Filter_line (service_id,Service_No,Grade_Seq,grade_name,is_Filter,Expect_Rpl_Days,total_fee_a)"+
							    			"values("
							    			+ "'" + cis.Service_Id + "'," //service_id
							    			+ "'" + cis.Service_No + "'," //service_no
							    			+  seq + "," //grade_seq
							    			+ "'" + grade_name.replace("'", "''") + "'," //grade_name
							    			+ 0 + "," //is_filter
							    			+ "'" + expect_rpl_days + "'," //expect_rpl_days
							    			+ "'" +  filter_price + "'" //total_fee_a
							    			+ ")";
							    	        dc.execute(sql);
									    	GlobalVariable.log.debug("微信 同步 网点  当无数据时 打印保养单产品滤芯的数据: "+sql);
                                    
                                }
			            		}
			            		}
		            		}catch(Exception e){
				            		e.printStackTrace(); 
				            		throw e;
				            	}
			            }
		            	}

		            
		            
		            // Status 1 only needs at least one service header for the appeal; the commit
		            // below runs in both branches, so any line rows written are kept even when
		            // status is 0.
		            sql="select count(1) from Css_Item_Service_Header where lower(appeal_no) = lower('"+cis.Appeal_No+"')";
		            GlobalVariable.log.debug("微信 同步 网点  打印sql: "+sql);
		            GlobalVariable.log.debug("微信 同步 网点  打印dc.intSelect(sql): "+dc.intSelect(sql));
		            if (dc.intSelect(sql) > 0){
		            	result.setStatus(1L);
		       		    result.setMessage("成功");
		        		result.setOne_V_Msg(Service_No);
		            }else{
		            	result.setOne_V_Msg(null);
		        		result.setStatus(0L);
		            	result.setMessage("失败");
		            	
		            }
					 dc.commit();
	        	}
	        }else{
	        	result.setStatus(0L);
        		result.setMessage("数据集不能为空");
	        }
	        
	    }catch(Exception e){
		    e.printStackTrace();
		    System.out.println(":========异常退出===========msg:"+e.getMessage());
		    result.setStatus(0L);
		    result.setMessage("数据异常:"+e.getMessage());
		    if(dc!=null){
		    	dc.rollback();
		    }
	     }finally{
	    	try{
	    		if (dc!=null){
	    			dc.freeConnection();
	    		}
	    	}catch(Exception e){
	    		e.printStackTrace();
	    	}
	    }
	    return result;		
	}
	
	
	public CssWxRequest CssAppealMaintenanceList(CssWxRequest cap){
		// Creates repair orders. One_V_Msg is a JSON array of records, each becoming a
		// Css_Fix_Header, with part lines from Three_V_Msg written to Css_Fix_Line. On success
		// Fix_No is returned.
		CssWxRequest result=new CssWxRequest();
		GlobalVariable.log.debug("微信 同步 网点  打印测试维修单接口..........: ");
	    GlobalVariable.log.debug("微信 同步 网点  打印: "+cap.getOne_V_Msg());
	     
	    if (cap.getOne_V_Msg()==null || cap.getOne_V_Msg().trim().length()<=0){
	    	result.setStatus(0L);
	    	result.setMessage("失败");
	        return result;
	    }
	    DataCentre dc=new CPCDao(GlobalVariable.DefaultVault);
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	    try{
	    	String msg="";
	    	String sql="";
	    	JSONArray jsonArray=new JSONArray(cap.getOne_V_Msg());
	        System.out.println("cap:"+cap.getOne_V_Msg());
	        if(jsonArray.length()>0){
	        	for(int h=0;h<jsonArray.length();h++){
	        		JSONObject jsonObject=(JSONObject) jsonArray.get(h);
	        		Css_Fix_Header cfh=new Css_Fix_Header();
	        		Css_Fix_Line cfl=new Css_Fix_Line(dc);
	        		// The appeal lookup and header prefill follow the same two-step path as the
	        		// other order handlers.
	        		String web_appeal_no =(String) jsonObject.get("web_appeal_no");
		            if (web_appeal_no != null && web_appeal_no.trim().length()==0 ){
		            	msg += "受理单号编码不能为空!";
				    	result.setStatus(0L);
				    	result.setMessage("受理单号编码不能为空!");
				    	dc.freeConnection();
				    	return result;
		            }

		            String sql_two="select appeal_id,appeal_no from css_appeal_new where lower(appeal_no) = lower('"+web_appeal_no.replace("'", "''")+"')";
		            Hashtable hs=dc.oneRowSelect(sql_two);
		            if (hs != null && ((String)hs.get("appeal_no")).trim().length() != 0){
	                    
	            		cfh.Appeal_No=(String)hs.get("appeal_no");
	            		cfh.Appeal_Id=Integer.parseInt((String)hs.get("appeal_id"));
	            	}else{
	            		String sql_three="select appeal_id,appeal_no from css_appeal_web_intf where lower(web_appeal_no) = lower('"+web_appeal_no.replace("'", "''")+"')";
	                    Hashtable hs_y=dc.oneRowSelect(sql_three);
	            		
	            		if (hs_y != null && ((String)hs_y.get("appeal_no")).trim().length() != 0){
	                    	
	                    	cfh.Appeal_No=(String)hs_y.get("appeal_no");
	                    	cfh.Appeal_Id=Integer.parseInt((String)hs_y.get("appeal_id"));
	            		}else{
	            			result.setStatus(0L);
	                    	result.setMessage("CSM还没进行派工，不允许做单");
	                    	dc.freeConnection();
	                    	return result;
	            		}
	            	}
	            	sql="select item_kind,enduser_id,area_name,area_id,fix_org_id,fix_org_code,fix_org_name,"+
	            			"source_org_id,source_org_name from css_appeal_new where lower(appeal_no) = lower('"+
	            			cfh.Appeal_No+"')";
	            	Hashtable hs_one=dc.oneRowSelect(sql);
	            	if (hs_one!=null){
	            		cfh.toObject(hs_one);
	            	}
		            cfh.Enduser_Id=Integer.parseInt((String)hs_one.get("enduser_id"));
		            if (cfh.Enduser_Id!=0){
		            	cfh.Enduser_Code=dc.strSelect("select enduser_code from css_enduser where enduser_id = "+cfh.Enduser_Id);
		            }

		            cfh.Fix_Man_Id=(Integer)jsonObject.get("fix_man_id");
		            cfh.Fix_Man_Name=(String)jsonObject.get("fix_man_name");
		            if ((cfh.Fix_Man_Name.trim().length()==0) ||  (cfh.Fix_Man_Id==0)){
		            	msg += "服务工程师ID或服务工程师名字不能为空!";
		            }
		            cfh.Enduser_Name=(String)jsonObject.get("enduser_name");
		            // Unlike the other handlers, this check also requires the customer code looked
		            // up from the appeal's enduser_id to be non-blank.
		            if ((cfh.Enduser_Code.trim().length()==0) ||(cfh.Enduser_Name.trim().length()==0)){
		            	msg +="用户姓名不能为空!";
		            }

		            cfh.Enduser_Address=(String)jsonObject.get("enduser_address");
		            if (!jsonObject.isNull("tel")){
		            	cfh.Tel=(String)jsonObject.get("tel");
		            }

		            if (!jsonObject.isNull("mobile")){
		            	cfh.Mobile=(String)jsonObject.get("mobile");
		            }

		            if ( (cfh.Enduser_Address.trim().length()==0) ||
		               (  ((cfh.Tel==null)||(cfh.Tel.trim().length()==0)) &&
		                  ((cfh.Mobile==null) || (cfh.Mobile.trim().length()==0))
		               )
		            ){
		            	msg +="用户地址或电话不能为空!";
		            }
		            cfh.Fix_Date=sdf.parse((String)jsonObject.get("fix_date"));
		            if (cfh.Fix_Date.toString().trim().length()==0){
		            	msg +="维修时间不能为空!";
		            }
		            
		            String sql_Market="select sale_market,from_channel,repair_flag,purch_date"+
                            "	 from css_appeal_new where lower(appeal_no) = lower('"+cfh.Appeal_No+"')";
		            Hashtable hs_Market = dc.oneRowSelect(sql_Market);
		           
		            Integer From_Channel = Integer.parseInt((String)hs_Market.get("from_channel"));
		            if (From_Channel>0){
		            	cfh.From_Channel= From_Channel;
		            }

		            // repair_flag is read from the appeal row as text, parsed, and copied only
		            // when positive.
		            Integer Repair_Flag = Integer.parseInt((String)hs_Market.get("repair_flag"));
		            if (Repair_Flag>0){
		            	cfh.Repair_Flag= Repair_Flag;
		            }
		            
		            // The sale market is copied here but, unlike in the install and maintenance
		            // handlers, not validated.
		            cfh.Sale_Market=(String)hs_Market.get("sale_market");

		            cfh.Creator="微信服务端";
		            cfh.Create_Time=new Date();
		            cfh.Item_Code=(String)jsonObject.get("item_code");
		            cfh.Item_Name=(String)jsonObject.get("item_name");
		            if ((cfh.Item_Code.trim().length() == 0)||(cfh.Item_Name.trim().length() == 0)){
		            	msg +="产品编码或产品名称不能为空!";
		            }
		            cfh.Spec=(String)jsonObject.get("spec");
		            if (cfh.Spec.trim().length()==0){
		            	msg +="产品型号不能为空!";
		            }

		            String sql_item=" select  c.item_id,c.item_name,c.item_code,c.spec from drp_item_v c where usable=2 and lower(spec) = lower('"+cfh.Spec.replace("'", "''")+"')";
		            Hashtable hs_item = dc.oneRowSelect(sql_item);
		            if (hs_item != null){
		            	cfh.toObject(hs_item);
		            }

		            

		            if (!jsonObject.isNull("barcode")){
		            	cfh.Barcode=(String)jsonObject.get("barcode");
		            }

		            if (!jsonObject.isNull("barcode_image")){
		            	cfh.Barcode_Image=(String)jsonObject.get("barcode_image");
		            }
		            
		            // is_replace and fix_step_id are required; getInt also accepts numeric
		            // strings.
		            cfh.Is_Replace=jsonObject.getInt("is_replace");
		            
		            // When present and not null, from_channel and repair_flag in the JSON replace
		            // the appeal values set above; both must be JSON integers for the casts.
		            if (!jsonObject.isNull("from_channel")){
		            	cfh.From_Channel=(Integer)jsonObject.get("from_channel");
		            }

		            if (!jsonObject.isNull("repair_flag")){
		            	cfh.Repair_Flag=(Integer)jsonObject.get("repair_flag");
		            }

		            if (!jsonObject.isNull("repair_id")){

		            	cfh.Repair_Id=jsonObject.getInt("repair_id");
		            }

		            if (!jsonObject.isNull("repair_name")){
		            	cfh.Repair_Name=(String)jsonObject.get("repair_name");
		            }

		            if (!jsonObject.isNull("reason_code")){
		            	cfh.Reason_Code=(String)jsonObject.get("reason_code");
		            }

		            if (!jsonObject.isNull("reason_name")){
		            	cfh.Reason_Name=(String)jsonObject.get("reason_name");
		            }

		            cfh.Fix_Step_Id=jsonObject.getInt("fix_step_id");
		            if (!jsonObject.isNull("fix_step_code")){
		            	cfh.Fix_Step_Code=(String)jsonObject.get("fix_step_code");
		            }

		            if (!jsonObject.isNull("fix_step_name")){
		            	cfh.Fix_Step_Name=(String)jsonObject.get("fix_step_name");
		            }

		            // The same numbering scheme with the "CF" prefix.
		            int Fix_Id=getDataCentre().IDGenerator("Css_Fix_Header", "Fix_Id");
		            Calendar c = Calendar.getInstance();
		            String Fix_No = "CF"+new SimpleDateFormat("yyyyMMddHHmmss").format(c.getTime())+Fix_Id;
		            cfh.Fix_No=Fix_No;
		            cfh.Entid=1;
		            cfh.Entname="销售公司";
		            cfh.Stat=1;

		            if (msg != "" && msg != null ){
		            	result.setStatus(0L);
		            	result.setMessage(msg);
		            	dc.freeConnection();
		            	return result;
		            }

		            cfh.Fix_Id=Fix_Id;

		            String sql_v = "select count(1) from Css_Fix_Header where lower(appeal_no) = lower('"+cfh.Appeal_No+"')";
		            GlobalVariable.log.debug("微信 同步 网点  打印sql_v: "+sql_v);
		            GlobalVariable.log.debug("微信 同步 网点  打印dc.intSelect(sql_v): "+dc.intSelect(sql_v));
		            if (dc.intSelect(sql_v)>0){
		            	GlobalVariable.log.debug("微信 同步 网点  这里执行空白方法-----------: ");
		            }else{
		            	GlobalVariable.log.debug("微信 同步 网点  这里执行insert方法-----------: ");
		            	dc.insert(cfh);
		            }



		            String sql_o = "select stat from css_appeal_new where lower(appeal_no) = lower('"+cfh.Appeal_No+"')";

		            GlobalVariable.log.debug("微信 同步 网点  打印 维修单受理单stat: "+dc.intSelect(sql_o));
		            // As in the maintenance handler, only stat 9 skips the block; otherwise part
		            // lines are inserted whether or not the stat-5 update happens.
		            if (dc.intSelect(sql_o)==9){
		            	GlobalVariable.log.debug("微信 同步 网点  这里执行覆盖不添加方法-----------: ");
		            }else{
		            	GlobalVariable.log.debug("微信 同步 网点  这里执行新增方法-----------: ");
		            	String sql_1 = "select stat from css_appeal_new where lower(appeal_no) = lower('"+cfh.Appeal_No+"')";

		            	GlobalVariable.log.debug("微信 同步 网点  打印 维修单受理单stat1: "+dc.intSelect(sql_1));
		            	if (dc.intSelect(sql_1)==5){
		            		GlobalVariable.log.debug("微信 同步 网点  打印有没有取到Appeal_Id: "+cfh.Appeal_Id);
		            		sql="update css_appeal_new set stat=9,wg_date=sysdate,wg_man='"+cfh.Creator+"' where appeal_id = '"+cfh.Appeal_Id+"'";
						    dc.update(sql);
						    GlobalVariable.log.debug("微信 同步 网点  打印修改受理单单据状态的更新语句: "+sql);
		            	}

		            	String sql_2 = "select stat from css_appeal_new where lower(appeal_no) = lower('"+cfh.Appeal_No+"')";

		            	GlobalVariable.log.debug("微信 同步 网点  打印 维修单受理单stat2: "+dc.intSelect(sql_2));
		            	if (dc.intSelect(sql_2)==9){
		            		GlobalVariable.log.debug("微信 同步 网点  打印有没有取到Appeal_id: "+cfh.Appeal_Id);
		            		sql="insert into Css_Appeal_Progress(APPEAL_ID, APPEAL_NO, MANUAL_INFO, MANUAL_STAT, MANUAL_USER, MANUAL_DATE,SEQ,is_gj)"+
		            			"values"+
		            			" ("+
		            			" '"+cfh.Appeal_Id+"',"+
		            			"'"+cfh.Appeal_No+"',"+
		            			" '师傅完工提交完成',"+
		            			" 115,"+
		            			" '微信服务端',"+
		            			" sysdate,"+
		            			" (select nvl(max(seq),0)+1 from Css_Appeal_Progress where appeal_id = '"+cfh.Appeal_Id+"'),"+
		            			" 1)";
		            		dc.execute(sql);
		            		GlobalVariable.log.debug("微信 同步 网点  打印插入跟进表的数据: "+sql);
		            	}

		            	if (cap.getThree_V_Msg() != null && cap.getThree_V_Msg().trim().length() > 0){
			            	GlobalVariable.log.debug("微信 同步 网点  维修单Three_V_Msg参数: "+cap.getThree_V_Msg());
			            	JSONArray myJsonArray = new JSONArray(cap.getThree_V_Msg());
			            	GlobalVariable.log.debug("微信 同步 网点  维修单myJsonArray: "+myJsonArray);
			            	for (int i = 0; i< myJsonArray.length(); i++){
			            		try{
			            			JSONObject dataObj = (JSONObject)myJsonArray.get(i);
			            			// One Css_Fix_Line object is reused and overwritten for every
			            			// entry. Its Seq is the entry's position, so the first part
			            			// gets 1.
			            			cfl.Seq=i+1;
							    	cfl.Css_Item_Id = dataObj.getInt("css_item_id");
							    	GlobalVariable.log.debug("微信 同步 网点  维修单i: "+i);
							    	GlobalVariable.log.debug("微信 同步 网点  维修单cfl.Css_Item_Id: "+cfl.Css_Item_Id);
							    	GlobalVariable.log.debug("微信 同步 网点  维修单css_item_id: "+dataObj.getInt("css_item_id"));
							    	
							    	cfl.Css_Item_Name = dataObj.getString("css_item_name");
							    	GlobalVariable.log.debug("微信 同步 网点  维修单Css_Item_Name: "+cfl.Css_Item_Name);
							    	// settle_price arrives as a decimal string and becomes the
							    	// amount. qty is an integer turned into BigDecimal, and the
							    	// price comes from css_item.sale_price, so an unknown
							    	// css_item_id fails the element.
							    	BigDecimal Amount = new BigDecimal(dataObj.getString("settle_price"));
							    	cfl.Amount = Amount;

							    	GlobalVariable.log.debug("微信 同步 网点  维修单Amount: "+Amount);
							    	GlobalVariable.log.debug("微信 同步 网点  维修单Amount: "+cfl.Amount);
							    	GlobalVariable.log.debug("微信 同步 网点  维修单Amount: "+dataObj.getString("settle_price"));
							    	BigDecimal Qty = new BigDecimal(dataObj.getInt("qty"));
							    	cfl.Qty = Qty;
							    	GlobalVariable.log.debug("微信 同步 网点  维修单Qty: "+Qty);
							    	GlobalVariable.log.debug("微信 同步 网点  维修单Qty: "+cfl.Qty);
							    	GlobalVariable.log.debug("微信 同步 网点  维修单Qty: "+dataObj.getInt("qty"));
							    	String sql_mh="select  css_item_id, css_item_code, css_item_name, css_item_spec, css_item_type,sale_price"+
                			              "		from css_item where css_item_id ="+cfl.Css_Item_Id+"";
							    	Hashtable hs_mh=dc.oneRowSelect(sql_mh);
							    	GlobalVariable.log.debug("微信 同步 网点  维修单sql_mh: "+sql_mh);
							    	BigDecimal Price = new BigDecimal((String)hs_mh.get("sale_price"));
							    	cfl.Price = Price;
							    	GlobalVariable.log.debug("微信 同步 网点  维修单Price: "+Price);
							    	GlobalVariable.log.debug("微信 同步 网点  维修单Price: "+cfl.Price);
							    	cfl.Css_Item_Code=(String)hs_mh.get("css_item_code");
							    	GlobalVariable.log.debug("微信 同步 网点  维修单Css_Item_Code: "+cfl.Css_Item_Code);
							    	cfl.Css_Item_Spec=(String)hs_mh.get("Css_Item_Spec");
							    	GlobalVariable.log.debug("微信 同步 网点  维修单Amount: "+cfl.Css_Item_Spec);
							    	// css_item_type must be stored as an integer string in
							    	// css_item, or parsing throws.
							    	cfl.Css_Item_Type=Integer.parseInt((String)hs_mh.get("css_item_type"));
							    	GlobalVariable.log.debug("微信 同步 网点  维修单Css_Item_Type: "+cfl.Css_Item_Type);
							    	GlobalVariable.log.debug("微信 同步 网点  维修单打印cfl: "+cfl.Seq+cfl.Css_Item_Id+cfl.Amount+cfl.Qty+cfl.Price+cfl.Css_Item_Code+cfl.Css_Item_Name+cfl.Css_Item_Spec+cfl.Css_Item_Type);
							    	GlobalVariable.log.debug("微信 同步 网点  维修单cfh.Fix_Id: "+cfh.Fix_Id);
							    	GlobalVariable.log.debug("微信 同步 网点  维修单cfh.Fix_No "+cfh.Fix_No);

							    	// The second column set (css_item_id2, qty2, price2, amount2)
							    	// repeats the first. is_hx, is_bom and repair_flag are always
							    	// 0, and the other values are sent as quoted text for the
							    	// database to convert.
							    	sql = "insert into Css_Fix_Line(fix_id,fix_no,seq,css_item_id,qty,price,amount,css_item_id2,qty2,price2,amount2,Css_Item_Type,Is_Hx,Is_Bom,Repair_Flag)"+
							    			"values("
							    			+ "'" + cfh.Fix_Id + "'," //fix_id
							    			+ "'" + cfh.Fix_No + "'," //fix_no
							    			+ "'" + cfl.Seq + "'," //seq
							    			+ "'" + cfl.Css_Item_Id + "'," //css_item_id
							    			+ "'" + cfl.Qty + "'," //qty
							    			+ "'" +  cfl.Price + "'," //price
							    			+ "'" +  cfl.Amount + "'," //amount
							    			+ "'" +  cfl.Css_Item_Id + "'," //css_item_id2
							    			+ "'" + cfl.Qty + "'," //qty2
							    			+ "'" + cfl.Price + "'," //price2
							    			+ "'" + cfl.Amount + "',"//amount2
							    			+ "'" + cfl.Css_Item_Type + "'," //css_item_type
							    			+ 0 + "," //is_hx
							    			+ 0 + "," //is_bom
									        + 0 //repair_flag
							    			+ ")";
							    	dc.execute(sql);
							    	GlobalVariable.log.debug("微信 同步 网点  打印维修单配件表的数据: "+sql);
			            		}catch(JSONException e){
				            		e.printStackTrace();
				            		throw e;
				            	}
			            	}
			            }
		            	
		            }

		            
		            

		            // Status 1 only needs at least one repair header for the appeal; the commit
		            // runs in both branches.
		            sql="select count(1) from Css_Fix_Header where lower(appeal_no) = lower('"+cfh.Appeal_No+"')";
		            GlobalVariable.log.debug("微信 同步 网点  打印sql: "+sql);
		            GlobalVariable.log.debug("微信 同步 网点  打印dc.intSelect(sql): "+dc.intSelect(sql));
		            if (dc.intSelect(sql) > 0){
		            	result.setStatus(1L);
		       		    result.setMessage("成功");
		        		result.setOne_V_Msg(Fix_No);
		            }else{
		            	result.setOne_V_Msg(null);
		        		result.setStatus(0L);
		            	result.setMessage("失败");

		            }
					 dc.commit();

        	}
		 }else{
			 result.setStatus(0L);
			 result.setMessage("数据集不能为空");
		 }

		
	    }catch(Exception e){
		    e.printStackTrace();
		    System.out.println(":========异常退出===========msg:"+e.getMessage());
		    result.setStatus(0L);
		    result.setMessage("数据异常:"+e.getMessage());
		    if(dc!=null){
		    	dc.rollback();
		    }
	    }finally{
	    	try{
	    		if (dc!=null){
	    			dc.freeConnection();
	    		}
	    	}catch(Exception e){
	    		e.printStackTrace();
	    	}
	    }
	    return result;
	}








	public CssWxRequest CssMaintenanceItemSearch( CssWxRequest req ){
		// Lists the grade-type-2 filter settings for a product found by spec or item code; at
		// least one of the two must be non-blank.
		CssWxRequest result=new CssWxRequest();
    	String sql="";
		if( (req.getSpec() == null || req.getSpec().trim().length() == 0) && 
			  (req.getItem_Code() == null || req.getItem_Code().trim().length() == 0)){
		    result.setStatus(0L);
			result.setMessage("产品型号/产品编码不能同时为空");
			return result;
		}
    	DataCentre dc=new CPCDao(GlobalVariable.DefaultVault);
		//先用型号或者产品编码查询得到相应的滤芯ID的滤芯名称
        try{
        	// Null inputs become empty strings, and the rest are trimmed with single quotes
        	// doubled, before being placed in the SQL.
        	String spec = req.getSpec() == null ? "" : req.getSpec().trim().replace("'", "''");
        	String item_code = req.getItem_Code() == null ? "" : req.getItem_Code().trim().replace("'", "''");
        	// Matching either column is enough, and only products with a positive filter grade
        	// count.
        	sql="select a.filter_grade  from drp_item a where (a.spec = '" + spec +"' or"+
               "       a.item_code = '"+item_code+"')" +
         	   "   and nvl(a.filter_grade, 0) > 0";
        	Hashtable htitem=dc.oneRowSelect(sql);
        	// No matching product gives status 0 without querying the settings.
        	if(htitem==null){
        		result.setStatus(0L);
				result.setMessage("产品或滤芯不存在");
        		return result;
        	}else{
           	  // filter_grade_id repeats the product's numeric grade as a literal column.
           	  // Filter_Grade is a label looked up in drp_parameter where other2 is 'filter_grade'
           	  // and other1 equals the grade.
           	  sql="select a.grade_seq, a.grade_name, a.filter_price, a.expect_rpl_days,"+
    					htitem.get("filter_grade")+" filter_grade_id,"+
    			    "  (select p1.other3"+
    			    "  from drp_parameter p1"+
    			    "  where p1.other2 = 'filter_grade'"+
    			    "  and p1.other1 = a.Filter_Grade) Filter_Grade "+
    			    "  from css_filter_grade_set a"+
    			    " where Filter_Grade ="+htitem.get("filter_grade")+""+
    			    "   and a.grade_type = 2"+
    			    " order by a.grade_seq ";       		   
        	Vector vc=dc.multiRowSelect(sql);
        	if(vc!=null && vc.size()>0){
        		JSONArray jsonArray=new JSONArray();
        		for(int i=0;i<vc.size();i++){
        			Hashtable ht=(Hashtable)vc.elementAt(i);
        			Map map=new HashMap();
        			map.put("filter_grade",ht.get("filter_grade"));
        			map.put("grade_seq",ht.get("grade_seq"));
        			map.put("grade_name", ht.get("grade_name"));
        			map.put("filter_price", ht.get("filter_price"));
        			map.put("expect_rpl_days", ht.get("expect_rpl_days"));
        			// Only filter_grade_id is parsed to an int, so it becomes a JSON number; the
        			// other values keep the form the query returned.
        			map.put("filter_grade_id", Integer.parseInt((String)ht.get("filter_grade_id")));
        			jsonArray.put(map);
        		}
        		    result.setStatus(1L);
					result.setMessage("成功");
					result.setOne_V_Msg(jsonArray.toString());
        		}else{
        			// A product with a grade but no grade-type-2 settings rows still fails.
        			result.setStatus(0L);
					result.setMessage("滤芯不存在");
        		}
        	}
        	
        }catch(Exception e){
		    e.printStackTrace();
		    System.out.println(":========异常退出===========msg:"+e.getMessage());
		    result.setStatus(0L);
		    result.setMessage("数据异常:"+e.getMessage());
		    if(dc!=null){
		    	dc.rollback();
		    }
	    }finally{
	    	try{
	    		if (dc!=null){
	    			dc.freeConnection();
	    		}
	    	}catch(Exception e){
	    		e.printStackTrace();
	    	}
	    }
	    return result;
	}

}
