/*
 * Logging contract with trace, debug and error levels, where error may also carry a Throwable.
 */
package com.elvatix.base.log;

/**
 * 日志接口
 */
public interface Log
{
    void trace(Object msg);

    void debug(Object msg);

    void error(Object msg);

    void error(Object msg, Throwable t);
}
