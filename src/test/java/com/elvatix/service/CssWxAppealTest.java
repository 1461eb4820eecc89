package com.elvatix.service;

import static org.junit.Assert.*;

import com.elvatix.systemdbmanager.CPCDao;

import java.util.Hashtable;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;

/**
 * 微信及APP 工单: CssWsRPService (拒单, 跟进, 安装/保养/维修单, 评价, 保养项目) 与 CssAppealWxService (报装, 改约, 取消)
 */
public class CssWxAppealTest extends ServiceTestBase
{
    static final String NEW = "insert into css_appeal_new (appeal_id,appeal_no,appeal_kind_id,stat,manual_count,item_kind,enduser_id,"
            + "area_id,area_name,fix_org_id,fix_org_code,source_org_id,sale_market,from_channel,repair_flag) values ";
    CssWsRPService rp;

    @Before
    public void appeals() throws Exception
    {
        rp = service(CssWsRPService.class);
        sql("delete from css_appeal_new", "delete from css_appeal_new_v", "delete from css_appeal_web_intf", "delete from css_appeal_progress",
            "delete from css_enduser", "delete from drp_item_v", "delete from drp_item", "delete from css_item", "delete from css_filter_grade_set",
            "insert into css_enduser (enduser_id,enduser_code,enduser_name) values (11,'EU11','张一')",
            NEW + "(31,'A31',2,5,2,1,11,5,'浦东',7,'qy0667',8,'苏宁',1,1)",
            "insert into css_appeal_web_intf (web_appeal_id,web_appeal_no,appeal_id,appeal_no,stat) values (901,'WX170410001',31,'A31',2)",
            "insert into drp_item_v (item_id,item_code,item_name,spec,filter_grade,usable) values (501,'0705001','FR600壁挂软水机','FR600',1,2)",
            "insert into drp_item (item_id,item_code,spec,filter_grade) values (501,'0705001','FR600',1)",
            "insert into css_item values (901,'P901','阀门','V1',1,12.50,10.00,2)", "insert into css_item values (902,'P902','软管','H1',2,5.00,4.00,2)",
            "insert into css_filter_grade_set (filter_grade,grade_seq,grade_name,grade_type,filter_price,expect_rpl_days) values (1,1,'PP棉',1,30.00,90)",
            "insert into css_filter_grade_set (filter_grade,grade_seq,grade_name,grade_type,filter_price,expect_rpl_days) values (1,2,'活性炭',1,45.50,180)",
            "insert into css_filter_grade_set (filter_grade,grade_seq,grade_name,grade_type,filter_price,expect_rpl_days) values (1,1,'清洗',2,20.00,90)",
            "insert into css_filter_grade_set (filter_grade,grade_seq,grade_name,grade_type,filter_price,expect_rpl_days) values (1,2,'消毒',2,15.00,null)");
    }

    static CssWxRequest req(String one, String three, String four)
    {
        CssWxRequest r = new CssWxRequest();
        r.setOne_V_Msg(one);
        r.setThree_V_Msg(three);
        r.setFour_V_Msg(four);
        return r;
    }

    static Hashtable row(String sql) throws Exception
    {
        CPCDao dc = new CPCDao("cpc");
        try {
            return dc.oneRowSelect(sql);
        } finally {
            dc.freeConnection();
        }
    }

    static String doc(String web, String fields)
    {
        return "[{\"web_appeal_no\":\"" + web + "\",\"fix_man_id\":835,\"fix_man_name\":\"张三\",\"enduser_name\":\"张一\",\"enduser_address\":\"示例路1号\","
                + "\"mobile\":\"13500000000\",\"item_code\":\"0705001\",\"item_name\":\"FR600壁挂软水机\",\"spec\":\"FR600\"" + fields + "}]";
    }

    void progressIsOne(int appealId, String info) throws Exception
    {
        assertEquals(1, count("select count(1) from css_appeal_progress where appeal_id=" + appealId));
        Hashtable p = row("select * from css_appeal_progress where appeal_id=" + appealId);
        assertEquals("1", p.get("seq"));
        assertEquals(info, p.get("manual_info"));
    }

    @Test
    public void wxSingleBackationRejectsTheAppealOnce() throws Exception
    {
        CssWxRequest r = rp.WxSingleBackation(req("{\"appeal_id\":\"31\",\"appeal_no\":\"A31\",\"reject_season\":\"用户不在家\"}", null, null));
        assertEquals(1, r.getStatus());
        Hashtable a = row("select stat,deal_man,reject_season from css_appeal_new where appeal_id=31");
        assertEquals("7", a.get("stat"));
        assertEquals("微信服务端", a.get("deal_man"));
        assertEquals("用户不在家", a.get("reject_season"));
        progressIsOne(31, "师傅已拒单用户不在家");
        assertEquals("114", row("select manual_stat from css_appeal_progress").get("manual_stat"));
    }

    @Test
    public void progressSearchAnswersTheProgressOfTheWebAppeal() throws Exception
    {
        sql("insert into css_appeal_progress (appeal_id,appeal_no,seq,manual_info,manual_date) values (31,'A31',1,'受理',timestamp '2017-04-10 09:00:00')",
            "insert into css_appeal_progress (appeal_id,appeal_no,seq,manual_info) values (31,'A31',2,'派工')");
        CssWxRequest r = rp.CssAppealProgressSearch(req("wx170410001", null, null));
        JSONArray rows = new JSONArray(r.getOne_V_Msg());
        assertEquals(2, rows.length());
        assertEquals("2017-04-10 09:00:00", rows.getJSONObject(0).getString("manual_date"));
        assertEquals("2", rows.getJSONObject(1).getString("manual_count"));
        assertEquals("受理单未处理", rp.CssAppealProgressSearch(req("WX000", null, null)).getMessage());
    }

    @Test
    public void installationListWritesTheInstallAndFinishesTheAppeal() throws Exception
    {
        sql("delete from css_install_header", "delete from css_install_item_line", "delete from css_install_line");
        CssWxRequest r = rp.CssAppealInstallationList(req(doc("WX170410001", ",\"item_kind\":\"净水机\",\"install_time\":\"2017-05-08 10:30:00\","
                + "\"item_address\":\"示例路1号\",\"barcode\":\"BC001\""), "[{\"css_item_id\":901,\"css_item_name\":\"阀门\",\"settle_price\":\"10.00\",\"qty\":2},"
                + "{\"css_item_id\":902,\"css_item_name\":\"软管\",\"settle_price\":\"4.00\",\"qty\":1}]", null));
        assertEquals("成功", r.getMessage());
        Hashtable h = row("select * from css_install_header");
        assertEquals(r.getOne_V_Msg(), h.get("install_no"));
        assertEquals("A31", h.get("appeal_no"));
        assertEquals("EU11", h.get("enduser_code"));
        assertEquals("qy0667", h.get("fix_org_code"));
        assertEquals("2017-05-08 10:30:00", h.get("install_time"));
        Hashtable line = row("select * from css_install_item_line");
        assertEquals("501", line.get("item_id"));
        assertEquals("苏宁", line.get("sale_market"));
        assertEquals("BC001", line.get("barcode"));
        assertEquals(2, count("select count(1) from css_install_line where install_id=" + h.get("install_id")));
        assertEquals("12.50", row("select price from css_install_line where css_item_id=901").get("price"));
        assertEquals("9", row("select stat from css_appeal_new").get("stat"));
        progressIsOne(31, "师傅完工提交完成");
    }

    @Test
    public void serviceEvaluateNotesTheDocumentOfEachType() throws Exception
    {
        sql("delete from css_install_header", "delete from css_item_service_header", "delete from css_fix_header",
            "insert into css_install_header (install_no) values ('CI001')", "insert into css_item_service_header (service_no) values ('CS001')",
            "insert into css_fix_header (fix_no) values ('CF001')");
        String[] no = {"ci001", "CS001", "CF001"};
        for (int type = 1; type <= 3; type++)
            assertEquals(1, rp.CssServiceEvaluateSearch(req("{\"number_type\":" + type + ",\"evaluate_note\":\"好" + type + "\",\"number\":\"" + no[type - 1] + "\"}",
                    null, null)).getStatus());
        assertEquals("好1", row("select evaluate_note from css_install_header").get("evaluate_note"));
        assertEquals("好2", row("select evaluate_note from css_item_service_header").get("evaluate_note"));
        assertEquals("好3", row("select evaluate_note from css_fix_header").get("evaluate_note"));
        assertEquals("失败", rp.CssServiceEvaluateSearch(req("{\"number_type\":3,\"evaluate_note\":\"x\",\"number\":\"\"}", null, null)).getMessage());
    }

    @Test
    public void appealMaintainWritesTheServiceWithTheGivenOrTheItemsGrades() throws Exception
    {
        sql("delete from css_item_service_header", "delete from css_item_service_maintain_line", "delete from css_item_service_filter_line",
            NEW + "(32,'A32',5,5,0,1,11,5,'浦东',7,'qy0667',8,'京东',1,0)");
        String one = doc("A31", ",\"is_change_filter\":1,\"service_time\":\"2017-05-09 09:00:00\"");
        CssWxRequest r = rp.CssAppealMaintain(req(one, "[{\"grade_seq\":\"1\",\"price\":25,\"grade_name\":\"清洗\"}]",
                "[{\"grade_seq\":\"1\",\"price\":30,\"grade_name\":\"PP棉\"},{\"grade_seq\":\"2\",\"price\":45,\"grade_name\":\"活性炭\"}]"));
        assertEquals("成功", r.getMessage());
        Hashtable h = row("select * from css_item_service_header");
        assertEquals(r.getOne_V_Msg(), h.get("service_no"));
        assertEquals("1", h.get("filter_grade"));
        assertEquals("2017-05-09 09:00:00", h.get("service_time"));
        assertEquals("25", row("select total_fee_a from css_item_service_maintain_line").get("total_fee_a"));
        assertEquals(2, count("select count(1) from css_item_service_filter_line where is_filter=2 and service_id=" + h.get("service_id")));
        assertEquals("9", row("select stat from css_appeal_new where appeal_id=31").get("stat"));
        progressIsOne(31, "师傅完工提交完成");

        r = rp.CssAppealMaintain(req(one.replace("A31", "A32"), null, null));
        assertEquals("成功", r.getMessage());
        String id = (String)row("select service_id from css_item_service_header where appeal_no='A32'").get("service_id");
        Hashtable m = row("select * from css_item_service_maintain_line where grade_seq=2 and service_id=" + id);
        assertEquals("消毒", m.get("grade_name"));
        assertEquals("", m.get("expect_rpl_days"));
        assertEquals("0", m.get("is_maintain"));
        assertEquals("180", row("select expect_rpl_days from css_item_service_filter_line where grade_seq=2 and service_id=" + id).get("expect_rpl_days"));
    }

    @Test
    public void maintenanceListWritesTheFixAndItsParts() throws Exception
    {
        sql("delete from css_fix_header", "delete from css_fix_line");
        CssWxRequest r = rp.CssAppealMaintenanceList(req(doc("WX170410001", ",\"fix_date\":\"2017-05-10 15:00:00\",\"is_replace\":1,\"fix_step_id\":3,"
                + "\"fix_step_name\":\"换滤芯\",\"repair_id\":4,\"reason_name\":\"老化\""), "[{\"css_item_id\":902,\"css_item_name\":\"软管\",\"settle_price\":\"4.00\",\"qty\":2}]", null));
        assertEquals("成功", r.getMessage());
        Hashtable h = row("select * from css_fix_header");
        assertEquals(r.getOne_V_Msg(), h.get("fix_no"));
        assertEquals("1", h.get("repair_flag"));
        assertEquals("3", h.get("fix_step_id"));
        assertEquals("老化", h.get("reason_name"));
        Hashtable line = row("select * from css_fix_line");
        assertEquals(h.get("fix_id"), line.get("fix_id"));
        assertEquals("5.00", line.get("price"));
        assertEquals("4.00", line.get("amount"));
        assertEquals("2", line.get("css_item_type"));
        progressIsOne(31, "师傅完工提交完成");
    }

    @Test
    public void maintenanceItemSearchAnswersTheMaintenanceGrades() throws Exception
    {
        CssWxRequest q = new CssWxRequest();
        q.setItem_Code("0705001");
        JSONArray grades = new JSONArray(rp.CssMaintenanceItemSearch(q).getOne_V_Msg());
        assertEquals(2, grades.length());
        assertEquals("清洗", grades.getJSONObject(0).getString("grade_name"));
        assertEquals(1, grades.getJSONObject(1).getInt("filter_grade_id"));
        q.setItem_Code("X");
        assertEquals("产品或滤芯不存在", rp.CssMaintenanceItemSearch(q).getMessage());
    }

    @Test
    public void documentRequestsThatTheCodeChecksAreRefused() throws Exception
    {
        assertEquals("失败", rp.WxSingleBackation(req("", null, null)).getMessage());
        assertEquals("失败", rp.WxSingleBackation(req("{\"appeal_id\":\"\",\"appeal_no\":\"\",\"reject_season\":\"\"}", null, null)).getMessage());
        assertEquals("Web_Appeal_No为空", rp.CssAppealProgressSearch(req("", null, null)).getMessage());
        assertEquals("失败", rp.CssAppealInstallationList(req("", null, null)).getMessage());
        assertEquals("数据集不能为空", rp.CssAppealMaintain(req("[]", null, null)).getMessage());
        assertEquals("CSM还没进行派工，不允许做单", rp.CssAppealMaintenanceList(req(doc("WX404", ""), null, null)).getMessage());
        assertEquals("服务工程师ID或服务工程师名字不能为空!用户地址或电话不能为空!", rp.CssAppealInstallationList(req(doc("A31",
                ",\"item_kind\":\"净水机\",\"install_time\":\"2017-05-08 10:30:00\",\"item_address\":\"x\"").replace("张三", "").replace("13500000000", ""),
                null, null)).getMessage());
        assertEquals("产品型号/产品编码不能同时为空", rp.CssMaintenanceItemSearch(new CssWxRequest()).getMessage());
        assertEquals(0, count("select count(1) from css_appeal_progress"));
    }

    static CssWxRequest appeal(int flag, String json) throws Exception
    {
        CssWxRequest r = new CssWxRequest();
        r.setFlag(flag);
        r.setOne_V_Msg("[" + json + "]");
        return service(CssAppealWxService.class).addCssAppeal(r);
    }

    @Test
    public void addCssAppealNumbersANewRequestAndRefusesARepeatedOrder() throws Exception
    {
        sql("delete from css_appeal_web_intf", "delete from css_enduser_tel_line", "delete from cpcarea", "delete from drp_item_type",
            "insert into css_enduser_tel_line (enduser_id,tel_code) values (11,'13500000000')",
            "insert into cpcarea (areaid,areaname,areatype) values (1,'上海市',4)", "insert into cpcarea (areaid,areaname,areatype,note) values (2,'上海市',5,'上海片区')",
            "insert into drp_item_type values (81,'超滤机',1)");
        String json = "{\"item_kind\":\"净水机\",\"enduser_name\":\"张一\",\"mobile\":\"13500000000\",\"sale_market\":\"苏宁易购\",\"net_sale_no\":\"NS100\","
                + "\"bigc_name\":\"超滤机\",\"enduser_address\":\"示例路1号\",\"province_name\":\"上海市\",\"city_name\":\"上海市\",\"appeal_kind_id\":1,"
                + "\"appeal_content\":\"新机安装\",\"service_time\":\"2017-05-08 12:00-14:00\",\"purch_date\":\"2017-04-01\",\"from_channel\":1}";
        CssWxRequest r = appeal(1, json);
        assertEquals("成功处理完成", r.getMessage());
        assertTrue(r.getNo().startsWith("WX"));
        Hashtable w = row("select * from css_appeal_web_intf");
        assertEquals(r.getNo(), w.get("web_appeal_no"));
        assertTrue(r.getNo().endsWith((String)w.get("web_appeal_id")));
        assertEquals("EU11", w.get("enduser_code"));
        assertEquals("1", w.get("item_kind"));
        assertEquals("4", w.get("from_type"));
        assertEquals("2017-05-08 00:00:00", w.get("service_time"));
        assertEquals("购买单号[NS100]已经报装,不能重复报装!", appeal(1, json).getMessage());
        assertEquals("产品组织不能为空!用户电话不能为空!受理内容不能为空!", appeal(1, json.replace("净水机", "x").replace("13500000000", "")
                .replace("新机安装", "").replace("NS100", "NS101")).getMessage());
        assertEquals(1, count("select count(1) from css_appeal_web_intf"));
    }

    @Test
    public void addCssAppealMovesTheServiceTimeOfAnUninstalledAppeal() throws Exception
    {
        sql(NEW + "(37,'WX170424001',1,5,0,1,11,5,'浦东',7,'qy0667',8,'苏宁',1,0)", "insert into css_appeal_new_v (appeal_id,stat) values (37,5)",
            "insert into css_appeal_web_intf (web_appeal_id,web_appeal_no,appeal_id,appeal_no,stat) values (801,'WX170424001',37,'WX170424001',2)");
        assertEquals("成功", appeal(2, "{\"no\":\"WX170424001\",\"service_time\":\"2017-05-20\",\"reject_season\":\"\"}").getMessage());
        Hashtable w = row("select * from css_appeal_web_intf where web_appeal_id=801");
        assertEquals("2017-05-20 00:00:00", w.get("service_time"));
        assertEquals("用户修改预约时间为", w.get("reject_season"));
        assertEquals("3", row("select manual_stat from css_appeal_progress where appeal_id=37").get("manual_stat"));
        progressIsOne(37, "用户修改预约时间为2017-05-20");
        assertEquals("单据号[WX999]不存在!", appeal(2, "{\"no\":\"WX999\",\"service_time\":\"2017-05-20\"}").getMessage());
        assertEquals("预约时间不能为空!", appeal(2, "{\"no\":\"WX170424001\",\"service_time\":\"\"}").getMessage());
        sql("update css_appeal_new_v set stat=9");
        assertEquals("单据已经改变不能修改预约时间!", appeal(2, "{\"no\":\"WX170424001\",\"service_time\":\"2017-05-21\"}").getMessage());
    }

    @Test
    public void addCssAppealCancelsAnAppealNotYetMaintained() throws Exception
    {
        sql(NEW + "(38,'A38',1,5,0,1,11,5,'浦东',7,'qy0667',8,'苏宁',1,0)", NEW + "(39,'A39',1,9,0,1,11,5,'浦东',7,'qy0667',8,'苏宁',1,0)",
            "insert into css_appeal_new_v (appeal_id,stat) values (38,5)", "insert into css_appeal_new_v (appeal_id,stat) values (39,9)",
            "insert into css_appeal_web_intf (web_appeal_id,web_appeal_no,appeal_id,appeal_no,stat,reject_season) values (802,'WX2',38,'A38',2,'改期')",
            "insert into css_appeal_web_intf (web_appeal_id,web_appeal_no,appeal_id,stat) values (803,'WX3',0,1)",
            "insert into css_appeal_web_intf (web_appeal_id,web_appeal_no,appeal_id,stat) values (804,'WX4',39,2)");
        assertEquals("成功", appeal(3, "{\"no\":\"WX2\",\"reject_season\":\"不想装了\"}").getMessage());
        Hashtable w = row("select stat,reject_season from css_appeal_web_intf where web_appeal_id=802");
        assertEquals("3", w.get("stat"));
        assertEquals("改期,不想装了", w.get("reject_season"));
        assertEquals("14", row("select stat from css_appeal_new where appeal_id=38").get("stat"));
        progressIsOne(38, "不想装了");
        assertEquals("成功", appeal(3, "{\"no\":\"WX3\"}").getMessage());
        assertEquals("用户取消预约!", row("select reject_season from css_appeal_web_intf where web_appeal_id=803").get("reject_season"));
        assertEquals("单据状态已经改变不能取消预约!", appeal(3, "{\"no\":\"WX4\"}").getMessage());
        assertEquals("2", row("select stat from css_appeal_web_intf where web_appeal_id=804").get("stat"));
        assertEquals("单据号[WX9]不存在!", appeal(3, "{\"no\":\"WX9\"}").getMessage());
        assertEquals("操作类型不正确", appeal(4, "{\"no\":\"WX2\"}").getMessage());
    }
}
