/*
 * Tests the service a repair point (code WDT5) calls to list and take its appeals and to file
 * install, maintenance-service and fix documents. seed() rebuilds a fixed world before each test:
 * the point, end user 7501, two parts, item IT5/RO-T5 with filter grade 75, and five appeals that
 * each have one progress row. Each test sends JSON text through a request built by req and doc,
 * then reads the tables directly with count, row and progress. Every expected number traces back
 * to a seeded value, so changing a seed changes the assertions.
 */
package com.elvatix.service;

import static org.junit.Assert.*;

import com.elvatix.systemdbmanager.CPCDao;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

/**
 * 网点单据同步: 受理单查询与接单, 安装单, 保养单, 维修单
 */
public class CssWdServiceTest extends ServiceTestBase
{
    /**
     * Header fields shared by every document doc builds. The point code, user 7501, item IT5 and
     * spec RO-T5 match seeded rows. The assertions show the stored point id 75, user code 7501 and
     * item id 1001 coming from these.
     */
    static final String BASE = "{'reject_season':'完成','fix_org_code':'WDT5','fix_man_id':31,'fix_man_name':'孙师傅',"
            + "'enduser_id':7501,'enduser_address':'海尔路1号','mobile':'13812345678','area_id':7,'area_name':'崂山区',"
            + "'sale_market':'国美崂山店','item_id':1001,'item_code':'IT5','item_name':'净水机A','spec':'RO-T5','from_channel':2}";
    /**
     * Install-only fields. purch_date is later compared as DATE '2017-05-01' on the item line, and
     * install_time is compared unchanged on the header.
     */
    static final String INSTALL = "{'item_kind':'净水机','install_time':'2017-05-09 12:30:00','item_address':'厨房',"
            + "'purch_date':'2017-05-01 00:00:00','barcode':'BC1'}";
    static final String SERVICE = "{'is_change_filter':1,'service_time':'2017-05-09 12:00:00','purch_date':'2017-03-01 00:00:00'}";
    /**
     * purch_date has no time part here, and the header reads it back as "2017-04-01 00:00:00".
     */
    static final String FIX = "{'fix_date':'2017-05-11 12:30:00','purch_date':'2017-04-01','is_replace':1,'repair_flag':1,"
            + "'problem_name':'不出水'}";
    /**
     * Two part lines whose settle_price differs from the seeded sale_price (20.00 against 30.00,
     * 8.00 against 12.5). That difference lets the assertions tell the two apart: price holds the
     * catalogue price and amount holds the settle price, so part 97001 with qty 2 gives amount 20,
     * not 60.
     */
    static final String PARTS = "[{'css_item_id':97001,'css_item_name':'PP棉滤芯','settle_price':'20.00','qty':2},"
            + "{'css_item_id':97002,'css_item_name':'进水管','settle_price':'8.00','qty':1}]";

    /**
     * Builds the insert for one appeal of point WDT5 whose number is "T5A" plus the id; for
     * example, appeal(7101, 3, ...) gives T5A7101 at stat 3. Only stat and create_time vary
     * between calls.
     */
    static String appeal(int id, int stat, String created)
    {
        return "insert into css_appeal_new (appeal_id,appeal_no,appeal_kind_id,stat,enduser_id,enduser_name,mobile,"
                + "fix_org_id,fix_org_code,fix_org_name,item_code,spec,create_time) values (" + id + ",'T5A" + id + "',1,"
                + stat + ",7501,'张三','13812345678',75,'WDT5','崂山网点','IT5','RO-T5',TIMESTAMP '" + created + "')";
    }

    /**
     * Seeds five appeals. 7101 and 7102 are at stat 3 on 2017-05-08, 7103 is at stat 5, 7104 is at
     * stat 3 a day later, and 7105 is at stat 7 a day earlier. Each appeal gets a progress row at
     * seq 1, so a service write lands at seq 2. Grade 75 has two maintain lines (grade_type 2) and
     * three filter lines (grade_type 1).
     */
    @Before
    public void seed() throws Exception
    {
        // Line tables are cleared before their headers because their deletes pick ids through a
        // subselect on the header. If the header went first, the subselect would match nothing and
        // stale lines would stay.
        sql("delete from css_install_line where install_id in (select install_id from css_install_header where fix_org_code='WDT5')",
            "delete from css_install_item_line where install_id in (select install_id from css_install_header where fix_org_code='WDT5')",
            "delete from css_install_header where fix_org_code='WDT5'",
            "delete from css_item_service_maintain_line where service_id in (select service_id from css_item_service_header where fix_org_code='WDT5')",
            "delete from css_item_service_filter_line where service_id in (select service_id from css_item_service_header where fix_org_code='WDT5')",
            "delete from css_item_service_header where fix_org_code='WDT5'",
            "delete from css_fix_line where fix_id in (select fix_id from css_fix_header where fix_org_code='WDT5')",
            "delete from css_fix_header where fix_org_code='WDT5'",
            "delete from css_appeal_progress where appeal_no like 'T5A%'",
            "delete from css_appeal_new where fix_org_code='WDT5'",
            "delete from css_fix_org where fix_org_code='WDT5'",
            "delete from css_enduser where enduser_id=7501",
            "delete from css_item where css_item_id in (97001,97002)",
            "delete from drp_item where spec='RO-T5'",
            "delete from drp_item_v where spec='RO-T5'",
            "delete from css_filter_grade_set where filter_grade=75",
            "delete from drp_parameter where other2='filter_grade' and other1=75",
            "insert into css_fix_org (fix_org_id,fix_org_code,fix_org_name) values (75,'WDT5','崂山网点')",
            "insert into css_enduser (enduser_id,enduser_code,enduser_name,fix_org_id) values (7501,'7501','张三',75)",
            appeal(7101, 3, "2017-05-08 09:00:00"), appeal(7102, 3, "2017-05-08 10:30:00"),
            appeal(7103, 5, "2017-05-08 11:00:00"), appeal(7104, 3, "2017-05-09 11:00:00"),
            appeal(7105, 7, "2017-05-07 11:00:00"),
            "insert into css_appeal_progress (appeal_id,appeal_no,seq,manual_info,manual_stat) select appeal_id,appeal_no,1,'派单',112 "
                + "from css_appeal_new where fix_org_code='WDT5'",
            "insert into css_item (css_item_id,css_item_code,css_item_name,css_item_type,sale_price) values "
                + "(97001,'P1','PP棉滤芯',1,30.00),(97002,'P2','进水管',2,12.5)",
            "insert into drp_item (item_id,item_code,spec,filter_grade) values (1001,'IT5','RO-T5',75)",
            "insert into drp_item_v (item_id,item_code,item_name,spec,filter_grade,usable) values (1001,'IT5','净水机A','RO-T5',75,2)",
            "insert into drp_parameter (other1,other2,other3) values (75,'filter_grade','三级')",
            "insert into css_filter_grade_set (filter_grade,grade_seq,grade_name,grade_type,filter_price,expect_rpl_days) values "
                + "(75,1,'清洗机身',2,10.00,180),(75,2,'检测水质',2,5.00,365),"
                + "(75,1,'PP棉',1,30.00,90),(75,2,'活性炭',1,45.00,180),(75,3,'RO膜',1,300.00,730)");
    }

    /**
     * Returns the first row of a query from the "cpc" connection; progress reads a null result as
     * "no such row".
     */
    static Hashtable row(String sql) throws Exception
    {
        CPCDao dc = new CPCDao("cpc");
        try {
            return dc.oneRowSelect(sql);
        } finally {
            // The connection is released in finally, so a failing query still frees it.
            dc.freeConnection();
        }
    }

    /**
     * Builds a one-element JSON array: BASE, then the extra fields copied over it, then the appeal
     * keys, then the changes as name/value pairs. For example, doc(7103, INSTALL, "item_kind",
     * "饮水机") yields [{...,appeal_no:"T5A7103",appeal_id:7103,item_kind:"饮水机"}]. Changes must come
     * in pairs, or the loop reads past the end.
     */
    static String doc(int appealId, String extra, String... changes) throws Exception
    {
        JSONObject o = new JSONObject(BASE);
        JSONObject e = new JSONObject(extra);
        for (String k : e.keySet())
            o.put(k, e.get(k));
        // An id of 0 gives an empty appeal_no, which is how tests send a document that is not tied
        // to any appeal.
        o.put("appeal_no", appealId == 0 ? "" : "T5A" + appealId).put("appeal_id", appealId);
        for (int i = 0; i < changes.length; i += 2)
            o.put(changes[i], changes[i + 1]);
        return "[" + o + "]";
    }

    /**
     * Slot one carries the documents. Slot three carries part lines, or maintain lines for service
     * documents. Slot four carries filter lines.
     */
    static CssWdRequest req(String one, String three, String four)
    {
        CssWdRequest r = new CssWdRequest();
        r.setOne_V_Msg(one);
        r.setThree_V_Msg(three);
        r.setFour_V_Msg(four);
        return r;
    }

    static CssWdService wd() throws Exception
    {
        return service(CssWdService.class);
    }

    /**
     * Returns "stat info" for one progress row, for example "113 网点已接单", or null when the row is
     * absent.
     */
    static String progress(int appealId, int seq) throws Exception
    {
        Hashtable p = row("select manual_info, manual_stat from css_appeal_progress where appeal_id=" + appealId + " and seq=" + seq);
        return p == null ? null : p.get("manual_stat") + " " + p.get("manual_info");
    }

    /**
     * The window covers all of 2017-05-08, so only 7101 and 7102 qualify: 7103 has the wrong stat,
     * 7104 is outside the span and 7105 is both. Rows come back ordered by create_time (09:00
     * before 10:30). The assertions show appeal_id read as a string and create_time cut to the
     * date.
     */
    @Test
    public void getCssAppealCXListsThePointsStat3AppealsOfTheSpan() throws Exception
    {
        CssWdRequest r = new CssWdRequest();
        sql("update css_appeal_new set province_name='山东省',city_name='青岛市',county_name='崂山区' where appeal_id=7101");
        r.setFix_Org_Code("WDT5");
        r.setManual_Date("2017-05-08 00:00:00");
        r.setManual_Date_Two("2017-05-08 23:59:59");
        CssWdRequest a = wd().getCssAppealCX(r);
        assertEquals("成功", a.getMessage());
        JSONArray rows = new JSONArray(a.getOne_V_Msg());
        assertEquals(2, rows.length());
        assertEquals("T5A7101", rows.getJSONObject(0).get("appeal_no"));
        assertEquals("7102", rows.getJSONObject(1).get("appeal_id"));
        assertEquals("2017-05-08", rows.getJSONObject(1).get("create_time"));
        JSONObject o = rows.getJSONObject(0);
        assertEquals("山东省 青岛市 崂山区", o.get("province_name") + " " + o.get("city_name") + " " + o.get("county_name"));
    }

    /**
     * No appeal is created on 2017-05-10, so the empty result yields status 0. A code made only of
     * spaces is refused as empty.
     */
    @Test
    public void getCssAppealCXFailsWithoutRowsAndRefusesAnEmptyCode() throws Exception
    {
        CssWdRequest r = new CssWdRequest();
        r.setFix_Org_Code("WDT5");
        r.setManual_Date("2017-05-10 00:00:00");
        r.setManual_Date_Two("2017-05-10 23:59:59");
        CssWdRequest a = wd().getCssAppealCX(r);
        assertEquals("0 失败", a.getStatus() + " " + a.getMessage());
        r.setFix_Org_Code(" ");
        assertEquals("网点编码不能为空", wd().getCssAppealCX(r).getMessage());
    }

    /**
     * With the seeded progress row removed, accepting (flag 1) writes progress at seq 1. The
     * progress seq follows the rows already present rather than a fixed number.
     */
    @Test
    public void getCssAppealTBTakesTheAppealWithAProgressRow() throws Exception
    {
        sql("delete from css_appeal_progress where appeal_id=7101");
        CssWdRequest a = wd().getCssAppealTB(req("{'appeal_id':'7101','appeal_no':'T5A7101','reject_season':'','flag':1}", null, null));
        assertEquals(1, a.getStatus());
        assertEquals(1, count("select count(1) from css_appeal_new where appeal_id=7101 and stat=5 and deal_man='网点处理' and deal_time is not null"));
        assertEquals("113 网点已接单", progress(7101, 1));
        assertNull(progress(7101, 2));
    }

    /**
     * Flag 2 returns the appeal (stat 6, progress 118) and flag 3 rejects it (stat 7, progress
     * 114). Each progress text ends with the reason. 7105 is already at stat 7 and is still
     * returned, and a reason containing single quotes is stored intact.
     */
    @Test
    public void getCssAppealTBReturnsOrRejectsWithTheReasonAndRefusesWhatIsMissing() throws Exception
    {
        assertEquals("成功", wd().getCssAppealTB(req("{'appeal_id':'7101','appeal_no':'T5A7101','reject_season':'非本区域','flag':2}", null, null)).getMessage());
        assertEquals(1, count("select count(1) from css_appeal_new where appeal_id=7101 and stat=6 and reject_season='非本区域'"));
        assertEquals("118 网点已退单非本区域", progress(7101, 2));
        assertEquals("成功", wd().getCssAppealTB(req("{'appeal_id':'7102','appeal_no':'T5A7102','reject_season':'用户不在家','flag':3}", null, null)).getMessage());
        assertEquals(1, count("select count(1) from css_appeal_new where appeal_id=7102 and stat=7"));
        assertEquals("114 网点已拒单用户不在家", progress(7102, 2));
        assertEquals("成功", wd().getCssAppealTB(req("{'appeal_id':'7105','appeal_no':'T5A7105','reject_season':\"用户说'改天'\",'flag':2}", null, null)).getMessage());
        assertEquals("118 网点已退单用户说'改天'", progress(7105, 2));

        // A blank appeal_no or an empty payload fails and leaves 7104 untouched: still stat 3 and
        // no new progress row.
        assertEquals("失败", wd().getCssAppealTB(req("{'appeal_id':'7104','appeal_no':' ','reject_season':'','flag':1}", null, null)).getMessage());
        assertEquals("失败", wd().getCssAppealTB(req("", null, null)).getMessage());
        assertEquals(1, count("select count(1) from css_appeal_new where appeal_id=7104 and stat=3"));
        assertNull(progress(7104, 2));
    }

    /**
     * Point id 75 comes from the code WDT5, item_kind '净水机' is stored as 1, and part lines take
     * price from css_item and amount from settle_price. Appeal 7103, which is at stat 5, is closed
     * to stat 9. Its progress text is the fixed "网点同步完成" followed by BASE's reject_season '完成'.
     */
    @Test
    public void addCssInstallHeaderListStoresTheDocumentItsPartsAndClosesTheAppeal() throws Exception
    {
        CssWdRequest a = wd().AddCssInstallHeaderList(req(doc(7103, INSTALL), PARTS, null));
        assertEquals("成功", a.getMessage());
        Hashtable h = row("select * from css_install_header where install_no='" + a.getOne_V_Msg() + "' and fix_org_code='WDT5'");
        assertEquals("75 75 7501 张三 1 孙师傅 2017-05-09 12:30:00", h.get("fix_org_id") + " " + h.get("source_org_id") + " "
                + h.get("enduser_code") + " " + h.get("enduser_name") + " " + h.get("item_kind") + " " + h.get("fix_man_name") + " " + h.get("install_time"));
        String id = (String)h.get("install_id");
        assertEquals(1, count("select count(1) from css_install_item_line where install_id=" + id
                + " and item_code='IT5' and item_address='厨房' and purch_date=DATE '2017-05-01' and from_channel=2"));
        assertEquals(1, count("select count(1) from css_install_line where install_id=" + id + " and css_item_id=97001 and qty=2 and price=30 and amount=20"));
        assertEquals(1, count("select count(1) from css_install_line where install_id=" + id + " and css_item_id=97002 and qty=1 and price=12.5 and amount=8"));
        assertEquals(1, count("select count(1) from css_appeal_new where appeal_id=7103 and stat=9 and wg_man='WDT5'"));
        assertEquals("115 网点同步完成完成", progress(7103, 2));
    }

    @Test
    public void addCssInstallHeaderListNamesMissingFieldsAndLeavesAnAppealNotAtStat5() throws Exception
    {
        // Seven fields are blanked or set to an unaccepted item kind, and the reply lists all
        // seven faults in one message in a fixed order. Nothing is stored.
        CssWdRequest a = wd().AddCssInstallHeaderList(req(doc(7105, INSTALL, "fix_man_name", "", "item_kind", "其他",
                "enduser_address", "", "item_code", "", "spec", "", "sale_market", "", "item_address", ""), PARTS, null));
        assertEquals("服务工程师ID或服务工程师名字不能为空!产品组织不能为空!用户地址或电话不能为空!产品编码或产品名称不能为空!"
                + "产品型号不能为空!卖场名称不能为空!产品安装地址不能为空!", a.getMessage());
        assertEquals(0, count("select count(1) from css_install_header where fix_org_code='WDT5'"));

        // Item kind '饮水机' is stored as 2. Appeal 7105 sits at stat 7, not 5, so it is neither
        // closed nor given a progress row.
        a = wd().AddCssInstallHeaderList(req(doc(7105, INSTALL, "item_kind", "饮水机"), null, null));
        assertEquals("成功", a.getMessage());
        assertEquals(0, count("select count(1) from css_install_line where install_id in (select install_id from css_install_header where fix_org_code='WDT5' and item_kind=2)"));
        assertEquals(1, count("select count(1) from css_appeal_new where appeal_id=7105 and stat=7"));
        assertNull(progress(7105, 2));

        assertEquals("数据集不能为空", wd().AddCssInstallHeaderList(req("[]", null, null)).getMessage());
        assertEquals("失败", wd().AddCssInstallHeaderList(req(null, null, null)).getMessage());

        // The part has no qty, which makes the call fail. No header is left for T5A7103 either, so
        // the header and its lines succeed or fail together.
        a = wd().AddCssInstallHeaderList(req(doc(7103, INSTALL), "[{'css_item_id':97001,'css_item_name':'PP棉滤芯','settle_price':'20.00'}]", null));
        assertEquals(0, a.getStatus());
        assertEquals(0, count("select count(1) from css_install_header where appeal_no='T5A7103'"));
    }

    @Test
    public void addCssInstallHeaderListStoresEachItemOfAnArrayAsADocumentOfItsOwn() throws Exception
    {
        // Builds a second document that is not tied to any appeal and has no mobile or barcode,
        // but does have a tel. replaceAll then appends it to the array of the first.
        JSONObject second = new JSONArray(doc(0, INSTALL, "item_kind", "饮水机", "item_address", "客厅", "tel", "053288886666")).getJSONObject(0);
        for (String k : new String[] {"appeal_no", "appeal_id", "mobile", "barcode"})
            second.remove(k);
        CssWdRequest a = wd().AddCssInstallHeaderList(req(doc(7103, INSTALL).replaceAll("]$", "," + second + "]"), null, null));
        assertEquals("成功", a.getMessage());
        // Each array element gets its own install number. One_V_Msg carries the number of the last
        // element, which is why the row read back is the '饮水机' one.
        assertEquals(2, count("select count(distinct install_no) from css_install_header where fix_org_code='WDT5'"));
        Hashtable h = row("select * from css_install_header where install_no='" + a.getOne_V_Msg() + "'");
        // mobile and appeal_no come back empty for the document that sent neither, and the item
        // line's barcode is null.
        assertEquals("2 053288886666 / ", h.get("item_kind") + " " + h.get("tel") + " " + h.get("mobile") + "/" + h.get("appeal_no") + " ");
        assertEquals(1, count("select count(1) from css_install_item_line where install_no='" + a.getOne_V_Msg() + "' and barcode is null"));
    }

    @Test
    public void addCssItemServiceHeaderListTakesItsLinesFromTheFilterGrade() throws Exception
    {
        // No lines are sent, so the service builds them from grade 75 (found through drp_item). It
        // writes two maintain lines and three filter lines, all with flag 0, and each fee is
        // copied from filter_price. For example, RO膜 gives total_fee_a 300.
        CssWdRequest a = wd().AddCssItemServiceHeaderList(req(doc(7103, SERVICE), null, null));
        assertEquals("成功", a.getMessage());
        Hashtable h = row("select * from css_item_service_header where service_no='" + a.getOne_V_Msg() + "' and fix_org_code='WDT5'");
        assertEquals("75 7501 75 1 2017-03-01 00:00:00 2017-05-09 12:00:00", h.get("fix_org_id") + " " + h.get("enduser_code") + " "
                + h.get("filter_grade") + " " + h.get("is_change_filter") + " " + h.get("purch_date") + " " + h.get("service_time"));
        String id = (String)h.get("service_id");
        assertEquals(2, count("select count(1) from css_item_service_maintain_line where service_id=" + id + " and is_maintain=0"));
        assertEquals(1, count("select count(1) from css_item_service_maintain_line where service_id=" + id
                + " and grade_seq=2 and grade_name='检测水质' and expect_rpl_days=365 and total_fee_a=5"));
        assertEquals(3, count("select count(1) from css_item_service_filter_line where service_id=" + id + " and is_filter=0"));
        assertEquals(1, count("select count(1) from css_item_service_filter_line where service_id=" + id
                + " and grade_seq=3 and grade_name='RO膜' and expect_rpl_days=730 and total_fee_a=300"));
        assertEquals(1, count("select count(1) from css_appeal_new where appeal_id=7103 and stat=9"));
        assertEquals("115 网点同步完成完成", progress(7103, 2));
    }

    @Test
    public void addCssItemServiceHeaderListTakesTheLinesSentAndNamesAMissingFixMan() throws Exception
    {
        // Nulls the expected days of maintain grade 1 before lines are sent explicitly.
        sql("update css_filter_grade_set set expect_rpl_days=null where filter_grade=75 and grade_type=2 and grade_seq=1");
        // Lines that are sent are stored with flag 2 and take their fee from price (8 for grade
        // 2). The filter line still gets expect_rpl_days 90 from the grade set.
        CssWdRequest a = wd().AddCssItemServiceHeaderList(req(doc(0, SERVICE),
                "[{'grade_seq':'1','price':15,'grade_name':'清洗机身'},{'grade_seq':'2','price':8,'grade_name':'检测水质'}]",
                "[{'grade_seq':'1','price':30,'grade_name':'PP棉'}]"));
        assertEquals("成功", a.getMessage());
        String id = (String)row("select service_id from css_item_service_header where service_no='" + a.getOne_V_Msg() + "' and fix_org_code='WDT5'").get("service_id");
        assertEquals(1, count("select count(1) from css_item_service_maintain_line where service_id=" + id
                + " and grade_seq=2 and is_maintain=2 and total_fee_a=8 and expect_rpl_days is null"));
        assertEquals(2, count("select count(1) from css_item_service_maintain_line where service_id=" + id));
        assertEquals(1, count("select count(1) from css_item_service_filter_line where service_id=" + id
                + " and grade_seq=1 and is_filter=2 and total_fee_a=30 and expect_rpl_days=90"));

        // A blank engineer name is refused, and 7103 stays at stat 5.
        a = wd().AddCssItemServiceHeaderList(req(doc(7103, SERVICE, "fix_man_name", ""), null, null));
        assertEquals("服务工程师ID或服务工程师名字不能为空!", a.getMessage());
        assertEquals(1, count("select count(1) from css_appeal_new where appeal_id=7103 and stat=5"));
    }

    @Test
    public void addCssItemServiceHeaderListFindsTheGradeByItemCodeAndFailsWhenTheGradeLinesFail() throws Exception
    {
        // Spec RO-T5S matches no item, yet the grade is still found through item code IT5 and all
        // five grade lines are written. An empty string in slot three acts like no lines sent.
        CssWdRequest a = wd().AddCssItemServiceHeaderList(req(doc(0, SERVICE, "spec", "RO-T5S"), null, null));
        assertEquals("成功", a.getMessage());
        String id = one("select service_id from css_item_service_header where service_no='" + a.getOne_V_Msg() + "'");
        assertEquals(2, count("select count(1) from css_item_service_maintain_line where service_id=" + id));
        assertEquals(3, count("select count(1) from css_item_service_filter_line where service_id=" + id));
        assertEquals("成功", wd().AddCssItemServiceHeaderList(req(doc(0, SERVICE), "", null)).getMessage());

        // A second drp_parameter row for grade 75 makes the call fail. No header is kept and the
        // appeal stays at stat 5.
        sql("insert into drp_parameter (other1,other2,other3) values (75,'filter_grade','三级滤芯')");
        assertEquals(0, wd().AddCssItemServiceHeaderList(req(doc(7103, SERVICE), null, null)).getStatus());
        assertEquals(0, count("select count(1) from css_item_service_header where appeal_no='T5A7103'"));
        assertEquals(1, count("select count(1) from css_appeal_new where appeal_id=7103 and stat=5"));
    }

    @Test
    public void addCssFixHeaderListStoresTheDocumentWithItsPartLines() throws Exception
    {
        // Fix lines are numbered by seq in the order sent. The second set of columns
        // (css_item_id2, price2, amount2) repeats the part id, the catalogue price and the settle
        // price. css_item_type is copied from css_item.
        CssWdRequest a = wd().AddCssFixHeaderList(req(doc(7103, FIX), PARTS, null));
        assertEquals("成功", a.getMessage());
        Hashtable h = row("select * from css_fix_header where fix_no='" + a.getOne_V_Msg() + "' and fix_org_code='WDT5'");
        assertEquals("75 7501 1001 净水机A 2017-04-01 00:00:00 1 1 不出水 2017-05-11 12:30:00", h.get("fix_org_id") + " " + h.get("enduser_code") + " "
                + h.get("item_id") + " " + h.get("item_name") + " " + h.get("purch_date") + " " + h.get("is_replace") + " "
                + h.get("repair_flag") + " " + h.get("problem_name") + " " + h.get("fix_date"));
        String id = (String)h.get("fix_id");
        assertEquals(1, count("select count(1) from css_fix_line where fix_id=" + id
                + " and seq=1 and css_item_id=97001 and qty=2 and price=30 and amount=20 and css_item_id2=97001 and css_item_type=1"));
        assertEquals(1, count("select count(1) from css_fix_line where fix_id=" + id + " and seq=2 and css_item_id=97002 and price2=12.5 and amount2=8"));
        assertEquals(1, count("select count(1) from css_appeal_new where appeal_id=7103 and stat=9"));
        assertEquals("115 网点同步完成完成", progress(7103, 2));
    }

    @Test
    public void addCssFixHeaderListNamesMissingItemFieldsAndWritesNoLinesWithoutParts() throws Exception
    {
        // The fix check reports the market before the item code, which is the reverse of the
        // install check's order.
        CssWdRequest a = wd().AddCssFixHeaderList(req(doc(7103, FIX, "item_code", "", "sale_market", ""), PARTS, null));
        assertEquals("卖场名称不能为空!产品编码或产品名称不能为空!", a.getMessage());
        assertEquals(0, count("select count(1) from css_fix_header where fix_org_code='WDT5'"));

        // With no parts, only the header is written.
        a = wd().AddCssFixHeaderList(req(doc(7103, FIX), null, null));
        assertEquals("成功", a.getMessage());
        assertEquals(0, count("select count(1) from css_fix_line where fix_id in (select fix_id from css_fix_header where fix_org_code='WDT5')"));
        // A part without qty fails, and the header count stays at the one stored just before.
        assertEquals(0, wd().AddCssFixHeaderList(req(doc(7103, FIX), "[{'css_item_id':97001,'settle_price':'20.00','qty':2}]", null)).getStatus());
        assertEquals(1, count("select count(1) from css_fix_header where fix_org_code='WDT5'"));
        assertEquals("数据集不能为空", wd().AddCssFixHeaderList(req("[]", null, null)).getMessage());
    }
}
