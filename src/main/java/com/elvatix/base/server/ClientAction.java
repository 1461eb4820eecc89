/*
 * Collects request details: setClientInfo copies the remote address and the Authorization header
 * from the servlet request, and the service and method names are set separately.
 */
package com.elvatix.base.server;

import javax.servlet.http.HttpServletRequest;

/**
 * 客户端请求: 来源 IP、认证头、服务及方法名
 */
public class ClientAction
{
    private int type;
    private String clientIP;
    private String authorization;
    private String serviceName;
    private String methodName;

    public ClientAction(int type)
    {
        this.type = type;
    }

    public void setClientInfo(HttpServletRequest req)
    {
        clientIP = req.getRemoteAddr();
        // getHeader returns null when the header is absent, so getAuthorization can return null.
        authorization = req.getHeader("Authorization");
    }

    public void setServiceName(String name)
    {
        serviceName = name;
    }

    public void setMethodName(String name)
    {
        methodName = name;
    }

    public String getAuthorization()
    {
        return authorization;
    }

    public String getClientIP()
    {
        return clientIP;
    }
}
