/*
 * Internal mail record: doInsert takes a new EmailId from the generator for cpcemail.emailid,
 * stores it on the object, then inserts the object.
 */
package com.elvatix.emailmanager;

import com.elvatix.exception.SinocpcException;
import com.elvatix.systemdbmanager.DataCentre;
import com.elvatix.util.BusinessObject;

/**
 * 站内邮件
 */
public class CPCEmail extends BusinessObject
{
    public int EmailId;
    public int EmailType;
    public String ToType;
    /**
     * SendTo starts as an empty string, while the other string fields start as null.
     */
    public String SendTo = "";
    public int Stat;
    public int AutoReturn;
    public int Priority;
    public int CanReplyAll;
    public String Subject;
    public String Content;
    public String FromUser;

    /**
     * 取新的 EmailId, 写入 cpcemail
     */
    public void doInsert() throws SinocpcException
    {
        DataCentre dc = getDataCentre();
        EmailId = dc.IDGenerator("cpcemail", "emailid");
        dc.insert(this);
    }
}
