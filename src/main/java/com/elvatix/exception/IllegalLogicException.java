/*
 * Subclass of SinocpcException that carries only a message and adds no state or behaviour.
 */
package com.elvatix.exception;

public class IllegalLogicException extends SinocpcException
{
    public IllegalLogicException(String msg)
    {
        super(msg);
    }
}
