/*
 * Keeps one ProcessHandle per thread: openHandle closes whatever handle the thread still holds
 * before installing a new one, and closeHandle closes its connections and clears the slot.
 */
package com.elvatix.base.server;

/**
 * 当前线程(请求)的处理句柄
 */
public class ProcessHandleMgr
{
    private static final ThreadLocal<ProcessHandle> Handles = new ThreadLocal<ProcessHandle>();

    public static ProcessHandle openHandle(ClientAction action, Object bizObj)
    {
        // Closing first means a handle left by earlier work on the same thread has its connections
        // closed before it is replaced.
        closeHandle();
        ProcessHandle handle = new ProcessHandle(action, bizObj);
        Handles.set(handle);
        return handle;
    }

    public static ProcessHandle getHandle()
    {
        return Handles.get();
    }

    public static void closeHandle()
    {
        ProcessHandle handle = Handles.get();
        if (handle != null)
            handle.close();
        // remove drops the thread-local entry instead of keeping a null value.
        Handles.remove();
    }
}
