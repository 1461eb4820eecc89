/*
 * Runs one action on a business object as a transaction. It invokes the public no-argument method
 * named do plus the action name with its first letter in upper case. It commits on success, rolls
 * back on any Throwable and frees the connection in finally. The outcome is returned rather than
 * thrown: null on success, otherwise the failure.
 */
package com.elvatix.base.server;

import com.elvatix.base.util.BusinessClass;
import com.elvatix.systemdbmanager.DataCentre;
import com.elvatix.util.BusinessObject;

import java.lang.reflect.InvocationTargetException;

/**
 * 任务调度: 调用业务对象的 do + 任务编码 方法, 成功提交, 失败回滚
 */
public class ActionControl
{
    private static final ActionControl Instance = new ActionControl();

    public static ActionControl getInstance()
    {
        return Instance;
    }

    public Throwable processTransaction(BusinessClass bizObj, Action action)
    {
        // Only BusinessObject instances get commit, rollback and freeConnection; any other
        // BusinessClass runs without them.
        DataCentre dc = bizObj instanceof BusinessObject ? ((BusinessObject)bizObj).getDataCentre() : null;
        String name = action.getActionName();
        try {
            // For example, action "insert" calls doInsert(); an empty or null name fails inside
            // substring and is returned like any other failure.
            bizObj.getClass().getMethod("do" + name.substring(0, 1).toUpperCase() + name.substring(1)).invoke(bizObj);
            // If commit itself throws, the catch block rolls back and returns that error.
            if (dc != null)
                dc.commit();
            return null;
        } catch (Throwable e) {
            if (dc != null)
                dc.rollback();
            // Reflection wraps the do-method's own exception in InvocationTargetException;
            // unwrapping returns the exception that method threw.
            return e instanceof InvocationTargetException ? e.getCause() : e;
        } finally {
            if (dc != null)
                dc.freeConnection();
        }
    }
}
