/*
 * Supplies Apache Axis client stubs for the data-centre SOAP service, which CPCDataCentre obtains
 * through getCPCDataServiceHttpPort. The endpoint comes from the datacentre.url system property,
 * or a default, followed by "/services/CPCDataService". It is held per instance and read again
 * whenever a stub is built. The generic getPort and setEndpointAddress methods recognise just the
 * local port name "CPCDataServiceHttpPort"; any other name is rejected or handled by interface.
 */
package com.elvatix.service.tools;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;

public class CPCDataServiceLocator extends org.apache.axis.client.Service implements CPCDataService {

/**
 * 数据中心WEBSERVICE连接
 */

    public CPCDataServiceLocator() {
    }

    public CPCDataServiceLocator(EngineConfiguration config) {
        super(config);
    }

    public CPCDataServiceLocator(String wsdlLoc, QName sName) throws ServiceException {
        super(wsdlLoc, sName);
    }

// Use to get a proxy class for CPCDataServiceHttpPort
    private String CPCDataServiceHttpPort_address = System.getProperty("datacentre.url", "http://datacentre.example") + "/services/CPCDataService";


    public String getCPCDataServiceHttpPortAddress() {
        return CPCDataServiceHttpPort_address;
    }

    // The WSDD service name defaults to the port name.
    private String CPCDataServiceHttpPortWSDDServiceName = "CPCDataServiceHttpPort";

    public String getCPCDataServiceHttpPortWSDDServiceName() {
        return CPCDataServiceHttpPortWSDDServiceName;
    }

    public void setCPCDataServiceHttpPortWSDDServiceName(String name) {
        CPCDataServiceHttpPortWSDDServiceName = name;
    }

    /**
     * Converts the current address into a URL on each call; a malformed value set beforehand is
     * reported here as ServiceException.
     */
    public CPCDataServicePortType getCPCDataServiceHttpPort() throws javax.xml.rpc.ServiceException {
        URL endpoint;
        try {
            endpoint = new URL(CPCDataServiceHttpPort_address);
        }
        catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getCPCDataServiceHttpPort(endpoint);
    }

    public CPCDataServicePortType getCPCDataServiceHttpPort(URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            // Creates a new stub per call, tied to this locator and named with the current WSDD
            // service name; construction failures reported as AxisFault are rewrapped.
            CPCDataServiceHttpBindingStub _stub = new CPCDataServiceHttpBindingStub(portAddress, this);
            _stub.setPortName(getCPCDataServiceHttpPortWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }

    /**
     * No validation happens here; a bad address only fails when the next stub is requested, and
     * existing stubs are unaffected.
     */
    public void setCPCDataServiceHttpPortEndpointAddress(String address) {
        CPCDataServiceHttpPort_address = address;
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // The port type or a subinterface yields a stub; other classes reach the exception
            // after the try. A null class makes isAssignableFrom throw, which ends up wrapped as
            // ServiceException.
            if (CPCDataServicePortType.class.isAssignableFrom(serviceEndpointInterface)) {
                CPCDataServiceHttpBindingStub _stub = new CPCDataServiceHttpBindingStub(new URL(CPCDataServiceHttpPort_address), this);
                _stub.setPortName(getCPCDataServiceHttpPortWSDDServiceName());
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
        // Without a QName the lookup is by interface only. The known local name uses the stored
        // address and ignores the interface; an unknown name builds the stub by interface and
        // renames its port to the QName passed in.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        if ("CPCDataServiceHttpPort".equals(inputPortName)) {
            return getCPCDataServiceHttpPort();
        }
        else  {
            Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://tools.service.elvatix.com", "CPCDataService");
    }

    /**
     * Filled on the first getPorts call with the single port QName, sharing the namespace returned
     * by getServiceName, then reused.
     */
    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("http://tools.service.elvatix.com", "CPCDataServiceHttpPort"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(String portName, String address) throws javax.xml.rpc.ServiceException {
        
// The comparison is exact and case-sensitive; any other port name throws rather than being
// ignored.
if ("CPCDataServiceHttpPort".equals(portName)) {
            setCPCDataServiceHttpPortEndpointAddress(address);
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
        // Delegates by local part alone, so the namespace of the QName is ignored.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
