/*
 * Axis client stub for the process operation of CPCDataService, using document/literal wrapped
 * SOAP 1.1. The constructor stores the endpoint and records that CPCDataResponse maps to its XML
 * type. createCall builds a Call carrying the stub's cached settings. process configures that call
 * for the single operation, sends its three arguments and casts the reply to CPCDataResponse. The
 * type mapping is registered only on the stub's first call, so one stub instance keeps those
 * mappings for the calls that follow.
 */
package com.elvatix.service.tools;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.Enumeration;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;

/**
 * Axis binding stub of CPCDataService (document/literal wrapped).
 */
public class CPCDataServiceHttpBindingStub extends org.apache.axis.client.Stub implements CPCDataServicePortType {
    private static final String NS = "http://tools.service.elvatix.com";

    /**
     * Parallel lists: the class at each index is bound to the QName at the same index when the
     * mappings are registered in createCall.
     */
    private java.util.Vector cachedSerClasses = new java.util.Vector();
    private java.util.Vector cachedSerQNames = new java.util.Vector();

    static OperationDesc[] _operations;

    static {
        // Describes the single operation: a nillable string in0, a non-nillable int in1 and a
        // nillable string in2, all in the tools namespace. The return comes back as the element
        // out of type CPCDataResponse.
        _operations = new OperationDesc[1];
        OperationDesc oper = new OperationDesc();
        oper.setName("process");
        ParameterDesc param = new ParameterDesc(new QName(NS, "in0"), ParameterDesc.IN, new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false);
        param.setNillable(true);
        oper.addParameter(param);
        param = new ParameterDesc(new QName(NS, "in1"), ParameterDesc.IN, new QName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false);
        oper.addParameter(param);
        param = new ParameterDesc(new QName(NS, "in2"), ParameterDesc.IN, new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false);
        param.setNillable(true);
        oper.addParameter(param);
        oper.setReturnType(new QName(NS, "CPCDataResponse"));
        oper.setReturnClass(CPCDataResponse.class);
        oper.setReturnQName(new QName(NS, "out"));
        oper.setStyle(Style.WRAPPED);
        oper.setUse(Use.LITERAL);
        _operations[0] = oper;
    }

    public CPCDataServiceHttpBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
        super.cachedEndpoint = endpointURL;
        // A null service is replaced by a default Axis Service, so the cast on the next line
        // always has a client Service to act on.
        super.service = service == null ? new org.apache.axis.client.Service() : service;
        ((org.apache.axis.client.Service) super.service).setTypeMappingVersion("1.2");
        cachedSerQNames.add(new QName(NS, "CPCDataResponse"));
        cachedSerClasses.add(CPCDataResponse.class);
    }

    /**
     * Copies session, credentials, endpoint, timeout, port name and every cached property onto a
     * new Call. Any failure is wrapped in an AxisFault.
     */
    protected Call createCall() throws RemoteException {
        try {
            Call _call = super._createCall();
            if (super.maintainSessionSet) {
                _call.setMaintainSession(super.maintainSession);
            }
            if (super.cachedUsername != null) {
                _call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                _call.setPassword(super.cachedPassword);
            }
            if (super.cachedEndpoint != null) {
                _call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                _call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                _call.setPortName(super.cachedPortName);
            }
            Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            // Synchronized so that concurrent first calls do not register the bean mappings twice.
            // The encoding style is cleared so that literal use applies.
            synchronized (this) {
                if (firstCall()) {
                    _call.setEncodingStyle(null);
                    for (int i = 0; i < cachedSerClasses.size(); ++i) {
                        _call.registerTypeMapping((Class) cachedSerClasses.get(i), (QName) cachedSerQNames.get(i),
                                BeanSerializerFactory.class, BeanDeserializerFactory.class, false);
                    }
                }
            }
            return _call;
        }
        catch (Throwable _t) {
            throw new AxisFault("Failure trying to get the Call object", _t);
        }
    }

    public CPCDataResponse process(String action, int soapdataLength, String soapdataValue) throws RemoteException {
        // Without an endpoint there is nowhere to send the request, so the call fails before any
        // Call is built.
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        Call _call = createCall();
        _call.setOperation(_operations[0]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setEncodingStyle(null);
        // Turns off xsi:type attributes and multi-ref serialization, as literal use requires.
        _call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName(NS, "process"));
        setRequestHeaders(_call);
        setAttachments(_call);
        // The int length is boxed to match the in1 parameter. Axis may hand back a RemoteException
        // as the result object, which is rethrown here instead of being cast.
        Object _resp = _call.invoke(new Object[] {action, Integer.valueOf(soapdataLength), soapdataValue});
        if (_resp instanceof RemoteException) {
            throw (RemoteException) _resp;
        }
        extractAttachments(_call);
        return (CPCDataResponse) _resp;
    }
}
