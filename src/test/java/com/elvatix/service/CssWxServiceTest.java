package com.elvatix.service;

import static org.junit.Assert.*;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

/**
 * 微信服务 CssWxService: 会员, 产品, 滤芯, 工单, 配件与工序的查询
 */
public class CssWxServiceTest extends ServiceTestBase
{
    CssWxService wx;

    @Before
    public void items() throws Exception
    {
        wx = service(CssWxService.class);
        sql("delete from drp_item_v", "delete from drp_item", "delete from drp_parameter",
            "insert into drp_item_v values (501,'0705001','FR600壁挂软水机','FR600（电商专供）',2,7,'软水机',71,'壁挂软水',11,'FR系列',1,2)",
            "insert into drp_item_v values (502,'0703067','JS100超滤净水机','JS100',1,8,'超滤机',81,'台下超滤',12,'JS系列',2,2)",
            "insert into drp_item values (501,'0705001','FR600壁挂软水机','FR600（电商专供）',1,7,2)",
            "insert into drp_item values (502,'0703067','JS100超滤净水机','JS100',2,8,1)",
            "insert into drp_parameter values (1,'filter_grade','一级滤芯')", "insert into drp_parameter values (2,'filter_grade','二级滤芯')",
            "insert into drp_parameter values (1,'from_channel','电商')", "insert into drp_parameter values (2,'from_channel','门店')",
            "insert into drp_parameter values (1,'item_kinds','净水机')", "insert into drp_parameter values (2,'item_kinds','饮水机')");
    }

    static CssWxRequest req(String tel, String spec, String itemCode, String barCode)
    {
        CssWxRequest r = new CssWxRequest();
        r.setTel(tel);
        r.setSpec(spec);
        r.setItem_Code(itemCode);
        r.setBarCode(barCode);
        return r;
    }

    static JSONObject row(String json, int i) throws Exception
    {
        return new JSONArray(json).getJSONObject(i);
    }

    @Test
    public void enduserWxSearchAnswersTheUserAndHisProducts() throws Exception
    {
        sql("delete from css_enduser", "delete from css_enduser_tel_line", "delete from css_enduser_line_view", "delete from from_channel_type",
            "insert into css_enduser (enduser_id,enduser_name,enduser_address,province_id,province_name,city_id,city_name,county_id,county_name,xz_area_name)"
                + " values (11,'张一','示例路1号',1,'上海市',2,'上海市',3,'浦东新区','花木镇')",
            "insert into css_enduser_tel_line (enduser_id,tel_code) values (11,'13500000000')",
            "insert into css_enduser_line_view values (11,'BC001','FR600（电商专供）','软水机',1,1,date '2017-03-01','示例路1号',2,'FR600壁挂软水机','0705001','NS001')",
            "insert into css_enduser_line_view values (11,'BC002','JS100','超滤机',null,2,date '2017-04-01','示例路1号',1,'JS100超滤净水机','0703067','NS002')",
            "insert into from_channel_type values (1,1)", "insert into from_channel_type values (2,2)");
        CssWxRequest r = wx.CssEnduserWxSearch(req("13500000000", null, null, null));
        assertEquals(1, r.getStatus());
        JSONObject user = row(r.getOne_V_Msg(), 0);
        assertEquals("张一", user.getString("enduser_name"));
        assertEquals(1, user.getInt("province_id"));
        assertEquals(3, user.getInt("county_id"));
        JSONObject first = row(r.getTwo_V_Msg(), 0), second = row(r.getTwo_V_Msg(), 1);
        assertEquals("BC001", first.getString("barcode"));
        assertEquals("饮水机", first.getString("item_kind"));
        assertEquals("一级滤芯", first.getString("filter_grade"));
        assertEquals("电商", first.getString("from_channel"));
        assertEquals("2017-03-01", first.getString("purch_date"));
        assertEquals(2, first.getInt("is_xs"));
        assertEquals(0, second.getInt("filter_grade_id"));
        assertEquals(1, second.getInt("is_xs"));

        sql("update css_enduser set county_id=null", "delete from css_enduser_line_view");
        r = wx.CssEnduserWxSearch(req("13500000000", null, null, null));
        assertEquals(1, r.getStatus());
        assertFalse(row(r.getOne_V_Msg(), 0).has("county_id"));
        assertEquals("", r.getTwo_V_Msg());
        assertEquals("失败", wx.CssEnduserWxSearch(req("13900000000", null, null, null)).getMessage());
    }

    @Test
    public void getItemFindsBySpecByItemCodeAndByBarcode() throws Exception
    {
        erpSql("delete from crm_css_sale_barcode_all", "insert into crm_css_sale_barcode_all (cinvcode,cinvsn) values ('0703067','BC002')",
            "insert into crm_css_sale_barcode_all (cinvcode,cinvsn) values ('9999999','BC999')");
        JSONObject bySpec = row(wx.getItem(req(null, "FR600", null, null)).getOne_V_Msg(), 0);
        assertEquals("0705001", bySpec.getString("item_code"));
        assertEquals("一级滤芯", bySpec.getString("filter_grade"));
        assertEquals("饮水机", bySpec.getString("item_kind"));
        assertEquals("0703067", row(wx.getItem(req(null, null, "0703067", null)).getOne_V_Msg(), 0).getString("item_code"));
        CssWxRequest r = wx.getItem(req(null, null, null, "BC002"));
        assertEquals(1, r.getStatus());
        JSONObject byBarcode = row(r.getOne_V_Msg(), 0);
        assertEquals("0703067", byBarcode.getString("item_code"));
        assertEquals("净水机", byBarcode.getString("item_kind"));
        assertEquals("超滤机", byBarcode.getString("bigc_name"));
        assertEquals("台下超滤", byBarcode.getString("smallc_name"));
        assertEquals("BC002", byBarcode.getString("barcode"));
        assertEquals(2, byBarcode.getInt("filter_grade_id"));
        assertEquals(0, byBarcode.getInt("from_channel"));
        assertEquals("失败，不存在此产品条码!", wx.getItem(req(null, null, null, "BC999")).getMessage());
        assertEquals("失败，不存在此产品条码!", wx.getItem(req(null, null, null, "BC404")).getMessage());
        assertEquals("失败", wx.getItem(req(null, null, "0000000", null)).getMessage());
    }

    @Test
    public void getItemMoreAnswersEachKnownCode() throws Exception
    {
        CssWxRequest r = wx.getItemMore(req(null, null, "0705001, 0703067,0000000", null));
        assertEquals(1, r.getStatus());
        JSONArray items = new JSONArray(r.getOne_V_Msg());
        assertEquals(2, items.length());
        assertEquals("JS100", items.getJSONObject(1).getString("spec"));
        assertEquals(2, items.getJSONObject(1).getInt("filter_grade_id"));
    }

    @Test
    public void getItemFilterGradeAnswersTheFiltersOfTheItem() throws Exception
    {
        sql("delete from css_filter_grade_set",
            "insert into css_filter_grade_set (filter_grade,grade_seq,grade_name,grade_type,filter_price,expect_rpl_days) values (1,2,'活性炭',1,45.50,180)",
            "insert into css_filter_grade_set (filter_grade,grade_seq,grade_name,grade_type,filter_price,expect_rpl_days) values (1,1,'PP棉',1,30.00,90)",
            "insert into css_filter_grade_set (filter_grade,grade_seq,grade_name,grade_type,filter_price,expect_rpl_days) values (1,1,'清洗',2,20.00,90)");
        CssWxRequest r = wx.getItemFilterGrade(req(null, null, "0705001", null));
        JSONArray grades = new JSONArray(r.getOne_V_Msg());
        assertEquals(2, grades.length());
        assertEquals("PP棉", grades.getJSONObject(0).getString("grade_name"));
        assertEquals("45.50", grades.getJSONObject(1).getString("filter_price"));
        assertEquals("180", grades.getJSONObject(1).getString("expect_rpl_days"));
        assertEquals("一级滤芯", grades.getJSONObject(1).getString("filter_grade"));
        assertEquals("滤芯不存在", wx.getItemFilterGrade(req(null, "JS100", null, null)).getMessage());
        assertEquals("产品或滤芯不存在", wx.getItemFilterGrade(req(null, "X1", null, null)).getMessage());
    }

    @Test
    public void enduserAppWxSearchAnswersTheAppealsOfThePhone() throws Exception
    {
        sql("delete from css_appeal_new_v", "delete from css_install_header", "delete from css_fix_header",
            "insert into css_appeal_new_v (appeal_id,appeal_no,appeal_kind_id,stat,item_kind,enduser_name,mobile,from_channel,spec,create_time)"
                + " values (21,'A21',2,5,1,'张一','13500000000',1,'JS100',timestamp '2017-04-02 09:00:00')",
            "insert into css_appeal_new_v (appeal_id,appeal_no,appeal_kind_id,stat,item_kind,enduser_name,tel,from_channel,spec,create_time)"
                + " values (22,'A22',3,9,2,'张一','13500000000',2,'FR600',timestamp '2017-05-02 09:00:00')",
            "insert into css_install_header (install_no,appeal_no,install_time) values ('CI001','A21',timestamp '2017-04-05 14:00:00')",
            "insert into css_fix_header (fix_no,appeal_no) values ('CF001','A22')");
        CssWxRequest r = wx.CssEnduserAppWxSearch(req("13500000000", null, null, null));
        assertEquals(1, r.getStatus());
        JSONObject install = row(r.getOne_V_Msg(), 0), fix = row(r.getOne_V_Msg(), 1);
        assertEquals("CI001", install.getString("appeal_number"));
        assertEquals("2017-04-05 14:00:00", install.getString("service_time"));
        assertEquals("净水机", install.getString("item_kind"));
        assertEquals("电商", install.getString("from_channel"));
        assertEquals(5, install.getInt("stat"));
        assertEquals("CF001", fix.getString("appeal_number"));
        assertEquals("2017-05-02 09:00:00", fix.getString("service_time"));

        CssWxRequest kind = req("13500000000", null, null, null);
        kind.setAppeal_Kind_Id(3);
        assertEquals(1, new JSONArray(wx.CssEnduserAppWxSearch(kind).getOne_V_Msg()).length());
        kind.setAppeal_Kind_Id(5);
        assertEquals("无历史数据", wx.CssEnduserAppWxSearch(kind).getMessage());
    }

    void bom() throws Exception
    {
        sql("delete from css_item", "delete from css_bom",
            "insert into css_item values (901,'P901','阀门','V1',1,12.50,10.00,2)", "insert into css_item values (902,'P902','软管','H1',2,5.00,4.00,2)",
            "insert into css_item values (903,'P903','滤瓶','F1',1,8.00,6.00,1)",
            "insert into css_bom values (501,901,1)", "insert into css_bom values (501,902,2)", "insert into css_bom values (501,903,1)");
    }

    @Test
    public void getFixHeaderAccessoriesAnswersTheBomOfTheSpec() throws Exception
    {
        bom();
        JSONArray parts = new JSONArray(wx.getFixHeaderAccessories(req(null, "FR600", null, null)).getOne_V_Msg());
        assertEquals(3, parts.length());
        assertEquals("P902", parts.getJSONObject(1).getString("css_item_code"));
        assertEquals("5.00", parts.getJSONObject(1).getString("sale_price"));
        assertEquals("4.00", parts.getJSONObject(1).getString("settle_price"));
        assertEquals("2", parts.getJSONObject(1).getString("qty"));
        assertEquals("失败", wx.getFixHeaderAccessories(req(null, "JS100", null, null)).getMessage());
    }

    @Test
    public void getInstallAccessoriesKeepsThePartsOfTheItemKind() throws Exception
    {
        bom();
        JSONArray parts = new JSONArray(wx.getInstallAccessories(req(null, "FR600", null, null)).getOne_V_Msg());
        assertEquals(2, parts.length());
        assertEquals("P901", parts.getJSONObject(0).getString("css_item_code"));
        assertEquals("2", parts.getJSONObject(0).getString("item_kind"));
        assertEquals("失败", wx.getInstallAccessories(req(null, "JS100", null, null)).getMessage());
    }

    @Test
    public void getStepAnswersTheUsableStepsOfTheClass() throws Exception
    {
        sql("delete from css_fix_step",
            "insert into css_fix_step (fix_step_id,fix_step_code,fix_step_name,fix_step_type,usable,item_type_name,smallc_name) values (2,'S02','清洗',4,2,'超滤机',null)",
            "insert into css_fix_step (fix_step_id,fix_step_code,fix_step_name,fix_step_type,usable,item_type_name,smallc_name) values (1,'S01','换滤芯',4,2,'超滤机','台下超滤')",
            "insert into css_fix_step (fix_step_id,fix_step_code,fix_step_name,fix_step_type,usable,item_type_name) values (3,'S03','停用',4,1,'超滤机')");
        CssWxRequest r = new CssWxRequest();
        r.setBigC_Name("超滤机");
        JSONArray steps = new JSONArray(wx.getStep(r).getOne_V_Msg());
        assertEquals(2, steps.length());
        assertEquals("S01", steps.getJSONObject(0).getString("fix_step_code"));
        r = new CssWxRequest();
        r.setSmallC_Name("台下超滤");
        assertEquals(1, new JSONArray(wx.getStep(r).getOne_V_Msg()).length());
        r.setSmallC_Name("软水");
        assertEquals("失败", wx.getStep(r).getMessage());
    }

    @Test
    public void emptyRequestsAreRefused() throws Exception
    {
        assertEquals("电话号码不能为空", wx.CssEnduserWxSearch(req(" ", null, null, null)).getMessage());
        assertEquals("电话号码不能为空", wx.CssEnduserAppWxSearch(req("", null, null, null)).getMessage());
        assertEquals("产品型号/产品编码/产品条码/不能同时为空", wx.getItem(req(null, "", "", "")).getMessage());
        assertEquals("产品编码不能为空", wx.getItemMore(req(null, null, "", null)).getMessage());
        assertEquals("产品型号/产品编码不能同时为空", wx.getItemFilterGrade(req(null, "", null, null)).getMessage());
        assertEquals("产品型号不能为空", wx.getFixHeaderAccessories(req(null, "", null, null)).getMessage());
        assertEquals("产品型号不能为空", wx.getInstallAccessories(req(null, "", null, null)).getMessage());
        CssWxRequest r = new CssWxRequest();
        r.setBigC_Name("");
        r.setSmallC_Name("");
        CssWxRequest answer = wx.getStep(r);
        assertEquals(0, answer.getStatus());
        assertEquals("产品大类名称/产品小类名称不能同时为空", answer.getMessage());
    }
}
