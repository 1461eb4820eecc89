/*
 * On a failed service call, rolls back and then closes the transaction of the business object held
 * by the process handle from ProcessHandleMgr, and finally closes that handle.
 */
package com.elvatix.service;

import com.elvatix.base.server.ProcessHandle;
import com.elvatix.base.server.ProcessHandleMgr;
import com.elvatix.util.BusinessObject;

import org.codehaus.xfire.MessageContext;
import org.codehaus.xfire.handler.AbstractHandler;

public class CPCServiceFaultHandler extends AbstractHandler
{
    /**
     * 当服务调用发生错误时，回滚事务并关闭连接
     */
    public void invoke(MessageContext context) throws Exception
    {
        ProcessHandle handle = ProcessHandleMgr.getHandle();
        if (handle != null) {
            BusinessObject obj = (BusinessObject)handle.getBizObj();
            // A missing handle, business object or transaction skips the rollback, but the handle
            // is still closed below.
            if (obj != null && obj.getDaoTransaction() != null) {
                obj.getDaoTransaction().rollback();
                obj.getDaoTransaction().close();
            }
        }
        ProcessHandleMgr.closeHandle();
    }
}
