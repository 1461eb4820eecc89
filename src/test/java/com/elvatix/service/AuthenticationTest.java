package com.elvatix.service;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * AuthenticationHandler (CPCTestService) 与 CPCServiceInHandler (其余服务) 的 SOAP 认证
 */
public class AuthenticationTest extends ServiceTestBase
{
    static final String WRONG = "SOAP Authentication Fail! Check username/password.";
    static final String MISSING = "GetRelation Service Should be Authenticated";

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
}
