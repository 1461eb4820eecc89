/*
 * Hands out client stubs for the login-data SOAP service through Apache Axis. The endpoint address
 * is built from the logindata.url system property, or a built-in default, with
 * "/services/LoginDataService" appended. It is kept per locator instance, so each stub created
 * afterwards reads the current value. Callers can ask for the port directly, ask through the
 * generic getPort methods by interface or port QName, or change the address first with
 * setEndpointAddress. Only the local port name "LoginDataServiceHttpPort" is recognised.
 */
package com.elvatix.service.geturl;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;

public class LoginDataServiceLocator extends org.apache.axis.client.Service implements LoginDataService {

    public LoginDataServiceLocator() {
    }

    public LoginDataServiceLocator(EngineConfiguration config) {
        super(config);
    }

    public LoginDataServiceLocator(String wsdlLoc, QName sName) throws ServiceException {
        super(wsdlLoc, sName);
    }

// Use to get a proxy class for LoginDataServiceHttpPort
    private String LoginDataServiceHttpPort_address=System.getProperty("logindata.url", "http://10.16.64.165:9243") + "/services/LoginDataService";


    public String getLoginDataServiceHttpPortAddress() {
        return LoginDataServiceHttpPort_address;
    }

    // The WSDD service name defaults to the port name.
    private String LoginDataServiceHttpPortWSDDServiceName = "LoginDataServiceHttpPort";

    public String getLoginDataServiceHttpPortWSDDServiceName() {
        return LoginDataServiceHttpPortWSDDServiceName;
    }

    public void setLoginDataServiceHttpPortWSDDServiceName(String name) {
        LoginDataServiceHttpPortWSDDServiceName = name;
    }

    /**
     * Parses the stored address into a URL at call time, so a malformed value set earlier surfaces
     * here as a ServiceException wrapping the MalformedURLException.
     */
    public LoginDataServicePortType getLoginDataServiceHttpPort() throws javax.xml.rpc.ServiceException {
        URL endpoint;
        try {
            endpoint = new URL(LoginDataServiceHttpPort_address);
        }
        catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getLoginDataServiceHttpPort(endpoint);
    }

    public LoginDataServicePortType getLoginDataServiceHttpPort(URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
    		// Every call builds a fresh stub bound to this locator and tagged with the current
    		// WSDD service name; an AxisFault raised during construction is rewrapped as
    		// ServiceException.
    		LoginDataServiceHttpBindingStub _stub = new LoginDataServiceHttpBindingStub(portAddress, this);
            _stub.setPortName(getLoginDataServiceHttpPortWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }

    /**
     * Stores the string unchecked; it is only parsed when the next stub is built, and stubs
     * already handed out keep their old address.
     */
    public void setLoginDataServiceHttpPortEndpointAddress(String address) {
        LoginDataServiceHttpPort_address = address;
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Accepts the port type or any subinterface of it; any other class falls through to
            // the "no stub implementation" exception below. A null argument makes isAssignableFrom
            // throw, and the catch wraps that into ServiceException.
            if (LoginDataServicePortType.class.isAssignableFrom(serviceEndpointInterface)) {
                LoginDataServiceHttpBindingStub _stub = new LoginDataServiceHttpBindingStub(new URL(LoginDataServiceHttpPort_address), this);
                _stub.setPortName(getLoginDataServiceHttpPortWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // A null QName defers to lookup by interface alone. A local name of
        // "LoginDataServiceHttpPort" ignores the interface argument; any other name still builds
        // the stub by interface and then relabels it with the given QName.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        if ("LoginDataServiceHttpPort".equals(inputPortName)) {
            return getLoginDataServiceHttpPort();
        }
        else  {
            Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://geturl.service.elvatix.com", "LoginDataService");
    }

    /**
     * Created on the first getPorts call and reused afterwards; it holds one port QName in the
     * same namespace that getServiceName uses.
     */
    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("http://geturl.service.elvatix.com", "LoginDataServiceHttpPort"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(String portName, String address) throws javax.xml.rpc.ServiceException {
        
// Matching is exact and case-sensitive, so "LoginDataServiceHttpPort" updates the address while
// "loginDataServiceHttpPort" throws.
if ("LoginDataServiceHttpPort".equals(portName)) {
            setLoginDataServiceHttpPortEndpointAddress(address);
        }
        else 
{ // Unknown Port Name
            throw new javax.xml.rpc.ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(javax.xml.namespace.QName portName, String address) throws javax.xml.rpc.ServiceException {
        // Only the local part is compared, so the QName's namespace has no effect.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
