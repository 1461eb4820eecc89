package com.elvatix.service;

/**
 * WebService用户维护类
 *
 */
public interface CPCUserService
{
    String SetPassWord(String username, String oldPwd, String newPwd, String servicepwd);
    
    String CreateUser(String username, String password, String base64xmlData, String column, String servicepwd);

    String UpdateUser(String username, String password, String based64xmlData, String column, String servicepwd);

    String DeleteUser(String username, String password, String column, String servicepwd);

    String CutUser(String src, String dest, String column, String servicepwd);
    
    String ReNameUser(String oldname, String newname, String column, String servicepwd, String entids);
    
    String MergeUser(String left, String right, String column, String servicepwd);
}
