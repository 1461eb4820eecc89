/*
 * Subclass of SinocpcException that carries only a message and adds no state or behaviour.
 */
package com.elvatix.exception;

public class IllegalDataException extends SinocpcException
{
    public IllegalDataException(String msg)
    {
        super(msg);
    }
}
