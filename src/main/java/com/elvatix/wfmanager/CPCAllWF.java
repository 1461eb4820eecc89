/*
 * Loads the session user's workflows of one Flag value into the WFs relation, ordered by wfid.
 */
package com.elvatix.wfmanager;

import com.elvatix.base.util.DataRelation;
import com.elvatix.exception.SinocpcException;
import com.elvatix.util.BusinessObject;

/**
 * 用户的工作流
 */
public class CPCAllWF extends BusinessObject
{
    public int Flag;
    public DataRelation WFs = new DataRelation("WFs");

    /**
     * 会话用户的 Flag 类工作流
     */
    public void doWebwf() throws SinocpcException
    {
        // Single quotes in the user id are doubled so that it stays inside the SQL literal. Flag
        // is an int and is appended directly.
        WFs.setRelationData(getDataCentre().multiRowSelect("select wfid,wfname,userid,flag from cpcwf where userid='"
                + getSession().getUserInfo().UserId.replace("'", "''") + "' and flag=" + Flag + " order by wfid"));
    }
}
