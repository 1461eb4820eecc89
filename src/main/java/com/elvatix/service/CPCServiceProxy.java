/*
 * Runs business objects as a given user from server-side code. Each proxy builds its own Session
 * holding a shared vault bean, a user bean for the user id, and client info marked as the local
 * server. process attaches that session to a BusinessClass, runs the named action through the
 * shared ActionControl transaction, then detaches it.
 */
package com.elvatix.service;

import com.elvatix.base.server.Action;
import com.elvatix.base.server.ActionControl;
import com.elvatix.base.session.Session;
import com.elvatix.base.util.BusinessClass;
import com.elvatix.exception.SinocpcException;
import com.elvatix.util.CPCClientInfo;
import com.elvatix.util.CPCUserBean;
import com.elvatix.util.CPCVaultBean;
import com.elvatix.util.GlobalVariable;

import org.codehaus.xfire.fault.XFireFault;

public class CPCServiceProxy
{
    private Session session;

    /**
     * Created on first use from the default vault and then reused by every proxy.
     */
    static CPCVaultBean VaultBean = null;
    static ActionControl Control = ActionControl.getInstance();

    private CPCServiceProxy(String userId) throws SinocpcException
    {
        try {
            if (VaultBean == null)
                VaultBean = new CPCVaultBean(GlobalVariable.DefaultVault);
            CPCUserBean userBean = new CPCUserBean(VaultBean, userId);
            session = new Session();
            session.setVaultInfo(VaultBean);
            session.setUserInfo(userBean);
            CPCClientInfo client = new CPCClientInfo();
            client.setClientId(userId);
            client.setLoginTime(System.currentTimeMillis());
            // Client details are fixed to loopback and "server" because no remote client exists
            // for these sessions.
            client.setClientIP("127.0.0.1");
            client.setClientName("server");
            session.setClientInfo(client);
        } catch (SinocpcException e) {
            GlobalVariable.log.error(e);
            throw e;
        }
    }

    public static CPCServiceProxy getProxy(String userId) throws SinocpcException
    {
        CPCServiceProxy proxy = new CPCServiceProxy(userId);
        return proxy;
    }

    /**
     * 功  能: 提交一个业务对象对业务根据任务编码进行处理
     * 入口参数: BusinessClass - 业务对象
     *           actionName    - 任务编码
     * 出口参数: 无
     * 返  回: 无
     * 异  常: XFireFault
     */
    public void process(BusinessClass bizObj, String actionName) throws XFireFault
    {
        Throwable err = null;
        // The session and vault are attached only for the transaction and cleared right after,
        // before any error is reported.
        bizObj.setSession(session);
        err = Control.processTransaction(bizObj, new Action(bizObj.getClassName(), actionName));
        bizObj.setSession(null);
        bizObj.setVaultBean(null);
        // processTransaction reports failure by returning a Throwable, which is logged and
        // converted to an XFireFault here.
        if (err != null) {
            GlobalVariable.log.error(err);
            throw XFireFault.createFault(err);
        }
    }


}
