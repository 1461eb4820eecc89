/*
 * Checked base exception for the framework, with a no-message and a message constructor.
 */
package com.elvatix.exception;

/**
 * 框架异常的基类
 */
public class SinocpcException extends Exception
{
    public SinocpcException()
    {
    }

    public SinocpcException(String msg)
    {
        super(msg);
    }
}
