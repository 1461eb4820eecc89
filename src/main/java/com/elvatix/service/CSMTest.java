/*
 * Calls a SOAP web service through XFire client proxies, printing each reply to standard output.
 * The four methods each do one job: fetch a list of rows by telephone value, fetch a list of rows
 * by barcode, fetch one order's status, or create end-user records. Each method builds its own
 * proxy from the CSSInfoService interface, attaches an authentication out-handler to that proxy's
 * Client, fills a CSSInfoRequest and calls the service. The methods share no state. The endpoint
 * base comes from the service.url system property, with a built-in fallback, and main runs only
 * createCssEndUser.
 */
package com.elvatix.service;

import java.sql.Connection;
import java.sql.Statement;

import org.codehaus.xfire.client.Client;
import org.codehaus.xfire.client.XFireProxy;
import org.codehaus.xfire.client.XFireProxyFactory;
import org.codehaus.xfire.service.Service;
import org.codehaus.xfire.service.binding.ObjectServiceFactory;

public class CSMTest {
	private static Connection conn = null;
	private static Statement dc = null;

	public static void main(String[] args) throws Exception {
		System.out.println("开始");
		createCssEndUser();
	}

		/**
		 * Looks up rows by the Tel value and returns how many came back. Status, message and data
		 * length are read from the first array entry only, so an empty array throws at result[0].
		 * Any exception, including that one, is printed by the catch block, and the method then
		 * returns the initial 0.
		 */
		private static int getUserWakeData() {
		int cnt = 0;
		com.elvatix.service.CSSInfoResponse[] result = null;
		try {
			System.out.println("===用户提醒查询开始====");

			// Setting service.url replaces only the scheme, host and port, because the service
			// path is always appended to it. A property value ending in a slash would therefore
			// produce a double slash before the path.
			String serviceURL = System.getProperty("service.url", "http://192.168.0.40:8008") + "/services/CSSInfoService";
			// ObjectServiceFactory derives the service model from the CSSInfoService interface.
			// The proxy factory below then binds that model to the endpoint URL, and calls on the
			// returned object become SOAP requests.
			Service serviceModel = new ObjectServiceFactory()
					.create(com.elvatix.service.CSSInfoService.class);

			XFireProxyFactory serviceFactory = new XFireProxyFactory();
			com.elvatix.service.CSSInfoService service = (com.elvatix.service.CSSInfoService) serviceFactory
					.create(serviceModel, serviceURL);

			// The dynamic proxy's invocation handler is an XFireProxy, and casting to it is how
			// the code reaches the underlying Client, where handlers are registered.
			XFireProxy proxy = (XFireProxy) java.lang.reflect.Proxy
					.getInvocationHandler(service);
			Client client = proxy.getClient();
			// The handler has to be added before the service call below for the outgoing request
			// to pass through it. It is registered on this proxy's client alone, so every method
			// repeats the step.
			client.addOutHandler(new ClientAuthenticationHandler("system",
					"YOUR_PASSWORD"));

			CSSInfoRequest req = new CSSInfoRequest();
			req.setTel("13800001111");
			result = service.getUserWakeData(req);
			System.out.println("状态:" + result[0].getStatus() + " 消息"
					+ result[0].getMessage() + " 数据长度："+result[0].getDataLength());

			// A non-zero status is taken to mean the array holds data rows. The loop then prints
			// every entry, including entry 0, which also supplied the status.
			if (result[0].getStatus() != 0) {
				System.out.println("共用保养用户记录:" + result.length);
				for (int i = 0; i < result.length; i++) {
					System.out.print(" 用户名称:"
							+ String.valueOf(result[i].getEnduser_Name()));
					System.out.print(" 省:"
							+ String.valueOf(result[i].getProvince_Name())
							+ "市：" + result[i].getCity_Name() + " 县:"
							+ result[i].getCounty_Name());
					System.out.print(" 用户地址:"
							+ result[i].getEndUser_Address());
					System.out.print(" 产品名称:" + result[i].getItem_Name()
							+ " 条码:" + result[i].getBarcode());
					System.out.print(" 措施/滤芯名称:"
							+ result[i].getGrade_Name());
					System.out.print(" 最近保养时间:" + result[i].getServer_Date());
					System.out.print(" 下次时间:"
							+ result[i].getNext_Server_Date());
					System.out.println(" 超期时间:" + result[i].getTime_Out() + "月");
				}
				// The count is the array length, so three rows give 3, whatever data length was
				// printed above.
				cnt = result.length;
			} else
				cnt = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("===用户提醒查询结束====");
		return cnt;
	}

	/**
	 * Follows the same steps as getUserWakeData, but is keyed by barcode and calls
	 * getUserHisServiceData. Its rows print without a next-service date or an overdue figure.
	 */
	private static int getUserHisServiceData() {
		int cnt = 0;
		com.elvatix.service.CSSInfoResponse[] result = null;
		try {
			System.out.println("===用户历史保养查询开始==");

			String serviceURL = System.getProperty("service.url", "http://192.168.0.40:8008") + "/services/CSSInfoService";
			Service serviceModel = new ObjectServiceFactory()
					.create(com.elvatix.service.CSSInfoService.class);

			XFireProxyFactory serviceFactory = new XFireProxyFactory();
			com.elvatix.service.CSSInfoService service = (com.elvatix.service.CSSInfoService) serviceFactory
					.create(serviceModel, serviceURL);

			XFireProxy proxy = (XFireProxy) java.lang.reflect.Proxy
					.getInvocationHandler(service);
			Client client = proxy.getClient();
			client.addOutHandler(new ClientAuthenticationHandler("system",
					"YOUR_PASSWORD"));

			CSSInfoRequest req = new CSSInfoRequest();
			req.setBarcode("1858120305143604");
			result = service.getUserHisServiceData(req);
			System.out.println("getMessage:" + result[0].getStatus() + " "
					+ result[0].getMessage() + " "
					+ result[0].getDataLength());
			if (result[0].getStatus() != 0) {
				System.out.println("保养用户记录:" + result.length);
				for (int i = 0; i < result.length; i++) {
					System.out.print(" 用户名称:"
							+ String.valueOf(result[i].getEnduser_Name()));
					System.out.print(" 省:"
							+ String.valueOf(result[i].getProvince_Name())
							+ "市：" + result[i].getCity_Name() + " 县:"
							+ result[i].getCounty_Name());
					System.out.print(" 用户地址:"
							+ result[i].getEndUser_Address());
					System.out.print(" 产品名称:" + result[i].getItem_Name()
							+ " 条码:" + result[i].getBarcode());
					System.out.print(" 措施/滤芯名称:"
							+ result[i].getGrade_Name());
					System.out.println(" 保养时间:" + result[i].getServer_Date());
				}
				cnt = result.length;
			} else
				cnt = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("===用户历史保养查询结束==");
		return cnt;
	}

	/**
	 * Sends one order number and gets back a single response object rather than an array. cnt is
	 * never assigned after its initialisation, so the method returns 0 whatever the reply.
	 */
	private static int getNetBillStat() {
		int cnt = 0;
		com.elvatix.service.CSSInfoResponse result = null;
		try {
			System.out.println("===查询网购回访状态===");

			String serviceURL = System.getProperty("service.url", "http://192.168.0.40:8008") + "/services/CSSInfoService";
			Service serviceModel = new ObjectServiceFactory()
					.create(com.elvatix.service.CSSInfoService.class);

			XFireProxyFactory serviceFactory = new XFireProxyFactory();
			com.elvatix.service.CSSInfoService service = (com.elvatix.service.CSSInfoService) serviceFactory
					.create(serviceModel, serviceURL);

			XFireProxy proxy = (XFireProxy) java.lang.reflect.Proxy
					.getInvocationHandler(service);
			Client client = proxy.getClient();
			client.addOutHandler(new ClientAuthenticationHandler("system",
					"YOUR_PASSWORD"));

			CSSInfoRequest req = new CSSInfoRequest();
			req.setNet_Sale_No("516543168");
			result = service.getNetBillStat(req);
			System.out.println(" ====网购单号:" + result.getNet_Sale_No() + "==");
			System.out.println(" 处理状态:" + result.getStatus());
			System.out.println(" 处理消息:" + result.getMessage());
			// Only status 1 prints the installation and follow-up details. Any other value prints
			// just the order number, status and message.
			if (result.getStatus() == 1) {
				System.out.println(" 安装单号:" + result.getInstall_No());
				System.out.println(" 安装单状态:" + result.getStat());
				System.out.println(" 安装单制单时间:" + result.getCreate_Time());
				System.out.println(" 安装单提交时间:" + result.getCheck_Time());
				System.out.println(" 回访状态:" + result.getIs_Finised());
				System.out.println(" 回访时间:" + result.getFinish_Time());
				System.out.println(" 用户名称:"
						+ String.valueOf(result.getEnduser_Name()));
				System.out
						.println(" 产品名称:" + result.getItem_Name() + " 条码:"
								+ result.getBarcode());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("===用户提醒查询结束====");
		return cnt;
	}

	/**
	 * Sends two create requests that carry the same order number and customer data. It prints the
	 * order number, status and message from each reply and returns 0.
	 */
	private static int createCssEndUser() {
		int cnt = 0;
		CSSInfoResponse result = null;
		try {
			System.out.println("===用户写入CSM系统====");

			String serviceURL = System.getProperty("service.url", "http://192.168.0.40:8008") + "/services/CSSInfoService";
			//创建用户
			serviceURL = System.getProperty("service.url", "http://203.0.113.10:8008") + "/services/CSSInfoService";
			Service serviceModel = new ObjectServiceFactory()
					.create(com.elvatix.service.CSSInfoService.class);

			XFireProxyFactory serviceFactory = new XFireProxyFactory();
			com.elvatix.service.CSSInfoService service = (com.elvatix.service.CSSInfoService) serviceFactory
					.create(serviceModel, serviceURL);

			XFireProxy proxy = (XFireProxy) java.lang.reflect.Proxy
					.getInvocationHandler(service);
			Client client = proxy.getClient();
			client.addOutHandler(new ClientAuthenticationHandler("system",
					"YOUR_PASSWORD"));
			CSSInfoRequest req = new CSSInfoRequest();
			req.setTel("13800002222");
			req.setEnduser_Name("电商用户1");
			req.setNet_Sale_No("51654316811");
			req.setItem_Code("0103034");
			req.setQty(1);
			req.setFix_Org_Code("BJ010001");
			req.setFix_Org_Name("示例服务网点");
			req.setProvince_Name("广东省");
			req.setCity_Name("佛山市");
			req.setCounty_Name("顺德区");
			req.setEndUser_Address("示例街道1号");
			result = service.createCssEndUser(req);
			System.out.println(" ====网购单号:" + result.getNet_Sale_No() + "==");
			System.out.println(" 处理状态:" + result.getStatus());
			System.out.println(" 处理消息:" + result.getMessage());
			
			// The same request object is reused for the second call. Every field is set again to
			// the value it already holds except Item_Code, so the second request differs only in
			// item. Both calls sit in one try block, so if the first call throws, the second is
			// skipped.
			req.setTel("13800002222");
			req.setEnduser_Name("电商用户1");
			req.setNet_Sale_No("51654316811");
			req.setItem_Code("0103036");
			req.setQty(1);
			req.setFix_Org_Code("BJ010001");
			req.setFix_Org_Name("示例服务网点");
			req.setProvince_Name("广东省");
			req.setCity_Name("佛山市");
			req.setCounty_Name("顺德区");
			req.setEndUser_Address("示例街道1号");
			
			result = service.createCssEndUser(req);
			System.out.println(" ====网购单号:" + result.getNet_Sale_No() + "==");
			System.out.println(" 处理状态:" + result.getStatus());
			System.out.println(" 处理消息:" + result.getMessage());

		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("===用户写入CSM系统====");
		return cnt;
	}
	

}
