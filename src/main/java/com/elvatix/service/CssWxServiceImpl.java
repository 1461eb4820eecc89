/*
 * Answers read-only lookups about end users, their products, items by model, item code or barcode,
 * filter-grade price lists, service appeals, BOM accessories and repair steps. Each public method
 * follows the same path: it validates the request, opens a CPCDao on the default vault, builds
 * Oracle SQL by string concatenation (text inputs pass through escapeSql), and copies each row
 * into a HashMap. Those maps are gathered into a JSONArray whose string goes into One_V_Msg, or
 * also into Two_V_Msg for the end-user search. Status 1 means success and 0 means failure, with a
 * message. The class declares no fields, so the methods share no state and need no call order.
 */
package com.elvatix.service;

import com.crm.drpman.Drp_Item;
import com.elvatix.systemdbmanager.CPCDao;
import com.elvatix.systemdbmanager.DataCentre;
import com.elvatix.util.BusinessObject;
import com.elvatix.util.GlobalVariable;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;

import static com.elvatix.util.StringFormat.escapeSql;

public class CssWxServiceImpl extends BusinessObject  implements CssWxService {

	/**
	 * Finds one end user by phone number. The user's contact and region data goes into One_V_Msg
	 * as a one-element array, and that user's owned products go into Two_V_Msg. A null or blank
	 * phone number returns status 0 before any database connection is opened.
	 */
	@Override
	public CssWxRequest CssEnduserWxSearch(CssWxRequest req) {
		 
		 CssWxRequest result = new CssWxRequest();
		 // The number is trimmed, so "  " counts as empty. This early return happens before dc is
		 // created, so the finally block below has nothing to free.
		 if(req.getTel() == null || req.getTel().trim().length() == 0){
	    	  result.setStatus(0L);
	          result.setMessage("电话号码不能为空");
	          return result;
		 }
		 // 开启事务 
	     DataCentre dc = new CPCDao(GlobalVariable.DefaultVault); 	   
	     // The same sql variable is reused for the user query and then the product query.
	     String sql = ""; 
	     Map  map  = null; 		      
		  try{
				String tel = req.getTel().trim();				
				// Sorting happens inside the subquery and rownum = 1 is applied outside it,
				// because Oracle assigns rownum before ORDER BY at a single query level. Example:
				// users 101 and 205 both have a tel line matching the number, so only 205, the
				// highest enduser_id, is returned. A user with several matching tel lines also
				// collapses to one row.
				sql = "select *"
						+ "   from (select a.enduser_id,"
						+ "               a.enduser_name,"
						+ "               a.mobile,"
						+ "               a.enduser_address,"
						+ "               a.province_name,a.province_id,"
						+ "               a.city_name,a.city_id,"
						+ "               a.county_name,a.county_id,"
						+ "               a.xz_area_name"
						+ "           from css_enduser a, css_enduser_tel_line b"
						+ "          where a.enduser_id = b.enduser_id"
						+ "           and (b.tel_code = '"+escapeSql(tel)+"' or b.telphone = '"+escapeSql(tel)+"') " 
						+ "\t\t  order by a.enduser_id desc) "
						+ " where rownum = 1";
				
				 // A null row means no tel line matched. The else branch at the end reports that
				 // case as 失败.
				 Hashtable ht_enduser = dc.oneRowSelect(sql);				 
				 if( ht_enduser != null ){					 
						JSONArray jsonArray = new JSONArray();						
						map = new HashMap();
						map.put("enduser_name", ht_enduser.get("enduser_name"));
						// The searched number is echoed back as mobile, not the a.mobile column. A
						// match found through telphone therefore still returns the number the
						// caller sent.
						map.put("mobile", tel);
						map.put("enduser_address", ht_enduser.get("enduser_address"));
						map.put("province_name", ht_enduser.get("province_name"));
						// Each id key is added only when the column holds a non-empty value, so a
						// missing id is simply absent from the JSON. The String cast requires
						// oneRowSelect to return text values. A non-numeric id throws
						// NumberFormatException, which ends in the catch with status 0.
						if( ht_enduser.get("province_id") != null && ((String)ht_enduser.get("province_id")).length() != 0){
							map.put("province_id", Integer.parseInt( (String)ht_enduser.get("province_id")) ); 
						}						
						map.put("city_name", ht_enduser.get("city_name"));
						if(ht_enduser.get("city_id") != null && ((String)ht_enduser.get("city_id")).length() != 0 ){
							map.put("city_id", Integer.parseInt( (String)ht_enduser.get("city_id")) ); 
						}
						map.put("county_name", ht_enduser.get("county_name"));
						if( ht_enduser.get("county_id") != null && ((String)ht_enduser.get("county_id")).length() != 0 ){
							map.put("county_id", Integer.parseInt( (String)ht_enduser.get("county_id")) ); 
						}
						map.put("xz_area_name", ht_enduser.get("xz_area_name"));
						
						// org.json wraps the Map as a JSONObject. Because HashMap is used, key
						// order in the output is not fixed.
						jsonArray.put(map);
					 // Success is recorded before the product query runs. If that query or its
					 // parsing throws, the catch switches status to 0 and replaces the message,
					 // but One_V_Msg keeps the user JSON already set here.
					 result.setStatus(1L);
					 result.setMessage("成功");
					 result.setOne_V_Msg(jsonArray.toString());
					 
					 // The filter_grade and from_channel columns are replaced by display text from
					 // drp_parameter, looked up by category in other2 and code in other1. The raw
					 // grade code comes back separately as filter_grade_id. Each inline "--"
					 // comment ends at an explicit "\n". Removing one of those newlines would
					 // comment out the rest of the statement. enduser_id is appended unquoted, so
					 // it is compared as a number.
					 sql ="select a.barcode, -- 产品条码\n"
					 		+ "       a.spec, --产品型号\n"
					 		+ "       a.bigc_name, --产品类别\n"
					 		+ "       (select p1.other3\n"
					 		+ "          from drp_parameter p1\n"
					 		+ "         where p1.other2 = 'filter_grade'\n"
					 		+ "           and p1.other1 = a.filter_grade) filter_grade, --滤芯级别\n"
					 		+ "       (select p2.other3\n"
					 		+ "          from drp_parameter p2\n"
					 		+ "         where p2.other2 = 'from_channel'\n"
					 		+ "           and p2.other1 = a.from_channel) from_channel, --销售类型\n"
					 		+ "       to_char(a.purch_date, 'yyyy-mm-dd') purch_date, --购买日期\n"
					 		+ "       a.item_address, --安装地址\n"
							+ "\t\t  a.item_kind, "
							+ "\t\t  a.filter_grade filter_grade_id, "
					 		+ "\t\t  a.item_name, "
							+ "\t\t  a.item_code, "
					 		+ "\t\t  a.net_sale_no,"
					 		+ "        (select f.is_xs            from from_channel_type f         where f.from_channel = a.from_channel) is_xs"
					 		+ "   from css_enduser_line_view a\n"
					 		+ " where a.enduser_id ="+ ht_enduser.get("enduser_id");
					 
					 // A null or empty product list still leaves status 1. Two_V_Msg is then set
					 // to "" by the else branch.
					 Vector vc = dc.multiRowSelect(sql);
					 if (vc != null && vc.size() > 0) {
							JSONArray jsonArray_two = new JSONArray();
							for (int i = 0; i < vc.size(); i++) {
								Hashtable ht = (Hashtable) vc.elementAt(i);
								Map map_two = new HashMap();
								map_two.put("barcode", ht.get("barcode"));
								map_two.put("spec", ht.get("spec"));
								map_two.put("bigc_name", ht.get("bigc_name"));
								map_two.put("filter_grade", ht.get("filter_grade"));
								map_two.put("from_channel", ht.get("from_channel"));
								map_two.put("purch_date", ht.get("purch_date"));
								map_two.put("item_address", ht.get("item_address"));
								
								// 产品组织 item_kind：1=净水机,2=饮水机,3=净水宝
								String item_kind_no  = ht.get("item_kind") != null ? (String) ht.get("item_kind") : "";								 
                                if(item_kind_no.equals("1")){
                                	map_two.put("item_kind", "净水机");
								}else if(item_kind_no.equals("2")){
									map_two.put("item_kind", "饮水机");
								}else if(item_kind_no.equals("3")){
									map_two.put("item_kind", "净水宝");
								}else{
									map_two.put("item_kind", "");
								}
								
								// Only an empty string maps to 0. Any other value goes straight to
								// Integer.parseInt, so a null or non-numeric grade throws, and the
								// whole call ends in the catch with status 0.
								map_two.put("filter_grade_id",  Integer.parseInt("".equals(ht.get("filter_grade_id")) ? "0":(String) ht.get("filter_grade_id") )  );
								map_two.put("item_name", ht.get("item_name"));
								map_two.put("item_code", ht.get("item_code")); 
								
								map_two.put("net_sale_no", ht.get("net_sale_no")); 
								
								// A null is_xs means the scalar subquery found no
								// from_channel_type row; it defaults to "0". After the swap below
								// the value is always "0", "1" or "2", so the parseInt at the end
								// cannot fail. Example: "2" becomes 1, "1" becomes 2, and "7"
								// becomes 0.
								String is_xs = ht.get("is_xs") != null ? (String) ht.get("is_xs")  : "0";
								  
								System.out.println(is_xs);
								// is_xs 的 1 与 2 互换，其余值记为 0
								if(is_xs.equals("2")){
									is_xs = "1";
								}else if( is_xs.equals("1")){
									is_xs = "2";
								}else{
									is_xs = "0";
								}
								
								map_two.put("is_xs",Integer.parseInt(is_xs));
														
								jsonArray_two.put(map_two);
							} 
								// The status 1 set before the product query stands, so this branch
								// only adds the product array.
								result.setTwo_V_Msg(jsonArray_two.toString());	 
					  }else{
						  // No products yields an empty string rather than "[]".
						  result.setTwo_V_Msg("");	 
					  }
				 }else{
					// Reached when no user matched the phone number. Two_V_Msg is left untouched.
					result.setStatus(0L);
				    result.setMessage("失败");					 
				 }
		  } catch (Exception e) {
	        e.printStackTrace();	        
	        System.out.println(":========异常退出===========msg:"+
	        		e.getMessage());	        
	        result.setStatus(0L);	    	       
		    result.setMessage("数据异常:"+e.getMessage());
	        if(dc != null){
	           dc.rollback(); 
	        }    	              
	      } finally {
	         // A failure while freeing the connection is only printed, so it never replaces the
	         // result already built.
	         if(dc != null){
		             try {
					dc.freeConnection();
				} catch (Exception e) { 
					e.printStackTrace();
				} 
	        }       	        
	      }	 
		return result;
	}

	/**
	 * Looks up items by model and item code, or by barcode. Model and item code take priority: a
	 * barcode is consulted only when both of those are blank. The validation below guarantees that
	 * exactly one of the two branches runs.
	 */
	@Override
	public CssWxRequest getItem( CssWxRequest req) {		
	 CssWxRequest result = new CssWxRequest(); 
	 
	 // 验证字段为空
	 if((req.getSpec() == null || req.getSpec().trim().length() == 0)  &&
		(req.getBarCode() == null || req.getBarCode().trim().length() == 0) &&
		(req.getItem_Code() == null || req.getItem_Code().trim().length() == 0)
		){
		 
		 // All three of model, item code and barcode are blank; no connection has been opened yet.
		 result.setStatus(0L);
	     result.setMessage("产品型号/产品编码/产品条码/不能同时为空");
	     return result;
	 }
	 
	 // 开启事务 
     DataCentre dc = new CPCDao(GlobalVariable.DefaultVault); 
   
     String sql = ""; 
	       	       
	  try{	
		
	  // A request carrying both a model and a barcode never reaches the barcode branch.
	  if ((req.getSpec() != null &&  req.getSpec().trim().length() != 0 )||
			  (req.getItem_Code() != null &&  req.getItem_Code().trim().length() != 0 )) { 
		  
		  // A null field becomes "", which turns its LIKE into '%%'. That matches any non-null
		  // value but not a NULL column. These are direct field writes, so the caller's request
		  // object is changed. A whitespace-only value is neither replaced nor trimmed here, so
		  // its spaces stay in the pattern. Example: spec "A5" with a null item code builds spec
		  // like '%A5%' and item_code like '%%'.
		  if( req.getSpec() == null ){
			  req.Spec = "";
		  }
		  if(req.getItem_Code() == null ){
			  req.Item_Code = "";
		  }
		  
        // 根据产品型号查询
	    sql =
				   
				"select (select p2.other3"
				+ "              from drp_parameter p2"
				+ "              where p2.other2 = 'item_kinds'"
				+ "              and p2.other1 = a.item_kind) item_kind, "
				+ " "
				+ "                   a.item_code, "
				+ "                   a.item_name, "
				+ "                   a.spec, " 
				+ "                   a.bigc_name, " 
				+ "                   a.smallc_name, " 
				+ "                   a.series_name,a.Filter_Grade filter_grade_id,"
				+ " "
				+ "                  (select p1.other3"
				+ "                      from drp_parameter p1"
				+ "                     where p1.other2 = 'filter_grade'"
				+ "                       and p1.other1 = a.filter_grade) filter_grade "
				+ "               from drp_item_v a "
				+ "  where (a.SPEC like '%"+escapeSql(req.getSpec())+"%' and a.item_code like '%"+escapeSql(req.getItem_Code())+"%')"
				+ "  and rownum < 2"
				+ "  and a.bigc_name is not null"		
				;			
			
			// rownum < 2 with no ORDER BY returns at most one item. When several items match, the
			// database decides which one. item_kind in this row is display text taken from
			// drp_parameter under 'item_kinds'.
			Vector vc = dc.multiRowSelect(sql);	
			System.out.println("2");
			if( vc != null && vc.size() > 0 ){						
				JSONArray jsonArray = new JSONArray();
				// 保存产品信息				
				for (int i = 0; i < vc.size(); i++) {
					Hashtable ht = (Hashtable) vc.elementAt(i);				 
					Map map = new HashMap();
					map.put("item_kind", ht.get("item_kind"));
					map.put("item_code", ht.get("item_code"));
					map.put("item_name", ht.get("item_name")); 
					map.put("spec", ht.get("spec")); 
					map.put("bigc_name", ht.get("bigc_name")); 
					map.put("smallc_name", ht.get("smallc_name")); 
					map.put("series_name", ht.get("series_name")); 
					map.put("filter_grade", ht.get("filter_grade")); 
					// Same rule as elsewhere: "" becomes 0, and any other non-numeric or null
					// value throws into the catch.
					map.put("filter_grade_id",  Integer.parseInt("".equals(ht.get("filter_grade_id")) ? "0":(String) ht.get("filter_grade_id")  )); 
					jsonArray.put(map);				   
					}				
					result.setStatus(1L);
				    result.setMessage("成功");
				    result.setOne_V_Msg(jsonArray.toString());  
			}else{ 				 
				// No item has both a matching model and item code and a non-null bigc_name.
				result.setStatus(0L);
			    result.setMessage("失败");				   			    
			}
	     }else if(req.getBarCode() != null && req.getBarCode().trim().length() != 0) { 
	    	 
	    	 // 查询产品条码是否存在
	    	 Drp_Item drp_item = new Drp_Item();
	    	 // The barcode is passed as given, without trimming, unlike the emptiness checks
	    	 // above.
	    	 drp_item.BarCode =  req.getBarCode(); 
	    	 // After this call the code reads Flag and the item fields of drp_item. A Flag of -1
	    	 // is reported as an unknown barcode, and any other value is treated as found.
	    	 drp_item.doCheck_BarCode();
	    	 
	    	 JSONArray jsonArray = new JSONArray();
	    	 Map map = new HashMap();
	    	 
	    	 if( drp_item.Flag != -1 ){
	    		  String Filter_Grade = "";
	    		  Hashtable ht = null;
	    		 // Item_Kind  产品组织  
	    		  sql = "select                 "
	    		  		+ " (select p1.other3  "
	    		  		+ "                   from drp_parameter p1 "
	    		  		+ "                  where p1.other2 = 'filter_grade' "
	    		  		+ "                    and p1.other1 = a.filter_grade) filter_grade,"
	    		  		+ "\t\t\t\t\ta.item_kind,a.smallc_name,a.series_name,a.smallc_name,a.filter_grade filter_grade_id    "
	    		  		+ "            from drp_item_v a "
	    		  		+ "          where a.item_code='"+(drp_item.Item_Code == null ? "" : drp_item.Item_Code  )+"'";
	    		    // item_code comes from the barcode check. If it was null, the query compares
	    		    // against '', which Oracle treats as NULL, so no row matches.
	    		    ht = dc.oneRowSelect(sql);
	    		    if( ht != null ){
	    		    	Filter_Grade  = (String)ht.get("filter_grade"); // 滤芯
	    		    	
	    		    	// A null or non-numeric item_kind makes parseInt throw, sending the call
	    		    	// to the catch with status 0.
	    		    	drp_item.Item_Kind  = Integer.parseInt( (String)ht.get("item_kind")   );// 产品类型 
		    			
	    		    	String item_kind = "";
		    			// A kind other than 1, 2 or 3 leaves item_kind as "".
		    			if( drp_item.Item_Kind == 1  ){
	    		    		 item_kind = "净水机";
	    		    	}else if( drp_item.Item_Kind == 2  ){
	    		    		 item_kind = "饮水机";
	    		    	}else if( drp_item.Item_Kind == 3  ){
	    		    		 item_kind = "净水宝";
	    		    	} 
		    			map.put("item_kind", item_kind);	    			
		    			   			
		    		   	// from_channel comes only from the barcode check, not from the drp_item_v
		    		   	// query.
		    		   	map.put("from_channel", drp_item.From_Channel);
	    		        map.put("item_code", drp_item.Item_Code == null ? "" : drp_item.Item_Code);
	    		        map.put("item_name", drp_item.Item_Name == null ? "" : drp_item.Item_Name);
	    		        map.put("spec", drp_item.Spec == null ? "" : drp_item.Spec);	    			   
	    		        map.put("bigc_name", drp_item.BigC_Name == null ? "" : drp_item.BigC_Name); // 产品大类
	    		        // smallc_name prefers the value from the barcode check and falls back to
	    		        // the view column. series_name and filter_grade come only from the view.
	    		        map.put("smallc_name", drp_item.SmallC_Name == null ? ht.get("smallc_name")  : drp_item.SmallC_Name);// 产品小类  
	    		        map.put("series_name", ht.get("series_name") == null ? "" : ht.get("series_name"));// 产品系列
	    		        map.put("filter_grade", Filter_Grade == null ? "" : Filter_Grade);
	    		        
	    		        map.put("barcode", drp_item.BarCode == null ? "" : drp_item.BarCode);  
	    		        map.put("filter_grade_id",  Integer.parseInt("".equals(ht.get("filter_grade_id")) ? "0":(String) ht.get("filter_grade_id")  ));
	    		        
	    		  		jsonArray.put(map);	
	    		        
	    		        result.setStatus(1L);
	    			    result.setMessage("成功");
	    			    result.setOne_V_Msg(jsonArray.toString()); 
	    		    }
	    	 }else{
	    		 // Only a Flag of -1 reaches this message. Any other Flag goes through the item
	    		 // query above.
	    		 result.setStatus(0L);
			     result.setMessage("失败，不存在此产品条码!");
	    	 }    	 
		  }	 
		  
		} catch (Exception e) {
	        e.printStackTrace();
	        
	        System.out.println(":========异常退出===========msg:"+
	        		e.getMessage());
	        
	        result.setStatus(0L);
		    result.setMessage("数据异常:"+e.getMessage());
	      
	        if(dc != null){
	           dc.rollback(); 
	        }     
	      	        
	      } finally {
	         if(dc != null){
		             try {
					dc.freeConnection();
				} catch (Exception e) { 
					e.printStackTrace();
				}  
	        }      
	        
	      }	 
		return result;
	}

	/**
	 * Takes a comma-separated list of item codes and looks up each one by exact match. Found items
	 * are returned in input order, and codes with no match are skipped silently. Status is 1 even
	 * when none are found, in which case One_V_Msg is "[]".
	 */
	@Override
	public CssWxRequest getItemMore(CssWxRequest req) {
		  CssWxRequest result = new CssWxRequest(); 		 
		  // 验证字段为空
		if( req.getItem_Code() != null && req.getItem_Code().trim().length() == 0 ){			 
			 result.setStatus(0L);
		     result.setMessage("产品编码不能为空");
		     return result;
		 }		
		 // 开启事务 
	     DataCentre dc = new CPCDao(GlobalVariable.DefaultVault); 
         String sql = ""; 
	       	       
		  try{
			  
			   if( req.getItem_Code() != null &&  req.getItem_Code().trim().length() != 0 ){
				   
				   JSONArray jsonArray = new JSONArray();
				   // String.split drops trailing empty pieces, and each piece is trimmed before
				   // use. Example: "A1, B2,,C3," gives "A1", " B2", "" and "C3". The empty piece
				   // builds item_code='', which matches nothing in Oracle, so it is skipped.
				   String[] item_code_s = req.getItem_Code().split(",");
				   for (int i = 0; i < item_code_s.length; i++) {
					   
					   sql =
								   
								"select (select p2.other3"
								+ "  from drp_parameter p2"
								+ "  where p2.other2 = 'item_kinds'"
								+ "  and p2.other1 = a.item_kind) item_kind, "
								+ "        a.item_code,"
								+ "       a.item_name,"
								+ "       a.spec,"
								+ "       a.bigc_name,"
								+ "       a.smallc_name,"
								+ "       a.series_name,a.filter_grade filter_grade_id,"
								+ "       (select p1.other3"
								+ "          from drp_parameter p1"
								+ "         where p1.other2 = 'filter_grade'"
								+ "           and p1.other1 = a.filter_grade) filter_grade"
								+ "   from drp_item_v a"
								+ " where (a.item_code='"+escapeSql(item_code_s[i].trim())+"')"
								; 
					    // Each code costs one query. The drp_parameter subqueries turn item_kind
					    // and filter_grade codes into display text, and the raw grade code is kept
					    // as filter_grade_id.
					    Hashtable ht_one = dc.oneRowSelect(sql);							
					    Map map = new HashMap();
					    // An unknown code adds nothing, so the array can be shorter than the list
					    // of codes sent.
					    if( ht_one != null ){
						    map.put("item_kind", ht_one.get("item_kind"));
							map.put("item_code", ht_one.get("item_code"));
							map.put("item_name", ht_one.get("item_name"));
							map.put("spec", ht_one.get("spec"));
							map.put("bigc_name", ht_one.get("bigc_name"));
							map.put("smallc_name", ht_one.get("smallc_name"));
							map.put("series_name", ht_one.get("series_name"));
							map.put("filter_grade", ht_one.get("filter_grade"));
							// "" becomes 0; any other non-numeric or null grade throws into the
							// catch and discards the whole list.
							map.put("filter_grade_id",  Integer.parseInt("".equals(ht_one.get("filter_grade_id")) ? "0":(String)ht_one.get("filter_grade_id")) );	
							jsonArray.put(map);
					    }
					    
					   
				   }
				   
				    // Success does not depend on how many codes matched.
				    result.setStatus(1L);	
				    result.setMessage("成功");
				    result.setOne_V_Msg(jsonArray.toString());
				   
			   }else{
				
				result.setStatus(0L);
			    result.setMessage("失败");
			   }
				
			}catch (Exception e) {
		        e.printStackTrace();
		        System.out.println(":========异常退出===========msg:"+
		        		e.getMessage());		        
		        result.setStatus(0L);
			    result.setMessage("数据异常:"+e.getMessage());		      
		        if(dc != null){
		           dc.rollback(); 
		        }        
		       	        
		      } finally {
		         if(dc != null){
			             try {
						dc.freeConnection();
					} catch (Exception e) { 
						e.printStackTrace();
					} 
		        }       
		      }	 
        return result;
	}
	
	
	/**
	 * Resolves an item's filter grade from its exact model or item code. It then lists that
	 * grade's rows from css_filter_grade_set with grade_type 1, ordered by grade_seq, including
	 * price and suggested replacement days.
	 */
	@Override
	public CssWxRequest getItemFilterGrade(CssWxRequest req) {
		  CssWxRequest result = new CssWxRequest(); 
		  // 验证字段为空
		if((req.getSpec() == null || req.getSpec().trim().length() == 0  ) && 
				 ( req.getItem_Code() == null || req.getItem_Code().trim().length() == 0)){
			 // Both model and item code are blank, so there is nothing to match.
			 result.setStatus(0L);
		     result.setMessage("产品型号/产品编码不能同时为空");
		     return result;
		}
		 // 开启事务 
	     DataCentre dc = new CPCDao(GlobalVariable.DefaultVault); 
         String sql = ""; 
	      
	    	  try{
	    		  // A null becomes "" and a value is trimmed. Example: spec empty and item_code
	    		  // "X1" builds spec = '' or item_code = 'X1'. Since '' is NULL in Oracle, only
	    		  // the item code can match.
	    		  String spec = req.getSpec() != null ?  req.getSpec().trim() : "";
	   		      String item_code = req.getItem_Code() != null ?  req.getItem_Code().trim() : ""; 
		    	  sql ="select a.filter_grade\n"
			    	  		+ "  from drp_item a\n"
			    	  		+ " where (a.spec = '"+escapeSql(spec)+"' or\n"
			    	  		+ "       a.item_code = '"+escapeSql(item_code)+"')\n"
			    	  		+ "   and nvl(a.filter_grade, 0) > 0";
	    		  // nvl(filter_grade, 0) > 0 excludes items with no grade or grade 0. If several
	    		  // items match, only the row oneRowSelect returns is used.
	    		  Hashtable htitem = dc.oneRowSelect(sql);
	    		  // 判断是否存在
	    		  if( htitem != null ){	
	    			  // The grade value is inserted unquoted twice: once as a literal column, so
	    			  // every row carries it as filter_grade_id, and once in the WHERE clause.
	    			  // Example: grade 3 yields "3 filter_grade_id" and "where Filter_Grade =3".
	    			  sql = "select a.grade_seq, a.grade_name,a.filter_price, a.expect_rpl_days,"
	    			  		+ htitem.get("filter_grade")+" filter_grade_id, "
	    			  		+ "  (select p1.other3\n" 
	    			  		+ "  from drp_parameter p1\n"
	    			  		+ "  where p1.other2 = 'filter_grade'\n"
	    			  		+ "  and p1.other1 = a.Filter_Grade) Filter_Grade\n"
	    			  		+ "  from css_filter_grade_set a\n"
	    			  		+ " where Filter_Grade ="+ htitem.get("filter_grade") + "\n"
	    			  		+ "   and a.grade_type = 1\n"
	    			  		+ " order by a.grade_seq ";
	    			  
	    			  JSONArray jsonArray = new JSONArray();
	    			  
	    			  Vector vc = dc.multiRowSelect(sql); 
	    			  if( vc != null && vc.size() > 0 ){	 
	    				 	
	    				 	for (int i = 0; i < vc.size(); i++) {
	    				 		Hashtable ht = (Hashtable)vc.elementAt(i);
	    				 		
	    				 		Map map = new HashMap();
	    					    map.put("filter_grade", ht.get("filter_grade")); // 滤芯级别
	    					    map.put("grade_seq", ht.get("grade_seq"));
	    					    map.put("grade_name", ht.get("grade_name"));// 滤芯名称
	    					    map.put("filter_price", ht.get("filter_price")); //配件售价
	    					    map.put("expect_rpl_days", ht.get("expect_rpl_days"));//建议更换周期
	    					    // This value comes from an item row that passed the positive-grade
	    					    // filter, so it is the same number on every row.
	    					    map.put("filter_grade_id",  Integer.parseInt((String)ht.get("filter_grade_id")) ); 
	    					     
	    					    jsonArray.put(map);						    
							  }
						
	    					    result.setStatus(1L);	
							    result.setMessage("成功");
							    result.setOne_V_Msg(jsonArray.toString());
	    				}else{	    				
				            // The item has a grade, but no grade_type 1 entries exist for it.
				            result.setStatus(0L);
						    result.setMessage("滤芯不存在");
			            } 
			  }else{
				// No item matched by model or code with a positive filter grade.
				result.setStatus(0L);
		    	result.setMessage("产品或滤芯不存在");
			   }				
	    	} catch (Exception e) {
		        e.printStackTrace();
		        System.out.println(":========异常退出===========msg:"+
		        		e.getMessage());		        
		        result.setStatus(0L);
			    result.setMessage("数据异常:"+e.getMessage());		      
		        if(dc != null){
		           dc.rollback(); 
		        }                      		        
		      } finally {
		         if(dc != null){
			             try {
						dc.freeConnection();
					} catch (Exception e) { 
						e.printStackTrace();
					} 
		        }    		        
		      }	
		 return result;
	}

	/**
	 * Lists service appeals for a phone number, matched on mobile or tel, optionally filtered by
	 * appeal kind. For each appeal it adds the web appeal number, the install, fix or service
	 * document number, and a visit time. Each of these takes extra queries per row.
	 */
	@Override
	public CssWxRequest CssEnduserAppWxSearch(CssWxRequest req) { 
		 CssWxRequest result = new CssWxRequest();		
		 if( req.getTel() == null || req.getTel().trim().length() == 0  ){			 
			 // The number is trimmed before the check and before it is used in the query.
			 result.setStatus(0L);
		     result.setMessage("电话号码不能为空");
		     return result;
		 }
		 // 开启事务 
	     DataCentre dc = new CPCDao(GlobalVariable.DefaultVault); 
	   
	     String sql = ""; 	     
		  try{		  
		  
		     String tel = req.getTel().trim();		
		     
			 // web_appeal_no is not among the selected columns, so the map entry below starts as
			 // "" and only the Css_Appeal_Web_Intf lookup can fill it.
			 sql = "select a.appeal_no, -- 受理单号、\n"
			 		+ "       (select p2.other3\n"
			 		+ "          from drp_parameter p2\n"
			 		+ "         where p2.other2 = 'item_kinds'\n"
			 		+ "           and p2.other1 = a.item_kind) item_kind, -- 产品组织、\n"
			 		+ "       a.enduser_name, --用户姓名、\n"
			 		+ "       a.mobile, -- 电话号码一、\n"
			 		+ "       (select p2.other3\n"
			 		+ "          from drp_parameter p2\n"
			 		+ "         where p2.other2 = 'from_channel'\n"
			 		+ "           and p2.other1 = a.from_channel) from_channel, --销售类型\n"
			 		+ "       a.sale_market, -- 卖场名称、\n"
			 		+ "       a.net_sale_no, -- 购买单号、\n"
			 		+ "       a.bigc_name, -- 产品类别、\n"
			 		+ "       a.spec, -- 产品型号、\n"
			 		+ "       a.barcode, --产品条码、\n"
			 		+ "       to_char(a.purch_date,'yyyy-mm-dd hh24:mi:ss')purch_date , --购买日期、\n"
			 		+ "       to_char(a.create_time,'yyyy-mm-dd hh24:mi:ss')create_time , --生成时间、\n"
			 		+ "       a.province_name, -- 地址（省市区乡详细地址）、\n"
			 		+ "       a.stat,\n"
			 		+ "       a.item_code,\n"
			 		+ "       a.spec,\n"
			 		+ "       a.service_time,\n"
			 		+ "       a.city_name,\n"
			 		+ "       a.county_name,\n"
			 		+ "       a.xz_area_name,\n"
			 		+ "       a.enduser_address,\n"
			 		+ "       a.appeal_kind_id,\n"
			 		+ "       a.fix_man_id,\n"
			 		+ "       a.appeal_content -- 受理内容\n"
			 		+ "  from css_appeal_new_v a\n"
			 		+ " where (a.mobile = '"+escapeSql(tel)+"' or a.tel = '"+escapeSql(tel)+"')";
			 
			    // A kind id of 0 means no kind filter. A non-zero id is appended unquoted.
			    // Example: 3 adds " and a.appeal_kind_id=3".
			    if( req.getAppeal_Kind_Id() != 0 ){
			    	
			    	sql += " and a.appeal_kind_id="+req.getAppeal_Kind_Id();
			    }
			 
			// A null or empty list returns status 0 with 无历史数据.
			Vector vc = dc.multiRowSelect(sql);
			String sql_appeal = "";
			if( vc != null && vc.size() > 0 ){	
				JSONArray jsonArray = new JSONArray();
				for (int i = 0; i < vc.size(); i++) {
					 
					 Hashtable ht = (Hashtable)vc.elementAt(i);
					 Map map = new HashMap();	 
					 
					 // A null or non-numeric appeal_kind_id throws, and the catch discards every
					 // row built so far.
					 int appeal_kind_id = Integer.parseInt((String)ht.get("appeal_kind_id"));
					 map.put("appeal_kind_id", appeal_kind_id);
					 
					 String appeal_no = (String)ht.get("appeal_no"); // 受理单号					 
					 map.put("web_appeal_no",  ht.get("web_appeal_no") == null ? "" :ht.get("web_appeal_no"));
					 map.put("appeal_no", ht.get("appeal_no"));// 受理单号					
					 // A row with a blank appeal_no skips all related lookups and has no
					 // appeal_number key. Its service_time falls back to create_time.
					 if(appeal_no != null && appeal_no.trim().length() != 0){
					     String appeal_number =  "";
						 sql_appeal = "select web_appeal_no from Css_Appeal_Web_Intf where appeal_no = '"+appeal_no+"'";
					     
					     // A null result keeps the "" default set above.
					     String web_appeal_no = dc.strSelect(sql_appeal);
					     if(web_appeal_no != null) map.put("web_appeal_no", web_appeal_no);
					     // 获取安装、维修、售后编码
					     if( appeal_kind_id == 2 ){
						     sql_appeal = "select install_no from css_install_header where appeal_no = '"+appeal_no+"'";
						     appeal_number = dc.strSelect(sql_appeal);						     
					     }else  if( appeal_kind_id == 3 ){
						     sql_appeal = "select fix_no from css_fix_header where appeal_no = '"+appeal_no+"'";
						     appeal_number = dc.strSelect(sql_appeal);
					     }else if(  appeal_kind_id == 5 ){
						     sql_appeal = "select service_no from css_item_service_header where appeal_no = '"+appeal_no+"'";
						     appeal_number = dc.strSelect(sql_appeal);
					     }					     
					     
					     // The appeal_number key appears only when a non-blank number was found,
					     // so readers must handle its absence.
					     if(appeal_number != null && appeal_number.trim().length() != 0){
							  map.put("appeal_number", appeal_number);
					     } 
					 }	
					
					 map.put("create_time", ht.get("create_time"));// 受理时间
					 // A null or non-numeric stat throws into the catch, as with the kind id.
					 map.put("stat", Integer.parseInt((String)ht.get("stat")) ); // 状态
					 map.put("item_kind", ht.get("item_kind"));// 产品类型					 
					 map.put("enduser_name", ht.get("enduser_name"));// 用户姓名	
					 map.put("mobile", ht.get("mobile"));// 电话号码
					 map.put("spec", ht.get("spec"));// 产品型号
					 map.put("item_code", ht.get("item_code"));// 产品编码	
					 
					 map.put("from_channel", ht.get("from_channel"));	// 销售类型				
					 map.put("sale_market", ht.get("sale_market"));
					 map.put("net_sale_no", ht.get("net_sale_no"));		
					 map.put("bigc_name", ht.get("bigc_name"));
					 map.put("spec", ht.get("spec"));
					 map.put("barcode", ht.get("barcode"));	
					 map.put("purch_date", ht.get("purch_date"));	
					 map.put("enduser_address", ht.get("enduser_address"));	 
					 // 维修人 
					 map.put("fix_man_id", ht.get("fix_man_id"));  
					 //地址
					 map.put("province_name", ht.get("province_name"));
					 map.put("city_name", ht.get("city_name"));
					 map.put("county_name", ht.get("county_name"));
					 map.put("xz_area_name", ht.get("xz_area_name"));
					 // 受理内容
					 map.put("appeal_content", ht.get("appeal_content"));
					 
					 // 上门时间，无安装时间时取受理时间
					 String service_time = "";					
					 // Install_Time is read for every appeal kind, not only installs. Appeals
					 // without an install header fall through to the create_time fallback below.
					 if(appeal_no != null && appeal_no.trim().length() != 0){
						   	  String sql_time =	"select Install_Time from css_install_header where appeal_no = '"+appeal_no+"'";
						   	  service_time =  dc.strSelect(sql_time);
					  }				 
					 if(service_time == null || service_time.trim().length() == 0){
						 // Example: no install row, or an empty Install_Time, makes service_time
						 // equal the row's create_time text in 'yyyy-mm-dd hh24:mi:ss' form.
						 service_time = (String)ht.get("create_time");
					 }
					 map.put("service_time", service_time);	
					 
					 jsonArray.put(map);
					    
				  } 
				    result.setStatus(1L);
				    result.setMessage("成功");
				    result.setOne_V_Msg(jsonArray.toString());	
				    
				}else{				
				    result.setStatus(0L);
				    result.setMessage("无历史数据");				   
				}
		  } catch (Exception e) {
	        e.printStackTrace();	        
	        System.out.println(":========异常退出===========msg:"+
	        		e.getMessage());	        
	        result.setStatus(0L);	    	   
			result.setMessage("数据异常:"+e.getMessage());	
	        if(dc != null){
	           dc.rollback(); 
	        }     
	       	        
	      } finally {
	         if(dc != null){
		             try {
					dc.freeConnection();
				} catch (Exception e) { 
					e.printStackTrace();
				}  
	        }      
	        
	      }	 
		return result;
	}
	
	// 维修附加配件	 
	@Override
	public CssWxRequest getFixHeaderAccessories(CssWxRequest req) {
		// Returns the BOM accessories (css_bom joined to css_item with quantities and prices) of
		// one drp_item whose model contains the given text and whose BigC_Id is positive. A blank
		// model is rejected.
		CssWxRequest result = new CssWxRequest();		
		GlobalVariable.log.debug("微信传参到csm 打印型号: "+req.getSpec() );			
		if(  (req.getSpec() == null) ||   req.getSpec().trim().length() == 0 ){			 
			 result.setStatus(0L);
		     result.setMessage("产品型号不能为空");
		     return result;
		}
		
		// 开启事务 
	    DataCentre dc = new CPCDao(GlobalVariable.DefaultVault); 
        String sql = ""; 
        
	       	       
		  try{
			  
			  // The check above already returned on a null or blank model, so this branch always
			  // runs.
			  if ( (req.getSpec() != null) && req.getSpec().trim().length() != 0 ){ 
				
				  JSONArray jsonArray = new JSONArray();
			 
				// 根据产品型号查询
			   sql = "select css_item_id,"
			  		+ "       css_item_code,"
			  		+ "       css_item_name,"
			  		+ "       css_item_spec,"
			  		+ "       css_item_type,"
			  		+ "       settle_price, "
			  		+ "       sale_price, "
			  		+ "       qty "
			  		+ "         FROM (select css_item.css_item_id,"
			  		+ "       css_item.css_item_code, "
			  		+ "       css_item.css_item_name,"
			  		+ "       css_item.css_item_spec, "
			  		+ "       css_item.css_item_type, "
			  		+ "       css_item.settle_price, "
			  		+ "       css_item.sale_price, "
			  		+ "       css_bom.qty "
			  		+ "         FROM css_bom, css_item "
			  		+ "       WHERE css_bom.css_item_id = css_item.css_item_id "
			  		+ "       and item_id = (select item_id from drp_item where spec like '%"+escapeSql(req.getSpec())+"%' and  BigC_Id >0  and rownum < 2))"
			  		+ "       where  1 = 1 "
			  		;		
			 	
				// The query runs through getDataCentre() from BusinessObject, not through dc,
				// which is only rolled back and freed. The subquery uses rownum < 2 to pick one
				// matching item. When no item matches, item_id is compared with NULL and nothing
				// comes back, which gives 失败. Example: model "A5" can match both "A5-Pro" and
				// "XA5", and only one of them is used.
				Vector vc = getDataCentre().multiRowSelect(sql); 
				if( vc.size() > 0 ){	 	
					for (int i = 0; i < vc.size(); i++) {
						 Hashtable ht_one =  (Hashtable)vc.elementAt(i);
						 Map map = new HashMap();						
						 map.put("css_item_id",ht_one.get("css_item_id") ); // 配件ID
						 map.put("css_item_code",ht_one.get("css_item_code") );//配件编码
						 map.put("css_item_name",ht_one.get("css_item_name") ); // 配件名称 
						 map.put("css_item_spec",ht_one.get("css_item_spec") ); // 配件型号
						 map.put("css_item_type",ht_one.get("css_item_type") );
						 map.put("settle_price",ht_one.get("settle_price") );	// 结算价	
						 map.put("sale_price",ht_one.get("sale_price") );	 //销售价	 
						 map.put("qty",ht_one.get("qty") );	 
						 
						 jsonArray.put(map);
					}
						result.setStatus(1L);
					    result.setMessage("成功");
					    result.setOne_V_Msg(jsonArray.toString());	 
				}else{ 
					// Reached when the matched item has no BOM rows or no item matched the model.
					result.setStatus(0L);	       			        
				    result.setMessage("失败");				    		    
				}				  
			  } 
			}catch (Exception e) {
		        e.printStackTrace();
		        System.out.println(":========异常退出===========msg:"+
		        		e.getMessage());		        
		        result.setStatus(0L);
			    result.setMessage("数据异常:"+e.getMessage());		      
		        if(dc != null){
		           dc.rollback(); 
		        }          
		       	        
		      } finally {
		         if(dc != null){
			             try {
						dc.freeConnection();
					} catch (Exception e) { 
						e.printStackTrace();
					}  
		        }      
		        
		      }	 
        return result;
	}

	// 安装附加配件	 
	@Override
	public CssWxRequest getInstallAccessories(CssWxRequest req) {
		// Like the repair accessory lookup, but it also returns css_bom.item_id and
		// css_item.item_kind. It keeps only accessories whose item_kind equals the item_kind of a
		// drp_item matching the model.
		CssWxRequest result = new CssWxRequest();		
		GlobalVariable.log.debug("微信 同步 网点  开始同步: "+result );
		GlobalVariable.log.debug("微信传参到csm 打印型号: "+req.getSpec());		
		if(  (req.getSpec() == null) ||   req.getSpec().trim().length() == 0 ){			 
			 result.setStatus(0L);
		     result.setMessage("产品型号不能为空");
		     return result;
		}
		
		// 开启事务 
	    DataCentre dc = new CPCDao(GlobalVariable.DefaultVault); 
        String sql = ""; 
        
	       	       
		  try{
			  
			  // Guaranteed true by the null or blank check above.
			  if ( (req.getSpec() != null) &&  req.getSpec().trim().length() != 0 ){
			   
				 JSONArray jsonArray = new JSONArray();
			 
				// 根据产品型号查询
			   sql = "SELECT css_item.css_item_id, "
			   		+ "      css_item.css_item_code, "
			   		+ "      css_item.css_item_name,  "
			   		+ "       css_item.css_item_spec, "
			   		+ "      css_item.css_item_type, "
			   		+ "      css_item.settle_price, "
			   		+ "      css_item.sale_price, "
			   		+ "      css_bom.qty, "
			   		+ "      css_bom.item_id, "
			   		+ "      css_item.item_kind "
			   		+ "      FROM css_bom, css_item "
			   		+ "      WHERE css_bom.css_item_id = css_item.css_item_id "
			   		+ "      and (item_id = (select item_id from drp_item where spec like '%"+escapeSql(req.getSpec())+"%' and  BigC_Id >0 and rownum < 2))"
			   		+ "       and (item_kind = (select item_kind from drp_item where spec like '%"+escapeSql(req.getSpec())+"%' and rownum < 2))"
					;	
			   
				GlobalVariable.log.debug("微信 同步 网点  同步: "+sql);
				// Each subquery applies rownum < 2 on its own, and only the first one requires
				// BigC_Id > 0. When several items share the model text, the item_id and the
				// item_kind can come from different drp_item rows. This query also goes through
				// getDataCentre() rather than dc.
				Vector vc = getDataCentre().multiRowSelect(sql);
				if( vc.size() > 0 ){	 	
					for (int i = 0; i < vc.size(); i++) {
						 Hashtable ht_one =  (Hashtable)vc.elementAt(i);
						 Map map = new HashMap();						
						 map.put("css_item_id",ht_one.get("css_item_id") ); // 配件ID
						 map.put("css_item_code",ht_one.get("css_item_code") );//配件编码
						 map.put("css_item_name",ht_one.get("css_item_name") ); // 配件名称 
						 map.put("css_item_spec",ht_one.get("css_item_spec") ); // 配件型号						
						 map.put("item_kind",ht_one.get("item_kind") ); 
						 map.put("settle_price",ht_one.get("settle_price") );	// 结算价	
						 map.put("sale_price",ht_one.get("sale_price") );	 //销售价	 
						 map.put("qty",ht_one.get("qty") );	 
						 GlobalVariable.log.debug("微信 同步 网点  同步: "+i);
						
						 jsonArray.put(map);
					}
						result.setStatus(1L);
					    result.setMessage("成功");
					    result.setOne_V_Msg(jsonArray.toString());	 
				}else{ 
					// No accessory passed both the item_id and the item_kind conditions.
					result.setStatus(0L);	       			        
				    result.setMessage("失败");				    		    
				}				  
			  }
			} catch (Exception e) {
		        e.printStackTrace();
		        System.out.println(":========异常退出===========msg:"+
		        		e.getMessage());		        
		        result.setStatus(0L);
			    result.setMessage("数据异常:"+e.getMessage());		      
		        if(dc != null){
		           dc.rollback(); 
		        }     
		       	        
		      } finally {
		         if(dc != null){
			             try {
						dc.freeConnection();
					} catch (Exception e) { 
						e.printStackTrace();
					}   
		        }      		        
		      }	 
	     return result;
	}

	//根据产品大类名称/产品小类名称 获取 工序
	@Override
	public CssWxRequest getStep(CssWxRequest req) {	 
		 // Returns repair steps from css_fix_step that have fix_step_type 4 and usable 2. A step
		 // qualifies when its item_type_name exactly equals the big-category name or its
		 // smallc_name equals the small-category name. Results are ordered by fix_step_id.
		 CssWxRequest result = new CssWxRequest();	 
		 
		 // 验证字段为空
		 if((req.getBigC_Name() == null || req.getBigC_Name().trim().length() == 0)  &&
				 (req.getSmallC_Name() == null || req.getSmallC_Name().trim().length() == 0)){
			 // Both category names are blank, so no step condition can be built.
			 result.setStatus(0L);
		     result.setMessage("产品大类名称/产品小类名称不能同时为空");
		     return result;
		 }		 
		 // 开启事务 
	     DataCentre dc = new CPCDao(GlobalVariable.DefaultVault); 
         String sql = ""; 
	     	       
		  try{
			  // At least one name is non-blank after the check above, so this branch always runs.
			  if ((req.getBigC_Name() != null &&  req.getBigC_Name().trim().length() != 0 )||
					  (req.getSmallC_Name() != null &&  req.getSmallC_Name().trim().length() != 0 )) { 
				  
				  JSONArray jsonArray = new JSONArray();				  
			   sql =	"select fix_step_id,"
			  			+ "       fix_type_id,"
			  			+ "       fix_step_code,"
			  			+ "       fix_step_name,"
			  			+ "       note,"
			  			+ "       fix_step_pid,"
			  			+ "       fix_step_idpath,"
			  			+ "       fix_step_type,"
			  			+ "       isitem,"
			  			+ "       item_type_id,"
			  			+ "       item_type_no,"
			  			+ "       item_type_name,"
			  			+ "       updator,"
			  			+ "       update_time,"
			  			+ "       usable,"
			  			+ "       smallc_id,"
			  			+ "       smallc_code,"
			  			+ "       smallc_name,"
			  			+ "       css_fix_type,"
			  			+ "       step_type_id,"
			  			+ "       step_type_no"
			  			+ "       from css_fix_step"
			  			+ "       where 1 = 1"
			  			+ "       and (fix_step_type = 4 and usable = 2 and"
			  			+ "       ((item_type_name) = '"+escapeSql(req.getBigC_Name())+"' or (smallc_name) = '"+escapeSql(req.getSmallC_Name())+"'))"
			  			+ "       order by fix_step_id "
	   					;		 		
		 		// Matching is exact and untrimmed, joined with OR. Example: BigC_Name "Filters"
		 		// returns every qualifying step whose item_type_name is "Filters", whatever its
		 		// smallc_name. The query runs through getDataCentre() rather than dc.
		 		Vector vc = getDataCentre().multiRowSelect(sql);		
				if( vc.size() > 0 ){	 	
					for (int i = 0; i < vc.size(); i++) {
						 Hashtable ht_one =  (Hashtable)vc.elementAt(i);
						 Map map = new HashMap();						
						 map.put("fix_step_id",ht_one.get("fix_step_id") ); 
						 map.put("fix_type_id",ht_one.get("fix_type_id") );
						 map.put("fix_step_code",ht_one.get("fix_step_code") ); 
						 map.put("fix_step_name",ht_one.get("fix_step_name") ); 
						 map.put("note",ht_one.get("note") ); 
						 map.put("fix_step_pid",ht_one.get("fix_step_pid") );	  
						 map.put("fix_step_idpath",ht_one.get("fix_step_idpath") );	 
						 map.put("fix_step_type",ht_one.get("fix_step_type") );
						 map.put("isitem",ht_one.get("isitem") ); 
						 map.put("item_type_id",ht_one.get("item_type_id") ); 
						 map.put("item_type_no",ht_one.get("item_type_no") );
						 map.put("item_type_name",ht_one.get("item_type_name") ); 
						 map.put("updator",ht_one.get("updator") );
						 map.put("update_time",ht_one.get("update_time") ); 
						 map.put("usable",ht_one.get("usable") ); 
						 map.put("smallc_id",ht_one.get("smallc_id") ); 
						 map.put("smallc_code",ht_one.get("smallc_code") );	  
						 map.put("smallc_name",ht_one.get("smallc_name") );	 
						 map.put("css_fix_type",ht_one.get("css_fix_type") );
						 map.put("step_type_id",ht_one.get("step_type_id") ); 
						 map.put("step_type_no",ht_one.get("step_type_no") ); 
						 
						 jsonArray.put(map);						    
				 	}
					// Every selected column is copied as is, without conversion, so numbers and
					// times arrive in the JSON in whatever form multiRowSelect returns them.
					result.setStatus(1L);	
					result.setMessage("成功");
					result.setOne_V_Msg(jsonArray.toString());
			    }else{ 
				// No step of type 4 with usable 2 matched either name.
				result.setStatus(0L);
				result.setMessage("失败");
			    }
		     }			
				
				
			   } catch (Exception e) {
		        e.printStackTrace();
		        System.out.println(":========异常退出===========msg:"+
		        		e.getMessage());		        
		        result.setStatus(0L);
			    result.setMessage("数据异常:"+e.getMessage());		      
		        if(dc != null){
		           dc.rollback(); 
		        }                     		        
		      } finally {
		         if(dc != null){
			             try {
						dc.freeConnection();
					} catch (Exception e) { 
						e.printStackTrace();
					}    
		        }    		        
		     }  
	    
		 
		 return result;
	}

}
