/*
 * Test web service that echoes its arguments and hands out numbered test objects from a static
 * counter. It can raise a fault on demand. It also runs a workflow query as a given user through
 * CPCServiceProxy and searches organisations by name.
 */
package com.elvatix.service;

import com.elvatix.authoritymanager.CPCAllOrg;
import com.elvatix.wfmanager.CPCAllWF;

import java.util.Map;
import java.util.Vector;

import org.codehaus.xfire.fault.XFireFault;

public class CPCTestServiceImpl implements CPCTestService
{
    private static int TestCount = 0;
    private CPCTestData Data = new CPCTestData();
    
    public CPCTestServiceImpl()
    {
    }

    public int getInt(int id)
    {
        return id;
    }

    public String getString(String name)
    {
        return name;
    }

    public synchronized CPCTestData getObject()
    {
        Data = new CPCTestData();
        // The id is taken before the increment, so the first object ever returned has id 0.
        Data.setId(TestCount++);
        Data.setName(Data.toString());
        return Data;
    }

    public synchronized CPCTestData[] getObjects()
    {
        CPCTestData[] objs = new CPCTestData[2];
        objs[0] = new CPCTestData();
        objs[0].setId(TestCount++);
        objs[0].setName(objs[0].toString());
        // Two consecutive ids are consumed. With the counter at 5, the array gets ids 5 and 6 and
        // the counter ends at 7. Data is also replaced by the second object.
        objs[1] = getObject();
        return objs;
    }

    public void testError() throws Exception
    {
        throw XFireFault.createFault(new Exception("test error."));
    }

    public CPCTestData[] getWFs(String userId, int flag) throws Exception
    {
        CPCServiceProxy proxy = CPCServiceProxy.getProxy(userId);
        CPCAllWF wf = new CPCAllWF();
        wf.Flag = flag;
        // The "webwf" action runs under a session built for userId. When no rows come back, the
        // method returns null rather than an empty array.
        proxy.process(wf, "webwf");
        Vector vWFs = wf.WFs.getRelationData();
        if (vWFs != null && vWFs.size() > 0) {
            int nSize = vWFs.size();
            CPCTestData[] ret = new CPCTestData[nSize];
            for (int i = 0; i < nSize; i++) {
                ret[i] = new CPCTestData();
                ret[i].setMap((Map)vWFs.get(i));
            }
            return ret;
        }
        return null;
    }

    public String[] searchOrg(String name) throws Exception
    {
        CPCAllOrg org = new CPCAllOrg();
        org.OrgName = name;
        // This searches directly rather than through a proxy, then keeps only each row's
        // "orgname".
        org.doSearch();
        Vector vRet = org.Orgs.getRelationData();
        int nSize = vRet.size();
        String[] strRets = new String[nSize];
        for (int i = 0; i < nSize; i++) {
            strRets[i] = (String)((Map)vRet.get(i)).get("orgname");
        }
        return strRets;
    }
    
}
