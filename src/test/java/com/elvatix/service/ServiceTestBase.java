/*
 * Runs the web app in one embedded Jetty server per JVM and keeps its address in ServerUrl, so
 * every test class extending this one calls the same deployed services. service() builds an XFire
 * client proxy for a service interface at /services/ followed by its simple name, with a test
 * login by default. The other helpers go straight to the databases through CPCDao, each on its own
 * connection freed before returning: sql and erpSql write and commit on the cpc and erp vaults,
 * one and count read from cpc.
 */
package com.elvatix.service;

import com.elvatix.systemdbmanager.CPCDao;
import com.elvatix.systemdbmanager.DataCentre;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;

import org.codehaus.xfire.client.XFireProxy;
import org.codehaus.xfire.client.XFireProxyFactory;
import org.codehaus.xfire.service.binding.ObjectServiceFactory;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.BeforeClass;

/**
 * 测试基类: 在嵌入的 Jetty 中启动一次本 Web 应用(设置取 src/test/resources/conf, 内存库),
 * 并以 XFire 代理调用服务
 */
public abstract class ServiceTestBase
{
    static String ServerUrl;

    @BeforeClass
    public static void startServer() throws Exception
    {
        // JUnit runs this before each subclass; the null check makes later classes reuse the
        // running server.
        if (ServerUrl != null)
            return;
        // Set before start so the test settings are in place when the web app starts.
        System.setProperty("conf.dir", "src/test/resources/conf");
        // Port 0 lets the system pick a free port; the real one is read after start.
        Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
        server.setHandler(new WebAppContext("src/main/webapp", "/"));
        server.start();
        ServerUrl = "http://127.0.0.1:" + ((ServerConnector)server.getConnectors()[0]).getLocalPort();
    }

    /** 以用户 user/password (user 为 null 时不带认证头)调用服务 */
    static <T> T service(Class<T> type, String user, String password) throws Exception
    {
        // For CssWxService the URL ends in /services/CssWxService.
        T service = (T)new XFireProxyFactory().create(new ObjectServiceFactory().create(type),
                ServerUrl + "/services/" + type.getSimpleName());
        // The handler goes on the client's outgoing handlers, so every call through this proxy
        // carries the user and password.
        if (user != null)
            ((XFireProxy)Proxy.getInvocationHandler(service)).getClient()
                    .addOutHandler(new ClientAuthenticationHandler(user, password));
        return service;
    }

    static <T> T service(Class<T> type) throws Exception
    {
        return service(type, "tester", "secret");
    }

    /** 直接执行并提交语句(准备或清理测试数据) */
    static void run(String vault, String[] statements) throws Exception
    {
        // Statements run in order and are committed once after the last; if one throws, commit is
        // skipped and the connection is still freed.
        DataCentre dc = new CPCDao(vault);
        try {
            for (String s : statements)
                dc.execute(s);
            dc.commit();
        } finally {
            dc.freeConnection();
        }
    }

    static void sql(String... statements) throws Exception
    {
        run("cpc", statements);
    }

    static void erpSql(String... statements) throws Exception
    {
        run("erp", statements);
    }

    static String one(String sql) throws Exception
    {
        DataCentre dc = new CPCDao("cpc");
        try {
            return dc.strSelect(sql);
        } finally {
            dc.freeConnection();
        }
    }

    static int count(String sql) throws Exception
    {
        DataCentre dc = new CPCDao("cpc");
        try {
            return dc.intSelect(sql);
        } finally {
            dc.freeConnection();
        }
    }
}
