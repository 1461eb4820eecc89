/*
 * Drives one request's transaction by hand: writeAndEnd opens a request handle, writes a row
 * through two separate CPCDao objects, ends the request with the handler under test and counts the
 * row from a fresh connection.
 */
package com.elvatix.service;

import static org.junit.Assert.*;

import com.elvatix.base.server.ClientAction;
import com.elvatix.base.server.ProcessHandleMgr;
import com.elvatix.systemdbmanager.CPCDao;
import com.elvatix.util.SysUseObject;

import org.codehaus.xfire.handler.AbstractHandler;
import org.junit.Test;

/**
 * 请求的事务: 正常结束时 CPCServiceOutHandler 提交, 出错时 CPCServiceFaultHandler 回滚,
 * 其间同一库的各 CPCDao 共用一个连接
 */
public class TransactionTest extends ServiceTestBase
{
    /**
     * The update through other sees the uncommitted insert only because both share the request's
     * connection; the count is 1 after a commit and 0 after a rollback.
     */
    static int writeAndEnd(int wfid, AbstractHandler endHandler) throws Exception
    {
        // Committed on its own connection before the handle opens, so it stays outside the tested
        // transaction.
        sql("delete from cpcwf where wfid=" + wfid);
        ProcessHandleMgr.openHandle(new ClientAction(4), new SysUseObject("tester"));
        new CPCDao("cpc").execute("insert into cpcwf (wfid,wfname,userid,flag) values (" + wfid + ",'w','tester',1)");
        CPCDao other = new CPCDao("cpc");
        other.execute("update cpcwf set flag=2 where wfid=" + wfid);
        other.freeConnection();
        endHandler.invoke(null);
        assertNull(ProcessHandleMgr.getHandle());
        return count("select count(1) from cpcwf where flag=2 and wfid=" + wfid);
    }

    @Test
    public void outHandlerCommitsWhatTheRequestWrote() throws Exception
    {
        assertEquals(1, writeAndEnd(901, new CPCServiceOutHandler()));
    }

    @Test
    public void faultHandlerRollsBackWhatTheRequestWrote() throws Exception
    {
        assertEquals(0, writeAndEnd(902, new CPCServiceFaultHandler()));
    }
}
