/*
 * Small command-line check of the CssWdRPService web service. It builds an XFire client proxy for
 * the service interface, attaches an authentication out-handler, asks for sale-market data
 * filtered by one market name, and prints the returned status and message. On status 1 it also
 * prints each JSON object of the payload.
 */
package com.elvatix.service;

import java.lang.reflect.Proxy;

import org.codehaus.xfire.client.Client;
import org.codehaus.xfire.client.XFireProxy;
import org.codehaus.xfire.client.XFireProxyFactory;
import org.codehaus.xfire.service.Service;
import org.codehaus.xfire.service.binding.ObjectServiceFactory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CopyOfCss_Wx_Test {

	public static void main(String[] args) throws Exception {
 
		System.out.println("开始");
	    getEnduserData();
	}
		private static int getEnduserData() {
		int cnt = 0;
		CssWdRequest result = null;
		
		try {
			System.out.println("===开始查询====");
			// The base address can be overridden with the service.url system property; the service
			// path is always appended to it.
			String serviceURL =System.getProperty("service.url", "http://192.168.7.14:801") + "/services/CssWdRPService";
	        /* Create your annotated service from the interface */
	        Service serviceModel = new ObjectServiceFactory().create(CssWdRPService.class);

	        /* Create the proxy factory */
	        XFireProxyFactory serviceFactory = new XFireProxyFactory();

	        System.out.println("===URL====" + serviceURL);
	        /* Create a proxy so we can call our service */
	        CssWdRPService service = (CssWdRPService) serviceFactory.create(serviceModel, serviceURL);

	        // The proxy's invocation handler gives access to the underlying XFire Client, which is
	        // needed to register the authentication handler before the first call.
	        XFireProxy proxy = (XFireProxy) Proxy.getInvocationHandler(service);
	        Client client = proxy.getClient();
    		client.addOutHandler(new ClientAuthenticationHandler("system","YOUR_PASSWORD"));

	        
 			CssWdRequest req = new CssWdRequest();
				
            req.setSale_Market("企业店");
            
			result = service.getSaleMarketData(req);
			System.out.println(result.getStatus() + ":消息:" + result.getMessage());
			

 			// Only status 1 is parsed, and getOne_V_Msg must then hold JSON array text; a parse
 			// failure here, or a null result above, falls through to the outer catch.
 			if(result.getStatus()==1){
				//1:成功
				JSONArray myJsonArray = new JSONArray(result.getOne_V_Msg());
					 
					for(int i=0; i<myJsonArray.length();i++){
		                try
		                {
		                    JSONObject dataObj = (JSONObject) myJsonArray.get(i);
		                    System.out.println(dataObj);
		                }catch(JSONException e)
		                {
		                    e.printStackTrace();
		                }
		            
		        }//end of for
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("===查询信息结束====");
		return cnt;
	}	

}
