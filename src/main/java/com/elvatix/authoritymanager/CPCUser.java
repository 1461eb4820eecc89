package com.elvatix.authoritymanager;

import com.elvatix.base.util.DataRelation;
import com.elvatix.util.BusinessObject;

/**
 * 平台用户 (表 cpcuser), 及其公司、角色、机构等关系
 */
public class CPCUser extends BusinessObject
{
    public String UserId;
    public String Creator;
    public int SysUserId;
    public String UserPass;
    public String Md5Sn;
    public String ParentId;
    public String ParentType;
    public int SourceOrgId;
    public String SrcFlag;
    public String NsUniqueid;
    public int Limited;
    public String MRPOrgId;
    public int synCCS;
    public int isWebService;
    public DataRelation PositionOfUsers = new DataRelation("PositionOfUsers");
    public DataRelation ModOfUsers = new DataRelation("ModOfUsers");
    public DataRelation FuncOfUsers = new DataRelation("FuncOfUsers");
    public DataRelation RoleOfUsers = new DataRelation("RoleOfUsers");
    public DataRelation EntOfUsers = new DataRelation("EntOfUsers");
    public DataRelation OrgOfUsers = new DataRelation("OrgOfUsers");
}
