/*
 * Runs the two servers from stubs/ as separate JVMs on free ports and points the clients at them
 * through the logindata.url and datacentre.url properties before any test. The login tests check
 * what testLogin prints and the err_Msg answer of the locator's port. The getData tests send a
 * table of fields and sections and check the echoed answer, an E answer turned into an exception,
 * and a connection failure wrapped in RemoteException.
 */
package com.elvatix.service.tools;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.elvatix.service.geturl.LoginDataRequest;
import com.elvatix.service.geturl.LoginDataResponse;
import com.elvatix.service.geturl.LoginDataServiceLocator;
import com.elvatix.service.geturl.testLogin;

/**
 * The Axis clients (testLogin, CPCDataCentre.getData) against the stand-ins of stubs/.
 */
public class AxisClientsTest
{
    private static final String NS = "http://www.elvatix.com";
    /**
     * Kept so the server processes can be destroyed after the last test.
     */
    private static Process login, dataCentre;
    private static int loginPort;

    @BeforeClass
    public static void startStandIns() throws Exception
    {
        // Each property is set once its server listens; the tests expect the clients to read these
        // properties.
        loginPort = freePort();
        login = start("LoginDataService", loginPort);
        System.setProperty("logindata.url", "http://127.0.0.1:" + loginPort);
        int port = freePort();
        dataCentre = start("CPCDataService", port);
        System.setProperty("datacentre.url", "http://127.0.0.1:" + port);
    }

    @AfterClass
    public static void stopStandIns()
    {
        login.destroy();
        dataCentre.destroy();
    }

    @Test
    public void testLoginPrintsTheUrlBuiltFromItsRequest() throws Exception
    {
        // System.out is swapped to catch what main prints and restored in finally even when main
        // throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            testLogin.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // The first printed line is expected as null and the second as the URL the login server
        // builds: /login, the seven request fields in its fixed order, then sign; carriage returns
        // are dropped so Windows line ends compare equal.
        assertEquals("null\nhttp://127.0.0.1:" + loginPort + "/login?entId=3&isFile=2&isLocal=1&langId=1"
            + "&loginGuid=xxxx&userId=admin&vaultId=2&sign=123\n", printed.toString().replace("\r", ""));

        // An empty userId is expected to be answered with an err_Msg and a nil url rather than a
        // fault; "1" is sent as the sign.
        LoginDataRequest req = new LoginDataRequest();
        req.setUserId("");
        LoginDataResponse res = new LoginDataServiceLocator().getLoginDataServiceHttpPort().getURL(req, "1");
        assertEquals("userId is empty", res.getErr_Msg());
        assertNull(res.getUrl());
    }

    @Test
    public void getDataAnswersTheFieldsAndSectionsItSent() throws Exception
    {
        // The server echoes every field and section and adds return_flag S, so the expected table
        // is the sent one plus that flag, added only after the call; equality also covers the
        // non-ASCII name, the empty notes and the empty section.
        Hashtable sent = data();
        Hashtable answer = CPCDataCentre.getData("tester", "secret", NS, "doSync", sent);
        sent.put("return_flag", "S");
        assertEquals(sent, answer);
    }

    @Test
    public void getDataThrowsTheErrMsgOfAnEAnswer() throws Exception
    {
        // Empty credentials make the server answer return_flag E, whose err_msg is expected as the
        // exception message.
        try {
            CPCDataCentre.getData("", "", NS, "doSync", data());
            fail("no exception");
        } catch (Exception e) {
            assertEquals("AuthenticationToken (Username/Password) missing", e.getMessage());
        }
    }

    @Test
    public void getDataThrowsTheFailureOfTheCallItself() throws Exception
    {
        // setProperty answers the previous URL, which finally restores; a port just released
        // normally has nothing listening, so the call fails at connect.
        String url = System.setProperty("datacentre.url", "http://127.0.0.1:" + freePort());
        try {
            CPCDataCentre.getData("tester", "secret", NS, "doSync", data());
            fail("no exception");
        } catch (RemoteException e) {
            assertTrue(e.getCause() instanceof ConnectException);
        } finally {
            System.setProperty("datacentre.url", url);
        }
    }

    /** Fields, a section of two rows and an empty section. */
    private static Hashtable data()
    {
        Hashtable data = new Hashtable();
        data.put("userid", "admin");
        data.put("org_name", "测试机构");
        Vector rows = new Vector();
        for (int i = 1; i <= 2; i++) {
            Hashtable row = new Hashtable();
            row.put("code", "A" + i);
            row.put("qty", "" + i);
            row.put("note", "");
            rows.add(row);
        }
        data.put("rows", rows);
        data.put("lines", new Vector());
        return data;
    }

    private static int freePort() throws Exception
    {
        // Binding port 0 lets the system pick a free port; the socket is closed again so a server
        // can take the number.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Runs java stubs/<name>.java <port> and waits until it listens. */
    private static Process start(String name, int port) throws Exception
    {
        // Runs the single source file with the running JDK's java launcher; its output goes to
        // target/<name>.log.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/" + name + ".java", "" + port)
            .redirectErrorStream(true).redirectOutput(new File("target/" + name + ".log")).start();
        // Up to 300 tries 100 ms apart, about 30 seconds, until a connection to the port succeeds.
        for (int i = 0; i < 300; i++) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                return p;
            } catch (Exception e) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException(name + " did not start");
    }
}
