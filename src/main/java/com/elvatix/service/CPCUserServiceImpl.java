/*
 * Takes user sync requests that carry a Base64 XML user record, an organization path and a company
 * id list, and turns them into CPC user operations. Each public method decodes the record with
 * xmlToObj, maps external org and company identifiers to CPC ids, reads any existing user row,
 * adjusts the user's relation data, attaches a CPCUserBean and calls proxy.process with an
 * operation name. Each helper that queries opens its own CPCDao on the default vault and frees it
 * in finally, so no connection is shared between steps. Public methods return "" on success or
 * when they skip work, and "-11" followed by the exception message when anything throws.
 */
package com.elvatix.service;

import com.elvatix.authoritymanager.CPCUser;
import com.elvatix.emailmanager.CPCEmail;
import com.elvatix.exception.DatabaseException;
import com.elvatix.exception.IllegalDataException;
import com.elvatix.exception.SinocpcException;
import com.elvatix.systemdbmanager.CPCDao;
import com.elvatix.systemdbmanager.DataCentre;
import com.elvatix.util.BusinessObject;
import com.elvatix.util.CPCUserBean;
import com.elvatix.util.Date;
import com.elvatix.util.GlobalVariable;
import com.elvatix.util.StringFormat;
import com.elvatix.util.XMLToolKit;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import java.util.Base64;

/**
 * Holds no fields, so calls share no instance state; every result comes from the arguments and
 * database reads.
 */
public class CPCUserServiceImpl implements CPCUserService {
	/**
	 * 将 Base64 编码的 XML 字符串转化成对象
	 */
	public void xmlToObj(String strXml, BusinessObject bo) throws SinocpcException, IOException {
		// The MIME decoder accepts Base64 split across lines; input with bad padding throws
		// IllegalArgumentException, which the public methods turn into a "-11" result.
		Base64.Decoder decoder = Base64.getMimeDecoder();
		byte[] bs = decoder.decode(strXml);
		ByteArrayInputStream in = new ByteArrayInputStream(bs);
		XMLToolKit xmlTool = new XMLToolKit(in);
		// Fills the fields of the object passed in from the XML, so callers read results from
		// their own object rather than from a return value.
		xmlTool.instanceObject(bo);
	}

	/**
	 * Reads the creator's DefaultLoginInfo profile value and keeps only the text before the first
	 * comma, e.g. "25,x" gives "25". On any exception it returns whatever str held by then, so
	 * callers parse the value only when it is not blank.
	 */
	private String getEntId(String creator) {
		DataCentre dc = new CPCDao(GlobalVariable.DefaultVault);
		String str = new String();
		try {
			// Doubling single quotes keeps an id such as O'Neil inside the SQL literal as O''Neil.
			String sql = "select  confvalue from cpcuserprofile " + "where userid='" + creator.replace("'", "''")
					+ "' and confname='DefaultLoginInfo'";
			dc.setTransation(false);
			str = dc.strSelect(sql);
			if (str != null && !str.trim().equals("")) {
				String s[] = StringFormat.splitString(str, ",");
				str = s[0];
			}
		} catch (Exception e) {
			return (str);
		} finally {
			dc.freeConnection();
		}
		return (str);
	}

	@Override
	public String SetPassWord(String cur_idpath, String srcflag, String TopOrgtIdPath, String strXml) {
		try {
			CPCUser user = new CPCUser();
			/* 将字符串转化成对象 */
			xmlToObj(strXml, user);
			CPCServiceProxy proxy = CPCServiceProxy.getProxy(user.UserId);
			CPCUserBean ub = new CPCUserBean(user.getVaultBean(), user.UserId, GlobalVariable.DefaultLanguage);
			ub.UserId = user.UserId;
			user.setUserBean(ub);
			// An account named exactly admin is never passed to the proxy, yet the call still
			// reports success.
			if (!user.UserId.equals("admin")) {
				proxy.process(user, "changepassword");
			}
			return "";
		} catch (Exception e) {
			GlobalVariable.log.error("changepassword", e);
			String ResultMsg = "-11" + e.getMessage();
			return (ResultMsg);
		}
	}

	@Override
	public String CreateUser(String cur_idpath, String srcflag, String TopOrgtIdPath, String strXml, String entids) {
		try {
			CPCUser user = new CPCUser();
			/* 将字符串转化成对象 */
			xmlToObj(strXml, user);
			// Converts external company ids into a CPC id list with a trailing comma, e.g. "5,9"
			// can become "31,14,".
			entids = getUserEnt(entids);

			user.PositionOfUsers.setRelationData(null); // 同步信息时特意将头衔设置为空
			user.ModOfUsers.setRelationData(null);
			user.FuncOfUsers.setRelationData(null);
			user.MRPOrgId = null;
			// Each company yields one row with roleid "users", and the same Vector is given to
			// both RoleOfUsers and EntOfUsers, so both relations hold the same row objects.
			String ent[] = StringFormat.splitString(entids, ",");
			Vector vrole = new Vector();
			for (int i = 0; i < ent.length; i++) {
				Hashtable ht = new Hashtable();
				ht.put("roleid", "users");
				ht.put("entid", ent[i]);
				if (ht != null)
					vrole.add(ht);

			}
			user.RoleOfUsers.setRelationData(vrole);
			user.EntOfUsers.setRelationData(vrole);
			user.synCCS = 1; // 说明是从 CCS同步过来的用户
			CPCServiceProxy proxy = CPCServiceProxy.getProxy(user.Creator);
			// Only a default; the synclimited check below overwrites Limited before the insert.
			user.Limited = 2;
			user.SrcFlag = srcflag;
			// The sender's SysUserId is kept as NsUniqueid and then cleared, so the insert does
			// not carry the external id; UpdateUser and DeleteUser later match the stored
			// nsuniqueid against the incoming SysUserId.
			user.NsUniqueid = String.valueOf(user.SysUserId);
			user.SysUserId = 0;
			// A null result means no CPC org row matched the mapped path, and the user is
			// rejected.
			Hashtable ht = getOrgInfo(cur_idpath, TopOrgtIdPath);
			if (ht == null) {
				throw new IllegalDataException("所在机构在 CPC 中不存在，请联系系统管理员");
			}
			user.ParentId = ht.get("idpath").toString();
			user.ParentType = ht.get("typepath").toString();
			DataCentre dao = new CPCDao(GlobalVariable.DefaultVault);
			try {
				String sql = "select ConfValue from CPCSysConf where ConfName='synclimited' ";
				// A ConfValue of 2 keeps Limited at 2; any other value sets it to 1.
				if (dao.intSelect(sql) == 2) // 根据系统配置 synclimited 设置用户状态
					user.Limited = 2;
				else
					user.Limited = 1;
			} finally {
				dao.freeConnection();
			}
			// This check runs after the org lookup, so an unknown org still reports an error even
			// for an existing user.
			Hashtable huser = getUserInfo(user.UserId);
			if (huser != null)
				return "";
			if (user.OrgOfUsers != null)
				user.OrgOfUsers.setRelationData(changeId(user.OrgOfUsers.getRelationData(), srcflag));
			CPCUserBean ub = new CPCUserBean(user.getVaultBean(), user.Creator, GlobalVariable.DefaultLanguage);
			// The bean takes the creator's default company only when the profile holds a value;
			// Integer.parseInt throws on non-numeric text, which ends the call with "-11".
			String s = getEntId(user.Creator);
			if (s != null && !s.trim().equals("")) {
				ub.setEntId(Integer.parseInt(s));
			}
			user.setUserBean(ub);

			// 发邮件给公司管理员，通知其有CCS工具中的用户导入
			DataCentre dc = new CPCDao(GlobalVariable.DefaultVault);
			String name = "";
			String sent = "";
			try {
				// The loop starts at index 1, so the first path segment gets no name lookup; each
				// found org name is followed by a backslash in the mail text.
				String str[] = StringFormat.splitString(user.ParentId, "\\");// 发邮件的内容
				String sql = "";
				for (int i = 1; i < str.length; i++) {
					sql = "select orgname from cpcorg " + "where orgid=" + str[i];
					name += dc.strSelect(sql) + "\\";
				}
				// substring drops the trailing comma left by getUserEnt, e.g. "31,14," becomes
				// "31,14" inside the IN list.
				sql = "select distinct cpcuser.userid " + "from cpcentadmin,cpcuser "
						+ " where entid in (" + entids.substring(0, entids.length() - 1) + ") and "
						+ "cpcentadmin.adminid=cpcuser.sysuserid";

				Vector ve = dc.multiRowSelect(sql);
				for (int j = 0; j < ve.size(); j++) {
					Hashtable hv = (Hashtable) ve.elementAt(j);
					// Recipients are joined with ";", and doSendMail counts these entries to size
					// ToType.
					sent += hv.get("userid").toString() + ";";
				}
			} finally {
				dc.freeConnection();
			}
			Hashtable htt = new Hashtable();
			htt.put("subject", "已从CCS中导入了一个名为" + user.UserId + "的用户，请尽快分配权限");
			htt.put("content", "导入的用户名: " + user.UserId + "\r\n "
					+ "所属机构：" + name + "\r\n " + "时间：" + new Date().toText());
			htt.put("fromuser", "system");
			htt.put("sendto", sent);
			// The mail is stored before the proxy insert, so it exists even if the insert then
			// fails.
			doSendMail(htt);

			proxy.process(user, "insert");
			return "";
		} catch (Exception e) {
			GlobalVariable.log.error("createuser", e);
			String ResultMsg = "-11" + e.getMessage();
			return (ResultMsg);
		}
	}

	@Override
	public String UpdateUser(String cur_idpath, String srcflag, String TopOrgtIdPath, String strXml, String entids) {
		try {
			CPCUser user = new CPCUser();
			/* 将字符串转化成对象 */
			xmlToObj(strXml, user);
			user.Limited = 2;
			// The raw and converted company lists are both logged so a mapping can be checked
			// against the input.
			GlobalVariable.log.debug("CCS更新用户原始entids为：" + entids);
			entids = getUserEnt(entids);
			GlobalVariable.log.debug("CCS更新用户转化后entids为：" + entids);
			String ent[] = StringFormat.splitString(entids, ",");
			Vector vrole = new Vector();
			for (int i = 0; i < ent.length; i++) {
				Hashtable ht = new Hashtable();
				ht.put("roleid", "users");
				ht.put("entid", ent[i]);
				if (ht != null)
					vrole.add(ht);
			}
			user.EntOfUsers.setRelationData(vrole);
			// 同步信息时特意将头衔设置为空
			user.PositionOfUsers.setRelationData(null);
			user.ModOfUsers.setRelationData(null);
			user.FuncOfUsers.setRelationData(null);
			user.MRPOrgId = null;
			user.synCCS = 1; // 说明是从 CCS同步过来的用户
			CPCServiceProxy proxy = CPCServiceProxy.getProxy(user.Creator);
			user.SrcFlag = srcflag;
			user.NsUniqueid = String.valueOf(user.SysUserId);
			Hashtable ht = getOrgInfo(cur_idpath, TopOrgtIdPath);
			if (ht == null)
				throw new IllegalDataException("所在机构在 CPC 中不存在，请联系系统管理员");
			user.ParentId = ht.get("idpath").toString();
			user.ParentType = ht.get("typepath").toString();
			// 通过该用户是否为 CCS 导入进行更新
			Hashtable hv = getUserInfo(user.UserId);
			if (hv != null) {
				user.SrcFlag = hv.get("srcflag").toString();

				// 该用户若为 CCS 工具导入，则继续更新；否则不更新
				if (!hv.get("srcflag").equals("CCS")
						|| !hv.get("nsuniqueid").equals(String.valueOf(user.SysUserId))) {
					return "";
				}
			}
			if (hv == null)
				throw new IllegalDataException("用户 " + user.UserId + " 在 CPC 中不存在，请联系系统管理员");
			// From here SysUserId is CPC's own id, so the queries below and the update target the
			// stored row.
			user.SysUserId = Integer.parseInt(hv.get("sysuserid").toString());
			DataCentre dc = new CPCDao(GlobalVariable.DefaultVault);
			String sql = "";
			try {
				if (user.SrcFlag.equals("")) {
					sql = "select entid from cpcuserent " + "where sysuserid="
							+ user.SysUserId;
					user.EntOfUsers.setRelationData(dc.multiRowSelect(sql));
				}
				// Existing role rows are kept; their entids are joined into a list, e.g. rows for
				// 3 and 8 give "3,8".
				sql = "select * from cpcroleuser " + "where sysuserid="
						+ user.SysUserId;

				Vector vent = dc.multiRowSelect(sql);
				String sql_ent = "";
				if (vent != null && vent.size() > 0) {
					for (int ij = 0; ij < vent.size(); ij++) {
						Hashtable ht_entid = (Hashtable) vent.elementAt(ij);
						sql_ent += ht_entid.get("entid").toString() + ",";
					}
					sql_ent = sql_ent.substring(0, sql_ent.length() - 1);
				}
				if (!sql_ent.equals("")) {
					// Company links outside that list get an extra "users" role row appended to
					// vent, so every linked company ends with a role, e.g. a link to 5 with roles
					// on 3 and 8 adds one row for 5.
					sql = "select entid from cpcuserent "
							+ "where sysuserid=" + user.SysUserId + " and entid not in ("
							+ sql_ent + ")";
					Vector v = dc.multiRowSelect(sql);
					for (int jj = 0; jj < v.size(); jj++) {
						Hashtable hrole = (Hashtable) v.elementAt(jj);
						hrole.put("sysuserid", user.SysUserId);
						hrole.put("entid", hrole.get("entid").toString());
						hrole.put("roleid", "users");
						vent.add(hrole);
					}
				}
				user.RoleOfUsers.setRelationData(vent);
				// Incoming group ids are mapped to CPC ids, then current memberships in orgs not
				// flagged CCS are added back unless the same orgid was sent, so CCS sync replaces
				// only CCS groups.
				if (user.OrgOfUsers != null) { // 对用户组进行调整
					Vector ve = changeId(user.OrgOfUsers.getRelationData(), srcflag);
					sql = "select cpcorguser.* from cpcorguser,cpcorg where "
							+ "cpcorguser.orgid=cpcorg.orgid and "
							+ "cpcorguser.sysuserid=" + user.SysUserId + " and"
							+ " (cpcorg.srcflag is null or cpcorg.srcflag<>'CCS')";
					Vector vt = dc.multiRowSelect(sql);
					for (int i = 0; i < vt.size(); i++) {
						Hashtable htorg = (Hashtable) vt.elementAt(i);
						boolean canadd = true;
						for (int j = 0; j < ve.size(); j++) {
							Hashtable hb = (Hashtable) ve.elementAt(j);
							// The mapped orgid is an Integer, so it is compared as decimal text; a
							// match needs the row's orgid to be a String with that same text.
							if (htorg.get("orgid").equals(String.valueOf(hb.get("orgid"))))
								canadd = false;
						}
						if (canadd) {
							ve.add(htorg);
						}
					}
					user.OrgOfUsers.setRelationData(ve);
				}
			} finally {
				dc.freeConnection();
			}
			// Same synclimited rule as CreateUser, applied after the relation data is built.
			DataCentre dao = new CPCDao(GlobalVariable.DefaultVault);
			try {
				sql = "select ConfValue from CPCSysConf where ConfName='synclimited' ";
				if (dao.intSelect(sql) == 2) // 根据系统配置 synclimited 设置用户状态
					user.Limited = 2;
				else
					user.Limited = 1;
			} finally {
				dao.freeConnection();
			}
			CPCUserBean ub = new CPCUserBean(user.getVaultBean(), user.Creator, GlobalVariable.DefaultLanguage);
			String s = getEntId(user.Creator);
			if (s != null && !s.trim().equals("")) {
				ub.setEntId(Integer.parseInt(s));
			}
			user.setUserBean(ub);
			proxy.process(user, "update");
			return "";
		} catch (Exception e) {
			GlobalVariable.log.error("updateuser", e);
			String ResultMsg = "-11" + e.getMessage();
			return (ResultMsg);
		}
	}

	@Override
	public String DeleteUser(String cur_idpath, String srcflag, String TopOrgtIdPath, String strXml) {
		try {
			CPCUser user = new CPCUser();
			/* 将字符串转化成对象 */
			xmlToObj(strXml, user);
			user.synCCS = 1;
			CPCServiceProxy proxy = CPCServiceProxy.getProxy(user.Creator);
			user.SrcFlag = srcflag;
			user.NsUniqueid = String.valueOf(user.SysUserId);
			Hashtable ht = getOrgInfo(cur_idpath, TopOrgtIdPath);
			if (ht == null)
				throw new IllegalDataException("所在机构在 CPC 中不存在，请联系系统管理员");
			user.ParentId = ht.get("idpath").toString();
			user.ParentType = ht.get("typepath").toString();
			// 处理用户组的情况
			if (user.OrgOfUsers != null)
				user.OrgOfUsers.setRelationData(changeId(user.OrgOfUsers.getRelationData(), srcflag));
			Hashtable hv = getUserInfo(user.UserId);
			// The stored row is treated as a different user when its srcflag is not CCS or its
			// nsuniqueid differs from the incoming SysUserId.
			if (hv != null) {
				// 非 CCS 导入的用户只删除其与这些用户组的关联
				if (!hv.get("srcflag").equals("CCS")
						|| !hv.get("nsuniqueid").equals(String.valueOf(user.SysUserId))) {
					Vector orguser = user.OrgOfUsers.getRelationData();
					for (int i = 0; i < orguser.size(); i++) {
						Hashtable in = (Hashtable) orguser.elementAt(i);
						DataCentre dc = new CPCDao(GlobalVariable.DefaultVault);
						try {
							// A stored sysuserid of "0" is skipped, so no membership delete runs
							// for it; each group uses its own connection.
							if (hv != null && !hv.get("sysuserid").equals("0")) {
								String sql = "delete cpcorguser where sysuserid=" + hv.get("sysuserid").toString() + " and orgid="
										+ in.get("orgid").toString();
								dc.execute(sql);
							}
						} finally {
							dc.freeConnection();
						}
					}
					return "";
				}
			}
			if (hv == null)
				throw new IllegalDataException("用户 " + user.UserId + " 在 CPC 中不存在，请联系系统管理员");
			// The proxy deletes by CPC's SysUserId from the stored row, not by the id sent in the
			// XML.
			user.SysUserId = Integer.parseInt(hv.get("sysuserid").toString());
			CPCUserBean ub = new CPCUserBean(user.getVaultBean(), user.Creator, GlobalVariable.DefaultLanguage);
			String s = getEntId(user.Creator);
			if (s != null && !s.trim().equals("")) {
				ub.setEntId(Integer.parseInt(s));
			}
			user.setUserBean(ub);
			proxy.process(user, "delete");
			return "";
		} catch (Exception e) {
			GlobalVariable.log.error("deleteuser", e);
			String ResultMsg = "-11" + e.getMessage();
			return (ResultMsg);
		}
	}

	/**
	 * Returns the matching cpcuser row as a column-keyed Hashtable from oneRowSelect; callers
	 * treat null as no such user. Errors are rethrown after the connection is freed.
	 */
	private Hashtable getUserInfo(String userid) throws DatabaseException {
		// 在CPCUSER 中根据用户账号 UserId 取得该对象的所有信息
		DataCentre dc = new CPCDao(GlobalVariable.DefaultVault);
		Hashtable ht = new Hashtable();
		try {
			String sql = "select * from cpcuser where userid='" + userid.replace("'", "''") + "'";
			dc.setTransation(false);
			ht = dc.oneRowSelect(sql);
		} catch (Exception e) {
			throw e;
		} finally {
			dc.freeConnection();
		}
		return (ht);
	}

	/**
	 * Each path segment after the first is an external NsUniqueid looked up as a child of the org
	 * whose idpath is the path built so far. Example: TopOrgtIdPath "\1\" with segments A and B
	 * finds A under "\1\", say 20, giving "\1\20\", then B under that, say 35, giving "\1\20\35\".
	 * TopOrgtIdPath must end with a backslash for the appended ids to form a path.
	 */
	private Hashtable getOrgInfo(String idpath, String TopOrgtIdPath)
			throws DatabaseException {
		// 将 CCS 的机构路径逐级转换为 CPC 中的机构路径，并取得该机构信息
		DataCentre dc = new CPCDao(GlobalVariable.DefaultVault);
		String sql;
		Hashtable ht = new Hashtable();
		try {
			dc.setTransation(false);
			String str[] = StringFormat.splitString(idpath, "\\");
			sql = "";
			String idpaths = TopOrgtIdPath; // 单位的默认值为 TopOrgtIdpath
			for (int i = 1; i < str.length; i++) {
				sql = " select orgid from cpcorg where NsUniqueid='" + str[i].replace("'", "''") + "' and superid=(select orgid "
						+ "from cpcorg where idpath='" + idpaths.replace("'", "''") + "')";
				idpaths = idpaths + dc.strSelect(sql) + "\\";
			}
			// The final row supplies orgid, idpath and typepath to the callers.
			sql = "select * from cpcorg where idpath='" + idpaths.replace("'", "''") + "'";
			ht = dc.oneRowSelect(sql);
		} finally {
			dc.freeConnection();
		}
		return ht;
	}

	/**
	 * Each row's orgid is read as an external NsUniqueid and replaced in place by the CPC orgid
	 * from intSelect, with srcflag added; the rows come back in the same order in a new Vector.
	 */
	private Vector changeId(Vector ve, String srcflag) throws DatabaseException {
		// 将机构和 用户组中的逻辑id转化成真正的id
		Vector vt = new Vector();
		for (int i = 0; i < ve.size(); i++) {
			Hashtable ht = (Hashtable) ve.elementAt(i);
			DataCentre dc = new CPCDao(GlobalVariable.DefaultVault);
			int id = 0;
			try {
				String sql = "select orgid from cpcorg where NsUniqueid='"
						+ String.valueOf(ht.get("orgid")).replace("'", "''") + "'";
				id = dc.intSelect(sql);
				ht.remove("orgid");
				ht.put("orgid", id);
				ht.put("srcflag", srcflag);
				vt.add(ht);
			} finally {
				dc.freeConnection();
			}
		}
		return vt;
	}

	/**
	 * Any entry of "0" discards earlier results and returns every company id in cpcent, e.g.
	 * "5,0,7" gives all companies. Otherwise each id is mapped through ccsEntCompare. Whenever the
	 * result is not empty it ends with a comma.
	 */
	private String getUserEnt(String entids) throws DatabaseException,
			SinocpcException {
		// 将 CCS 的公司 id 转换为 CPC 的公司 id
		String ent[] = StringFormat.splitString(entids, ",");
		String turn = "";

		for (int i = 0; i < ent.length; i++) {
			if (ent[i].equals("0")) { // 如果是发送全部子公司过来，则将 CPC集团的 所有公司找出来
				turn = "";
				String sql = "select distinct entid from cpcent ";
				DataCentre dc = new CPCDao(GlobalVariable.DefaultVault);
				try {
					Vector ve = dc.multiRowSelect(sql);
					for (int j = 0; j < ve.size(); j++) {
						Hashtable hv = (Hashtable) ve.elementAt(j);
						turn += hv.get("entid").toString() + ",";
					}
				} finally {
					dc.freeConnection();
				}
				break;
			}
			// This query binds the id as a parameter instead of splicing it into the SQL text.
			String sql = "select cpcid from ccsEntCompare " + "where ccsid=?";
			DataCentre dc = new CPCDao(GlobalVariable.DefaultVault);
			try {
				int cpcid = dc.intSelect(sql, ent[i]);
				if (cpcid != 0)
					turn += cpcid + ",";
				else
					// 没有对应关系时使用公司 14
					turn += "14,";
			} finally {
				dc.freeConnection();
			}
		}
		return turn;
	}

	/**
	 * Builds a CPCEmail from the map and stores it only when a sendto key is present; zero or
	 * empty fields get the defaults below.
	 */
	private void doSendMail(Hashtable ht) throws SinocpcException {
		// 发邮件
		CPCEmail mail = new CPCEmail();
		String sql = "";
		if (ht.containsKey("sendto")) {
			mail.toObject(ht);

			if (mail.EmailType == 0)
				mail.EmailType = 2;
			if (mail.ToType == null || mail.ToType.equals("")) {
				mail.ToType = String.valueOf(13);
			}
			if (mail.Stat == 0)
				mail.Stat = 2;
			if (mail.AutoReturn == 0)
				mail.AutoReturn = 1;
			if (mail.Priority == 0)
				mail.Priority = 2;
			if (mail.CanReplyAll == 0)
				mail.CanReplyAll = 2;

			// 发放对象的数目需与发放类型相等
			String num[] = StringFormat.splitString(mail.SendTo, ";");
			for (int i = 1; i < num.length; i++) {
				String s = mail.ToType;
				mail.ToType = s + ";" + String.valueOf(13);
			}
			mail.doInsert();
			// The sender is written after doInsert, using the EmailId on mail at that point, so
			// the stored row ends with this fromuser.
			if (ht.containsKey("fromuser")) { // 如果发信人有不同的，需要单独更新 fromuser
				DataCentre dc = new CPCDao(GlobalVariable.DefaultVault);
				try {
					sql = "update cpcemail set fromuser='"
							+ ht.get("fromuser").toString()
							+ "' where emailid=" + mail.EmailId;
					dc.update(sql);
				} finally {
					dc.freeConnection();
				}
			}
		}
	}

	@Override
	public String CutUser(String cur_idpath, String srcflag, String TopOrgtIdPath, String strXml) {
		try {
			CPCUser user = new CPCUser();
			/* 将字符串转化成对象 */
			xmlToObj(strXml, user);
			CPCServiceProxy proxy = CPCServiceProxy.getProxy(user.Creator);
			user.SrcFlag = srcflag;
			Hashtable htp = getOrgInfo(cur_idpath, TopOrgtIdPath);
			if (htp == null)
				throw new IllegalDataException("所在机构在 CPC 中不存在，请联系系统管理员");
			user.SourceOrgId = Integer.parseInt(htp.get("orgid").toString());
			Hashtable ht = getOrgInfo(user.ParentId, TopOrgtIdPath);
			if (ht == null)
				throw new IllegalDataException("调往机构在 CPC 中不存在，请联系系统管理员");
			user.ParentId = ht.get("idpath").toString();
			user.ParentType = ht.get("typepath").toString();
			proxy.process(user, "cut");
			return "";
		} catch (Exception e) {
			GlobalVariable.log.error("cutuser", e);
			String ResultMsg = "-11" + e.getMessage();
			return (ResultMsg);
		}
	}

	@Override
	public String ReNameUser(String cur_idpath, String srcflag, String TopOrgtIdPath, String strXml, String entids) {
		try {
			CPCUser user = new CPCUser();
			/* 将字符串转化成对象 */
			xmlToObj(strXml, user);
			user.Limited = 2;
			entids = getUserEnt(entids);
			String ent[] = StringFormat.splitString(entids, ",");
			Vector vrole = new Vector();
			for (int i = 0; i < ent.length; i++) {
				Hashtable ht = new Hashtable();
				ht.put("roleid", "users");
				ht.put("entid", ent[i]);
				if (ht != null)
					vrole.add(ht);
			}
			user.EntOfUsers.setRelationData(vrole);
			user.PositionOfUsers.setRelationData(null); // 同步信息时特意将头衔设置为空
			user.ModOfUsers.setRelationData(null);
			user.FuncOfUsers.setRelationData(null);
			user.MRPOrgId = null;
			user.synCCS = 1; // 说明是从 CCS同步过来的用户
			CPCServiceProxy proxy = CPCServiceProxy.getProxy(user.Creator);
			user.SrcFlag = srcflag;
			user.NsUniqueid = String.valueOf(user.SysUserId);
			Hashtable ht = getOrgInfo(cur_idpath, TopOrgtIdPath);
			if (ht == null)
				throw new IllegalDataException("所在机构在 CPC 中不存在，请联系系统管理员");
			user.ParentId = ht.get("idpath").toString();
			user.ParentType = ht.get("typepath").toString();
			Hashtable hv = getUserInfo(user.UserId);
			if (hv == null)
				throw new IllegalDataException("用户 " + user.UserId
						+ " 在 CPC 中不存在，请联系系统管理员");
			else {
				user.SrcFlag = hv.get("srcflag").toString();
				user.NsUniqueid = hv.get("nsuniqueid").toString();
				user.SysUserId = Integer.parseInt(hv.get("sysuserid").toString());
			}
			DataCentre dc = new CPCDao(GlobalVariable.DefaultVault);
			String sql = "";
			try {
				// For users whose stored srcflag is empty, the stored company links, password and
				// Md5Sn replace the incoming ones.
				if (user.SrcFlag.equals("")) {
					sql = "select entid from cpcuserent " + "where sysuserid="
							+ user.SysUserId;
					user.EntOfUsers.setRelationData(dc.multiRowSelect(sql));
					user.Md5Sn = hv.get("md5sn").toString();
					user.UserPass = hv.get("userpass").toString();
				}
				sql = "select * from cpcroleuser " + "where sysuserid="
						+ user.SysUserId;
				Vector vent = dc.multiRowSelect(sql);
				user.RoleOfUsers.setRelationData(vent);
			} finally {
				dc.freeConnection();
			}
			if (user.OrgOfUsers != null)
				user.OrgOfUsers.setRelationData(changeId(user.OrgOfUsers.getRelationData(), srcflag));

			CPCUserBean ub = new CPCUserBean(user.getVaultBean(), user.Creator, GlobalVariable.DefaultLanguage);
			String s = getEntId(user.Creator);
			if (s != null && !s.trim().equals("")) {
				ub.setEntId(Integer.parseInt(s));
			}
			user.setUserBean(ub);
			// Sets isWebService before the rename; MergeUser sets the same flag.
			user.isWebService = 1;
			proxy.process(user, "rename");

			// Only users with an empty srcflag get back the password and Md5Sn, joined by a comma,
			// as they stand on user after process returns.
			if (user.SrcFlag.equals(""))
				return user.UserPass + "," + user.Md5Sn;
			return "";
		} catch (Exception e) {
			GlobalVariable.log.error("renameuser", e);
			String ResultMsg = "-11" + e.getMessage();
			return (ResultMsg);
		}
	}

	@Override
	public String MergeUser(String cur_idpath, String srcflag, String TopOrgtIdPath, String strXml) {
		try {
			CPCUser user = new CPCUser();
			/* 将字符串转化成对象 */
			xmlToObj(strXml, user);
			CPCServiceProxy proxy = CPCServiceProxy.getProxy(user.UserId);
			CPCUserBean ub = new CPCUserBean(user.getVaultBean(), user.UserId,
					GlobalVariable.DefaultLanguage);
			ub.UserId = user.UserId;
			user.setUserBean(ub);
			user.isWebService = 1;
			proxy.process(user, "merge");
			return "";
		} catch (Exception e) {
			GlobalVariable.log.error("MergeUser", e);
			String ResultMsg = "-11" + e.getMessage();
			return (ResultMsg);
		}
	}
}
