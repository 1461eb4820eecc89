/*
 * Java bean that Apache Axis serializes as the LoginDataRequest element of the geturl namespace.
 * Callers fill in the properties through the setters and hand the bean to an Axis call. Axis reads
 * the static type description to map each property to a child element of the same name. All seven
 * properties are optional and nillable, so any of them may be left null.
 */
package com.elvatix.service.geturl;

import javax.xml.namespace.QName;

import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;

/**
 * Axis bean of the LoginDataService request.
 */
public class LoginDataRequest implements java.io.Serializable {
    /**
     * The numeric properties use Integer rather than int so that an unset value stays null and can
     * go out as an absent or nil element, as the type description below allows.
     */
    private Integer entId;
    private Integer isFile;
    private Integer isLocal;
    private Integer langId;
    private String loginGuid;
    private String userId;
    private String vaultId;

    public LoginDataRequest() {
    }

    public Integer getEntId() {
        return entId;
    }

    public void setEntId(Integer entId) {
        this.entId = entId;
    }

    public Integer getIsFile() {
        return isFile;
    }

    public void setIsFile(Integer isFile) {
        this.isFile = isFile;
    }

    public Integer getIsLocal() {
        return isLocal;
    }

    public void setIsLocal(Integer isLocal) {
        this.isLocal = isLocal;
    }

    public Integer getLangId() {
        return langId;
    }

    public void setLangId(Integer langId) {
        this.langId = langId;
    }

    public String getLoginGuid() {
        return loginGuid;
    }

    public void setLoginGuid(String loginGuid) {
        this.loginGuid = loginGuid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVaultId() {
        return vaultId;
    }

    public void setVaultId(String vaultId) {
        this.vaultId = vaultId;
    }

    /**
     * One description shared by all instances. Axis finds it through the static getTypeDesc method
     * and uses it to pair bean properties with XML element names and schema types.
     */
    private static TypeDesc typeDesc = new TypeDesc(LoginDataRequest.class, true);

    static {
        // Each block below registers one property: its Java field name, its element name in the
        // geturl namespace, and its schema type (int for the Integer fields, string for the String
        // fields). minOccurs 0 and nillable true let a null property be omitted or sent as nil. If
        // a field is renamed, its setFieldName entry must change with it, or that property will
        // not be mapped.
        typeDesc.setXmlType(new QName("http://geturl.service.elvatix.com", "LoginDataRequest"));
        ElementDesc elemField;
        elemField = new ElementDesc();
        elemField.setFieldName("entId");
        elemField.setXmlName(new QName("http://geturl.service.elvatix.com", "entId"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setMinOccurs(0);
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("isFile");
        elemField.setXmlName(new QName("http://geturl.service.elvatix.com", "isFile"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setMinOccurs(0);
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("isLocal");
        elemField.setXmlName(new QName("http://geturl.service.elvatix.com", "isLocal"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setMinOccurs(0);
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("langId");
        elemField.setXmlName(new QName("http://geturl.service.elvatix.com", "langId"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setMinOccurs(0);
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("loginGuid");
        elemField.setXmlName(new QName("http://geturl.service.elvatix.com", "loginGuid"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("userId");
        elemField.setXmlName(new QName("http://geturl.service.elvatix.com", "userId"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("vaultId");
        elemField.setXmlName(new QName("http://geturl.service.elvatix.com", "vaultId"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Static hook that the Axis bean serializer and deserializer look up to map this class to and
     * from XML.
     */
    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
