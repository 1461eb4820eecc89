/*
 * On normal completion of a service call, commits and then closes the business object's
 * transaction, then closes the process handle, the same steps as the fault handler but with commit
 * in place of rollback.
 */
package com.elvatix.service;

import com.elvatix.base.server.ProcessHandle;
import com.elvatix.base.server.ProcessHandleMgr;
import com.elvatix.util.BusinessObject;

import org.codehaus.xfire.MessageContext;
import org.codehaus.xfire.handler.AbstractHandler;

public class CPCServiceOutHandler extends AbstractHandler
{
    /**
     * 当服务正常结束时，关闭连接，提交事务
     */
    public void invoke(MessageContext context) throws Exception
    {
        ProcessHandle handle = ProcessHandleMgr.getHandle();
        if (handle != null) {
            BusinessObject obj = (BusinessObject)handle.getBizObj();
            // Commit must come before close so the work is saved before the transaction is
            // released.
            if (obj != null && obj.getDaoTransaction() != null) {
                obj.getDaoTransaction().commit();
                obj.getDaoTransaction().close();
            }
        }
        ProcessHandleMgr.closeHandle();
    }
}
