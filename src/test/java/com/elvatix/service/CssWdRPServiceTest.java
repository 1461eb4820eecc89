/*
 * Checks CssWdRPService's three lookups against seeded rows: users and css_fix_man rows of a named
 * point over a creation span, and stores under a market. Before each test, the rows in reserved id
 * ranges are deleted and reinserted, so reruns start alike. A successful query returns status 1
 * and its rows as a JSON array string in One_V_Msg, which rows() parses; refusals are checked by
 * message.
 */
package com.elvatix.service;

import static org.junit.Assert.*;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;

/**
 * 网点查询: 用户, 服务工程师, 卖场
 */
public class CssWdRPServiceTest extends ServiceTestBase
{
    @Before
    public void seed() throws Exception
    {
        // Point 76 has three users, two created on 2017-05-08, and 7604 shares that day but
        // belongs to point 77. The two css_fix_man rows created in January differ in
        // position_type. Store 7603 has usable 1.
        sql("delete from css_fix_org where fix_org_id in (76,77)",
            "delete from css_enduser where enduser_id between 7601 and 7604",
            "delete from css_fix_man where fix_man_id between 7631 and 7633",
            "delete from css_store_name_type where store_id between 7600 and 7699",
            "insert into css_fix_org (fix_org_id,fix_org_code,fix_org_name) values (76,'WDR6','市南网点'),(77,'WDR7','市北网点')",
            "insert into css_enduser (enduser_id,enduser_code,enduser_name,mobile,fix_org_id,fix_org_name,usable,create_time) values "
                + "(7601,'E7601','张三','13812345678',76,'市南网点',2,TIMESTAMP '2017-05-08 09:00:00'),"
                + "(7602,'E7602','李四','13912345678',76,'市南网点',2,TIMESTAMP '2017-05-08 10:00:00'),"
                + "(7603,'E7603','王五','13712345678',76,'市南网点',2,TIMESTAMP '2017-05-09 10:00:00'),"
                + "(7604,'E7604','赵六','13612345678',77,'市北网点',2,TIMESTAMP '2017-05-08 10:00:00')",
            "insert into css_fix_man (fix_man_id,fix_man_name,fix_org_id,fix_man_phone,position_type,create_time) values "
                + "(7631,'孙师傅',76,'13600000031',1,TIMESTAMP '2017-01-05 08:00:00'),"
                + "(7632,'周师傅',76,'13600000032',1,TIMESTAMP '2017-03-05 08:00:00'),"
                + "(7633,'吴经理',76,'13600000033',2,TIMESTAMP '2017-01-06 08:00:00')",
            "insert into css_store_name_type (store_id,store_pid,store_name,usable) values (7600,0,'T6企业店',2),"
                + "(7601,7600,'T6海尔崂山店',2),(7602,7600,'T6海尔市南店',2),(7603,7600,'T6旧店',1),(7610,0,'T6国美',2),(7611,7610,'T6国美崂山店',2)");
    }

    /**
     * Builds a request from a point name and creation span; either bound may be null or empty.
     */
    static CssWdRequest req(String name, String from, String to)
    {
        CssWdRequest r = new CssWdRequest();
        r.setFix_Org_Name(name);
        r.setCreate_Time(from);
        r.setCreate_Time_Two(to);
        return r;
    }

    static JSONArray rows(CssWdRequest a)
    {
        // The service message is used as the failure text when status is not 1.
        assertEquals(a.getMessage(), 1, a.getStatus());
        return new JSONArray(a.getOne_V_Msg());
    }

    @Test
    public void getEnduserDataListsThePointsUsersCreatedInTheSpan() throws Exception
    {
        // The span covers all of 2017-05-08: 7603 falls the next day and 7604 belongs to the other
        // point.
        JSONArray r = rows(service(CssWdRPService.class).getEnduserData(req("市南网点", "2017-05-08 00:00:00", "2017-05-08 23:59:59")));
        assertEquals(2, r.length());
        assertEquals("E7601 张三 76 2017-05-08 09:00:00", r.getJSONObject(0).get("enduser_code") + " " + r.getJSONObject(0).get("enduser_name")
                + " " + r.getJSONObject(0).get("fix_org_id") + " " + r.getJSONObject(0).get("create_time"));
        // Ids come back as strings in the JSON rows.
        assertEquals("7602", r.getJSONObject(1).get("enduser_id"));
    }

    @Test
    public void getFixManDataListsThePointsFixMenCreatedInTheSpan() throws Exception
    {
        // 7633 was also created in January at point 76, but it has position_type 2 and is not
        // listed.
        JSONArray r = rows(service(CssWdRPService.class).getFixManData(req("市南网点", "2017-01-01 00:00:00", "2017-01-31 23:59:59")));
        assertEquals(1, r.length());
        assertEquals("7631 孙师傅 13600000031 1", r.getJSONObject(0).get("fix_man_id") + " " + r.getJSONObject(0).get("fix_man_name")
                + " " + r.getJSONObject(0).get("fix_man_phone") + " " + r.getJSONObject(0).get("position_type"));
    }

    @Test
    public void getSaleMarketDataFindsTheStoresByMarketOrName() throws Exception
    {
        CssWdRequest q = new CssWdRequest();
        q.setSale_Market("T6企业店");
        // A market name lists its usable child stores; 7603, with usable 1, is absent.
        JSONArray r = rows(service(CssWdRPService.class).getSaleMarketData(q));
        assertEquals(2, r.length());
        assertEquals("7601 T6企业店 T6海尔崂山店", r.getJSONObject(0).get("store_id") + " " + r.getJSONObject(0).get("sale_market")
                + " " + r.getJSONObject(0).get("store_name"));
        q.setSale_Market("T6国美崂山");
        // Part of a store name also matches, here giving 7611.
        assertEquals("7611", rows(service(CssWdRPService.class).getSaleMarketData(q)).getJSONObject(0).get("store_id"));
        q.setSale_Market("T6沃尔玛");
        // No match gives the message 失败 rather than an empty array.
        assertEquals("失败", service(CssWdRPService.class).getSaleMarketData(q).getMessage());
    }

    @Test
    public void withoutASpanAllRowsComeAndAnEmptyPointNameIsRefused() throws Exception
    {
        CssWdRPService s = service(CssWdRPService.class);
        // Without a start bound every row of the point comes back: three users, and the two
        // position_type 1 rows.
        assertEquals(3, rows(s.getEnduserData(req("市南网点", "", null))).length());
        assertEquals(2, rows(s.getFixManData(req("市南网点", "", null))).length());
        // A start bound with an empty end bound also returns every row.
        assertEquals(3, rows(s.getEnduserData(req("市南网点", "2017-05-08 00:00:00", ""))).length());
        assertEquals(2, rows(s.getFixManData(req("市南网点", "2017-01-01 00:00:00", ""))).length());
        // A name of only spaces is refused, the same as an empty one.
        assertEquals("网点名称不能为空", s.getEnduserData(req(" ", "", null)).getMessage());
        assertEquals("网点名称不能为空", s.getFixManData(req("", "", null)).getMessage());
        // A span with no rows for the point fails instead of returning an empty array.
        assertEquals("失败", s.getEnduserData(req("市北网点", "2017-05-09 00:00:00", "2017-05-09 23:59:59")).getMessage());
    }
}
