/*
 * Calls a set of SOAP web-service operations from the command line, with each private static
 * method making one call from start to finish. Every method follows the same sequence: it builds
 * the endpoint from the service.url system property (or a built-in default) plus a service path,
 * builds an XFire service model from the matching interface and creates a dynamic proxy. It then
 * attaches an outbound authentication handler to the proxy's client, fills a request, invokes one
 * operation and prints the status, message and any JSON payload. Requests carry JSON text in
 * One_V_Msg or plain setter fields, and responses return JSON arrays in One_V_Msg and, for one
 * query, also in Two_V_Msg. The methods share no state, and main runs only repairItem.
 */
package com.elvatix.service;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.xfire.client.Client;
import org.codehaus.xfire.client.XFireProxy;
import org.codehaus.xfire.client.XFireProxyFactory;
import org.codehaus.xfire.service.Service;
import org.codehaus.xfire.service.binding.ObjectServiceFactory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, and every method creates and discards its own proxy and client. The calls can
 * therefore run in any order, and a failure in one leaves nothing behind for the next.
 */
public class Css_Wx_Test {

    /**
     * Prints a start marker and then runs only repairItem. Every other method is private to this
     * class, so exercising one means calling it from here. repairItem catches every Exception
     * itself, so in practice nothing checked reaches this throws clause.
     */
    public static void main(String[] args) throws Exception{
        System.out.println("开始");
         repairItem();
    }

    /**
     * Submits one appeal record whose JSON content depends on flag. Flag 1 builds a full customer
     * record, 2 and 3 reference an existing order number, and any other value sends an empty
     * record. The same flag is also set on the request beside the JSON. cnt is never changed in
     * any branch, so callers always receive 0, and failures are only printed.
     */
    private static int addCssAppeal(int flag){
        int cnt = 0;
        CssWxRequest result = null;
        try {
            System.out.println("===查询开始====");
            //WebService的地址
            final String serviceURL = System.getProperty("service.url", "http://203.0.113.11:801") + "/services/CssAppealWxService";

            //WebService接口定义
            Service serviceModel = new ObjectServiceFactory().create(CssAppealWxService.class);
            //服务调用的引用工程
            XFireProxyFactory serviceFactory = new XFireProxyFactory();
            //通过引用工程根据接口和WebService地址创建(webservice链接)服务
            CssAppealWxService service = (CssAppealWxService) serviceFactory.create(serviceModel, serviceURL);
            // XFireProxyFactory returns a java.lang.reflect.Proxy, and casting its invocation
            // handler to XFireProxy is how the underlying Client is reached. Any other handler
            // type would throw ClassCastException into the catch below.
            XFireProxy proxy = (XFireProxy) Proxy.getInvocationHandler(service);
            //得到客户端，用来传输数据
            Client client = proxy.getClient();

            //声明用户名和密码
            client.addOutHandler(new ClientAuthenticationHandler("system", "CHANGE_ME"));
            // The payload is always a one-element array. For a flag outside 1 to 3 none of the
            // branches add keys, so the text sent is [{}].
            JSONArray jsonArray = new JSONArray();
            // HashMap keeps no key order, so the field order in the serialised JSON can differ
            // from the order of the put calls. Anything that compares the text must read fields by
            // name.
            Map<String, Object> map = new HashMap<String, Object>();
            if(flag == 1){// 新增工单
                map.put("item_kind", "净水机");
                map.put("enduser_name", "测试");
                map.put("mobile", "18555555555");
                map.put("sale_market", "苏宁易购");
                map.put("enduser_address", "啦咯啦咯啦咯啦咯");
                map.put("province_name", "天津市");
                map.put("city_name", "县");
                // This value is an Integer, so it serialises as a JSON number while the other
                // values in this record become JSON strings.
                map.put("appeal_kind_id", 3);
                map.put("appeal_content", "按时");
                map.put("service_time", "2017-05-08 12:00-14:00");

            }
            if(flag == 2){// 未安装
                map.put("no", "WX17042422633919");
                map.put("reject_season", "");
                map.put("service_time", "2017-03-20");
            }
            if(flag == 3) { // 已安装 未保养
                map.put("no", "WX17040703623894");
                map.put("reject_season", "");
            }

            // JSONArray.put with a Map wraps the map in a JSONObject, so toString yields an array
            // holding one object. For flag 3 that gives [{"no":"...","reject_season":""}], with
            // the keys in whatever order the HashMap iterates.
            jsonArray.put(map);

            CssWxRequest req = new CssWxRequest();
            req.setFlag(flag);//        提交 1；未安装 2 ；已安装未保养 3
            req.setOne_V_Msg(jsonArray.toString());

            // The proxy turns this method call into a SOAP request to serviceURL. Transport errors
            // and SOAP faults surface as exceptions caught below. A null result would throw
            // NullPointerException on getStatus, and the same catch prints it.
            result = service.addCssAppeal(req);

            System.out.println(result.getStatus()+":消息:"+result.getMessage());

            // Status 1 is treated as success, and only then is the returned number printed. Any
            // other status produces just the status and message line above.
            if(result.getStatus()==1){

                System.out.println(result.getNo());

            }

        } catch(Exception e) {
            // Every failure, from building the proxy to reading the response, is printed and
            // swallowed, so the end marker still prints and the method returns normally.
            e.printStackTrace();
        }
        System.out.println("===查询结束====");
        return cnt;
    }

    /**
     * Sends an item code to CssWdService.getCssAppealCX and prints six string fields for each
     * returned record. It uses the same operation and parsing as getCssAppealCX but fills
     * Item_Code instead of Fix_Org_Code. cnt stays 0.
     */
    private static int getItemFilterGrade(){
        int cnt = 0;
        CssWdRequest result = null;
        try {

            System.out.println("===开始查询产品滤芯信息====");
            //WebService的地址
            final String serviceURL = System.getProperty("service.url", "http://203.0.113.11:801") + "/services/CssWdService";

            //WebService接口定义
            Service serviceModel = new ObjectServiceFactory().create(CssWdService.class);
            //服务调用的引用工程
            XFireProxyFactory serviceFactory = new XFireProxyFactory();
            // The endpoint is printed before the proxy is built, so a mistyped service.url shows
            // up in the output even when the call then fails.
            System.out.println("===URL===="+serviceURL);
            //通过引用工程根据接口和WebService地址创建(webservice链接)服务
            CssWdService service = (CssWdService) serviceFactory.create(serviceModel, serviceURL);
            XFireProxy proxy = (XFireProxy) Proxy.getInvocationHandler(service);
            //得到客户端，用来传输数据
            Client client = proxy.getClient();

            //声明用户名和密码
            client.addOutHandler(new ClientAuthenticationHandler("system", "CHANGE_ME"));

            CssWdRequest req = new CssWdRequest();
            req.setItem_Code("0703067");
            result = service.getCssAppealCX(req);
            System.out.println(result.getStatus()+":消息:"+result.getMessage());

            // Only a status of 1 leads to parsing. One_V_Msg must then hold JSON array text.
            // Anything else makes the JSONArray constructor throw JSONException into the outer
            // catch, and no record is printed.
            if(result.getStatus()==1){

                //装换成JSON数组
                JSONArray myJsonArray = new JSONArray(result.getOne_V_Msg());

                // Records are printed in array order. An empty array prints nothing between the
                // status line and the end marker.
                for (int i = 0; i < myJsonArray.length(); i++) {

                    // The inner try isolates each record: a record missing any of the six keys
                    // makes getString throw JSONException, which is printed, and the loop
                    // continues with the next index.
                    try {

                        // The cast assumes each element is an object. A plain value throws
                        // ClassCastException, which the inner catch does not handle, so the
                        // remaining records are abandoned through the outer catch.
                        JSONObject dataObj = (JSONObject)myJsonArray.get(i);
                        String enduser_name = dataObj.getString("enduser_name");
                        String mobile = dataObj.getString("mobile");
                        String province_name = dataObj.getString("province_name");
                        String city_name = dataObj.getString("city_name");
                        String enduser_address = dataObj.getString("enduser_address");
                        String fix_org_code = dataObj.getString("fix_org_code");

                        System.out.println("滤芯级别ID(enduser_name):"+enduser_name+
                                ";滤芯级别名称(mobile):"+mobile+
                                ";滤芯序号(province_name):"+province_name+
                                ";滤芯名称(city_name):"+city_name+
                                ";滤芯指导价(enduser_address):"+enduser_address+
                                ";标准更换周期(fix_org_code):"+fix_org_code
                        );

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

        } catch(Exception e) {
            e.printStackTrace();
        }
        System.out.println("===查询产品滤芯信息结束====");
        return cnt;
    }
    /**
     * Looks up one item code on CssWxService.getItem and prints each returned item's product,
     * category and filter-grade fields, plus barcode details under the condition below. cnt stays
     * 0.
     */
    private static int getItem(){
        int cnt = 0;
        CssWxRequest result = null;
        try {

            System.out.println("===查询开始====");
            //WebService的地址
            final String serviceURL = System.getProperty("service.url", "http://203.0.113.11:801") + "/services/CssWxService";

            //WebService接口定义
            Service serviceModel = new ObjectServiceFactory().create(CssWxService.class);
            //服务调用的引用工程
            XFireProxyFactory serviceFactory = new XFireProxyFactory();
            System.out.println("===URL===="+serviceURL);
            //通过引用工程根据接口和WebService地址创建(webservice链接)服务
            CssWxService service = (CssWxService) serviceFactory.create(serviceModel, serviceURL);
            XFireProxy proxy = (XFireProxy) Proxy.getInvocationHandler(service);
            //得到客户端，用来传输数据
            Client client = proxy.getClient();

            //声明用户名和密码
            client.addOutHandler(new ClientAuthenticationHandler("system", "CHANGE_ME"));

            CssWxRequest req = new CssWxRequest();
            String str = "0705001";
            req.setItem_Code(str);
            // The reply comes back in the same CssWxRequest type used for the request, which is
            // why result shares its getters.
            result = service.getItem(req);
            System.out.println(result.getStatus()+":消息:"+result.getMessage());

            if(result.getStatus()==1){

                //装换成JSON数组
                JSONArray myJsonArray = new JSONArray(result.getOne_V_Msg());

                for (int i = 0; i < myJsonArray.length(); i++) {

                    try {

                        // A record missing any key read below throws JSONException and is skipped
                        // by the inner catch. The later records are still processed.
                        JSONObject dataObj = (JSONObject)myJsonArray.get(i);
                        String item_kind = dataObj.getString("item_kind");
                        // Unlike getString on the line above, these casts on get throw
                        // ClassCastException when a value is not a string. That exception bypasses
                        // the inner JSONException catch and ends the whole loop.
                        String item_code = (String)dataObj.get("item_code");
                        String item_name = (String)dataObj.get("item_name");
                        String bigc_name = (String)dataObj.get("bigc_name");
                        String spec = (String)dataObj.get("spec");
                        String smallc_name = (String)dataObj.get("smallc_name");
                        // filter_grade_id must be readable as an int, otherwise getInt throws
                        // JSONException and this record is skipped.
                        int filter_grade_id = dataObj.getInt("filter_grade_id");
                        String filter_grade = (String)dataObj.get("filter_grade");
                        // These defaults are what gets printed when the barcode fields are not
                        // read.
                        String barcode = "";
                        int from_channel = 0;
                        // The condition checks the request object, not the response. barcode and
                        // from_channel are parsed only when a barcode was placed on req, and
                        // otherwise they print as an empty string and 0.
                        if(req.getBarCode()!=null && req.getBarCode().length()>0) {
                            barcode = dataObj.getString("barcode");
                             from_channel = dataObj.getInt("from_channel");
                        }

                        System.out.println("产品组织(item_kind):"+item_kind+";产品编码(item_code):"+item_code+
                                ";产品名称(item_name):"+item_name+";产品大类(bigc_name):"+bigc_name+
                                ";产品型号(spec):"+spec+";产品小类(smallc_name):"+smallc_name+
                                ";滤芯级别Id(filter_grade_id):"+filter_grade_id+
                                ";滤芯级别名称(filter_grade):"+filter_grade
                                +";产品条码(barcode):"+barcode+";销售类型(from_channel):"+from_channel

                        );

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

        } catch(Exception e) {
            e.printStackTrace();
        }
        System.out.println("===查询结束====");
        return cnt;
    }






    /**
     * 按电话号码和申请类型查询用户的申请工单
     */
    private static int CssEnduserAppWxSearch() {
        // cnt is never changed, so the method returns 0 whatever the server answers. Results reach
        // only standard output.
        int cnt = 0;
        CssWxRequest result = null;
        try {

            //WebService的地址
            final String serviceURL = System.getProperty("service.url", "http://203.0.113.11:801") + "/services/CssWxService";

            //WebService接口定义
            Service serviceModel = new ObjectServiceFactory().create(CssWxService.class);
            //服务调用的引用工程
            XFireProxyFactory serviceFactory = new XFireProxyFactory();
            //通过引用工程根据接口和WebService地址创建(webservice链接)服务
            CssWxService service = (CssWxService) serviceFactory.create(serviceModel, serviceURL);
            XFireProxy proxy = (XFireProxy) Proxy.getInvocationHandler(service);
            //得到客户端，用来传输数据
            Client client = proxy.getClient();

            //声明用户名和密码
            client.addOutHandler(new ClientAuthenticationHandler("system", "CHANGE_ME"));
            CssWxRequest req = new CssWxRequest();

            // Both filters travel as plain request fields rather than as JSON text.
            req.setTel("13500000000");
            req.setAppeal_Kind_Id(5);

            result = service.CssEnduserAppWxSearch(req);
            System.out.println(result.getStatus()+":消息:"+result.getMessage());
            // The order of the && matters: status is checked before One_V_Msg is dereferenced, so
            // a non-success reply never reaches length(). An empty payload string skips parsing
            // entirely.
            if(result.getStatus()==1 && result.getOne_V_Msg().length()>0){

                //装换成JSON数组
                JSONArray myJsonArray = new JSONArray(result.getOne_V_Msg());
                // A payload of [] passes the outer checks but skips the loop.
                if(myJsonArray.length()>0) {
                    for (int i = 0; i < myJsonArray.length(); i++) {
                        try {

                            // The ids are Integer objects left null when their key is absent, so a
                            // record without province_id prints provinceId:null rather than a
                            // number.
                            Integer provinceId = null;
                            Integer cityId = null;
                            Integer countyId = null;
                            // appeal_number is optional and prints as an empty value when missing.
                            // Every key read with an unconditional getString below must be
                            // present, or the whole record is skipped by the inner catch.
                            String appealNumber="";

                            JSONObject dataObj = (JSONObject) myJsonArray.get(i);
                            String appealNo = dataObj.getString("appeal_no");
                            if (dataObj.has("appeal_number")){
                                appealNumber = dataObj.getString("appeal_number");
                            }
                            //工单状态
                            Integer orderStatus = dataObj.getInt("stat");
                            String saleMarket = dataObj.getString("sale_market");
                            String serviceTime = dataObj.getString("service_time");
                            String createTime = dataObj.getString("create_time");
                            String netSaleNo = dataObj.getString("net_sale_no");

                            String spec = dataObj.getString("spec");
                            String purchDate = dataObj.getString("purch_date");

                            int appealKindId = dataObj.getInt("appeal_kind_id");
                            String appealContent = dataObj.getString("appeal_content");
                            String enduserName = dataObj.getString("enduser_name");
                            String mobile = dataObj.getString("mobile");
                            String enduserAddress = dataObj.getString("enduser_address");
                            String provinceName = dataObj.getString("province_name");
                            String cityName = dataObj.getString("city_name");
                            String countyName = dataObj.getString("county_name");

                            // has() guards make these three keys optional. A present key with a
                            // non-integer value still throws and skips the record.
                            if (dataObj.has("province_id")) provinceId = dataObj.getInt("province_id");
                            if (dataObj.has("city_id")) cityId = dataObj.getInt("city_id");
                            if (dataObj.has("county_id")) countyId = dataObj.getInt("county_id");


                            System.out.println("appeal_no:"+appealNo);
                            System.out.println("appealNumber:"+appealNumber);
                            System.out.println("orderStatus:"+orderStatus);
                            System.out.println("saleMarket:"+saleMarket);
                            System.out.println("serviceTime:"+serviceTime);
                            System.out.println("createTime:"+createTime);
                            System.out.println("netSaleNo:"+netSaleNo);
                            System.out.println("spec:"+spec);
                            System.out.println("purchDate:"+purchDate);
                            System.out.println("appealKindId:"+appealKindId);
                            System.out.println("appealContent:"+appealContent);
                            System.out.println("enduserName:"+enduserName);
                            System.out.println("mobile:"+mobile);
                            System.out.println("enduserAddress:"+enduserAddress);
                            System.out.println("provinceName:"+provinceName);
                            System.out.println("cityName:"+cityName);
                            System.out.println("countyName:"+countyName);
                            System.out.println("provinceId:"+provinceId);
                            System.out.println("cityId:"+cityId);
                            System.out.println("countyId:"+countyId);
                            // The empty line separates one record's block of output from the next.
                            System.out.println("");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        // Every exception is caught above, so this return is reached on every path.
        return cnt;
    }


    /**
     * 按电话号码查询会员信息及会员产品
     */

    private static int CssEnduserWxSearch() {
        // Fetches data for one phone number and prints two independent result sets: member records
        // from One_V_Msg and product records from Two_V_Msg. cnt is never updated, so 0 is
        // returned.
        int cnt = 0;
        CssWxRequest result = null;
        try {

            //WebService的地址
            final String serviceURL = System.getProperty("service.url", "http://203.0.113.11:801") + "/services/CssWxService";

            //WebService接口定义
            Service serviceModel = new ObjectServiceFactory().create(CssWxService.class);
            //服务调用的引用工程
            XFireProxyFactory serviceFactory = new XFireProxyFactory();
            //通过引用工程根据接口和WebService地址创建(webservice链接)服务
            CssWxService service = (CssWxService) serviceFactory.create(serviceModel, serviceURL);
            XFireProxy proxy = (XFireProxy) Proxy.getInvocationHandler(service);
            //得到客户端，用来传输数据
            Client client = proxy.getClient();

            //声明用户名和密码
            client.addOutHandler(new ClientAuthenticationHandler("system", "CHANGE_ME"));
            CssWxRequest req = new CssWxRequest();

            // Only the phone number is set, and no appeal kind filter is sent in this query.
            req.setTel("13500000000");

            result = service.CssEnduserWxSearch(req);
            System.out.println(result.getStatus()+":消息:"+result.getMessage());
            // Both payloads are handled only when status is 1. Each list is checked and parsed
            // separately, so an empty member list does not stop the product list from printing.
            if(result.getStatus()==1 ){

                // If One_V_Msg came back null, length() would throw NullPointerException into the
                // outer catch, which would also skip the product list.
                if( result.getOne_V_Msg().length()>0 ){

                    JSONArray myJsonArray = new JSONArray(result.getOne_V_Msg());

                    if(myJsonArray.length()>0){

                        for (int i = 0; i < myJsonArray.length(); i++) {

                            try {

                                // The ids default to 0 here, unlike the null defaults in
                                // CssEnduserAppWxSearch. A missing id therefore prints the same as
                                // an id of 0.
                                int province_id = 0;
                                int city_id = 0;
                                int county_id = 0;

                                JSONObject dataObj = (JSONObject)myJsonArray.get(i);
                                String enduser_name = dataObj.getString("enduser_name");
                                String mobile = dataObj.getString("mobile");
                                String enduser_address = dataObj.getString("enduser_address");

                                if (dataObj.has("province_id")) province_id = dataObj.getInt("province_id");
                                String province_name = dataObj.getString("province_name");
                                if (dataObj.has("city_id")) city_id = dataObj.getInt("city_id");
                                String city_name = dataObj.getString("city_name");
                                if (dataObj.has("county_id")) county_id = dataObj.getInt("county_id");
                                String county_name = dataObj.getString("county_name");
                                // xz_area_name is required: a record without it throws and is
                                // skipped, even though its ids are optional.
                                String xz_area_name = dataObj.getString("xz_area_name");

                                // Fields are printed comma-joined without labels, names first and
                                // the three ids last, so the position of each value is its only
                                // identification.
                                System.out.println(enduser_name+","+
                                        mobile+","+
                                        enduser_address+","+
                                        province_name+","+
                                        city_name+","+
                                        county_name+","+
                                        xz_area_name+","+
                                        province_id+","+
                                        city_id+","+
                                        county_id
                                );

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }//end for
                    }
                }

                // The product list is parsed even when the member list was empty. A malformed
                // Two_V_Msg ends the method through the outer catch after the members have already
                // printed.
                if( result.getTwo_V_Msg().length()>0 ){

                    JSONArray myJsonArray_two = new JSONArray(result.getTwo_V_Msg());

                    if(myJsonArray_two.length()>0){

                        for (int i = 0; i < myJsonArray_two.length(); i++) {

                            try {

                                JSONObject dataObj = (JSONObject)myJsonArray_two.get(i);

                                String itemKind = dataObj.getString("item_kind");
                                // filter_grade_id and is_xs are read as ints, while from_channel
                                // below is read as a string. getItem reads from_channel with
                                // getInt instead.
                                int filterGradeId = dataObj.getInt("filter_grade_id");
                                String itemName = dataObj.getString("item_name");
                                String itemCode = dataObj.getString("item_code");
                                String netSaleNo = dataObj.getString("net_sale_no");
                                int isXs = dataObj.getInt("is_xs");
                                String barcode = dataObj.getString("barcode");
                                String spec = dataObj.getString("spec");

                                String bigc_name = dataObj.getString("bigc_name");
                                String filter_grade = dataObj.getString("filter_grade");
                                String from_channel = dataObj.getString("from_channel");
                                String purch_date = dataObj.getString("purch_date");
                                String item_address = dataObj.getString("item_address");

                                System.out.println("itemKind:"+itemKind+
                                        ",filterGradeId:"+filterGradeId+
                                        ",itemName:"+itemName+
                                        ",itemCode:"+itemCode+
                                        ",barcode:"+barcode+
                                        ",netSaleNo:"+netSaleNo+
                                        ",isXs:"+isXs+
                                        ",spec:"+spec+
                                        ",bigc_name:"+bigc_name+
                                        ",filter_grade:"+filter_grade+
                                        ",from_channel:"+from_channel+
                                        ",purch_date:"+purch_date+
                                        ",item_address:"+item_address
                                );

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }//end for
                    }
                }
            }

        } catch(Exception e) {
            e.printStackTrace();
        }
        return cnt;
    }


    /**
     * Reports one completed installation to CssWsRPService.CssAppealInstallationList as a
     * single-record JSON array. On success it prints the raw reply payload. The installation time
     * is the local clock at the moment of the call.
     */
    private static void  CssAppealInstallationList(){

        CssWxRequest result = null;
        try {

            System.out.println("===查询开始====");
            //WebService的地址
            final String serviceURL = System.getProperty("service.url", "http://203.0.113.11:801") + "/services/CssWsRPService";

            //WebService接口定义
            Service serviceModel = new ObjectServiceFactory().create(CssWsRPService.class);
            //服务调用的引用工程
            XFireProxyFactory serviceFactory = new XFireProxyFactory();
            //通过引用工程根据接口和WebService地址创建(webservice链接)服务
            CssWsRPService service = (CssWsRPService) serviceFactory.create(serviceModel, serviceURL);
            XFireProxy proxy = (XFireProxy) Proxy.getInvocationHandler(service);
            //得到客户端，用来传输数据
            Client client = proxy.getClient();

            //声明用户名和密码
            client.addOutHandler(new ClientAuthenticationHandler("system", "CHANGE_ME"));
            JSONArray jsonArray = new JSONArray();
            Map<String, Object> map = new HashMap<String, Object>();

            //获取当前时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = sdf.format(new Date());

            map.put("web_appeal_no", "WX17041040563898");		//微信工单号
            // fix_man_id is an Integer, so it serialises as a JSON number, while every other field
            // in this record is a string.
            map.put("fix_man_id", 835);		//师傅ID
            map.put("fix_man_name", "张三");	        //师傅姓名
            map.put("item_kind", "饮水机");				//产品组织
            map.put("enduser_name", "测试名称");				//客户名称
            map.put("enduser_address", "上海市示例区示例路1号");			//用户地址
            map.put("mobile", "18600000000");				//用户电话
            map.put("item_code", "0705001");				//产品编码
            map.put("item_name", "FR600（新1）壁挂软水机");	//产品名称
            map.put("spec", "FR600（新1）（电子商务专供）");				//产品型号
            map.put("sale_market", "苏宁");		//销售平台
            map.put("install_time", date);	                //安装时间
            map.put("item_address", "上海市浦东新区xxx");			//安装地址

            // As in addCssAppeal, the map becomes one JSONObject inside the array, with the keys
            // in HashMap iteration order.
            jsonArray.put(map);

            CssWxRequest req = new CssWxRequest();
            req.setOne_V_Msg(jsonArray.toString());
            // Only the JSON text in One_V_Msg is sent. No other request field is set for this
            // operation.
            result = service.CssAppealInstallationList(req);

            System.out.println(result.getStatus()+":消息:"+result.getMessage());
            // The reply payload is printed as raw text without being parsed, so its shape is never
            // checked here.
            if(result.getStatus()==1){
                System.out.println(result.getOne_V_Msg());
            }

        } catch(Exception e) {
            e.printStackTrace();
        }
        System.out.println("===查询结束====");
    }


    /**
     * Follows the same flow as CssAppealInstallationList but calls CssAppealMaintain. The record
     * carries a filter-change indicator and a service time instead of installation details.
     */
    private static void CssAppealMaintain(){

        CssWxRequest result = null;
        try {

            System.out.println("===查询开始====");
            //WebService的地址
            final String serviceURL = System.getProperty("service.url", "http://203.0.113.11:801") + "/services/CssWsRPService";

            //WebService接口定义
            Service serviceModel = new ObjectServiceFactory().create(CssWsRPService.class);
            //服务调用的引用工程
            XFireProxyFactory serviceFactory = new XFireProxyFactory();
            //通过引用工程根据接口和WebService地址创建(webservice链接)服务
            CssWsRPService service = (CssWsRPService) serviceFactory.create(serviceModel, serviceURL);
            XFireProxy proxy = (XFireProxy) Proxy.getInvocationHandler(service);
            //得到客户端，用来传输数据
            Client client = proxy.getClient();

            //声明用户名和密码
            client.addOutHandler(new ClientAuthenticationHandler("system", "CHANGE_ME"));
            JSONArray jsonArray = new JSONArray();
            Map<String, Object> map = new HashMap<String, Object>();

            //获取当前时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = sdf.format(new Date());


            map.put("web_appeal_no", "WX17041040563898");		//微信工单号
            map.put("fix_man_id", 835);		//师傅ID
            map.put("fix_man_name", "张三");	//师傅姓名
            map.put("enduser_name", "小二");				//客户名称
            map.put("enduser_address", "上海市浦东新区xxx");				//客户地址
            map.put("mobile", "135792468");				//手机号
            map.put("item_code", "0705001");			//产品编码
            map.put("item_name", "FR600（新1）壁挂软水机");		//产品名称
            map.put("spec", "FR600（新1）（电子商务专供）");			//产品型号
            // is_change_filter is sent as the JSON number 1, not as a boolean.
            map.put("is_change_filter", 1);	        		//是否换滤芯
            // Because this is the current local time, each run sends a different service_time.
            map.put("service_time", date);					//服务时间

            jsonArray.put(map);

            CssWxRequest req = new CssWxRequest();
            req.setOne_V_Msg(jsonArray.toString());
            // The reply is read the same way as in the installation call: status line first, then
            // the raw payload on status 1.
            result = service.CssAppealMaintain(req);

            System.out.println(result.getStatus()+":消息:"+result.getMessage());
            if(result.getStatus()==1){
                System.out.println(result.getOne_V_Msg());
            }

        } catch(Exception e) {
            e.printStackTrace();
        }
        System.out.println("===查询结束====");

    }


    /**
     * Follows the same flow as CssAppealMaintain but calls CssAppealMaintenanceList. The record
     * carries a problem description and a repair time instead of the filter fields.
     */
    private static void CssAppealMaintenanceList(){

        CssWxRequest result = null;
        try {

            System.out.println("===查询开始====");
            //WebService的地址
            final String serviceURL = System.getProperty("service.url", "http://203.0.113.11:801") + "/services/CssWsRPService";

            //WebService接口定义
            Service serviceModel = new ObjectServiceFactory().create(CssWsRPService.class);
            //服务调用的引用工程
            XFireProxyFactory serviceFactory = new XFireProxyFactory();
            //通过引用工程根据接口和WebService地址创建(webservice链接)服务
            CssWsRPService service = (CssWsRPService) serviceFactory.create(serviceModel, serviceURL);
            XFireProxy proxy = (XFireProxy) Proxy.getInvocationHandler(service);
            //得到客户端，用来传输数据
            Client client = proxy.getClient();

            //声明用户名和密码
            client.addOutHandler(new ClientAuthenticationHandler("system", "CHANGE_ME"));
            JSONArray jsonArray = new JSONArray();
            Map<String, Object> map = new HashMap<String, Object>();

            //获取当前时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = sdf.format(new Date());


            map.put("web_appeal_no", "WX17041040563898");		//微信工单号
            map.put("fix_man_id", 835);		//师傅ID
            map.put("fix_man_name", "张三");	//师傅姓名
            map.put("enduser_name", "小二");				//客户名称
            map.put("enduser_address", "上海市示例区示例路2号");				//客户地址
            map.put("mobile", "135792468");				//手机号
            map.put("item_code", "0705001");			//产品编码
            map.put("item_name", "FR600（新1）壁挂软水机");		//产品名称
            map.put("spec", "FR600（新1）（电子商务专供）");			//产品型号
            map.put("problem_name", "漏水");	        		//维修故障
            // fix_date uses the same 19-character local-time pattern as the other CssWsRPService
            // calls.
            map.put("fix_date", date);					//维修时间

            jsonArray.put(map);

            CssWxRequest req = new CssWxRequest();
            req.setOne_V_Msg(jsonArray.toString());
            // Any exception from this call, or a null reply, is printed by the catch below, and
            // the end marker still prints.
            result = service.CssAppealMaintenanceList(req);

            System.out.println(result.getStatus()+":消息:"+result.getMessage());
            if(result.getStatus()==1){
                System.out.println(result.getOne_V_Msg());
            }

        } catch(Exception e) {
            e.printStackTrace();
        }
        System.out.println("===查询结束====");

    }


    /**
     * Submits an evaluation for one document number. Unlike the other CssWsRPService calls, the
     * payload is a single JSON object rather than an array, so One_V_Msg starts with { instead of
     * [.
     */
    private static void  CssServiceEvaluateSearch(){
        CssWxRequest result = null;
        try {

            System.out.println("===查询开始====");
            //WebService的地址
            final String serviceURL = System.getProperty("service.url", "http://203.0.113.11:801") + "/services/CssWsRPService";

            //WebService接口定义
            Service serviceModel = new ObjectServiceFactory().create(CssWsRPService.class);
            //服务调用的引用工程
            XFireProxyFactory serviceFactory = new XFireProxyFactory();
             //通过引用工程根据接口和WebService地址创建(webservice链接)服务
            CssWsRPService service = (CssWsRPService) serviceFactory.create(serviceModel, serviceURL);
            XFireProxy proxy = (XFireProxy) Proxy.getInvocationHandler(service);
            //得到客户端，用来传输数据
            Client client = proxy.getClient();

            //声明用户名和密码
            client.addOutHandler(new ClientAuthenticationHandler("system", "CHANGE_ME"));

            // A JSONObject is used directly here, with no Map and no wrapping array.
            JSONObject jsonObject =	new JSONObject();

            //单据类型
            jsonObject.put("number_type", 3);
            //备注
            jsonObject.put("evaluate_note", "维修单评价测试");
            //单据编号
            jsonObject.put("number", "CF201741018562");

             CssWxRequest req = new CssWxRequest();

            req.setOne_V_Msg(jsonObject.toString());

            // On status 1 the reply payload is printed raw. Other statuses print only the status
            // and message.
            result = service.CssServiceEvaluateSearch(req);
            System.out.println(result.getStatus()+":消息:"+result.getMessage());
            if(result.getStatus()==1){

                System.out.println(result.getOne_V_Msg());
            }

        } catch(Exception e) {
            e.printStackTrace();
        }
        System.out.println("===查询结束====");
    }


    /**
     * Sends Fix_Org_Code to CssWdService.getCssAppealCX and prints six string fields for each
     * returned record. It differs from getItemFilterGrade only in which request field is filled.
     * cnt stays 0.
     */
    private static int getCssAppealCX(){
        int cnt = 0;
        CssWdRequest result = null;
        try {

            System.out.println("===查询开始====");
            //WebService的地址
            final String serviceURL = System.getProperty("service.url", "http://203.0.113.11:801") + "/services/CssWdService";

            //WebService接口定义
            Service serviceModel = new ObjectServiceFactory().create(CssWdService.class);
            //服务调用的引用工程
            XFireProxyFactory serviceFactory = new XFireProxyFactory();
            System.out.println("===URL===="+serviceURL);
            //通过引用工程根据接口和WebService地址创建(webservice链接)服务
            CssWdService service = (CssWdService) serviceFactory.create(serviceModel, serviceURL);
            XFireProxy proxy = (XFireProxy) Proxy.getInvocationHandler(service);
            //得到客户端，用来传输数据
            Client client = proxy.getClient();

            //声明用户名和密码
            client.addOutHandler(new ClientAuthenticationHandler("system", "CHANGE_ME"));

            CssWdRequest req = new CssWdRequest();
            req.setFix_Org_Code("qy0667");
            result = service.getCssAppealCX(req);
            System.out.println(result.getStatus()+":消息:"+result.getMessage());

            // Parsing follows the same rules as in getItemFilterGrade: non-array text aborts
            // everything, and a record with a missing key skips only that record.
            if(result.getStatus()==1){

                //装换成JSON数组
                JSONArray myJsonArray = new JSONArray(result.getOne_V_Msg());

                for (int i = 0; i < myJsonArray.length(); i++) {

                    try {

                         JSONObject dataObj = (JSONObject)myJsonArray.get(i);
                        String enduser_name = dataObj.getString("enduser_name");
                        String mobile = dataObj.getString("mobile");
                        String province_name = dataObj.getString("province_name");
                        String city_name = dataObj.getString("city_name");
                        String enduser_address = dataObj.getString("enduser_address");
                        String fix_org_code = dataObj.getString("fix_org_code");

                        System.out.println("滤芯级别ID(enduser_name):"+enduser_name+
                                ";滤芯级别名称(mobile):"+mobile+
                                ";滤芯序号(province_name):"+province_name+
                                ";滤芯名称(city_name):"+city_name+
                                ";滤芯指导价(enduser_address):"+enduser_address+
                                ";标准更换周期(fix_org_code):"+fix_org_code
                        );

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

        } catch(Exception e) {
            e.printStackTrace();
        }
        System.out.println("===查询结束====");
        return cnt;
    }

    /**
     * The only method main invokes. It asks CssWxService.getStep for entries tied to one
     * big-category name and prints the parsed array as a single line. cnt stays 0.
     */
    private static int repairItem(){
        int cnt = 0;
        CssWxRequest result = null;
        try {

            System.out.println("===查询开始====");
            //WebService的地址
            final String serviceURL = System.getProperty("service.url", "http://203.0.113.12:88") + "/services/CssWxService";

            //WebService接口定义
            Service serviceModel = new ObjectServiceFactory().create(CssWxService.class);
            //服务调用的引用工程
            XFireProxyFactory serviceFactory = new XFireProxyFactory();
            System.out.println("===URL===="+serviceURL);
            //通过引用工程根据接口和WebService地址创建(webservice链接)服务
            CssWxService service = (CssWxService) serviceFactory.create(serviceModel, serviceURL);
            XFireProxy proxy = (XFireProxy) Proxy.getInvocationHandler(service);
            //得到客户端，用来传输数据
            Client client = proxy.getClient();

            //声明用户名和密码
            client.addOutHandler(new ClientAuthenticationHandler("system", "CHANGE_ME"));

            CssWxRequest req = new CssWxRequest();
            // Only the category name is filled in on the request.
            req.setBigC_Name("超滤机");
            result = service.getStep(req);
            System.out.println(result.getStatus()+":消息:"+result.getMessage());

            // Non-success statuses print only the status and message line above.
            if(result.getStatus()==1){

                //装换成JSON数组
                JSONArray myJsonArray = new JSONArray(result.getOne_V_Msg());
                System.out.println(myJsonArray);

            }

        } catch(Exception e) {
            e.printStackTrace();
        }
        System.out.println("===查询结束====");
        return cnt;
    }
}
