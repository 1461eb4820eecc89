/*
 * Authenticates each incoming XFire request by allowed IP, HTTP Basic header or SOAP token header,
 * the same way as AuthenticationHandler. On success it also opens a ProcessHandle for the request.
 * It first builds a ClientAction from the servlet request and the target service's simple name.
 * Whichever gate admits the request then passes that action to setServiceProcessHandle together
 * with a SysUseObject for the authenticated user, or a null user for the IP gate. Allowed users
 * and IPs are loaded once per class from webservice.xml into static maps shared across instances.
 * Every rejection is a sender-side XFireFault.
 */
package com.elvatix.service;

import com.elvatix.base.config.ServerConfig;
import com.elvatix.base.log.Log;
import com.elvatix.base.log.LogFactory;
import com.elvatix.base.server.ClientAction;
import com.elvatix.base.server.ProcessHandleMgr;
import com.elvatix.base.session.Session;
import com.elvatix.base.util.DataRelation;
import com.elvatix.base.xml.XMLSerializer;
import com.elvatix.util.SysUseObject;

import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.codehaus.xfire.MessageContext;
import org.codehaus.xfire.exchange.InMessage;
import org.codehaus.xfire.fault.XFireFault;
import org.codehaus.xfire.handler.AbstractHandler;
import org.codehaus.xfire.transport.http.XFireServletController;
import org.jdom.Element;
import org.jdom.Namespace;

import java.util.Base64;

public class CPCServiceInHandler extends AbstractHandler
{
    static final Namespace TOKEN_NS = Namespace.getNamespace("http://www.elvatix.com");
    static final String TOKEN_HEADER = "AuthenticationToken";

    /**
     * Maps lowercased username to password. It is null when no auth-user rows were loaded, leaving
     * only the IP gate able to admit a caller.
     */
    static HashMap Users = null;
    /**
     * Allowed client IPs, checked by key only. It is null when none were configured.
     */
    static HashMap IPs = null;
    /**
     * Set before loading, so the configuration is attempted once per class whether or not it
     * succeeds.
     */
    static boolean LoadConfig = false;

    private static final Log log = LogFactory.getLog(CPCServiceInHandler.class);

    /**
     * 为所有的服务建立SysUseObject的基础对象，并建立ProcessHandle
     */
    public void invoke(MessageContext context) throws Exception
    {
        // The class lock keeps the first concurrent requests from loading the file twice.
        synchronized (CPCServiceInHandler.class) {
            if (!LoadConfig)
                loadConfig();
        }
        // The action carries the client details, the service name and the fixed method name
        // "service", and it is the object the ProcessHandle is opened for.
        ClientAction action = new ClientAction(4);
        action.setClientInfo(XFireServletController.getRequest());
        action.setServiceName(context.getService().getSimpleName());
        action.setMethodName("service");
        // 判断是否认证过
        String strAuthHeader = action.getAuthorization();
        // A listed IP skips credential checks and opens the handle with a null user id.
        if (IPs != null) {
            // 判断是否只接受IP的请求
            String strIP = action.getClientIP();
            if (strIP != null && IPs.containsKey(strIP)) {
                setServiceProcessHandle(action, null, null);
                return;
            }
        }
        // With no users configured, an unlisted IP has no way to authenticate.
        if (Users == null) {
            throw new XFireFault("Authentication Fail! Invalid IP: " + action.getClientIP(),
                    XFireFault.SENDER);
        }
        // Basic获取用户名和密码
        if (strAuthHeader != null && strAuthHeader.length() > 6) {
            // Basic Base64String
            if (strAuthHeader.startsWith("Basic "))
                strAuthHeader = strAuthHeader.substring(6);
            else
                strAuthHeader = null;
            // Anything not starting with the case-sensitive "Basic " is discarded here, and
            // control falls through to the SOAP header check.
            if (strAuthHeader != null) {
                try {
                    // Undecodable base64 nulls the header instead of failing, so the SOAP token
                    // can still authenticate. The MIME decoder also skips non-alphabet characters
                    // such as line breaks.
                    Base64.Decoder decoder = Base64.getMimeDecoder();
                    strAuthHeader = new String(decoder.decode(strAuthHeader), "UTF-8"); // username:password
                } catch (Exception e) { strAuthHeader = null; }
            }
            if (strAuthHeader != null) {
                int idx = strAuthHeader.indexOf(':');
                // idx > 0 rejects an empty username. The split is at the first colon, so "Bob:x:y"
                // yields user "Bob", password "x:y", and lookup key "bob".
                if (idx > 0) {
                    String strUser = strAuthHeader.substring(0, idx);
                    String strPass = strAuthHeader.substring(idx + 1);
                    String expected = (String)Users.get(strUser.toLowerCase());
                    if (expected != null && expected.equals(strPass)) {
                        // The handle receives the username as the client sent it, not the
                        // lowercased lookup key.
                        setServiceProcessHandle(action, null, strUser);
                        return;
                    }
                    else
                        throw new XFireFault("HTTP Authentication Fail! Check username/password.", XFireFault.SENDER);
                }
            }
        }
        // SOAP获取用户名和密码
        InMessage message = context.getInMessage();
        // A request with no SOAP header fails once the Basic path has not admitted it.
        if (message.getHeader() == null)
            throw new XFireFault("GetRelation Service Should be Authenticated", XFireFault.SENDER);        
        // The token element must be in TOKEN_NS, or it counts as missing.
        Element token = message.getHeader().getChild(TOKEN_HEADER, TOKEN_NS);
        
        if (token == null)
            throw new XFireFault("Request must include authentication token.", XFireFault.SENDER);
        String username = token.getChildText("Username", TOKEN_NS);
        String password = token.getChildText("Password", TOKEN_NS);
        // A token lacking either child skips this block and ends at the final fault.
        if (username != null && password != null) {
            String expected = (String)Users.get(username.toLowerCase());
            if (expected != null && expected.equals(password)) {
                // As with Basic, the original-case username becomes the SysUseObject's user id.
                setServiceProcessHandle(action, null, username);
                return;
            }
            else
                throw new XFireFault("SOAP Authentication Fail! Check username/password.", XFireFault.SENDER);
        }
        throw new XFireFault("Supplied Username and Password Please ", XFireFault.SENDER);
    }

    /**
     * 功  能: 为当前请求打开ProcessHandle
     */
    private void setServiceProcessHandle(ClientAction action, Session s, String userId) throws XFireFault
    {
        // invoke always passes a null Session, so a SysUseObject built from userId is what the
        // handle is opened with.
        try {
            if (s == null) {
                SysUseObject obj = new SysUseObject(userId);
                ProcessHandleMgr.openHandle(action, obj);
            }
            else ProcessHandleMgr.openHandle(action, s);
        } catch (Exception e) {
            // Any failure opening the handle is logged and rethrown as an XFireFault, which
            // rejects the request even after authentication passed.
            log.error(e);
            throw XFireFault.createFault(e);
        }
    }

    /**
     * 功  能: 读取可以访问WebService的用户及IP的列表数据
     *         conf/webservice.xml
     */
    private void loadConfig()
    {
        // The flag is set before the file is opened, so a missing or malformed file is logged once
        // and never re-read.
        LoadConfig = true;
        try (FileInputStream fin = new FileInputStream(ServerConfig.getConfFilePath("webservice.xml"))) {
            XMLSerializer xmlTool = new XMLSerializer(fin, false);
            DataRelation dr1 = new DataRelation("auth-user");
            DataRelation dr2 = new DataRelation("auth-ip");
            xmlTool.instanceRelationObject(dr1);
            xmlTool.instanceRelationObject(dr2);
            
            Vector vUsers = dr1.getRelationData();
            int nSize = vUsers == null ? 0 : vUsers.size();
            if (nSize > 0) {
                // Assigned only when rows exist; a later row overwrites an earlier one whose
                // username differs only by case.
                Users = new HashMap<String, String>(nSize);
                for (int i = 0; i < nSize; i++) {
                    Map info = (Map)vUsers.get(i);
                    String strUser = (String)info.get("username");
                    String strPass = (String)info.get("password");
                    Users.put(strUser.toLowerCase(), strPass);
                }
                log.trace("webservice user: " + Users.size());
            }
            
            Vector vIPs = dr2.getRelationData();
            nSize = vIPs == null ? 0 : vIPs.size();
            if (nSize > 0) {
                // Values are never read; only key presence is tested in invoke.
                IPs = new HashMap<String, String>(nSize);
                for (int i = 0; i < nSize; i++) {
                    Map info = (Map)vIPs.get(i);
                    String strIP = (String)info.get("ip");
                    IPs.put(strIP, "2");
                }
                log.trace("webservice auth ip: " + IPs.size());
            }
        } catch (Exception e) { log.error("Load webservice.xml", e);}
    }
}
