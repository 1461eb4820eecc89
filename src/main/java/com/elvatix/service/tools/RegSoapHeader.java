/*
 * Builds an Axis SOAP header element named AuthenticationToken that carries Username and Password
 * child elements, which callers then read through getHeader.
 */
package com.elvatix.service.tools;

import org.apache.axis.message.SOAPHeaderElement;

public class RegSoapHeader {

    private SOAPHeaderElement header;
    final static String TOKEN_HEADER = "AuthenticationToken";

    /**
     * headEl is the namespace URI for the header and for both child elements.
     */
    public RegSoapHeader(String userName,String PassWord,String headEl) {
      //创建Header对象
        header = new SOAPHeaderElement(headEl, TOKEN_HEADER);
        //创建HeaderElement对象 ，设置参数
        try {
          header.addChildElement("Username",headEl).setValue(userName);
          header.addChildElement("Password",headEl).setValue(PassWord);
        }
        catch(Exception e) {
          // Any failure while adding the children becomes IllegalAccessError, an Error, so a catch
          // of Exception will not stop it.
          throw new java.lang.IllegalAccessError("创建对象失败!请检查引用类包");
        }

      }

    public SOAPHeaderElement getHeader() {
    return header;
    }

}
