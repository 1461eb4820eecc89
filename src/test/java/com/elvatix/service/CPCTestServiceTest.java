/*
 * Round-trips each CPCTestService operation through a client from ServiceTestBase.service(...) and
 * checks what comes back.
 */
package com.elvatix.service;

import static org.junit.Assert.*;

import org.junit.Test;

public class CPCTestServiceTest extends ServiceTestBase
{
    @Test
    public void getIntAnswersTheNumber() throws Exception
    {
        assertEquals(7, service(CPCTestService.class).getInt(7));
    }

    @Test
    public void getStringCarriesChineseText() throws Exception
    {
        // Chinese characters must survive both the request and the response unchanged.
        assertEquals("测试机构 test", service(CPCTestService.class).getString("测试机构 test"));
    }

    @Test
    public void getObjectAnswersANumberedObject() throws Exception
    {
        CPCTestService service = service(CPCTestService.class);
        CPCTestData first = service.getObject();
        CPCTestData second = service.getObject();
        // Ids come from the server and rise by one between calls, so only the difference is
        // checked, never an absolute value.
        assertEquals(first.getId() + 1, second.getId());
        // The name has the form of the default Object.toString() of a CPCTestData.
        assertTrue(first.getName().startsWith("com.elvatix.service.CPCTestData@"));
    }

    @Test
    public void getObjectsAnswersTwoObjects() throws Exception
    {
        CPCTestData[] objs = service(CPCTestService.class).getObjects();
        assertEquals(2, objs.length);
        assertEquals(objs[0].getId() + 1, objs[1].getId());
        assertNotNull(objs[1].getName());
    }

    @Test
    public void testErrorsMessageReachesTheCaller() throws Exception
    {
        try {
            service(CPCTestService.class).testError();
            fail("no fault");
        } catch (Exception e) {
            // The server-side message must reach the client as the exception message itself, with
            // nothing added.
            assertEquals("test error.", e.getMessage());
        }
    }
}
