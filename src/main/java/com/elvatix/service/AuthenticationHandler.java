/*
 * Admits an XFire request through one of three gates in order, throwing a sender-side XFireFault
 * when none passes. The gates are the caller's IP on an allow list, an HTTP Basic Authorization
 * header, or Username/Password children of an AuthenticationToken SOAP header. The allowed users
 * and IPs come from webservice.xml. They are read once per class on the first invocation and kept
 * in static maps shared by every handler instance. A request passes simply by returning from
 * invoke.
 */
package com.elvatix.service;

import com.elvatix.base.config.ServerConfig;
import com.elvatix.base.log.Log;
import com.elvatix.base.log.LogFactory;
import com.elvatix.base.util.DataRelation;
import com.elvatix.base.xml.XMLSerializer;

import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.codehaus.xfire.MessageContext;
import org.codehaus.xfire.exchange.InMessage;
import org.codehaus.xfire.fault.XFireFault;
import org.codehaus.xfire.handler.AbstractHandler;
import org.codehaus.xfire.transport.http.XFireServletController;
import org.jdom.Element;
import org.jdom.Namespace;

import java.util.Base64;

public class AuthenticationHandler extends AbstractHandler
{
    /**
     * Namespace that both the token header and its Username and Password children must carry to be
     * found.
     */
    static final Namespace TOKEN_NS = Namespace.getNamespace("http://www.elvatix.com");
    static final String TOKEN_HEADER = "AuthenticationToken";

    /**
     * Maps lowercased username to password. It stays null when the file has no auth-user rows or
     * loading failed, and then only the IP list can admit a caller.
     */
    static HashMap Users = null;
    /**
     * Allowed remote addresses, looked up by key only. It stays null when no auth-ip rows were
     * read.
     */
    static HashMap IPs = null;
    static boolean LoadConfig = false;

    private static final Log log = LogFactory.getLog(AuthenticationHandler.class);

    public void invoke(MessageContext context) throws Exception
    {
        // The class lock makes concurrent first requests load the configuration once. Because the
        // flag is set before reading, a failed load is not retried.
        synchronized (AuthenticationHandler.class) {
            if (!LoadConfig)
                loadConfig();
        }
        String strIP = null;
        HttpServletRequest req = XFireServletController.getRequest();
        String strAuthHeader = req.getHeader("Authorization");
        // The IP gate runs first, and a listed address skips every credential check.
        if (IPs != null) {
            strIP = req.getRemoteAddr();
            // 判断是否只接受IP的请求
            if (strIP != null && IPs.containsKey(strIP))
                return;
        }
        // With no users configured, an unlisted caller cannot pass any later gate.
        if (Users == null)
            throw new XFireFault("Authentication Fail! Invalid IP: " + strIP, XFireFault.SENDER);
        // Basic获取用户名和密码
        if (strAuthHeader != null && strAuthHeader.length() > 6) {
            // Basic Base64String
            if (strAuthHeader.startsWith("Basic "))
                strAuthHeader = strAuthHeader.substring(6);
            else
                strAuthHeader = null;
            // Only the case-sensitive "Basic " scheme is kept. Any other scheme falls through to
            // the SOAP header check.
            if (strAuthHeader != null) {
                try {
                    // The MIME decoder skips characters outside the base64 alphabet. Input it
                    // cannot decode sets the header to null, so the SOAP path is tried instead.
                    // Example: "Basic dTpw" decodes to "u:p".
                    Base64.Decoder decoder = Base64.getMimeDecoder();
                    strAuthHeader = new String(decoder.decode(strAuthHeader), "UTF-8"); // username:password
                } catch (Exception e) { strAuthHeader = null; }
            }
            if (strAuthHeader != null) {
                int idx = strAuthHeader.indexOf(':');
                // This splits at the first colon and needs a non-empty username. "Alice:a:b" gives
                // user "alice" after lowercasing and password "a:b". A missing or leading colon
                // falls through to the SOAP path.
                if (idx > 0) {
                    String strUser = strAuthHeader.substring(0, idx);
                    String strPass = strAuthHeader.substring(idx + 1);
                    String expected = (String)Users.get(strUser.toLowerCase());
                    // Usernames match case-insensitively and passwords exactly. A well-formed
                    // Basic header with wrong credentials fails here without the SOAP header being
                    // consulted.
                    if (expected != null && expected.equals(strPass))
                        return;
                    else
                        throw new XFireFault("HTTP Authentication Fail! Check username/password.", XFireFault.SENDER);
                }
            }
        }
        // SOAP获取用户名和密码
        InMessage message = context.getInMessage();
        if (message.getHeader() == null)
            throw new XFireFault("GetRelation Service Should be Authenticated", XFireFault.SENDER);        
        // JDOM finds the child only by local name plus namespace, so a token in another namespace
        // counts as absent.
        Element token = message.getHeader().getChild(TOKEN_HEADER, TOKEN_NS);
        
        if (token == null)
            throw new XFireFault("Request must include authentication token.", XFireFault.SENDER);
        String username = token.getChildText("Username", TOKEN_NS);
        String password = token.getChildText("Password", TOKEN_NS);
        // getChildText returns null for a missing child, so both elements must be present.
        // Otherwise control reaches the final fault.
        if (username != null && password != null) {
            String expected = (String)Users.get(username.toLowerCase());
            if (expected != null && expected.equals(password))
                return;
            else
                throw new XFireFault("SOAP Authentication Fail! Check username/password.", XFireFault.SENDER);
        }
        throw new XFireFault("Supplied Username and Password Please ", XFireFault.SENDER);
    }

    /**
     * 功  能: 读取可以访问WebService的用户及IP的列表数据
     *         conf/webservice.xml
     */
    private void loadConfig()
    {
        // The flag is set first, so the file is read at most once even if reading throws.
        LoadConfig = true;
        // try-with-resources closes the stream whether parsing succeeds or not.
        try (FileInputStream fin = new FileInputStream(ServerConfig.getConfFilePath("webservice.xml"))) {
            XMLSerializer xmlTool = new XMLSerializer(fin, false);
            DataRelation dr1 = new DataRelation("auth-user");
            DataRelation dr2 = new DataRelation("auth-ip");
            xmlTool.instanceRelationObject(dr1);
            xmlTool.instanceRelationObject(dr2);
            
            Vector vUsers = dr1.getRelationData();
            int nSize = vUsers == null ? 0 : vUsers.size();
            if (nSize > 0) {
                // The map is assigned only when rows exist, leaving the field null otherwise. When
                // two usernames differ only by case, the later row overwrites the earlier one.
                Users = new HashMap<String, String>(nSize);
                for (int i = 0; i < nSize; i++) {
                    Map info = (Map)vUsers.get(i);
                    String strUser = (String)info.get("username");
                    String strPass = (String)info.get("password");
                    Users.put(strUser.toLowerCase(), strPass);
                }
                log.trace("webservice user: " + Users.size());
            }
            
            // If an exception occurs while reading IPs, Users may already be set while IPs stays
            // null. The catch below only logs it.
            Vector vIPs = dr2.getRelationData();
            nSize = vIPs == null ? 0 : vIPs.size();
            if (nSize > 0) {
                IPs = new HashMap<String, String>(nSize);
                for (int i = 0; i < nSize; i++) {
                    Map info = (Map)vIPs.get(i);
                    String strIP = (String)info.get("ip");
                    // Only the key's presence is ever checked. The stored value is never read in
                    // this class.
                    IPs.put(strIP, "2");
                }
                log.trace("webservice auth ip: " + IPs.size());
            }
        } catch (Exception e) { log.error("Load webservice.xml", e);}
    }
}
