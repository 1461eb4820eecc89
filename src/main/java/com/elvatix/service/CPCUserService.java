/*
 * Declares the user-maintenance web service. Each operation takes cur_idpath, srcflag,
 * TopOrgtIdPath and an XML string, and returns a String. Three operations also take entids.
 */
package com.elvatix.service;

/**
 * WebService用户维护类
 *
 */
public interface CPCUserService
{
    String SetPassWord(String cur_idpath, String srcflag, String TopOrgtIdPath, String strXml);
    
    String CreateUser(String cur_idpath, String srcflag, String TopOrgtIdPath, String strXml, String entids);

    String UpdateUser(String cur_idpath, String srcflag, String TopOrgtIdPath, String strXml, String entids);

    String DeleteUser(String cur_idpath, String srcflag, String TopOrgtIdPath, String strXml);

    String CutUser(String cur_idpath, String srcflag, String TopOrgtIdPath, String strXml);
    
    String ReNameUser(String cur_idpath, String srcflag, String TopOrgtIdPath, String strXml, String entids);
    
    String MergeUser(String cur_idpath, String srcflag, String TopOrgtIdPath, String strXml);
}
