/*
 * Holds a client's id, login time, IP and name. The fields can only be set here and are not read
 * in this class.
 */
package com.elvatix.util;

/**
 * 客户端信息
 */
public class CPCClientInfo
{
    private String clientId;
    private long loginTime;
    private String clientIP;
    private String clientName;

    public void setClientId(String id)
    {
        clientId = id;
    }

    public void setLoginTime(long t)
    {
        loginTime = t;
    }

    public void setClientIP(String ip)
    {
        clientIP = ip;
    }

    public void setClientName(String name)
    {
        clientName = name;
    }
}
