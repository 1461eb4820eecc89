/*
 * Sends one request to the data-centre SOAP service and returns the parsed reply. It turns
 * sendData into a gzipped Base64 XML payload with DataConvertXML and attaches a RegSoapHeader
 * built from the credentials and namespace. It then calls process with the method name and parses
 * the returned data with XMLDataAnalyze into a Hashtable.
 */
package com.elvatix.service.tools;

import java.util.Hashtable;

/**
 * 供实体类调用的WS
 * 
 */
public class CPCDataCentre {
	
    /**
     * @param userName  webservice用户名
   	 * @param passWord	webservice密码
   	 * @param headEl  	webservice头部命名空间
   	 * @param method  	调用的方法名
   	 * @param sendData	调用的参数
     */
    public static Hashtable getData (String userName, String passWord, String headEl, String method, Hashtable sendData) throws Exception {
        CPCDataService serivce = new CPCDataServiceLocator();
        //返回数据
        Hashtable ht = new Hashtable();
        try {
            // 获取交互方法
            CPCDataServiceHttpBindingStub stub =
            	(CPCDataServiceHttpBindingStub) serivce.getCPCDataServiceHttpPort();
            //设置交互身份
            RegSoapHeader head = new RegSoapHeader(userName, passWord, headEl);
            stub.setHeader(head.getHeader());
            String data =
                DataConvertXML.convertXMl(sendData);
            // Decodes the payload again only to count the compressed bytes, and that count is sent
            // with the data as its size.
            int size = java.util.Base64.getMimeDecoder().decode(data).length;
            //接收返回值
            CPCDataResponse resp = stub.process(method,size,data);
            ht = XMLDataAnalyze.genXMLData(resp.getDataInfo());
            System.out.println(ht.toString());
            // A reply flagged "E" becomes an exception carrying err_msg; the catch below prints it
            // and rethrows it unchanged.
            if (ht.get("return_flag").toString().equals("E")) {
                throw new Exception(ht.get("err_msg").toString());
            }
            return ht;
        } catch (Exception ex) {
        		ex.printStackTrace();
        		throw ex;
        }
    }


    
}
