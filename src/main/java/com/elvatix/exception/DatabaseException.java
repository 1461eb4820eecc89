/*
 * Subclass of SinocpcException that carries only a message and adds no state or behaviour.
 */
package com.elvatix.exception;

public class DatabaseException extends SinocpcException
{
    public DatabaseException(String msg)
    {
        super(msg);
    }
}
