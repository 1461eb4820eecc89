/*
 * Drives CSSInfoService against a seeded database. Each test clears and inserts rows with sql,
 * calls one service operation, then checks the returned responses and, through count and one, the
 * rows left behind. The helper base loads products, one service point and a province-city-county
 * chain, and empties the user, phone, numbering and request tables, so numbering starts from
 * nothing. The helpers req and order build the requests the tests share. DAY lets expected codes
 * that embed the current day be written without pinning a date.
 */
package com.elvatix.service;

import static org.junit.Assert.*;


import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;

/**
 * CSSInfoService: 每个操作经服务调用一次; 电话规则、用户编码的编号、网购单重复与入参检查
 */
public class CSSInfoServiceTest extends ServiceTestBase
{
    /**
     * Today's date as yyMMdd, the prefix expected on daily user codes such as DAY + "0001" and
     * inside request numbers such as "A_BZ" + DAY + "1".
     */
    static final String DAY = new SimpleDateFormat("yyMMdd").format(new Date());
    /**
     * Insert prefix for a known user; callers append one value tuple such as (5,'U5','李四',0),
     * whose last value is is_app.
     */
    static final String USER = "insert into css_enduser (enduser_id,enduser_code,enduser_name,is_app) values ";
    /**
     * Insert prefix for a phone line; every use here gives telphone and tel_code the same digits.
     */
    static final String TEL = "insert into css_enduser_tel_line (enduser_id,telphone,tel_code) values ";
    CSSInfoService service;

    @Before
    public void setUp() throws Exception
    {
        // A new instance from the test base before each test; the concurrency test asks for one
        // more instance per thread.
        service = service(CSSInfoService.class);
    }

    /** 产品、网点与地区; 清空用户、电话、编号与受理单 */
    static void base() throws Exception
    {
        // Deletes run before inserts so seeded keys never collide, and emptying bill_number makes
        // the first daily code DAY + "0001". Item 13 has filter_grade 0 and no drp_item_v row; no
        // table holds I9. The area rows link 44, 4406 and 440606 and match the names that order()
        // sends.
        sql("delete from drp_item_v", "delete from drp_item", "delete from css_fix_org", "delete from cpcarea",
            "delete from cpcarea_v", "delete from css_enduser", "delete from css_enduser_tel_line", "delete from bill_number",
            "delete from css_install_header", "delete from css_enduser_netsale_line", "delete from css_enduser_line",
            "delete from css_appeal_web_intf", "delete from css_wx_app_schedule",
            "insert into drp_item_v (item_id,item_code,item_name,spec,bigc_id,bigc_name) values (11,'I1','净水器A','RO-50',5,'净水器'),(12,'I2','净水器B','RO-75',5,'净水器')",
            "insert into drp_item (item_id,item_code,item_name,spec,filter_grade) values (11,'I1','净水器A','RO-50',7),(12,'I2','净水器B','RO-75',7),(13,'I3','热水器','H-1',0)",
            "insert into css_fix_org values (301,'F1','示例网点','/301/',21,'GD','广东分公司','/21/')",
            "insert into cpcarea (areaid,areaname,areatype,superid,note,area_path_name) values (44,'广东省',4,0,'广东省','广东省'),(4406,'佛山市',5,44,'佛山市','广东省佛山市'),(440606,'顺德区',6,4406,'顺德区','广东省佛山市顺德区')",
            "insert into cpcarea_v (areaid,area_path_name,province_id,province_name,city_id,city_name,county_id,county_name) values (440606,'广东省佛山市顺德区',44,'广东省',4406,'佛山市',440606,'顺德区')");
    }

    /**
     * Minimal request with only a phone and a barcode; the query tests leave one of them null to
     * choose which key the lookup uses.
     */
    static CSSInfoRequest req(String tel, String barcode)
    {
        CSSInfoRequest r = new CSSInfoRequest();
        r.setTel(tel);
        r.setBarcode(barcode);
        return r;
    }

    /** 写入用户或受理单的请求, 各文本项都有值 */
    static CSSInfoRequest order(String tel, String netSaleNo, String itemCode)
    {
        // Barcode BC9 is fixed; the createCssAppealFix test reads it back from
        // css_wx_app_schedule.
        CSSInfoRequest r = req(tel, "BC9");
        r.setEnduser_Name("王五");
        r.setEndUser_Address("示例街道1号");
        r.setProvince_Name("广东省");
        r.setCity_Name("佛山市");
        r.setCounty_Name("顺德区");
        // Net sale number and item code pass through unchanged and are often null for operations
        // that do not use them.
        r.setNet_Sale_No(netSaleNo);
        r.setItem_Code(itemCode);
        r.setFix_Org_Code("F1");
        r.setFix_Org_Name("示例网点");
        // These two dates reappear as sub_time and purch_date in the install test's assertions on
        // css_appeal_web_intf.
        r.setServer_Date("2026-12-20");
        r.setPurch_Date("2026-12-01");
        r.setProblem_Name("漏水");
        // Type "1" passes the check in createCssAppealService; the input test sets "0" there to
        // get status -9.
        r.setServerType("1");
        return r;
    }

    @Test
    public void getUserWakeDataAnswersTheRemindersOfAPhone() throws Exception
    {
        String row = "insert into css_server_wake_list (enduser_id,enduser_name,tel_codes,item_code,item_name,spec,barcode,grade_name,filter_server_date,min_rpl_date,time_out) values ";
        // Two reminder rows belong to phone 13800001111, with time_out 1 and 3; the third row, on
        // another phone, must not appear.
        sql("delete from css_server_wake_list", row + "(1,'王五','13800001111','I1','净水器A','RO-50','B1','PP棉',date '2026-06-01',date '2026-12-01',1)",
            row + "(1,'王五','13800001111','I1','净水器A','RO-50','B1','活性炭',date '2026-03-01',date '2026-09-01',3)",
            row + "(2,'李四','13800002222','I2','净水器B','RO-75','B2','PP棉',date '2026-06-01',date '2026-12-01',0)");
        CSSInfoResponse[] r = service.getUserWakeData(req("13800001111", null));
        assertEquals(2, r.length);
        assertEquals(1, r[0].getStatus());
        // Status and data length are read from the first element only; the row count of 2 is
        // carried there.
        assertEquals(2, r[0].getDataLength());
        assertEquals("王五", r[1].getEnduser_Name());
        assertEquals("活性炭", r[1].getGrade_Name());
        assertEquals("I1,净水器A", r[1].getItem_Code() + "," + r[1].getItem_Name());
        // Next_Server_Date is the min_rpl_date of the second row, formatted yyyy-MM-dd.
        assertEquals("2026-09-01", r[1].getNext_Server_Date());
        assertEquals(3, r[1].getTime_Out());
        // An unknown phone still returns at least one element, whose status is 0.
        assertEquals(0, service.getUserWakeData(req("139", null))[0].getStatus());
    }

    @Test
    public void getUserHisServiceDataAnswersTheServicesOfABarcode() throws Exception
    {
        String row = "insert into css_item_service_his_v (enduser_id,enduser_name,mobile,barcode,item_code,item_name,spec,grade_name,server_date,service_no) values ";
        // Two history rows share barcode B1 and one has B2; the lookup below uses the barcode
        // alone.
        sql("delete from css_item_service_his_v", row + "(1,'王五','13800001111','B1','I1','净水器A','RO-50','PP棉',date '2026-06-01','S1')",
            row + "(1,'王五','13800001111','B1','I1','净水器A','RO-50','活性炭',date '2026-03-01','S2')", row + "(2,'李四','13800002222','B2','I2','净水器B','RO-75','PP棉',date '2026-06-01','S3')");
        CSSInfoResponse[] r = service.getUserHisServiceData(req(null, "B1"));
        assertEquals(2, r.length);
        assertEquals(1, r[0].getStatus());
        assertEquals("S2", r[1].getService_No());
        // The second row's server date, 2026-03-01, comes back as a yyyy-MM-dd string.
        assertEquals("2026-03-01", r[1].getServer_Date());
        assertEquals("I1,净水器A", r[1].getItem_Code() + "," + r[1].getItem_Name());
    }

    @Test
    public void getNetBillStatAnswersTheInstallOfAnOnlineOrder() throws Exception
    {
        // N1 is finished and has a finish_time; N2 is open with a null finish_time.
        sql("delete from css_install_header", "insert into css_install_header (install_no,stat,is_finished,net_sale_no,item_name,enduser_name,create_time,finish_time) values "
                + "('I1',2,1,'N1','净水器A','王五',date '2026-05-08',date '2026-05-10'),('I2',1,0,'N2','净水器B','李四',date '2026-05-09',null)");
        CSSInfoRequest q = new CSSInfoRequest();
        q.setNet_Sale_No("N1");
        // The request carries only the net sale number.
        CSSInfoResponse r = service.getNetBillStat(q);
        assertEquals(1, r.getStatus());
        assertEquals("I1", r.getInstall_No());
        assertEquals(2, r.getStat());
        assertEquals(1, r.getIs_Finised());
        assertEquals("2026-05-10", r.getFinish_Time());
        q.setNet_Sale_No("N9");
        // An unknown number gives this message instead of a row.
        assertEquals("未找到对应的安装单", service.getNetBillStat(q).getMessage());
    }

    @Test
    public void getSelectServerAnswersTheDueServicesOfAPhoneWithTheirFilters() throws Exception
    {
        String row = "insert into css_server_wake (enduser_id,enduser_name,item_code,barcode,grade_name,grade_seq,filter_grade,time_out) values ";
        // Phone 13800001111 links only to user 5, so user 6's row is excluded. Only grade_seq 1 of
        // filter grade 7 has a css_filter_grade_set row.
        sql("delete from css_server_wake", "delete from css_enduser_tel_line", "delete from css_filter_grade_set", TEL + "(5,'13800001111','13800001111')",
            row + "(5,'王五','I1','B1','PP棉',1,7,1)", row + "(5,'王五','I1','B1','活性炭',2,7,0)", row + "(6,'李四','I2','B2','PP棉',1,7,0)",
            "insert into css_filter_grade_set (filter_grade,grade_seq,grade_type,css_item_id,css_item_code,css_item_name) values (7,1,1,501,'F-PP','PP棉滤芯')");
        CSSInfoResponse[] r = service.getSelectServer(req("13800001111", null));
        assertEquals(2, r.length);
        assertEquals(1, r[0].getStatus());
        // The filter code joined from css_filter_grade_set for grade_seq 1.
        assertEquals("F-PP", r[0].getCss_Item_Code());
        assertEquals(2, r[1].getGrade_Seq());
        // A reminder with no matching filter setting gets an empty string, not null.
        assertEquals("", r[1].getCss_Item_Code());
    }

    @Test
    public void getEndUser_ItemAnswersTheProductsOfSeveralPhones() throws Exception
    {
        base();
        // Users 5, 6 and 7 own machines B1, B2 with B3, and B4. The B3 row differs from B2 in its
        // final value, 1 instead of 2, and two rows are expected for phones 5 and 6, so B3 must be
        // left out.
        sql("delete from css_enduser_filter_line", "delete from css_filter_grade_set",
            TEL + "(5,'13800001111','13800001111'),(6,'13800002222','13800002222'),(7,'13800003333','13800003333')",
            "insert into css_enduser_line values (5,1,11,'B1',date '2026-01-01','天猫',date '2026-01-05',2),(6,2,12,'B2',null,'京东',null,2),(6,3,11,'B3',null,'京东',null,1),(7,4,11,'B4',null,'',null,2)",
            "insert into css_enduser_filter_line values (5,1,1,'PP棉',date '2026-06-01'),(6,2,2,'活性炭',null),(6,3,1,'PP棉',null),(7,4,1,'PP棉',null)",
            "insert into css_filter_grade_set (filter_grade,grade_seq,grade_type,css_item_id,css_item_code) values (7,1,1,501,'F-PP')");
        // Several phones go in one comma-separated string.
        CSSInfoResponse[] r = service.getEndUser_Item(req("13800001111,13800002222", null));
        assertEquals(2, r.length);
        assertEquals(1, r[0].getStatus());
        assertEquals("I1", r[0].getItem_Code());
        assertEquals("2026-01-05", r[0].getInstall_Time());
        assertEquals("F-PP", r[0].getCss_Item_Code());
        assertEquals("B2", r[1].getBarcode());
        // The machine id comes back as a string.
        assertEquals("2", r[1].getUser_Machine_Id());
        // A barcode alone also finds a machine, here one whose user row has an empty sale market.
        assertEquals("B4", service.getEndUser_Item(req(null, "B4"))[0].getBarcode());
        // A null phone and an empty barcode both count as missing.
        assertEquals("电话和条码不能同时为空", service.getEndUser_Item(req(null, ""))[0].getMessage());
    }

    @Test
    public void getItemAnswersTheFiltersOfAProduct() throws Exception
    {
        base();
        // Grade 3 has grade_type 2 and a null code. Only two rows are expected, and PP棉 comes
        // first although it is inserted second, so results follow grade_seq.
        sql("delete from css_filter_grade_set", "insert into css_filter_grade_set (filter_grade,grade_seq,grade_name,grade_type,expect_rpl_days,css_item_code) values "
                + "(7,2,'活性炭',1,360,'F-C'),(7,1,'PP棉',1,180,'F-PP'),(7,3,'清洗',2,90,null)");
        CSSInfoRequest q = new CSSInfoRequest();
        q.setItem_Code("I1");
        CSSInfoResponse[] r = service.getItem(q);
        assertEquals(2, r.length);
        assertEquals("PP棉", r[0].getGrade_Name());
        // Replacement days come back as a string.
        assertEquals("360", r[1].getExpect_Rpl_Days());
        q.setItem_Code("I3");
        // I3 exists, but its filter_grade is 0.
        assertEquals("产品编码在CSM系统未维护滤芯信息!", service.getItem(q)[0].getMessage());
        q.setItem_Code("I9");
        // I9 exists in no product table.
        assertEquals("产品编码在CSM系统未维护!", service.getItem(q)[0].getMessage());
        assertEquals("产品编码不能为空", service.getItem(new CSSInfoRequest())[0].getMessage());
    }

    @Test
    public void createCssEndUserCreatesTheUserOnceForAPhone() throws Exception
    {
        base();
        CSSInfoResponse r = service.createCssEndUser(order("13800001111", "N1", "I1"));
        assertEquals(1, r.getStatus());
        // bill_number was emptied by base, so this is today's first code.
        assertEquals(DAY + "0001", r.getEnduser_Code());
        assertEquals("王五", r.getEnduser_Name());
        int id = r.getEnduser_Id();
        // The stored user carries point 301, resolved from code F1, province 44, resolved from its
        // name, the county name and is_sync 2.
        assertEquals(1, count("select count(1) from css_enduser where fix_org_id=301 and s_fix_org_code='F1' and province_id=44 and county_name='顺德区' and is_sync=2 and enduser_id=" + id));
        // The phone line repeats the contact name and the same code, with tel_type 2.
        assertEquals("王五," + DAY + "0001,2", one("select contact_man||','||enduser_code||','||tel_type from css_enduser_tel_line where telphone='13800001111' and enduser_id=" + id));
        // The same phone with another item reuses the user rather than adding one.
        r = service.createCssEndUser(order("13800001111", "N1", "I2"));
        assertEquals(id, r.getEnduser_Id());
        assertEquals(1, count("select count(1) from css_enduser"));
    }

    @Test
    public void createCssEndUserTakesTheAreaOfTheCountyInTheCityOrTheOnlyOne() throws Exception
    {
        base();
        // Two more counties named 鼓楼区, in different cities, so the county name alone is ambiguous.
        sql("insert into cpcarea_v (areaid,province_id,city_id,city_name,county_id,county_name) values (320106,32,3201,'南京市',320106,'鼓楼区'),(350102,35,3501,'福州市',350102,'鼓楼区')");
        CSSInfoRequest q = order("13800001111", "N1", "I1");
        q.setCounty_Name("鼓楼区");
        // The city name chooses among the three 鼓楼区 rows, giving 350102.
        q.setCity_Name("福州市");
        service.createCssEndUser(q);
        q = order("13800002222", "N2", "I1");
        // 佛山 matches no stored city name, but 顺德区 occurs only once, so its county 440606 is still
        // taken.
        q.setCity_Name("佛山");
        service.createCssEndUser(q);
        assertEquals("350102,440606", one("select listagg(county_id, ',') within group (order by enduser_id) from css_enduser"));
    }

    @Test
    public void usersAndRequestsSentTogetherGetTheirOwnNumbers() throws Exception
    {
        base();
        service.getNetBillStat(new CSSInfoRequest()); // 服务已载入设置后再同时发出
        Thread[] t = new Thread[8];
        for (int i = 0; i < t.length; i++) {
            // Each thread gets its own service instance, phone and net sale number.
            CSSInfoService s = service(CSSInfoService.class);
            CSSInfoRequest q = order("1390000000" + i, "N" + i, "I1");
            // Even indices create users and odd ones call createCssAppealFix, four of each.
            t[i] = new Thread(i % 2 == 0 ? () -> s.createCssEndUser(q) : () -> s.createCssAppealFix(q));
        }
        for (Thread x : t) x.start();
        for (Thread x : t) x.join();
        // The four appeals must not share an id.
        assertEquals(4, count("select count(distinct appeal_id) from css_appeal_web_intf"));
        // Eight distinct codes with matching user and phone-line rows means the createCssAppealFix
        // calls also create users, and no two threads receive the same number.
        assertEquals(8, count("select count(distinct a.enduser_code) from css_enduser a, css_enduser_tel_line b where a.enduser_id=b.enduser_id and a.enduser_code=b.enduser_code"));
    }

    @Test
    public void createCssAddUserCreatesTheAppUserOrMarksTheKnownOne() throws Exception
    {
        base();
        sql(USER + "(5,'U5','李四',0)", TEL + "(5,'13800002222','13800002222')");
        // A mobile with a leading 0 is stored without it, as checkUserTel maps it.
        CSSInfoResponse r = service.createCssAddUser(order("013800001111", null, null));
        // App users are numbered in their own eight-digit series, which starts at 00000001 after
        // base.
        assertEquals("00000001", r.getEnduser_Code());
        // The county id 440606 becomes area_id, and org_name comes from the point row.
        assertEquals(1, count("select count(1) from css_enduser where is_app=2 and area_id=440606 and org_name='广东分公司' and enduser_id=" + r.getEnduser_Id()));
        assertEquals(1, count("select count(1) from css_enduser_tel_line where telphone='13800001111' and enduser_id=" + r.getEnduser_Id()));
        // A phone already on file returns that user's code U5 and marks user 5 with is_app 2
        // instead of creating a user.
        r = service.createCssAddUser(order("13800002222", null, null));
        assertEquals("U5", r.getEnduser_Code());
        assertEquals(1, count("select count(1) from css_enduser where is_app=2 and enduser_id=5"));
    }

    @Test
    public void createCssAppealInstCreatesTheUserAndTheNumberedRequest() throws Exception
    {
        base();
        CSSInfoRequest q = order("13800001111", "N1", null);
        q.setSale_Market("天猫");
        CSSInfoResponse r = service.createCssAppealInst(q);
        assertEquals(1, r.getStatus());
        // The first appeal gets sequence 1 after the A_BZ prefix and DAY.
        assertEquals("A_BZ" + DAY + "1", r.getInstall_No());
        String user = one("select enduser_id from css_enduser_tel_line where telphone='13800001111'");
        // Kind 1, the market and both dates are stored, and the new user's daily code and id are
        // copied onto the appeal.
        assertEquals(1, count("select count(1) from css_appeal_web_intf where appeal_id=1 and appeal_kind_id=1 and net_sale_no='N1' and sale_market='天猫'"
                + " and purch_date=date '2026-12-01' and sub_time=date '2026-12-20' and enduser_code='" + DAY + "0001' and enduser_id=" + user));
        // Each new appeal also opens its first progress step.
        assertEquals(1, count("select count(1) from css_wx_app_schedule where appeal_id=1 and seq=1 and stat_note='用户已提交' and appeal_no='A_BZ" + DAY + "1'"));
        q.setServer_Date(null);
        q.setPurch_Date(null);
        // Missing dates are accepted and stored as nulls on the second appeal.
        assertEquals(1, service.createCssAppealInst(q).getStatus());
        assertEquals(1, count("select count(1) from css_appeal_web_intf where appeal_id=2 and sub_time is null and purch_date is null"));
    }

    @Test
    public void createCssAppealFixFindsTheUserByPhone() throws Exception
    {
        base();
        sql(USER + "(5,'U5','李四',0)", TEL + "(5,'13800002222','13800002222')");
        CSSInfoRequest q = order("13800002222", null, null);
        q.setServer_Date(null);
        // The existing user 5 is found by phone; no new user code is made.
        CSSInfoResponse r = service.createCssAppealFix(q);
        assertEquals("A_WX" + DAY + "1", r.getFix_No());
        // Only the A_WX number is set; the service number stays null.
        assertNull(r.getService_No());
        assertEquals(1, count("select count(1) from css_appeal_web_intf where appeal_kind_id=2 and problem_name='漏水' and enduser_code='U5' and enduser_id=5"));
        assertEquals(1, count("select count(1) from css_wx_app_schedule where appeal_id=1 and barcode='BC9'"));
        // Reusing the user still marks it as an app user.
        assertEquals(1, count("select count(1) from css_enduser where is_app=2"));
    }

    @Test
    public void createCssAppealServiceNumbersAfterTheLastRequest() throws Exception
    {
        base();
        // A prior appeal with id 7 makes the next id 8.
        sql("insert into css_appeal_web_intf (appeal_id) values (7)");
        CSSInfoResponse r = service.createCssAppealService(order("07571234567", null, null));
        // The number's suffix equals the new appeal id, 8, rather than restarting at 1.
        assertEquals("A_BY" + DAY + "8", r.getService_No());
        // A fixed line is split into its area code 0757 and local number 1234567.
        assertEquals("0757,1234567", one("select city_code||','||tel_code from css_enduser_tel_line where telphone='07571234567'"));
        assertEquals(1, count("select count(1) from css_appeal_web_intf a, css_enduser b where a.enduser_id=b.enduser_id and appeal_id=8 and appeal_kind_id=3"));
    }

    static void workorders() throws Exception
    {
        // Phone 13800001111 has appeals 1 and 2 on barcode B1; only appeal 1 has progress lines.
        sql("delete from css_appeal_web_intf_view", "delete from css_wx_app_schedule",
            "insert into css_appeal_web_intf_view (appeal_id,appeal_kind_id,appeal_kind,mobile,barcode,create_time,stat_note) values "
                + "(1,1,'安装','13800001111','B1',date '2026-12-01','已派工'),(2,2,'维修','13800001111','B1',date '2026-12-02','已完工'),(3,1,'安装','13800002222','B2',date '2026-12-03','')",
            "insert into css_wx_app_schedule (appeal_id,seq,stat_note,create_time) values (1,1,'用户已提交',date '2026-12-01'),(1,2,'网点已派工',date '2026-12-02')");
    }

    @Test
    public void getSelectWorkorderAnswersTheOrdersWithTheirProgress() throws Exception
    {
        workorders();
        CSSInfoResponse[] r = service.getSelectWorkorder(req("13800001111", null));
        assertEquals(2, r.length);
        // Appeal 2, the later one, comes first; having no progress lines gives null, not an empty
        // array.
        assertEquals(2, r[0].getService_Id());
        assertNull(r[0].getScheduleLine());
        // Each progress line reads create time, note, step number and appeal id, joined by commas.
        assertArrayEquals(new String[] {"2026-12-01 00:00:00,用户已提交,1,1", "2026-12-02 00:00:00,网点已派工,2,1"}, r[1].getScheduleLine());
    }

    @Test
    public void getSelectWorkorderListAnswersTheOrdersByTheSameFilters() throws Exception
    {
        workorders();
        CSSInfoRequest q = req("13800001111", "B1");
        // Phone, barcode and kind 1 together leave only appeal 1.
        q.setAppeal_Kind_Id(1);
        CSSInfoResponse[] r = service.getSelectWorkorderList(q);
        assertEquals(1, r.length);
        assertEquals(1, r[0].getStatus());
        // Document_Status carries the view's stat_note.
        assertEquals("已派工", r[0].getDocument_Status());
        assertEquals("安装", r[0].getAppeal_Kind());
        // The list form never fills progress lines, even for appeal 1.
        assertNull(r[0].getScheduleLine());
        // Without the barcode and kind filters, both appeals of the phone come back.
        assertEquals(2, service.getSelectWorkorderList(req("13800001111", null)).length);
        assertEquals("返回数据集为空", service.getSelectWorkorderList(req("139", null))[0].getMessage());
    }

    @Test
    public void addItemAddsTheProductsToTheNewUser() throws Exception
    {
        base();
        // AddItem needs a response holding an existing user id; createCssAddUser supplies it.
        CSSInfoResponse user = service.createCssAddUser(order("13800001111", null, null));
        CSSInfoRequest a = req(null, "B1"), b = req(null, "B2"), c = req(null, "B3");
        a.setItem_Code("I1");
        a.setPurch_Date("2026-12-01");
        a.setInstall_Time("2026-12-05");
        a.setSale_Market("天猫");
        b.setItem_Code("I2");
        // I9 is unknown, so this third request fails on its own while the other two are still
        // written.
        c.setItem_Code("I9");
        CSSInfoResponse[] r = service.AddItem(new CSSInfoRequest[] {a, b, c}, user);
        assertEquals(3, r.length);
        assertEquals(1, r[0].getStatus());
        assertEquals("净水器A", r[0].getItem_Name());
        assertEquals(1, r[1].getStatus());
        assertEquals(-9, r[2].getStatus());
        int id = user.getEnduser_Id();
        // The returned machine id matches the stored row, which keeps the barcode, market, both
        // dates and is_usable 2.
        assertEquals(1, count("select count(1) from css_enduser_line where item_id=11 and barcode='B1' and sale_market='天猫' and purch_date=date '2026-12-01'"
                + " and install_time=date '2026-12-05' and is_usable=2 and user_machine_id=" + r[0].getUser_Machine_Id() + " and enduser_id=" + id));
        // No dates were given for B2, so purch_date stays null.
        assertEquals(1, count("select count(1) from css_enduser_line where item_id=12 and purch_date is null and enduser_id=" + id));
        // A response with no user id gives status 0 and writes nothing; the total below is still
        // 2.
        assertEquals(0, service.AddItem(new CSSInfoRequest[] {a}, new CSSInfoResponse())[0].getStatus());
        assertEquals(2, count("select count(1) from css_enduser_line"));
    }

    @Test
    public void checkUserTelKeepsCellAndFixedLinesAndRefusesTheRest() throws Exception
    {
        // checkUserTel is called on a bare instance, with no service setup or database.
        CSSInfoServiceImpl impl = new CSSInfoServiceImpl();
        // Pairs of input and expected stored number: a leading 0 before a mobile is dropped, while
        // 11- and 10-digit fixed lines and a 7-digit local number stay unchanged.
        String[] good = {"13800001111", "13800001111", "013800001111", "13800001111", "01012345678", "01012345678",
            "0201234567", "0201234567", "07571234567", "07571234567", "1234567", "1234567"};
        for (int i = 0; i < good.length; i += 2) {
            // A valid number yields an empty message, not null.
            assertEquals(good[i], "", impl.checkUserTel(good[i]).get("message"));
            assertEquals(good[i + 1], impl.checkUserTel(good[i]).get("tel"));
        }
        // Pairs of refused input and a part of the expected message.
        String[] bad = {"0757123456", "位数不是7或8位", "123456", "位数不是7或8位", "1380000111122", "位数不是7或8位",
            "138000a1111", "不符合手机或固话号码组成规则"};
        for (int i = 0; i < bad.length; i += 2)
            assertTrue(bad[i], ((String)impl.checkUserTel(bad[i]).get("message")).contains(bad[i + 1]));
    }

    @Test
    public void endUserCodesCountPerDayAndPerType() throws Exception
    {
        base();
        // Pre-seeded counters: type 3073 for a stale day '000101' and for 'all', and type 9999 for
        // today and for 'all'.
        sql("insert into bill_number values (3073,'000101',50),(9999,'" + DAY + "',77),(9999,'all',33),(3073,'all',41)");
        // No (3073, today) row exists, so the daily code starts at 0001; the stale 000101 row and
        // the 'all' rows are not used.
        assertEquals(DAY + "0001", service.createCssEndUser(order("13800001111", "N1", "I1")).getEnduser_Code());
        // App codes continue from the 3073 'all' counter: 41 + 1 = 42.
        assertEquals("00000042", service.createCssAddUser(order("13800002222", null, null)).getEnduser_Code());
        service.createCssAppealInst(order("13800003333", "N3", null));
        // createCssAppealInst takes the next daily code from the same counter.
        assertEquals(DAY + "0002", one("select enduser_code from css_enduser_tel_line where telphone='13800003333'"));
        // Exactly one row was added, the (3073, today) counter.
        assertEquals(5, count("select count(1) from bill_number"));
        assertEquals(1, count("select count(1) from bill_number where bill_type=3073 and bill_date='" + DAY + "' and bill_no=2"));
        // The type 9999 counter for today is left at 77.
        assertEquals(1, count("select count(1) from bill_number where bill_type=9999 and bill_date='" + DAY + "' and bill_no=77"));
    }

    @Test
    public void anOnlineOrderAlreadyEnteredIsRefused() throws Exception
    {
        base();
        // N1 with I1 already has install I7, and N2 with I2 is already recorded for user U5.
        sql("insert into css_install_header (install_no,net_sale_no,item_code) values ('I7','N1','I1')",
            "insert into css_enduser_netsale_line values ('U5','N2','I2')");
        CSSInfoResponse r = service.createCssEndUser(order("13800001111", "N1", "I1"));
        assertEquals(-6, r.getStatus());
        // -6 names the earlier install number.
        assertTrue(r.getMessage().contains("已录入单【I7】"));
        r = service.createCssEndUser(order("13800001111", "N2", "I2"));
        assertEquals(-7, r.getStatus());
        // -7 names the user code that already holds the order.
        assertTrue(r.getMessage().contains("对应用户编码【U5】"));
        // N1 with a different item is accepted, so duplicates are judged on the net sale number
        // and item together.
        assertEquals(1, service.createCssEndUser(order("13800001111", "N1", "I2")).getStatus());
        assertEquals(1, count("select count(1) from css_enduser"));
    }

    @Test
    public void writesCheckTheirInputBeforeWriting() throws Exception
    {
        base();
        // Each call has exactly one bad input: an empty phone, a too-short phone, an empty net
        // sale number, an unknown item, or a phone containing a letter.
        long[] got = {
            service.createCssEndUser(order("", "N1", "I1")).getStatus(),
            service.createCssEndUser(order("12345", "N1", "I1")).getStatus(),
            service.createCssEndUser(order("13800001111", "", "I1")).getStatus(),
            service.createCssEndUser(order("13800001111", "N1", "I9")).getStatus(),
            service.createCssAppealInst(order("138000a1111", "N1", null)).getStatus()};
        assertArrayEquals(new long[] {-1, -2, -4, -9, -2}, got);
        CSSInfoRequest q = order("13800001111", "N1", "I1");
        q.setEnduser_Name(" ");
        // A blank name counts as missing, the same as null below.
        assertEquals(-3, service.createCssAddUser(q).getStatus());
        q.setEnduser_Name(null);
        assertEquals(-3, service.createCssAppealService(q).getStatus());
        q = order("13800001111", "", null);
        // createCssAppealInst refuses the empty net sale number with -9.
        assertEquals(-9, service.createCssAppealInst(q).getStatus());
        q.setEndUser_Address("");
        // The same request with an empty address gets -4 from createCssAppealFix.
        assertEquals(-4, service.createCssAppealFix(q).getStatus());
        q = order("13800001111", null, null);
        q.setBarcode("");
        // createCssAppealFix requires a barcode.
        assertEquals(-8, service.createCssAppealFix(q).getStatus());
        q.setBarcode("B1");
        q.setServerType("0");
        // Type "0" is refused by createCssAppealService.
        assertEquals(-9, service.createCssAppealService(q).getStatus());
        // None of the refused calls left a user or an appeal row.
        assertEquals(0, count("select count(1) from css_enduser") + count("select count(1) from css_appeal_web_intf"));
    }
}
