/*
 * Tests the WeChat/app side. CssWsRPService lets an engineer reject an appeal, read its progress,
 * file install, service and fix documents, and record evaluations. CssAppealWxService.addCssAppeal
 * takes customer requests and, depending on a flag, creates, reschedules or cancels them. Before
 * each test, appeals() empties the tables involved and seeds end user 11, appeal 31 (A31) linked
 * to web request WX1, item 501 with filter grade 1, two parts and four grade lines. Assertions
 * often concatenate several columns into one string so that one check covers them all.
 */
package com.elvatix.service;

import static org.junit.Assert.*;


import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;

/**
 * 微信及APP 工单: CssWsRPService 与 CssAppealWxService
 */
public class CssWxAppealTest extends ServiceTestBase
{
    /**
     * Column prefix for appeal inserts; callers append value tuples in this column order.
     */
    static final String NEW = "insert into css_appeal_new (appeal_id,appeal_no,appeal_kind_id,stat,manual_count,enduser_id,fix_org_code,sale_market,"
            + "from_channel,repair_flag,item_kind) values ";
    /**
     * Column prefix for web-request rows, which link a web number to an appeal id and number.
     */
    static final String WEB = "insert into css_appeal_web_intf (web_appeal_id,web_appeal_no,appeal_id,appeal_no,stat,reject_season) values ";
    /**
     * Created fresh before each test.
     */
    CssWsRPService rp;

    @Before
    public void appeals() throws Exception
    {
        rp = service(CssWsRPService.class);
        // Whole tables are emptied rather than filtered, so these tests rely on having the tables
        // to themselves. css_item is filled without a column list, so its values follow the
        // table's own column order. Grade 1 has filter grades PP and carbon (type 1) and maintain
        // grades wash and clean (type 2); clean has no expected days.
        sql("delete from css_appeal_new", "delete from css_appeal_new_v", "delete from css_appeal_web_intf", "delete from css_appeal_progress",
            "delete from css_enduser", "delete from drp_item_v", "delete from drp_item", "delete from css_item", "delete from css_filter_grade_set",
            "insert into css_enduser (enduser_id,enduser_code) values (11,'EU11')", NEW + "(31,'A31',2,5,2,11,'qy0667','SN',1,1,1)",
            WEB + "(901,'WX1',31,'A31',2,null)", "insert into drp_item_v (item_id,item_code,spec,filter_grade,usable) values (501,'0705001','FR600',1,2)",
            "insert into drp_item (item_id,item_code,spec,filter_grade) values (501,'0705001','FR600',1)",
            "insert into css_item values (901,'P901','valve','V1',1,12.50,10.00,2), (902,'P902','hose','H1',2,5.00,4.00,2)",
            "insert into css_filter_grade_set (filter_grade,grade_seq,grade_name,grade_type,filter_price,expect_rpl_days) values"
                + " (1,1,'PP',1,30.00,90), (1,2,'carbon',1,45.50,180), (1,1,'wash',2,20.00,90), (1,2,'clean',2,15.00,null)");
    }

    static CssWxRequest req(String one, String three, String four)
    {
        CssWxRequest r = new CssWxRequest();
        r.setOne_V_Msg(one);
        r.setThree_V_Msg(three);
        r.setFour_V_Msg(four);
        return r;
    }

    static CssWxRequest req(String one)
    {
        return req(one, null, null);
    }

    /**
     * Builds a one-document array with unquoted keys, which org.json accepts. Any extra fields
     * must start with a comma; for example, doc("WX1", ",barcode:'BC1'").
     */
    static String doc(String web, String fields)
    {
        return "[{web_appeal_no:'" + web + "',fix_man_id:835,fix_man_name:'Li',enduser_name:'Wang',enduser_address:'Rd1',mobile:'135',"
                + "item_code:'0705001',item_name:'FR600',spec:'FR600'" + fields + "}]";
    }

    /**
     * Asserts that the appeal has exactly one progress row and checks its info, stat and seq, for
     * example "师傅已拒单away 114 1".
     */
    static void progressIsOne(int appealId, String infoStatSeq) throws Exception
    {
        assertEquals("1 " + infoStatSeq, one("select count(1)||' '||max(manual_info)||' '||max(manual_stat)||' '||max(seq) from css_appeal_progress"
                + " where appeal_id=" + appealId));
    }

    @Test
    public void wxSingleBackationRejectsTheAppeal() throws Exception
    {
        // Rejecting sets stat 7 and the reason. Progress starts at seq 1 because the progress
        // table was emptied.
        assertEquals(1, rp.WxSingleBackation(req("{appeal_id:'31',appeal_no:'A31',reject_season:'away'}")).getStatus());
        assertEquals("7 微信服务端 away", one("select stat||' '||deal_man||' '||reject_season from css_appeal_new"));
        progressIsOne(31, "师傅已拒单away 114 1");
    }

    @Test
    public void progressSearchAnswersTheProgressOfTheWebAppeal() throws Exception
    {
        sql("insert into css_appeal_progress (appeal_id,appeal_no,seq,manual_info,manual_date) values (31,'A31',1,'take',timestamp '2017-04-10 09:00:00'),"
            + " (31,'A31',2,'send',null)");
        // The lowercase "wx1" still finds WX1. Both rows come back in seq order with their fields
        // as strings.
        JSONArray rows = new JSONArray(rp.CssAppealProgressSearch(req("wx1")).getOne_V_Msg());
        assertEquals(2, rows.length());
        assertEquals("send 2", rows.getJSONObject(1).getString("manual_info") + " " + rows.getJSONObject(1).getString("manual_count"));
        // WX0 has no web row, and the reply says the appeal has not been handled.
        assertEquals("受理单未处理", rp.CssAppealProgressSearch(req("WX0")).getMessage());
    }

    @Test
    public void installationListWritesTheInstall() throws Exception
    {
        sql("delete from css_install_header", "delete from css_install_item_line", "delete from css_install_line", NEW + "(32,'A32',2,5,0,11,'qy0667','JD',1,0,1)");
        String f = ",item_kind:'净水机',install_time:'2017-05-08 12:30:00',item_address:'Rd1',barcode:'BC1'";
        // WX1 resolves to appeal 31. The doc sends no market, yet the item line gets SN from the
        // appeal. The two parts give max price 12.50 from css_item and max amount 10.00 from
        // settle_price.
        CssWxRequest r = rp.CssAppealInstallationList(req(doc("WX1", f),
                "[{css_item_id:901,css_item_name:'valve',settle_price:'10.00',qty:2}, {css_item_id:902,css_item_name:'hose',settle_price:'4.00',qty:1}]", null));
        assertEquals("成功", r.getMessage());
        // The install number is "CI", then fourteen digits, then a trailing 1.
        assertTrue(r.getOne_V_Msg().matches("CI\\d{14}1"));
        assertEquals(r.getOne_V_Msg() + " EU11 qy0667 2017-05-08 12:30:00 9", one("select install_no||' '||h.enduser_code||' '||h.fix_org_code||' '||install_time"
                + "||' '||n.stat from css_install_header h, css_appeal_new n where h.appeal_id=n.appeal_id"));
        assertEquals("501 SN BC1", one("select item_id||' '||sale_market||' '||barcode from css_install_item_line"));
        assertEquals("2 12.50 10.00", one("select count(1)||' '||max(price)||' '||max(amount) from css_install_line l, css_install_header h"
                + " where l.install_id=h.install_id"));
        progressIsOne(31, "师傅完工提交完成 115 1");
        // 第二张单没有电话: 不取前一张单的电话
        String two = doc("WX1", f).replace("}]", "}," + doc("A32", f).replace(",mobile:'135'", "").substring(1));
        // The second object is spliced into the same array without a mobile, and the call answers
        // with the address-or-phone message.
        assertEquals("用户地址或电话不能为空!", rp.CssAppealInstallationList(req(two)).getMessage());
        // 配件缺数量: 整单不保存
        assertEquals(0, rp.CssAppealInstallationList(req(doc("A32", f), "[{css_item_id:901,css_item_name:'valve',settle_price:'1'}]", null)).getStatus());
        // Appeal 32 gets no header after its part without qty fails.
        assertEquals(0, count("select count(1) from css_install_header where appeal_id=32"));
    }

    @Test
    public void serviceEvaluateNotesTheDocumentOfEachType() throws Exception
    {
        sql("delete from css_install_header", "delete from css_item_service_header", "delete from css_fix_header",
            "insert into css_install_header (install_no) values ('CI1')", "insert into css_item_service_header (service_no) values ('CS1')",
            "insert into css_fix_header (fix_no) values ('CF1')");
        // "ci1" in lowercase still matches CI1. Types 1, 2 and 3 write to the install, service and
        // fix headers in that order.
        String[] no = {"ci1", "CS1", "CF1"};
        for (int type = 1; type <= 3; type++)
            assertEquals(1, rp.CssServiceEvaluateSearch(req("{number_type:" + type + ",evaluate_note:'ok" + type + "',number:'" + no[type - 1] + "'}")).getStatus());
        assertEquals("ok1ok2ok3", one("select i.evaluate_note||s.evaluate_note||f.evaluate_note from css_install_header i, css_item_service_header s, css_fix_header f"));
        // Both an empty number and a type outside 1 to 3 fail.
        assertEquals("失败", rp.CssServiceEvaluateSearch(req("{number_type:3,evaluate_note:'x',number:''}")).getMessage());
        assertEquals("失败", rp.CssServiceEvaluateSearch(req("{number_type:4,evaluate_note:'x',number:'CF1'}")).getMessage());
    }

    @Test
    public void appealMaintainWritesTheServiceAndItsLines() throws Exception
    {
        sql("delete from css_item_service_header", "delete from css_item_service_maintain_line", "delete from css_item_service_filter_line",
            NEW + "(32,'A32',5,5,0,11,'qy0667','JD',1,0,1)");
        // The web number given is the appeal number A31, and the appeal is still found; the header
        // read back is the one for appeal 31.
        String json = doc("A31", ",is_change_filter:1,service_time:'2017-05-09 12:00:00'");
        // One sent maintain line (fee 25) and two sent filter lines are stored with flag 2. The
        // header takes item 501 and grade 1 from the item code.
        CssWxRequest r = rp.CssAppealMaintain(req(json, "[{grade_seq:'1',price:25,grade_name:'wash'}]",
                "[{grade_seq:'1',price:30,grade_name:'PP'}, {grade_seq:'2',price:45,grade_name:'carbon'}]"));
        assertEquals("成功", r.getMessage());
        String id = one("select service_id from css_item_service_header where service_no='" + r.getOne_V_Msg() + "'");
        assertEquals("501 1 2017-05-09 12:00:00 9", one("select item_id||' '||filter_grade||' '||service_time||' '||n.stat from css_item_service_header h,"
                + " css_appeal_new n where h.appeal_id=n.appeal_id and n.appeal_id=31"));
        assertEquals("1 25 2", one("select count(1)||' '||max(total_fee_a)||' '||max(is_maintain) from css_item_service_maintain_line where service_id=" + id));
        assertEquals("2", one("select count(1) from css_item_service_filter_line where is_filter=2 and service_id=" + id));
        progressIsOne(31, "师傅完工提交完成 115 1");

        // 未传保养/滤芯数据(空串), 型号不在产品表: 按产品编码的滤芯等级生成明细
        sql("update css_filter_grade_set set grade_name='clean''s' where grade_name='clean'");
        // Empty strings in slots three and four mean no lines were sent, so lines are generated
        // from grade 1. Spec FR6 matches nothing, so the grade comes from the item code.
        assertEquals("成功", rp.CssAppealMaintain(req(json.replace("A31", "A32").replace("spec:'FR600'", "spec:'FR6'"), "", "")).getMessage());
        id = one("select service_id from css_item_service_header where appeal_no='A32'");
        // The quote in "clean's" survives the write. The null expected days leave a gap between
        // the two spaces, and generated lines carry flag 0.
        assertEquals("clean's  0", one("select grade_name||' '||expect_rpl_days||' '||is_maintain from css_item_service_maintain_line where grade_seq=2"
                + " and service_id=" + id));
        assertEquals("180", one("select expect_rpl_days from css_item_service_filter_line where grade_seq=2 and service_id=" + id));
    }

    @Test
    public void maintenanceListWritesTheFixAndItsParts() throws Exception
    {
        // Sets from_channel to 0 on every appeal before filing the fix.
        sql("delete from css_fix_header", "delete from css_fix_line", "update css_appeal_new set from_channel=0");
        CssWxRequest r = rp.CssAppealMaintenanceList(req(doc("WX1", ",fix_date:'2017-05-10 12:15:00',is_replace:1,fix_step_id:3,reason_name:'old'"),
                "[{css_item_id:902,css_item_name:'hose',settle_price:'4.00',qty:2}]", null));
        assertEquals("成功", r.getMessage());
        // repair_flag 1 is not in the document; it matches appeal 31's seeded value. fix_step_id
        // and reason_name come from the document.
        assertEquals(r.getOne_V_Msg() + " 1 3 old EU11 2017-05-10 12:15:00", one("select fix_no||' '||repair_flag||' '||fix_step_id||' '||reason_name||' '||enduser_code||' '||fix_date"
                + " from css_fix_header"));
        // qty 2 and the settle price 4.00 give amount 4.00, while price 5.00 and type 2 come from
        // part 902.
        assertEquals("902 2 5.00 4.00 2", one("select css_item_id||' '||qty||' '||price||' '||amount||' '||css_item_type from css_fix_line l, css_fix_header h"
                + " where l.fix_id=h.fix_id"));
        progressIsOne(31, "师傅完工提交完成 115 1");
    }

    @Test
    public void maintenanceItemSearchAnswersTheMaintenanceGrades() throws Exception
    {
        CssWxRequest q = new CssWxRequest();
        q.setItem_Code("0705001");
        // Only the maintain grades (type 2) are returned: wash and clean, with wash first.
        JSONArray grades = new JSONArray(rp.CssMaintenanceItemSearch(q).getOne_V_Msg());
        assertEquals(2, grades.length());
        assertEquals("wash", grades.getJSONObject(0).getString("grade_name"));
        q.setItem_Code("X");
        assertEquals("产品或滤芯不存在", rp.CssMaintenanceItemSearch(q).getMessage());
    }

    @Test
    public void documentRequestsThatTheCodeChecksAreRefused() throws Exception
    {
        // One refusal per entry point. WX404 has no web row, so the reply says the appeal has not
        // been dispatched yet.
        assertEquals("失败", rp.WxSingleBackation(req("{appeal_id:'',appeal_no:'',reject_season:''}")).getMessage());
        assertEquals("Web_Appeal_No为空", rp.CssAppealProgressSearch(req("")).getMessage());
        assertEquals("失败", rp.CssAppealInstallationList(req("")).getMessage());
        assertEquals("数据集不能为空", rp.CssAppealMaintain(req("[]")).getMessage());
        assertEquals("CSM还没进行派工，不允许做单", rp.CssAppealMaintenanceList(req(doc("WX404", ""))).getMessage());
        // Blanking the engineer name and the mobile yields both messages in one reply.
        assertEquals("服务工程师ID或服务工程师名字不能为空!用户地址或电话不能为空!", rp.CssAppealInstallationList(req(doc("A31",
                ",item_kind:'净水机',install_time:'2017-05-08 10:30:00',item_address:'x'").replace("Li", "").replace("135", ""))).getMessage());
        assertEquals("产品型号/产品编码不能同时为空", rp.CssMaintenanceItemSearch(new CssWxRequest()).getMessage());
    }

    /**
     * Wraps the objects in an array and sets the action flag: 1 creates, 2 moves the appointment,
     * 3 cancels, and any other value is refused.
     */
    static CssWxRequest appeal(int flag, String json) throws Exception
    {
        CssWxRequest r = req("[" + json + "]");
        r.setFlag(flag);
        return service(CssAppealWxService.class).addCssAppeal(r);
    }

    @Test
    public void addCssAppealNumbersANewRequestOnce() throws Exception
    {
        // Seeds a phone line linking mobile 135 to user 11, the product class UF and two area
        // rows.
        sql("delete from css_appeal_web_intf", "delete from css_enduser_tel_line", "delete from cpcarea", "delete from drp_item_type",
            "insert into css_enduser_tel_line (enduser_id,tel_code) values (11,'135')", "insert into drp_item_type values (81,'UF',1)",
            "insert into cpcarea values (1,null,'SH',4,null,null,null), (2,null,'SH',5,null,'SH1',null)");
        String json = "{item_kind:'净水机',enduser_name:'Wang',mobile:'135',sale_market:'SN',net_sale_no:'NS1',bigc_name:'UF',enduser_address:'Rd1',"
                + "province_name:'SH',city_name:'SH',appeal_kind_id:1,appeal_content:'install',service_time:'2017-05-08 12:00-14:00'}";
        CssWxRequest r = appeal(1, json);
        // The mobile finds user EU11. The time range "2017-05-08 12:00-14:00" is stored as that
        // date at midnight. The returned number is "WX", ten digits and the new web_appeal_id.
        assertEquals("成功处理完成", r.getMessage());
        assertTrue(r.getNo().matches("WX\\d{10}" + one("select web_appeal_id from css_appeal_web_intf")));
        assertEquals(r.getNo() + " EU11 1 4 UF 2017-05-08 00:00:00", one("select web_appeal_no||' '||enduser_code||' '||item_kind||' '||from_type"
                + "||' '||bigc_name||' '||service_time from css_appeal_web_intf"));
        // The same purchase number NS1 cannot be reported twice.
        assertEquals("购买单号[NS1]已经报装,不能重复报装!", appeal(1, json).getMessage());
        // Three missing or unaccepted fields are reported together, and the count confirms nothing
        // more was written.
        assertEquals("产品组织不能为空!用户电话不能为空!受理内容不能为空!", appeal(1, json.replace("净水机", "x").replace("135", "")
                .replace("install", "").replace("NS1", "NS2")).getMessage());
        assertEquals("1", one("select count(1) from css_appeal_web_intf"));
    }

    @Test
    public void addCssAppealWritesEachRecordApart() throws Exception
    {
        sql("delete from css_enduser_tel_line", "insert into css_enduser_tel_line (enduser_id,tel_code) values (11,'135')");
        String json = "{item_kind:'净水机',enduser_name:'Li',mobile:'136',sale_market:'JD',enduser_address:'Rd2',province_name:'SH',city_name:'SH',"
                + "appeal_kind_id:3,appeal_content:'fix'}";
        // Both records of one call are written. The second one's mobile 136 matches no phone line,
        // so its user code and tel come back empty.
        assertEquals("成功处理完成", appeal(1, json.replace("136", "135',tel:'021") + "," + json).getMessage());
        assertEquals(" ", one("select enduser_code||' '||tel from css_appeal_web_intf where mobile='136'"));
        // The dates '2017/05/01' and '08.05.2017' are both refused.
        assertEquals("购买日期不正确!预约时间不正确!", appeal(1, json.replace("fix'", "fix',purch_date:'2017/05/01',service_time:'08.05.2017'")).getMessage());
        // 前一条出错时报出错误, 不再写后面的
        assertTrue(appeal(1, json.replace("Rd2", "x".repeat(201)) + "," + json).getMessage().startsWith("数据异常"));
        // The failing 201-character address stops the batch, so mobile 136 still has one row.
        assertEquals("1", one("select count(1) from css_appeal_web_intf where mobile='136'"));
    }

    @Test
    public void addCssAppealMovesTheServiceTime() throws Exception
    {
        // Appeal 37 is dispatched (web stat 2), and its view row at stat 5 allows rescheduling.
        sql(NEW + "(37,'B7',1,5,0,11,'qy0667','SN',1,0,1)", "insert into css_appeal_new_v (appeal_id,stat) values (37,5)", WEB + "(801,'WX7',37,'B7',2,null)");
        assertEquals("成功", appeal(2, "{no:'WX7',service_time:'2017-05-20',reject_season:''}").getMessage());
        // Rescheduling writes the new time and a fixed reason text. Progress gets stat 3, with the
        // date appended to the info, and is recorded under the appeal number with the client as
        // user.
        assertEquals("2017-05-20 00:00:00 用户修改预约时间为", one("select service_time||' '||reject_season from css_appeal_web_intf where web_appeal_id=801"));
        progressIsOne(37, "用户修改预约时间为2017-05-20 3 1");
        assertEquals("B7 微信客户端", one("select appeal_no||' '||manual_user from css_appeal_progress where appeal_id=37"));
        // 未派工的单据: 只改预约时间
        sql(WEB + "(805,'WX5',0,null,1,null)");
        assertEquals("成功", appeal(2, "{no:'WX5',service_time:'2017-05-22'}").getMessage());
        // WX5 has no appeal (id 0), so only its time changes; the single progress row is still
        // appeal 37's.
        assertEquals("2017-05-22 00:00:00 1", one("select service_time||' '||(select count(1) from css_appeal_progress) from css_appeal_web_intf"
                + " where web_appeal_id=805"));
        // A bad time anywhere in the batch fails the call.
        assertTrue(appeal(2, "{no:'WX5',service_time:'x'},{no:'WX5',service_time:'2017-05-23'}").getMessage().startsWith("数据异常"));
        // 已取消的单据不能再改预约时间
        assertEquals("成功", appeal(3, "{no:'WX5'}").getMessage());
        assertEquals("单据已经改变不能修改预约时间!", appeal(2, "{no:'WX5',service_time:'2017-05-23'}").getMessage());
        assertEquals("2017-05-22 00:00:00 3", one("select service_time||' '||stat from css_appeal_web_intf where web_appeal_id=805"));
        assertEquals("单据号[WX9]不存在!", appeal(2, "{no:'WX9',service_time:'2017-05-20'}").getMessage());
        assertEquals("预约时间不能为空!", appeal(2, "{no:'WX7',service_time:''}").getMessage());
        // A view stat of 9 blocks rescheduling of WX7.
        sql("update css_appeal_new_v set stat=9");
        assertEquals("单据已经改变不能修改预约时间!", appeal(2, "{no:'WX7',service_time:'2017-05-21'}").getMessage());
    }

    @Test
    public void addCssAppealCancelsTheAppeal() throws Exception
    {
        sql(NEW + "(38,'A38',1,5,0,11,'qy0667','SN',1,0,1)", "insert into css_appeal_new_v (appeal_id,stat) values (38,5), (39,9)",
            WEB + "(802,'WX2',38,'A38',2,'later'), (803,'WX3',0,null,1,null), (804,'WX4',39,null,2,null)");
        // Cancelling appends the new reason to the old one after a comma ("later,nope"), sets the
        // appeal to stat 14 and writes progress at stat 4.
        assertEquals("成功", appeal(3, "{no:'WX2',reject_season:'nope'}").getMessage());
        assertEquals("3 later,nope 14", one("select w.stat||' '||w.reject_season||' '||n.stat from css_appeal_web_intf w, css_appeal_new n"
                + " where w.appeal_id=n.appeal_id and web_appeal_id=802"));
        progressIsOne(38, "nope 4 1");
        // An undispatched request is cancelled with a default reason.
        assertEquals("成功", appeal(3, "{no:'WX3'}").getMessage());
        assertEquals("3 用户取消预约!", one("select stat||' '||reject_season from css_appeal_web_intf where web_appeal_id=803"));
        // WX4's appeal 39 is at view stat 9, so it can no longer be cancelled.
        assertEquals("单据状态已经改变不能取消预约!", appeal(3, "{no:'WX4'}").getMessage());
        assertEquals("单据号[WX9]不存在!", appeal(3, "{no:'WX9'}").getMessage());
        assertEquals("操作类型不正确", appeal(4, "{no:'WX2'}").getMessage());
    }
}
