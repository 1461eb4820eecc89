/*
 * getLog wraps a commons-logging logger for the given class in an anonymous Log that forwards each
 * call unchanged.
 */
package com.elvatix.base.log;

/**
 * 取得日志对象，交给 commons-logging 输出
 */
public class LogFactory
{
    public static Log getLog(Class<?> clazz)
    {
        // The delegate is final so the anonymous class can capture it; each getLog call builds a
        // new wrapper.
        final org.apache.commons.logging.Log log = org.apache.commons.logging.LogFactory.getLog(clazz);
        return new Log() {
            public void trace(Object msg) { log.trace(msg); }
            public void debug(Object msg) { log.debug(msg); }
            public void error(Object msg) { log.error(msg); }
            public void error(Object msg, Throwable t) { log.error(msg, t); }
        };
    }
}
