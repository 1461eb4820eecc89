/*
 * Looks up service-outlet data and returns it as JSON text inside a CssWdRequest. Two methods find
 * an outlet's id by its exact name, then list that outlet's end users or its position_type 1
 * engineers, optionally limited to a create_time window. A third method lists stores with their
 * parent store's name, optionally filtered by a keyword. When rows come back, each method sets
 * status 1, message "成功" and a JSON array string in One_V_Msg. Otherwise it sets status 0.
 * Exceptions are caught and reported in the message, and the CPCDao each method opens is freed in
 * finally.
 */
package com.elvatix.service;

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

/**
 * 网点服务
 */
public class CssWdRPServiceImpl extends BusinessObject implements CssWdRPService {

	public CssWdRPServiceImpl() {
	}

	/**
	 * Turns the outlet name into an id with one lookup, then lists that outlet's end users. Status
	 * is 0 for a blank name, for no rows and for any exception.
	 */
	@Override
	public CssWdRequest getEnduserData(CssWdRequest css) {
		
		GlobalVariable.log.debug("网点查询CSM  打印网点查询用户信息接口..........: ");

		CssWdRequest result = new CssWdRequest();
			
		// A null or whitespace-only name returns before any connection is opened, so nothing needs
		// freeing on this path.
		if (css.getFix_Org_Name() == null ||css.getFix_Org_Name().trim().length() == 0 ) {
			result.setStatus(0);
			result.setMessage("网点名称不能为空");
			return result;
		}
				
		// The local dc runs only the id lookup and is rolled back and freed below. The end-user
		// query goes through the inherited getDataCentre() instead.
		DataCentre dc = new CPCDao(GlobalVariable.DefaultVault);

		String sql = "";

		try {			
			
			if (css.getFix_Org_Name() != null && css.getFix_Org_Name().trim().length() != 0) {
				sql = "select fix_org_id from css_fix_org where fix_org_name = '" + escapeSql(css.getFix_Org_Name()) + "'";
			}

			Hashtable hs = dc.oneRowSelect(sql);
			
			// If the lookup row has no fix_org_id, Integer.parseInt(null) throws
			// NumberFormatException. The catch then reports a data error with status 0 rather than
			// an empty list.
			int fix_org_id=Integer.parseInt((String) hs.get("fix_org_id"));
						
			JSONArray jsonArray = new JSONArray();
			
			// The id goes through int parsing before it is written back as a quoted literal, so
			// only a plain integer reaches this SQL text.
			sql = "select enduser_id,"
					+ "       enduser_code,"
					+ "       enduser_name,"
					+ "       creator,"
					+ "       create_time,"
					+ "       area_id,"
					+ "       area_name,"
					+ "       enduser_address,"
					+ "       mobile,"
					+ "       tel,"
					+ "       fix_org_id,"
					+ "       fix_org_code,"
					+ "       fix_org_name,"
					+ "       org_name,"
					+ "       s_fix_org_name,"
					+ "       guider_name,"
					+ "       last_visit_time,"
					+ "       last_visit_man,"
					+ "       last_visit_type,"
					+ "       last_visit_no,"
					+ "       active_class,"
					+ "       user_source,"
					+ "       cust_type,"
					+ "       is_trueuser,"
					+ "       from_channel,"
					+ "       y_fix_org_name,"
					+ "       usable,"
					+ "       is_vip,"
					+ "       is_pj,"
					+ "       is_sync" 
					+ "       from css_enduser" + " \t\t where  fix_org_id = '" + fix_org_id + "' ";
			
			// The window is applied only when both bounds are non-blank; with one bound alone the
			// range is ignored. Bounds are inclusive and must match 'YYYY-MM-DD HH24:MI:SS'. A
			// null bound throws here and lands in the catch.
			if (css.getCreate_Time().trim().length() != 0&& css.getCreate_Time_Two().trim().length() != 0) {
				sql += " AND create_time >= TO_DATE('" + escapeSql(css.getCreate_Time())
								+ "', 'YYYY-MM-DD HH24:MI:SS') AND " + "\tcreate_time <= TO_DATE('"
								+ escapeSql(css.getCreate_Time_Two()) + "', 'YYYY-MM-DD HH24:MI:SS')";
			}
			
			Vector vc = getDataCentre().multiRowSelect(sql);

			// No rows gives status 0 with "失败" and leaves One_V_Msg unset. Errors also give status
			// 0, so only the message tells the two cases apart.
			if (vc.size() > 0) {

				for (int i = 0; i < vc.size(); i++) {
					Hashtable ht_one = (Hashtable) vc.elementAt(i);

					// Each row gets its own map, which jsonArray.put adds as one JSON object, so
					// One_V_Msg holds one object per row in query order.
					Map map = new HashMap();
					
					map.put("enduser_id", ht_one.get("enduser_id"));
					map.put("enduser_code", ht_one.get("enduser_code"));
					map.put("enduser_name", ht_one.get("enduser_name"));
					map.put("creator", ht_one.get("creator"));
					map.put("create_time", ht_one.get("create_time"));
					map.put("area_id", ht_one.get("area_id"));
					map.put("area_name", ht_one.get("area_name"));
					map.put("enduser_address",ht_one.get("enduser_address"));
					map.put("mobile", ht_one.get("mobile"));
					map.put("tel", ht_one.get("tel"));
					map.put("fix_org_id", ht_one.get("fix_org_id"));
					map.put("fix_org_code", ht_one.get("fix_org_code"));
					map.put("fix_org_name", ht_one.get("fix_org_name"));
					map.put("org_name", ht_one.get("org_name"));
					map.put("s_fix_org_name",ht_one.get("s_fix_org_name"));
					map.put("guider_name", ht_one.get("guider_name"));
					map.put("last_visit_time", ht_one.get("last_visit_time"));
					map.put("last_visit_man",ht_one.get("last_visit_man"));
					map.put("active_class", ht_one.get("active_class"));
					map.put("user_source", ht_one.get("user_source"));
					map.put("cust_type", ht_one.get("cust_type"));
					map.put("is_trueuser", ht_one.get("is_trueuser"));
					map.put("from_channel", ht_one.get("from_channel"));
					map.put("y_fix_org_name",ht_one.get("y_fix_org_name"));
					map.put("usable", ht_one.get("usable"));
					map.put("is_vip", ht_one.get("is_vip"));
					map.put("is_pj", ht_one.get("is_pj"));
					map.put("is_sync", ht_one.get("is_sync"));

					jsonArray.put(map);
				}
				result.setStatus(1);
				result.setMessage("成功");				
				result.setOne_V_Msg(jsonArray.toString());
			} else {
				result.setStatus(0);
				result.setMessage("失败");
			}
			
		} catch (Exception e) {
			// Any exception, including the parse failure above, ends here with status 0 and its
			// text appended to "数据异常:".
			e.printStackTrace();
			System.out.println(":========异常退出===========msg:" + e.getMessage());
			result.setStatus(0);
			result.setMessage("数据异常:" + e.getMessage());
			if (dc != null) {
				dc.rollback();
			}
		} finally {
			// Release runs on every path past the name check. A failure while freeing is only
			// printed, so it cannot replace the result already built.
			if (dc != null) {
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
	 * Same flow as getEnduserData, run against css_fix_man and limited to rows with position_type
	 * 1.
	 */
	@Override
	public CssWdRequest getFixManData(CssWdRequest css) {
		
		GlobalVariable.log.debug("网点查询CSM  打印网点查询服务工程师信息接口..........: ");

		CssWdRequest result = new CssWdRequest();
			
		if (css.getFix_Org_Name() == null ||css.getFix_Org_Name().trim().length() == 0 ) {
			result.setStatus(0);
			result.setMessage("网点名称不能为空");
			return result;
		}
				
		DataCentre dc = new CPCDao(GlobalVariable.DefaultVault);
			
		String sql = "";

		try {			
			
			if (css.getFix_Org_Name() != null && css.getFix_Org_Name().trim().length() != 0) {
				sql = "select fix_org_id from css_fix_org where fix_org_name = '" + escapeSql(css.getFix_Org_Name()) + "'";
			}

			Hashtable hs = dc.oneRowSelect(sql);
			
			int fix_org_id=Integer.parseInt((String) hs.get("fix_org_id"));
			
			JSONArray jsonArray = new JSONArray();
			
			// position_type is compared with the number 1, while fix_org_id is compared as a
			// quoted literal.
			sql = "select fix_man_id,"
					+ "       fix_man_name,"
					+ "       Sex,"
					+ "       Fix_Org_Id,"
					+ "       fix_org_code,"
					+ "       Fix_Org_Name,"
					+ "       Fix_Org_Class,"
					+ "       age,"
					+ "       education,"
					+ "       fix_man_phone,"
					+ "       position_type,"
					+ "       id_number,"
					+ "       hometowns,"
					+ "       create_time,"
					+ "       end_date,"
					+ "       org_id,"
					+ "       org_code,"
					+ "       org_name,"
					+ "       man_level,"
					+ "       service_mark,"
					+ "       man_state,"
					+ "       note,"
					+ "       usable"
					+ "       from css_fix_man"
					+ "\t\t where  position_type =1 and fix_org_id = '" + fix_org_id + "' ";
			
			// Same window rule as the end-user query: both bounds or neither, inclusive, in
			// 'YYYY-MM-DD HH24:MI:SS' form.
			if (css.getCreate_Time().trim().length() != 0
					&& css.getCreate_Time_Two().trim().length() != 0) {
				sql += " AND create_time >= TO_DATE('" + escapeSql(css.getCreate_Time())
								+ "', 'YYYY-MM-DD HH24:MI:SS') AND "
								+ "\tcreate_time <= TO_DATE('" + escapeSql(css.getCreate_Time_Two())
								+ "', 'YYYY-MM-DD HH24:MI:SS')";
			}
			
			Vector vc = getDataCentre().multiRowSelect(sql);
			
			// Outcomes match getEnduserData: status 1 with the JSON array when rows exist, status
			// 0 with "失败" otherwise.
			if (vc.size() > 0) {

				for (int i = 0; i < vc.size(); i++) {
					Hashtable ht_one = (Hashtable) vc.elementAt(i);

					Map map = new HashMap();
					
					map.put("fix_man_id", ht_one.get("fix_man_id"));
					map.put("fix_man_name", ht_one.get("fix_man_name"));
					map.put("sex", ht_one.get("sex"));
					map.put("fix_org_id", ht_one.get("fix_org_id"));
					map.put("fix_org_code", ht_one.get("fix_org_code"));
					map.put("fix_org_name", ht_one.get("fix_org_name"));
					map.put("fix_org_class", ht_one.get("fix_org_class"));
					map.put("age", ht_one.get("age"));
					map.put("education", ht_one.get("education"));
					map.put("fix_man_phone", ht_one.get("fix_man_phone"));
					map.put("position_type", ht_one.get("position_type"));
					map.put("id_number", ht_one.get("id_number"));
					map.put("hometowns", ht_one.get("hometowns"));
					map.put("create_time", ht_one.get("create_time"));
					map.put("end_date", ht_one.get("end_date"));
					map.put("org_name", ht_one.get("org_name"));
					map.put("man_level", ht_one.get("man_level"));
					map.put("service_mark", ht_one.get("service_mark"));
					map.put("man_state", ht_one.get("man_state"));
					map.put("note", ht_one.get("note"));
					map.put("usable", ht_one.get("usable"));
					

					jsonArray.put(map);
				}
				result.setStatus(1);
				result.setMessage("成功");				
				result.setOne_V_Msg(jsonArray.toString());
			} else {
				result.setStatus(0);
				result.setMessage("失败");
			}
			
		} catch (Exception e) {
			// Errors, including an outlet id that fails to parse, give status 0 with the exception
			// text.
			e.printStackTrace();
			System.out.println(":========异常退出===========msg:" + e.getMessage());
			result.setStatus(0);
			result.setMessage("数据异常:" + e.getMessage());
			if (dc != null) {
				dc.rollback();
			}
		} finally {
			if (dc != null) {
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
	 * Needs no outlet name. It lists every store with usable 2 next to its parent store's name as
	 * sale_market, optionally narrowed by one keyword.
	 */
	@Override
	public CssWdRequest getSaleMarketData(CssWdRequest css) {
		
			GlobalVariable.log.debug("网点查询CSM  打印网点查询卖场信息接口..........: ");

			CssWdRequest result = new CssWdRequest();
					
			// This dc is never queried; it is used only for rollback in the catch and release in
			// finally.
			DataCentre dc = new CPCDao(GlobalVariable.DefaultVault);
			
			String sql = "";

			try {			
				
				JSONArray jsonArray = new JSONArray();
				
				// In the self-join, a is the store and b its parent, matched by a.store_pid =
				// b.store_id, so stores with no parent row are dropped. The trailing where 1=1
				// lets the optional filter start with AND.
				sql = "select sale_market,"
						+ "       store_id,"
						+ "       store_name"
						+ "        from ( select"
						+ "        b.store_name sale_market,"
						+ "        a.store_id, a.store_name"
						+ "       from Css_Store_Name_Type a, Css_Store_Name_Type b"
						+ "       where a.store_pid = b.store_id"
						+ "       and a.usable = 2 ) where 1=1 ";
				
				// The keyword matches as a substring of either name: input abc becomes like
				// '%abc%' on sale_market or store_name. A blank keyword keeps every row, and a
				// null one throws into the catch.
				if (css.getSale_Market().trim().length() != 0) {
					sql += " AND ((sale_market) like '%" + escapeSql(css.getSale_Market())	+ "%' or "
									+ " (store_name) like '%" + escapeSql(css.getSale_Market()) + "%') ";
				}
				
				Vector vc = getDataCentre().multiRowSelect(sql);
				
				// Status 1 with the array of sale_market, store_id and store_name objects when
				// rows exist, status 0 with "失败" otherwise.
				if (vc.size() > 0) {

					for (int i = 0; i < vc.size(); i++) {
						Hashtable ht_one = (Hashtable) vc.elementAt(i);

						Map map = new HashMap();
						
						map.put("sale_market", ht_one.get("sale_market"));
						map.put("store_id", ht_one.get("store_id"));
						map.put("store_name", ht_one.get("store_name"));
						

						jsonArray.put(map);
					}
					result.setStatus(1);
					result.setMessage("成功");				
					result.setOne_V_Msg(jsonArray.toString());
				} else {
					result.setStatus(0);
					result.setMessage("失败");
				}
				
			} catch (Exception e) {
				// Any failure in building or running the query gives status 0 with the exception
				// text after "数据异常:".
				e.printStackTrace();
				System.out.println(":========异常退出===========msg:" + e.getMessage());
				result.setStatus(0);
				result.setMessage("数据异常:" + e.getMessage());
				if (dc != null) {
					dc.rollback();
				}
			} finally {
				if (dc != null) {
					try {
						// Freeing happens on every path; an exception here is only printed and the
						// result is still returned.
						dc.freeConnection();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			return result;
		}

}
