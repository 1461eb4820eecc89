/*
 * Declares the JAX-RPC service for the data-center web service, which returns
 * CPCDataServicePortType proxies at the default endpoint or at an explicit URL.
 */
package com.elvatix.service.tools;

import java.net.URL;

/**
 ** 数据中心WEBSERVICE连接
 */
public interface CPCDataService extends javax.xml.rpc.Service {

/**
 * 数据中心WEBSERVICE接口
 */
    public String getCPCDataServiceHttpPortAddress();

    public CPCDataServicePortType getCPCDataServiceHttpPort() throws javax.xml.rpc.ServiceException;

    /**
     * Takes the endpoint URL directly instead of the default address.
     */
    public CPCDataServicePortType getCPCDataServiceHttpPort(URL portAddress) throws javax.xml.rpc.ServiceException;
}
