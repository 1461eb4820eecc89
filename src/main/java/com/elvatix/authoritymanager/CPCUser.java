/*
 * Maintains platform users in cpcuser together with their rows in cpcuserent, cpcroleuser and
 * cpcorguser. doInsert, doUpdate and doMerge write the user row, then writeRelations replaces each
 * relation table's rows for SysUserId from EntOfUsers, RoleOfUsers and OrgOfUsers. Every statement
 * is built as text, and every quoted value goes through q. No method here commits; when run
 * through ActionControl, the whole call is committed or rolled back together.
 */
package com.elvatix.authoritymanager;

import com.elvatix.base.util.DataRelation;
import com.elvatix.exception.SinocpcException;
import com.elvatix.systemdbmanager.DataCentre;
import com.elvatix.util.BusinessObject;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 平台用户 (表 cpcuser), 及其公司、角色、机构等关系
 */
public class CPCUser extends BusinessObject
{
    /**
     * UserId is the text key that doChangepassword, doCut and doMerge match on; SysUserId is the
     * numeric key for doUpdate, doDelete and the relation tables.
     */
    public String UserId;
    public String Creator;
    public int SysUserId;
    public String UserPass;
    public String Md5Sn;
    public String ParentId;
    public String ParentType;
    public int SourceOrgId;
    public String SrcFlag;
    public String NsUniqueid;
    public int Limited;
    public String MRPOrgId;
    public int synCCS;
    public int isWebService;
    public DataRelation PositionOfUsers = new DataRelation("PositionOfUsers");
    public DataRelation ModOfUsers = new DataRelation("ModOfUsers");
    public DataRelation FuncOfUsers = new DataRelation("FuncOfUsers");
    public DataRelation RoleOfUsers = new DataRelation("RoleOfUsers");
    public DataRelation EntOfUsers = new DataRelation("EntOfUsers");
    public DataRelation OrgOfUsers = new DataRelation("OrgOfUsers");

    /**
     * 改 UserId 的密码
     */
    public void doChangepassword() throws SinocpcException
    {
        // Only userpass and md5sn change, and the row is matched by UserId, so SysUserId need not
        // be set.
        getDataCentre().execute("update cpcuser set userpass=" + q(UserPass) + ",md5sn=" + q(Md5Sn)
                + " where userid=" + q(UserId));
    }

    /**
     * 新的 SysUserId, 写入 cpcuser 及其公司、角色、机构
     */
    public void doInsert() throws SinocpcException
    {
        DataCentre dc = getDataCentre();
        // The new id is stored on the object before writeRelations, so the relation rows are keyed
        // by it.
        SysUserId = dc.IDGenerator("cpcuser", "sysuserid");
        dc.insert(this);
        writeRelations(dc);
    }

    /**
     * 按 SysUserId 更新 cpcuser, 并替换其公司、角色、机构
     */
    public void doUpdate() throws SinocpcException
    {
        DataCentre dc = getDataCentre();
        // Every listed column is overwritten, so a null field sets its column to SQL null through
        // q; SourceOrgId, MRPOrgId, synCCS and isWebService are left untouched.
        dc.execute("update cpcuser set userid=" + q(UserId) + ",userpass=" + q(UserPass) + ",md5sn=" + q(Md5Sn)
                + ",limited=" + Limited + ",creator=" + q(Creator) + ",parentid=" + q(ParentId)
                + ",parenttype=" + q(ParentType) + ",srcflag=" + q(SrcFlag) + ",nsuniqueid=" + q(NsUniqueid)
                + " where sysuserid=" + SysUserId);
        writeRelations(dc);
    }

    /**
     * 删除用户及其公司、角色、机构
     */
    public void doDelete() throws SinocpcException
    {
        DataCentre dc = getDataCentre();
        // Deletes by SysUserId from the four tables in this order; if one statement throws, the
        // later tables are not reached in this call.
        for (String table : new String[] {"cpcuser", "cpcuserent", "cpcroleuser", "cpcorguser"})
            dc.execute("delete from " + table + " where sysuserid=" + SysUserId);
    }

    /**
     * 将用户从机构 SourceOrgId 调往 idpath 为 ParentId 的机构
     */
    public void doCut() throws SinocpcException
    {
        DataCentre dc = getDataCentre();
        // Moves only the cpcorguser row whose orgid is SourceOrgId. The new orgid comes from the
        // cpcorg row whose idpath equals ParentId, and a standard SQL scalar subquery gives null
        // when no row matches.
        dc.execute("update cpcorguser set orgid=(select orgid from cpcorg where idpath=" + q(ParentId)
                + ") where orgid=" + SourceOrgId + " and sysuserid=(select sysuserid from cpcuser where userid="
                + q(UserId) + ")");
        // Records the new parent on the user row itself; both statements find the user by UserId.
        dc.execute("update cpcuser set parentid=" + q(ParentId) + ",parenttype=" + q(ParentType)
                + " where userid=" + q(UserId));
    }

    public void doRename() throws SinocpcException
    {
        // A rename is a full doUpdate keyed by SysUserId, so SysUserId must be set and UserId must
        // already hold the new name.
        doUpdate();
    }

    /**
     * 无此 UserId 的用户时新增, 否则更新
     */
    public void doMerge() throws SinocpcException
    {
        // A found row supplies SysUserId before doUpdate; otherwise doInsert allocates a new one.
        Hashtable ht = getDataCentre().oneRowSelect("select sysuserid from cpcuser where userid=" + q(UserId));
        if (ht == null)
            doInsert();
        else {
            // The value goes through toString and parseInt, so "42" gives 42, while a text such as
            // "42.0" throws NumberFormatException.
            SysUserId = Integer.parseInt(ht.get("sysuserid").toString());
            doUpdate();
        }
    }

    private void writeRelations(DataCentre dc) throws SinocpcException
    {
        // Each call names the table and the row keys copied after sysuserid; for user 5, a
        // RoleOfUsers row {entid=1, roleid=7} becomes values (5,'1','7').
        write(dc, EntOfUsers, "cpcuserent", new String[] {"entid"});
        write(dc, RoleOfUsers, "cpcroleuser", new String[] {"entid", "roleid"});
        write(dc, OrgOfUsers, "cpcorguser", new String[] {"orgid", "srcflag"});
    }

    private void write(DataCentre dc, DataRelation dr, String table, String[] columns) throws SinocpcException
    {
        Vector rows = dr.getRelationData();
        // Only a null vector skips the table; an empty vector, which is DataRelation's starting
        // value, still runs the delete and clears all of the user's rows there.
        if (rows == null)
            return;
        dc.execute("delete from " + table + " where sysuserid=" + SysUserId);
        for (int i = 0; i < rows.size(); i++) {
            Hashtable row = (Hashtable)rows.elementAt(i);
            String values = String.valueOf(SysUserId);
            for (String c : columns)
                values += "," + q(row.get(c));
            dc.execute("insert into " + table + " (sysuserid," + String.join(",", columns) + ") values (" + values + ")");
        }
    }

    private static String q(Object value)
    {
        // Non-null values become quoted text with single quotes doubled, so it's becomes 'it''s';
        // null becomes the bare word null.
        return value == null ? "null" : "'" + value.toString().replace("'", "''") + "'";
    }
}
