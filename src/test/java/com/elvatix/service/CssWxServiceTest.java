/*
 * Checks the queries of CssWxService through a web-service proxy against fixed rows. items()
 * refills the two items 0705001 (FR600) and 0703067 (JS100) and the drp_parameter names before
 * every test, and each test then adds the rows its query reads. Each test calls one method and
 * compares chosen fields of the JSON array it answers, read from getOne_V_Msg or getTwo_V_Msg.
 * Refusals are read from getMessage instead. values() joins the picked fields of one row so that
 * each expectation is a single string.
 */
package com.elvatix.service;

import static org.junit.Assert.*;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;

/**
 * 微信服务 CssWxService 的各查询
 */
public class CssWxServiceTest extends ServiceTestBase
{
    /**
     * Proxy to the deployed service, made afresh before each test with the default test login of
     * service().
     */
    CssWxService wx;

    @Before
    public void items() throws Exception
    {
        // Deletes come before inserts so every test starts from the same two items whatever
        // earlier tests left; drp_parameter holds the names the answers are expected to carry,
        // such as filter_grade 1 as G1 and from_channel 1 as web and 2 as shop.
        wx = service(CssWxService.class);
        sql("delete from drp_item_v", "delete from drp_item", "delete from drp_parameter",
            "insert into drp_item_v values (501,'0705001','FR600','FR600（web）',2,7,'soft',71,'wall',11,'FR',1,2),"
                + "(502,'0703067','JS100','JS100',1,8,'UF',81,'under',12,'JS',2,2)",
            "insert into drp_item values (501,'0705001','FR600','FR600（web）',1,7,2), (502,'0703067','JS100','JS100',2,8,1)",
            "insert into drp_parameter values (1,'filter_grade','G1'), (1,'from_channel','web'), (2,'from_channel','shop'), (1,'item_kinds','净水机')");
    }

    /**
     * Fields left null count as not given; tests pass null or empty strings to reach each refusal
     * in emptyRequestsAreRefused.
     */
    static CssWxRequest req(String tel, String spec, String itemCode, String barCode)
    {
        CssWxRequest r = new CssWxRequest();
        r.setTel(tel);
        r.setSpec(spec);
        r.setItem_Code(itemCode);
        r.setBarCode(barCode);
        return r;
    }

    /** 第 i 行中各键的值, 以空格连接 */
    static String values(String json, int i, String... keys) throws Exception
    {
        // The leading space before the first value is cut off at the end, so keys a and b with
        // values 1 and x give "1 x"; at least one key is needed, or substring(1) fails on the
        // empty string. get throws on a key the row lacks, so naming a key also asserts it is
        // present, and an empty-string value leaves only its space behind.
        String s = "";
        for (String k : keys)
            s += " " + new JSONArray(json).getJSONObject(i).get(k);
        return s.substring(1);
    }

    @Test
    public void enduserWxSearchAnswersTheUserAndHisProducts() throws Exception
    {
        // User 11 is found through phone 135; BC1 is expected with grade 1 and channel 1, BC2 with
        // a null grade and channel 2.
        sql("delete from css_enduser", "delete from css_enduser_tel_line", "delete from css_enduser_line_view", "delete from from_channel_type",
            "insert into css_enduser (enduser_id,enduser_name,province_id,city_id,county_id) values (11,'Wang',1,2,3)",
            "insert into css_enduser_tel_line (enduser_id,tel_code) values (11,'135')", "insert into from_channel_type values (1,1), (2,2)",
            "insert into css_enduser_line_view values (11,'BC1','FR600','soft',1,1,date '2017-03-01','Rd1',2,'FR600','0705001','NS1'),"
                + "(11,'BC2','JS100','UF',null,2,null,null,1,'JS100','0703067','NS2')");
        CssWxRequest r = wx.CssEnduserWxSearch(req("135", null, null, null));
        // Names and region ids come from css_enduser, reached through the phone in
        // css_enduser_tel_line.
        assertEquals("Wang 1 2 3", values(r.getOne_V_Msg(), 0, "enduser_name", "province_id", "city_id", "county_id"));
        // Grade 1 is expected with its drp_parameter name G1 and channel 1 as web.
        assertEquals("BC1 饮水机 1 G1 web 2017-03-01 2", values(r.getTwo_V_Msg(), 0, "barcode", "item_kind", "filter_grade_id", "filter_grade",
                "from_channel", "purch_date", "is_xs"));
        // A null grade is expected to read as 0, and filter_grade is not asked of this row;
        // channel 2 reads as shop.
        assertEquals("BC2 净水机 0 shop 1", values(r.getTwo_V_Msg(), 1, "barcode", "item_kind", "filter_grade_id", "from_channel", "is_xs"));

        // With county_id null and no products left, the user row is expected to drop the county_id
        // key rather than hold a null, and the product list to be an empty string rather than an
        // empty array.
        sql("update css_enduser set county_id=null", "delete from css_enduser_line_view");
        r = wx.CssEnduserWxSearch(req("135", null, null, null));
        assertFalse(r.getOne_V_Msg().contains("county_id"));
        assertEquals("", r.getTwo_V_Msg());
        // A phone that belongs to no user is expected to answer only the plain failure message 失败.
        assertEquals("失败", wx.CssEnduserWxSearch(req("139", null, null, null)).getMessage());
    }

    @Test
    public void getItemFindsBySpecByItemCodeAndByBarcode() throws Exception
    {
        // Barcodes are read from the erp vault: BC2 points to 0703067, BC9 to a code that has no
        // item.
        erpSql("delete from crm_css_sale_barcode_all", "insert into crm_css_sale_barcode_all (cinvcode,cinvsn) values ('0703067','BC2'), ('9999999','BC9')");
        // A spec lookup answers the item code with grade id 1 and its name G1.
        assertEquals("0705001 G1 1", values(wx.getItem(req(null, "FR600", null, null)).getOne_V_Msg(), 0, "item_code", "filter_grade", "filter_grade_id"));
        assertEquals("0703067", values(wx.getItem(req(null, null, "0703067", null)).getOne_V_Msg(), 0, "item_code"));
        // A barcode lookup finds the item through the erp row and echoes the barcode; item_kind is
        // expected as 净水机, the item_kinds name stored for id 1, and from_channel as 0.
        assertEquals("0703067 JS100 净水机 UF under BC2 2 0", values(wx.getItem(req(null, null, null, "BC2")).getOne_V_Msg(), 0, "item_code",
                "item_name", "item_kind", "bigc_name", "smallc_name", "barcode", "filter_grade_id", "from_channel"));
        // A barcode whose code has no item and a barcode not listed at all are expected to give
        // the same message.
        assertEquals("失败，不存在此产品条码!", wx.getItem(req(null, null, null, "BC9")).getMessage());
        assertEquals("失败，不存在此产品条码!", wx.getItem(req(null, null, null, "BC4")).getMessage());
        // An unknown item code gives only the plain failure message.
        assertEquals("失败", wx.getItem(req(null, null, "0000000", null)).getMessage());
    }

    @Test
    public void getItemMoreAnswersEachKnownCode() throws Exception
    {
        // Codes are comma separated; the space before 0703067 is expected to be ignored and
        // 0000000, which has no item, to be skipped, leaving two rows in the order given.
        String json = wx.getItemMore(req(null, null, "0705001, 0703067,0000000", null)).getOne_V_Msg();
        assertEquals(2, new JSONArray(json).length());
        // JS100 has grade 2, which has no drp_parameter name, and still answers the id.
        assertEquals("JS100 2", values(json, 1, "spec", "filter_grade_id"));
    }

    @Test
    public void anItemWithoutFilterGradeAnswersGradeZero() throws Exception
    {
        // With its grade null, JS100 is expected to answer grade 0 by all three lookups:
        // getItemMore, by spec and by barcode.
        sql("update drp_item_v set filter_grade=null where item_code='0703067'");
        // items() leaves the erp vault alone, so the barcode row is set up here.
        erpSql("delete from crm_css_sale_barcode_all", "insert into crm_css_sale_barcode_all (cinvcode,cinvsn) values ('0703067','BC2')");
        assertEquals("JS100 0", values(wx.getItemMore(req(null, null, "0705001,0703067", null)).getOne_V_Msg(), 1, "spec", "filter_grade_id"));
        assertEquals("0", values(wx.getItem(req(null, "JS100", null, null)).getOne_V_Msg(), 0, "filter_grade_id"));
        assertEquals("0", values(wx.getItem(req(null, null, null, "BC2")).getOne_V_Msg(), 0, "filter_grade_id"));
    }

    @Test
    public void getItemFilterGradeAnswersTheFiltersOfTheItem() throws Exception
    {
        // Grade 1 has two filters of type 1 and one of type 2; only the type-1 rows are expected,
        // ordered by grade_seq, so PP (seq 1) comes before carbon (seq 2) though inserted after
        // it.
        sql("delete from css_filter_grade_set", "insert into css_filter_grade_set (filter_grade,grade_seq,grade_name,grade_type,filter_price,expect_rpl_days)"
            + " values (1,2,'carbon',1,45.50,180), (1,1,'PP',1,30.00,90), (1,1,'wash',2,20.00,90)");
        String json = wx.getItemFilterGrade(req(null, null, "0705001", null)).getOne_V_Msg();
        assertEquals(2, new JSONArray(json).length());
        assertEquals("1 PP", values(json, 0, "grade_seq", "grade_name"));
        // Each row also carries the item's grade name and id, and the price keeps its two decimals
        // as 45.50.
        assertEquals("carbon 45.50 180 G1 1", values(json, 1, "grade_name", "filter_price", "expect_rpl_days", "filter_grade", "filter_grade_id"));
        // JS100 exists but grade 2 has no filters, which gives a different message from a spec
        // that matches no item.
        assertEquals("滤芯不存在", wx.getItemFilterGrade(req(null, "JS100", null, null)).getMessage());
        assertEquals("产品或滤芯不存在", wx.getItemFilterGrade(req(null, "X1", null, null)).getMessage());
    }

    @Test
    public void enduserAppWxSearchAnswersTheAppealsOfThePhone() throws Exception
    {
        // A21 matches phone 135 in mobile and A22 in tel, so both columns are searched; A21 has an
        // installation and a web number, A22 a repair and no web row.
        sql("delete from css_appeal_new_v", "delete from css_install_header", "delete from css_fix_header",
            "insert into css_appeal_new_v (appeal_id,appeal_no,appeal_kind_id,stat,item_kind,mobile,tel,from_channel,create_time) values"
                + " (21,'A21',2,5,1,'135',null,1,timestamp '2017-04-02 09:00:00'), (22,'A22',3,9,2,null,'135',2,timestamp '2017-05-02 09:00:00')",
            "insert into css_install_header (install_no,appeal_no,install_time) values ('CI1','A21',timestamp '2017-04-05 14:00:00')",
            "insert into css_fix_header (fix_no,appeal_no) values ('CF1','A22')", "delete from css_appeal_web_intf where appeal_no='A21'",
            "insert into css_appeal_web_intf (web_appeal_id,web_appeal_no,appeal_id,appeal_no) values (921,'WX21',21,'A21')");
        String json = wx.CssEnduserAppWxSearch(req("135", null, null, null)).getOne_V_Msg();
        // For an installation the number and service time come from css_install_header; item kind
        // 1 and channel 1 read as 净水机 and web.
        assertEquals("A21 WX21 CI1 2017-04-05 14:00:00 净水机 web 5", values(json, 0, "appeal_no", "web_appeal_no", "appeal_number", "service_time",
                "item_kind", "from_channel", "stat"));
        // A repair answers its css_fix_header number and, with no time of its own in the data, the
        // appeal's create_time; without a web row web_appeal_no is expected as an empty string,
        // shown by values() as the trailing space.
        assertEquals("CF1 2017-05-02 09:00:00 ", values(json, 1, "appeal_number", "service_time", "web_appeal_no"));
        CssWxRequest kind = req("135", null, null, null);
        // Appeal kind 3 narrows the search to A22; kind 5 matches neither appeal and gives the
        // no-history message.
        kind.setAppeal_Kind_Id(3);
        assertEquals(1, new JSONArray(wx.CssEnduserAppWxSearch(kind).getOne_V_Msg()).length());
        kind.setAppeal_Kind_Id(5);
        assertEquals("无历史数据", wx.CssEnduserAppWxSearch(kind).getMessage());
    }

    /**
     * Gives FR600 (item 501) three parts with quantities 1, 2 and 1 and JS100 (502) none, which
     * the tests use as the failing case; the last css_item column is the part's kind, 2 for P901
     * and P902 and 1 for P903.
     */
    void bom() throws Exception
    {
        sql("delete from css_item", "delete from css_bom", "insert into css_bom values (501,901,1), (501,902,2), (501,903,1)",
            "insert into css_item values (901,'P901','valve','V1',1,12.50,10.00,2), (902,'P902','hose','H1',2,5.00,4.00,2), (903,'P903','bottle','F1',1,8.00,6.00,1)");
    }

    @Test
    public void getFixHeaderAccessoriesAnswersTheBomOfTheSpec() throws Exception
    {
        bom();
        // All three parts are expected, with prices from css_item and qty from css_bom; the second
        // row is P902 with qty 2.
        String json = wx.getFixHeaderAccessories(req(null, "FR600", null, null)).getOne_V_Msg();
        assertEquals(3, new JSONArray(json).length());
        assertEquals("P902 hose 5.00 4.00 2", values(json, 1, "css_item_code", "css_item_name", "sale_price", "settle_price", "qty"));
        assertEquals("失败", wx.getFixHeaderAccessories(req(null, "JS100", null, null)).getMessage());
    }

    @Test
    public void getInstallAccessoriesKeepsThePartsOfTheItemKind() throws Exception
    {
        bom();
        // Only the parts of kind 2 are kept, P901 and P902, so two of the three rows come back.
        String json = wx.getInstallAccessories(req(null, "FR600", null, null)).getOne_V_Msg();
        assertEquals(2, new JSONArray(json).length());
        assertEquals("P901 2 1", values(json, 0, "css_item_code", "item_kind", "qty"));
        assertEquals("失败", wx.getInstallAccessories(req(null, "JS100", null, null)).getMessage());
    }

    @Test
    public void getStepAnswersTheUsableStepsOfTheClass() throws Exception
    {
        // S03 has usable 1 and is expected to be left out; S01 comes first though inserted after
        // S02, so the answer is ordered.
        sql("delete from css_fix_step", "insert into css_fix_step (fix_step_id,fix_step_code,fix_step_type,usable,item_type_name,smallc_name)"
            + " values (2,'S02',4,2,'UF',null), (1,'S01',4,2,'UF','under'), (3,'S03',4,1,'UF',null)");
        CssWxRequest r = new CssWxRequest();
        r.setBigC_Name("UF");
        String json = wx.getStep(r).getOne_V_Msg();
        assertEquals(2, new JSONArray(json).length());
        assertEquals("S01 under", values(json, 0, "fix_step_code", "smallc_name"));
        // A small class alone is enough: under matches only S01, and wall matches no step.
        r = new CssWxRequest();
        r.setSmallC_Name("under");
        assertEquals(1, new JSONArray(wx.getStep(r).getOne_V_Msg()).length());
        r.setSmallC_Name("wall");
        assertEquals("失败", wx.getStep(r).getMessage());
    }

    @Test
    public void emptyRequestsAreRefused() throws Exception
    {
        // A phone of one space is refused like an empty one.
        assertEquals("电话号码不能为空", wx.CssEnduserWxSearch(req(" ", null, null, null)).getMessage());
        assertEquals("电话号码不能为空", wx.CssEnduserAppWxSearch(req("", null, null, null)).getMessage());
        // getItem needs at least one of spec, code and barcode, getItemFilterGrade one of spec and
        // code, getStep one of the two class names.
        assertEquals("产品型号/产品编码/产品条码/不能同时为空", wx.getItem(req(null, "", "", "")).getMessage());
        assertEquals("产品编码不能为空", wx.getItemMore(req(null, null, "", null)).getMessage());
        assertEquals("产品型号/产品编码不能同时为空", wx.getItemFilterGrade(req(null, "", null, null)).getMessage());
        assertEquals("产品型号不能为空", wx.getFixHeaderAccessories(req(null, "", null, null)).getMessage());
        assertEquals("产品型号不能为空", wx.getInstallAccessories(req(null, "", null, null)).getMessage());
        CssWxRequest r = new CssWxRequest();
        r.setBigC_Name("");
        r.setSmallC_Name("");
        assertEquals("产品大类名称/产品小类名称不能同时为空", wx.getStep(r).getMessage());
        // 字段全未给出
        r = new CssWxRequest();
        assertEquals("产品型号/产品编码/产品条码/不能同时为空", wx.getItem(r).getMessage());
        assertEquals("产品型号不能为空", wx.getFixHeaderAccessories(r).getMessage());
        assertEquals("产品型号不能为空", wx.getInstallAccessories(r).getMessage());
        assertEquals("产品大类名称/产品小类名称不能同时为空", wx.getStep(r).getMessage());
    }
}
