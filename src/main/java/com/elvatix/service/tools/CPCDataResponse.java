/*
 * Axis bean for the CPCDataResponse element of the tools namespace. Its single dataInfo string is
 * described as an optional, nillable element, so a reply without it leaves dataInfo null.
 */
package com.elvatix.service.tools;

import javax.xml.namespace.QName;

import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;

/**
 * Axis bean of the CPCDataService response.
 */
public class CPCDataResponse implements java.io.Serializable {
    private String dataInfo;

    public CPCDataResponse() {
    }

    public String getDataInfo() {
        return dataInfo;
    }

    public void setDataInfo(String dataInfo) {
        this.dataInfo = dataInfo;
    }

    /**
     * Read by Axis through getTypeDesc to bind dataInfo to its element when it deserializes the
     * process operation's return value.
     */
    private static TypeDesc typeDesc = new TypeDesc(CPCDataResponse.class, true);

    static {
        typeDesc.setXmlType(new QName("http://tools.service.elvatix.com", "CPCDataResponse"));
        ElementDesc elemField;
        elemField = new ElementDesc();
        elemField.setFieldName("dataInfo");
        elemField.setXmlName(new QName("http://tools.service.elvatix.com", "dataInfo"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
    }

    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
