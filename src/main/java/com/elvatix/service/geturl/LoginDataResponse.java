/*
 * Axis bean for the LoginDataResponse element in the geturl namespace, carrying an error message
 * and a url string. The static type description maps both properties to optional, nillable string
 * elements, so either one may come back null.
 */
package com.elvatix.service.geturl;

import javax.xml.namespace.QName;

import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;

/**
 * Axis bean of the LoginDataService response.
 */
public class LoginDataResponse implements java.io.Serializable {
    private String err_Msg;
    private String url;

    public LoginDataResponse() {
    }

    public String getErr_Msg() {
        return err_Msg;
    }

    public void setErr_Msg(String err_Msg) {
        this.err_Msg = err_Msg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private static TypeDesc typeDesc = new TypeDesc(LoginDataResponse.class, true);

    static {
        // Element names must match the property names registered here. Otherwise the deserializer
        // cannot fill err_Msg or url from the reply.
        typeDesc.setXmlType(new QName("http://geturl.service.elvatix.com", "LoginDataResponse"));
        ElementDesc elemField;
        elemField = new ElementDesc();
        elemField.setFieldName("err_Msg");
        elemField.setXmlName(new QName("http://geturl.service.elvatix.com", "err_Msg"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("url");
        elemField.setXmlName(new QName("http://geturl.service.elvatix.com", "url"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
    }

    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
