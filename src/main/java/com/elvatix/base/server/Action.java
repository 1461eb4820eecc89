/*
 * Holds a class name and an action name; only the action name has a getter, and ActionControl
 * turns it into the method to invoke.
 */
package com.elvatix.base.server;

/**
 * 任务: 业务类名及任务编码
 */
public class Action
{
    private String className;
    private String actionName;

    public Action(String className, String actionName)
    {
        this.className = className;
        this.actionName = actionName;
    }

    public String getActionName()
    {
        return actionName;
    }
}
