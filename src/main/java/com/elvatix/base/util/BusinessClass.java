/*
 * Base for business objects: it holds a Session, a vault bean and a user bean, all set from
 * outside, and getClassName reports the runtime class's simple name.
 */
package com.elvatix.base.util;

import com.elvatix.base.session.Session;
import com.elvatix.util.CPCUserBean;
import com.elvatix.util.CPCVaultBean;

/**
 * 业务类的基类: 会话、库及用户信息
 */
public class BusinessClass
{
    private Session session;
    private CPCVaultBean vaultBean;
    private CPCUserBean userBean;

    public void setSession(Session session)
    {
        this.session = session;
    }

    public Session getSession()
    {
        return session;
    }

    public String getClassName()
    {
        // getClass() gives the runtime subclass, so a CPCUser instance returns "CPCUser", not
        // "BusinessClass".
        return getClass().getSimpleName();
    }

    public void setVaultBean(CPCVaultBean vaultBean)
    {
        this.vaultBean = vaultBean;
    }

    public CPCVaultBean getVaultBean()
    {
        return vaultBean;
    }

    public void setUserBean(CPCUserBean userBean)
    {
        this.userBean = userBean;
    }
}
