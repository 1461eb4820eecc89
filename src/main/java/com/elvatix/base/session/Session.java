/*
 * Mutable holder of vault, user and client information, each set on its own; getUserInfo returns
 * null until setUserInfo is called.
 */
package com.elvatix.base.session;

import com.elvatix.util.CPCClientInfo;
import com.elvatix.util.CPCUserBean;
import com.elvatix.util.CPCVaultBean;

/**
 * 会话: 库、用户及客户端信息
 */
public class Session
{
    private CPCVaultBean vaultInfo;
    private CPCUserBean userInfo;
    private CPCClientInfo clientInfo;

    public void setVaultInfo(CPCVaultBean v)
    {
        vaultInfo = v;
    }

    public void setUserInfo(CPCUserBean u)
    {
        userInfo = u;
    }

    public CPCUserBean getUserInfo()
    {
        return userInfo;
    }

    public void setClientInfo(CPCClientInfo c)
    {
        clientInfo = c;
    }
}
