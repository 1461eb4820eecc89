/*
 * Searches organisations by name fragment: doSearch puts into Orgs the orgname of every cpcorg row
 * whose name contains OrgName, ordered by orgid.
 */
package com.elvatix.authoritymanager;

import com.elvatix.base.util.DataRelation;
import com.elvatix.exception.SinocpcException;
import com.elvatix.util.BusinessObject;

/**
 * 机构查询
 */
public class CPCAllOrg extends BusinessObject
{
    public String OrgName;
    public DataRelation Orgs = new DataRelation("Orgs");

    /**
     * 名称包含 OrgName 的机构
     */
    public void doSearch() throws SinocpcException
    {
        try {
            // Only quotes are escaped, so % and _ inside OrgName still act as LIKE wildcards; for
            // example, OrgName "a_b" also matches "axb".
            Orgs.setRelationData(getDataCentre().multiRowSelect("select orgname from cpcorg where orgname like '%"
                    + OrgName.replace("'", "''") + "%' order by orgid"));
        } finally {
            // freeConnection runs in finally, whether or not the query throws.
            getDataCentre().freeConnection();
        }
    }
}
