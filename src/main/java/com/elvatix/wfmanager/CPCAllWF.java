package com.elvatix.wfmanager;

import com.elvatix.base.util.DataRelation;
import com.elvatix.util.BusinessObject;

/**
 * 用户的工作流
 */
public class CPCAllWF extends BusinessObject
{
    public int Flag;
    public DataRelation WFs = new DataRelation("WFs");
}
