/*
 * Business object that records the requesting user's id.
 */
package com.elvatix.util;

/**
 * 服务请求的基础业务对象, 其 DAO 即该请求的事务
 */
public class SysUseObject extends BusinessObject
{
    private String userId;

    public SysUseObject(String userId)
    {
        this.userId = userId;
    }
}
