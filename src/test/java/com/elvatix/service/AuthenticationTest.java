/*
 * Checks that both SOAP authentication paths refuse a wrong password, a missing token and a token
 * without a password, and that they accept good credentials. Each client comes from
 * ServiceTestBase.service(...). refusal() turns a call into its fault message, which is matched by
 * suffix against the server texts in the constants.
 */
package com.elvatix.service;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;

import org.codehaus.xfire.MessageContext;
import org.codehaus.xfire.client.Client;
import org.codehaus.xfire.client.XFireProxy;
import org.codehaus.xfire.handler.AbstractHandler;
import org.codehaus.xfire.transport.Channel;
import org.jdom.Element;
import org.junit.Test;

/**
 * AuthenticationHandler (CPCTestService) 与 CPCServiceInHandler (其余服务) 的 SOAP 认证
 */
public class AuthenticationTest extends ServiceTestBase
{
    /**
     * Messages are compared with endsWith, so any text the client puts before the server's message
     * does not matter.
     */
    static final String WRONG = "SOAP Authentication Fail! Check username/password.";
    static final String MISSING = "GetRelation Service Should be Authenticated";
    static final String NO_PASSWORD = "Supplied Username and Password Please ";

    /**
     * Answers null when the call succeeds, so an unexpected success makes the following endsWith
     * throw NullPointerException and fail the test.
     */
    static String refusal(Runnable call)
    {
        try {
            call.run();
            return null;
        } catch (RuntimeException e) {
            return e.getMessage();
        }
    }

    @Test
    public void authenticationHandlerRefusesWrongOrMissingToken() throws Exception
    {
        CPCTestService wrong = service(CPCTestService.class, "tester", "bad");
        CPCTestService none = service(CPCTestService.class, null, null);
        assertTrue(refusal(() -> wrong.getInt(1)).endsWith(WRONG));
        assertTrue(refusal(() -> none.getInt(1)).endsWith(MISSING));
        // The one-argument service(...) form must pass authentication for this call to answer 1.
        assertEquals(1, service(CPCTestService.class).getInt(1));
    }

    @Test
    public void inHandlerRefusesWrongOrMissingToken() throws Exception
    {
        CssWdRequest req = new CssWdRequest();
        req.setSale_Market("none");
        CssWdRPService wrong = service(CssWdRPService.class, "TESTER", "bad");
        CssWdRPService none = service(CssWdRPService.class, null, null);
        assertTrue(refusal(() -> wrong.getSaleMarketData(req)).endsWith(WRONG));
        assertTrue(refusal(() -> none.getSaleMarketData(req)).endsWith(MISSING));
        assertNotNull(service(CssWdRPService.class, "TESTER", "secret").getSaleMarketData(req));
    }

    static Client client(Object service)
    {
        // Works only on XFire proxies: the invocation handler is cast to XFireProxy to reach its
        // Client.
        return ((XFireProxy)Proxy.getInvocationHandler(service)).getClient();
    }

    @Test
    public void authenticationHandlerTakesHttpBasicCredentials() throws Exception
    {
        CPCTestService basic = service(CPCTestService.class, null, null);
        // Sets the credentials as channel properties instead of a SOAP token; the call answering 2
        // shows that AuthenticationHandler accepts them.
        client(basic).setProperty(Channel.USERNAME, "tester");
        client(basic).setProperty(Channel.PASSWORD, "secret");
        assertEquals(2, basic.getInt(2));
    }

    @Test
    public void tokenWithoutPasswordIsRefused() throws Exception
    {
        CPCTestService test = service(CPCTestService.class, null, null);
        CssWdRPService wd = service(CssWdRPService.class, null, null);
        // Adds a token header in AuthenticationHandler's namespace that holds only a Username. The
        // same handler is attached to both clients, so each handler must reach its no-password
        // refusal.
        AbstractHandler userOnly = new AbstractHandler() {
            public void invoke(MessageContext context)
            {
                context.getOutMessage().getOrCreateHeader().addContent(new Element(AuthenticationHandler.TOKEN_HEADER,
                        AuthenticationHandler.TOKEN_NS).addContent(new Element("Username", AuthenticationHandler.TOKEN_NS).setText("tester")));
            }
        };
        client(test).addOutHandler(userOnly);
        client(wd).addOutHandler(userOnly);
        assertTrue(refusal(() -> test.getInt(1)).endsWith(NO_PASSWORD));
        assertTrue(refusal(() -> wd.getSaleMarketData(new CssWdRequest())).endsWith(NO_PASSWORD));
    }
}
