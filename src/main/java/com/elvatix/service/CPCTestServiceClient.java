/*
 * Command-line client that builds an XFire proxy for the test service, attaches credentials and an
 * authentication out-handler, then calls each operation in turn and prints the results. The base
 * URL comes from the service.url system property, with a built-in default. Any exception outside
 * the testError call stops the remaining calls and prints a stack trace.
 */
package com.elvatix.service;

import java.lang.reflect.Proxy;

import org.codehaus.xfire.client.Client;
import org.codehaus.xfire.client.XFireProxy;
import org.codehaus.xfire.client.XFireProxyFactory;
import org.codehaus.xfire.service.Service;
import org.codehaus.xfire.service.binding.ObjectServiceFactory;

public class CPCTestServiceClient
{
    /**
     * Read once when the class loads, so the property has to be set on the JVM command line
     * beforehand.
     */
    static String ServerUrl = System.getProperty("service.url", "http://203.0.113.10:8008");

    public static void main(String[] args)
    {
        String serviceURL = ServerUrl + "/services/CPCTestService";
        // The service model is derived from the CPCTestService interface, which the proxy created
        // below implements.
        Service serviceModel = new ObjectServiceFactory().create(CPCTestService.class);
        XFireProxyFactory serviceFactory = new XFireProxyFactory();
        try {
            String strUser = "system";
            String strPass = "<password>";
            CPCTestService service = (CPCTestService)
                    serviceFactory.create(serviceModel, serviceURL);
            // The proxy's invocation handler exposes the underlying Client, which is needed to set
            // properties and handlers before any call is made.
            XFireProxy proxy = (XFireProxy)Proxy.getInvocationHandler(service);
            Client client = proxy.getClient();
            client.setProperty("username", strUser);
            client.setProperty("password", strPass);
            // Added before the first call so every request made through this client carries the
            // handler's credentials.
            client.addOutHandler(new ClientAuthenticationHandler("service_user", "<password>"));
            // 测试一般调用
            System.out.println("getInt(1):" + service.getInt(1));
            System.out.println("getString('test'):" + service.getString("test"));
            // 测试复杂对象传递
            CPCTestData obj = service.getObject();
            System.out.println("getObject():");
            System.out.print("\t[id=" + obj.getId());
            System.out.print(", name=" + obj.getName());
            System.out.println("]");
            CPCTestData[] objs = service.getObjects();
            System.out.println("getObjects():");
            if (objs != null) {
                for (int i = 0; i < objs.length; i++) {
                    System.out.print("\t" + i + "[id=");
                    System.out.print(objs[i].getId());
                    System.out.print(", name=");
                    System.out.print(objs[i].getName());
                    System.out.println("]");
                }
            }
            // 测试异常处理
            try {
                // Caught locally so the expected failure does not abort the later tests, and only
                // its message is printed.
                System.out.println("testError()");
                service.testError();
            } catch (Exception e) {
                System.out.println("Get Exception: " + e.getMessage());
            }
            // 测试传递数组
            objs = service.getWFs("sysadmin", 1);
            System.out.println("getWFs():");
            if (objs != null) {
                for (int i = 0; i < objs.length; i++) {
                    System.out.print("\t" + i + "[id=");
                    System.out.print(objs[i].getId());
                    System.out.print(", name=");
                    System.out.print(objs[i].getName());
                    System.out.println("]");
                }
            }
            // 测试汉字传递
            System.out.println("searchOrg():");
            String[] strs = service.searchOrg("测");
            System.out.print("[");
            // The null check sits in the loop condition, so a null result prints just the
            // brackets.
            for (int i = 0; strs != null && i < strs.length; i++)
                System.out.print(strs[i] + ",");
            System.out.println("]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
