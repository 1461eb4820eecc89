/*
 * Drives CPCUserService's user synchronisation calls and two CPCTestService queries against the
 * database, then reads the tables back. seed() empties the tables and, before every test, loads a
 * fixed tree of four organisations, two company mappings, five users and their relations. xml()
 * builds the Base64 user document that each call takes. user(), relations() and rows() turn the
 * resulting rows into compact strings for assertEquals. Users created by the tests take the next
 * system ids, 6 and then 7.
 */
package com.elvatix.service;

import static org.junit.Assert.*;

import com.elvatix.systemdbmanager.CPCDao;

import java.util.Base64;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/**
 * CPCUserService (用户从 CCS 同步) 与 CPCTestService 的 getWFs, searchOrg
 */
public class CPCUserServiceTest extends ServiceTestBase
{
    /**
     * A fresh client for each test, made in seed().
     */
    CPCUserService users;

    /**
     * The deletes run first so every test starts from the same rows. Organisations 1 to 4 form a
     * tree (2 and 3 under 1, 4 under 2), with code paths such as \C2\G4\. CCS companies 101 and
     * 102 map to 21 and 22, synclimited is 2, and admin21 and admin14 administer companies 21 and
     * 14. lisi (5) is a CCS user, while zhangsan (3) has no source flag.
     */
    @Before
    public void seed() throws Exception
    {
        users = service(CPCUserService.class);
        sql("delete from cpcorg", "delete from ccsentcompare", "delete from cpcsysconf", "delete from cpcuserprofile",
                "delete from cpcentadmin", "delete from cpcuser", "delete from cpcuserent", "delete from cpcroleuser",
                "delete from cpcorguser", "delete from cpcemail", "delete from cpcent",
                "insert into cpcorg values (1,'测试集团','T',0,'\\1\\','\\E\\',null)",
                "insert into cpcorg values (2,'测试分公司','C2',1,'\\1\\2\\','\\E\\D\\','CCS')",
                "insert into cpcorg values (3,'售后服务部','C3',1,'\\1\\3\\','\\E\\D\\','CCS')",
                "insert into cpcorg values (4,'华东检测组','G4',2,'\\1\\2\\4\\','\\E\\D\\G\\',null)",
                "insert into ccsentcompare values (101,21)", "insert into ccsentcompare values (102,22)",
                "insert into cpcsysconf values ('synclimited','2')",
                "insert into cpcuserprofile values ('ccsadmin','DefaultLoginInfo','21,x')",
                "insert into cpcuser values (1,'admin21','p','m',1,'admin','\\1\\',null,null,null)",
                "insert into cpcuser values (2,'admin14','p','m',1,'admin','\\1\\',null,null,null)",
                "insert into cpcuser values (3,'zhangsan','zspw','zsmd5',1,'admin','\\1\\3\\','\\E\\D\\',null,null)",
                "insert into cpcuser values (4,'admin','apw','amd5',1,null,'\\1\\',null,null,null)",
                "insert into cpcuser values (5,'lisi','pw','md5',2,'ccsadmin','\\1\\3\\','\\E\\D\\','CCS','5001')",
                "insert into cpcentadmin values (21,1)", "insert into cpcentadmin values (14,2)",
                "insert into cpcuserent values (3,21)", "insert into cpcroleuser values (3,21,'manager')",
                "insert into cpcorguser values (3,3,'CCS')", "insert into cpcorguser values (3,4,null)",
                "insert into cpcuserent values (5,21)", "insert into cpcroleuser values (5,21,'users')",
                "insert into cpcorguser values (5,3,'CCS')", "insert into cpcorguser values (5,4,null)");
    }

    /**
     * Wraps the fields in a CPCUser root element and Base64-encodes the bytes, the form the
     * service methods take.
     */
    static String xml(String fields)
    {
        return Base64.getEncoder().encodeToString(("<CPCUser>" + fields + "</CPCUser>").getBytes());
    }

    /** 各行的列以空格相连, 行以逗号相连 */
    static String rows(String sql) throws Exception
    {
        CPCDao dc = new CPCDao("cpc");
        try {
            Vector v = dc.multiRowSelect(sql);
            String s = "";
            for (int i = 0; i < v.size(); i++) {
                // Column names are cut from between "select " and " from" and used as keys. The
                // query must therefore start with select and list plain lower-case names without
                // aliases or spaces. A NULL value shows as empty text, and no rows give an empty
                // string.
                String[] cols = sql.substring(7, sql.indexOf(" from")).split(",");
                for (int j = 0; j < cols.length; j++)
                    cols[j] = (String)((Hashtable)v.get(i)).get(cols[j]);
                s += (i > 0 ? "," : "") + String.join(" ", cols);
            }
            return s;
        } finally {
            // Each call opens its own CPCDao on vault cpc and closes that connection even when the
            // query fails.
            dc.freeConnection();
        }
    }

    static String user(int id) throws Exception
    {
        // Nine fields in this order: userid, userpass, md5sn, limited, creator, parentid,
        // parenttype, srcflag, nsuniqueid. An absent user gives an empty string.
        return rows("select userid,userpass,md5sn,limited,creator,parentid,parenttype,srcflag,nsuniqueid from cpcuser where sysuserid=" + id);
    }

    static String relations(int id) throws Exception
    {
        // Three parts separated by |: company ids, then company-role pairs, then organisation ids
        // with their source flag. The result || means no relation at all.
        return rows("select entid from cpcuserent where sysuserid=" + id + " order by entid") + "|"
                + rows("select entid,roleid from cpcroleuser where sysuserid=" + id + " order by entid") + "|"
                + rows("select orgid,srcflag from cpcorguser where sysuserid=" + id + " order by orgid,srcflag");
    }

    @Test
    public void createUserAddsTheUserItsRelationsAndTheMail() throws Exception
    {
        assertEquals("", users.CreateUser("\\C2\\", "CCS", "\\1\\", xml("<UserId>wangwu</UserId><Creator>ccsadmin</Creator>"
                + "<SysUserId>5002</SysUserId><UserPass>ww</UserPass><Md5Sn>wwmd5</Md5Sn><OrgOfUsers><row orgid=\"C3\"/></OrgOfUsers>"), "101,103"));
        // The new user takes id 6, with limited 2 from synclimited, the parent and type paths of
        // organisation C2, source flag CCS, and SysUserId 5002 as nsuniqueid.
        assertEquals("wangwu ww wwmd5 2 ccsadmin \\1\\2\\ \\E\\D\\ CCS 5002", user(6));
        // Companies 14 and 21 both get the users role, and the org row for C3 becomes organisation
        // 3 flagged CCS.
        assertEquals("14,21|14 users,21 users|3 CCS", relations(6));
        // One mail is sent from system with totype 13;13. Its recipients are the admins of both
        // companies, listed in either order.
        assertEquals("13;13 system", rows("select totype,fromuser from cpcemail"));
        assertEquals(1, count("select count(1) from cpcemail where subject like '%wangwu%' and content like '%测试集团%测试分公司%'"
                + " and sendto in ('admin21;admin14;','admin14;admin21;')"));
    }

    @Test
    public void createUserRules() throws Exception
    {
        String x = xml("<UserId>wangwu</UserId><Creator>ccsadmin</Creator><SysUserId>5002</SysUserId>");
        // An unknown organisation code is refused with -11, and nothing is inserted.
        assertEquals("-11所在机构在 CPC 中不存在，请联系系统管理员", users.CreateUser("\\C9\\", "CCS", "\\1\\", x, "101"));
        assertEquals(0, count("select count(1) from cpcuser where userid='wangwu'"));
        // 已有的用户不变
        assertEquals("", users.CreateUser("\\C2\\", "CCS", "\\1\\", xml("<UserId>lisi</UserId><SysUserId>1</SysUserId>"), "101"));
        assertEquals("lisi pw md5 2 ccsadmin \\1\\3\\ \\E\\D\\ CCS 5001", user(5));
        // synclimited 非 2 时为 1; 公司无管理员时邮件无收件人
        sql("update cpcsysconf set confvalue='1'");
        assertEquals("", users.CreateUser("\\C2\\G4\\", "CCS", "\\1\\", x, "102"));
        // UserPass and Md5Sn are absent from the document, so both fields stay empty; limited
        // becomes 1, and the path is that of G4.
        assertEquals("wangwu   1 ccsadmin \\1\\2\\4\\ \\E\\D\\G\\ CCS 5002", user(6));
        assertEquals("22|22 users|", relations(6));
        assertEquals(" 13", rows("select sendto,totype from cpcemail"));
        // 0 为 CPC 的全部公司
        sql("insert into cpcent values (21)", "insert into cpcent values (22)");
        assertEquals("", users.CreateUser("\\C2\\", "CCS", "\\1\\", xml("<UserId>zhaoliu</UserId><Creator>ccsadmin</Creator>"), "101,0"));
        // Id 7: 101 gives 21 and 0 adds the rest from cpcent, with each company appearing once
        // with the users role.
        assertEquals("21,22|21 users,22 users|", relations(7));
    }

    @Test
    public void setPassWordChangesThePasswordButNotAdmins() throws Exception
    {
        assertEquals("", users.SetPassWord("", "CCS", "", xml("<UserId>lisi</UserId><UserPass>n</UserPass><Md5Sn>nmd5</Md5Sn>")));
        assertEquals("", users.SetPassWord("", "CCS", "", xml("<UserId>admin</UserId><UserPass>n</UserPass><Md5Sn>nmd5</Md5Sn>")));
        // Only lisi's password and md5 change; admin keeps apw and amd5, even though the call
        // answers an empty string.
        assertEquals("admin apw amd5,lisi n nmd5", rows("select userid,userpass,md5sn from cpcuser where sysuserid in (4,5) order by sysuserid"));
    }

    @Test
    public void updateUserRewritesTheCcsUser() throws Exception
    {
        assertEquals("", users.UpdateUser("\\C2\\", "CCS", "\\1\\", xml("<UserId>lisi</UserId><Creator>ccsadmin</Creator>"
                + "<SysUserId>5001</SysUserId><UserPass>n</UserPass><Md5Sn>nmd5</Md5Sn><OrgOfUsers><row orgid=\"C2\"/></OrgOfUsers>"), "102"));
        // The user row takes C2's paths and the new password, and keeps limited 2 and nsuniqueid
        // 5001.
        assertEquals("lisi n nmd5 2 ccsadmin \\1\\2\\ \\E\\D\\ CCS 5001", user(5));
        // The company link is replaced by 22, while the role stays on 21. The CCS-flagged org row
        // moves from 3 to 2, and the unflagged row for 4 is kept.
        assertEquals("22|21 users|2 CCS,4 ", relations(5));
        // 也列出其 CPC 机构 G4 时, 该机构只留一行
        assertEquals("", users.UpdateUser("\\C2\\", "CCS", "\\1\\", xml("<UserId>lisi</UserId><Creator>ccsadmin</Creator>"
                + "<SysUserId>5001</SysUserId><UserPass>n</UserPass><Md5Sn>nmd5</Md5Sn><OrgOfUsers><row orgid=\"C2\"/><row orgid=\"G4\"/></OrgOfUsers>"), "102"));
        // This time a users role for 22 is added beside the one on 21.
        assertEquals("22|21 users,22 users|2 CCS,4 CCS", relations(5));
    }

    @Test
    public void deleteUserRemovesTheCcsUser() throws Exception
    {
        assertEquals("", users.DeleteUser("\\C3\\", "CCS", "\\1\\", xml("<UserId>lisi</UserId><SysUserId>5001</SysUserId>")));
        assertEquals("", user(5));
        // All three kinds of relation are gone as well.
        assertEquals("||", relations(5));
    }

    @Test
    public void updateOrDeleteOfAnUnknownUserIsRefused() throws Exception
    {
        String x = xml("<UserId>nobody</UserId><Creator>ccsadmin</Creator><SysUserId>5009</SysUserId>");
        String refused = "-11用户 nobody 在 CPC 中不存在，请联系系统管理员";
        assertEquals(refused, users.UpdateUser("\\C2\\", "CCS", "\\1\\", x, "101"));
        assertEquals(refused, users.DeleteUser("\\C2\\", "CCS", "\\1\\", x));
        // All five seeded users remain.
        assertEquals("1,2,3,4,5", rows("select sysuserid from cpcuser order by sysuserid"));
    }

    @Test
    public void cutUserMovesTheUserToTheOtherOrg() throws Exception
    {
        assertEquals("", users.CutUser("\\C3\\", "CCS", "\\1\\", xml("<UserId>lisi</UserId><ParentId>\\C2\\G4\\</ParentId>")));
        assertEquals("lisi pw md5 2 ccsadmin \\1\\2\\4\\ \\E\\D\\G\\ CCS 5001", user(5));
        // The CCS org row moves to 4 while the unflagged row for 4 stays, which leaves two rows
        // for organisation 4.
        assertEquals("21|21 users|4 CCS,4 ", relations(5));
        // A target path whose code is unknown is refused with -11.
        assertEquals("-11调往机构在 CPC 中不存在，请联系系统管理员",
                users.CutUser("\\C3\\", "CCS", "\\1\\", xml("<UserId>lisi</UserId><ParentId>\\C9\\</ParentId>")));
    }

    @Test
    public void reNameUserRewritesTheCcsUser() throws Exception
    {
        assertEquals("", users.ReNameUser("\\C2\\", "CCS", "\\1\\", xml("<UserId>lisi</UserId><Creator>ccsadmin</Creator>"
                + "<SysUserId>5001</SysUserId><UserPass>r</UserPass><Md5Sn>rmd5</Md5Sn><OrgOfUsers><row orgid=\"C2\"/></OrgOfUsers>"), "101,102"));
        assertEquals("lisi r rmd5 2 ccsadmin \\1\\2\\ \\E\\D\\ CCS 5001", user(5));
        // The companies become 21 and 22, but the role stays only on 21. Unlike with UpdateUser,
        // the unflagged org row for 4 is dropped.
        assertEquals("21,22|21 users|2 CCS", relations(5));
    }

    @Test
    public void mergeUserInsertsThenUpdates() throws Exception
    {
        // The path and flag arguments are empty. The second call carries the same UserId and
        // rewrites user 6 instead of adding a new one.
        String x = "<UserId>zhaoliu</UserId><Creator>admin</Creator><Limited>1</Limited><ParentId>\\1\\3\\</ParentId>";
        assertEquals("", users.MergeUser("", "", "", xml(x + "<UserPass>a</UserPass><EntOfUsers><row entid=\"21\"/></EntOfUsers>"
                + "<RoleOfUsers><row entid=\"21\" roleid=\"users\"/></RoleOfUsers><OrgOfUsers><row orgid=\"3\"/></OrgOfUsers>")));
        // Fields absent from the XML come back empty, and the org row uses id 3 as given, with no
        // source flag.
        assertEquals("zhaoliu a  1 admin \\1\\3\\   ", user(6));
        assertEquals("21|21 users|3 ", relations(6));
        assertEquals("", users.MergeUser("", "", "", xml(x + "<UserPass>b</UserPass><EntOfUsers><row entid=\"22\"/></EntOfUsers>")));
        assertEquals("zhaoliu b  1 admin \\1\\3\\   ", user(6));
        // Relations are replaced by the lists in the document, so when the role and org lists are
        // left out, none remain.
        assertEquals("22||", relations(6));
    }

    @Test
    public void usersNotImportedFromCcsAreLeftAsTheCodeSays() throws Exception
    {
        String x = xml("<UserId>zhangsan</UserId><Creator>ccsadmin</Creator><SysUserId>7</SysUserId><UserPass>x</UserPass>"
                + "<OrgOfUsers><row orgid=\"C3\"/></OrgOfUsers>");
        assertEquals("", users.UpdateUser("\\C2\\", "CCS", "\\1\\", x, "102"));
        // zhangsan has no source flag, and the update changes nothing: every field and relation
        // stays as seeded.
        assertEquals("zhangsan zspw zsmd5 1 admin \\1\\3\\ \\E\\D\\  ", user(3));
        assertEquals("21|21 manager|3 CCS,4 ", relations(3));
        // 改名: 保留其公司、角色与密码, 答复密码
        assertEquals("zspw,zsmd5", users.ReNameUser("\\C2\\", "CCS", "\\1\\", x, "102"));
        // Limited, creator and the paths are rewritten from the call, while the source flag stays
        // empty.
        assertEquals("zhangsan zspw zsmd5 2 ccsadmin \\1\\2\\ \\E\\D\\  ", user(3));
        // The CCS org row for 3 stays, but the unflagged row for 4 is removed.
        assertEquals("21|21 manager|3 CCS", relations(3));
        // 删除: 只删其与这些用户组的关联
        sql("insert into cpcorguser values (3,4,null)");
        assertEquals("", users.DeleteUser("\\C2\\", "CCS", "\\1\\", x));
        assertEquals("zhangsan zspw zsmd5 2 ccsadmin \\1\\2\\ \\E\\D\\  ", user(3));
        // Only the CCS org row for 3 is removed; the user row, the company, the role and org 4
        // remain.
        assertEquals("21|21 manager|4 ", relations(3));
    }

    @Test
    public void getWFsAnswersTheUsersWorkflowsOfThatFlag() throws Exception
    {
        // Three workflows: two belong to wfuser with flags 1 and 2, and one belongs to another
        // user with flag 1.
        sql("delete from cpcwf where userid in ('wfuser','other')", "insert into cpcwf values (11,'请假审批','wfuser',1)",
                "insert into cpcwf values (12,'报销审批','wfuser',2)", "insert into cpcwf values (13,'采购审批','other',1)");
        CPCTestData[] wfs = service(CPCTestService.class).getWFs("wfuser", 1);
        assertEquals(1, wfs.length);
        assertEquals(11, wfs[0].getId());
        assertEquals("请假审批", wfs[0].getName());
        // When nothing matches, getWFs answers null rather than an empty array.
        assertNull(service(CPCTestService.class).getWFs("wfuser", 3));
    }

    @Test
    public void searchOrgAnswersTheNamesContainingTheText() throws Exception
    {
        assertArrayEquals(new String[] {"测试集团", "测试分公司"}, service(CPCTestService.class).searchOrg("测试"));
        // Unlike getWFs, searchOrg answers an empty array when nothing matches.
        assertEquals(0, service(CPCTestService.class).searchOrg("无此").length);
    }
}
