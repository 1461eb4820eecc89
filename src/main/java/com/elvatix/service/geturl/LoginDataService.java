/*
 * Declares the JAX-RPC service for login data, which returns a LoginDataServicePortType proxy at
 * its default endpoint or at a caller-supplied URL.
 */
package com.elvatix.service.geturl;

import java.net.URL;

public interface LoginDataService extends javax.xml.rpc.Service {
    public String getLoginDataServiceHttpPortAddress();

    public LoginDataServicePortType getLoginDataServiceHttpPort() throws javax.xml.rpc.ServiceException;

    /**
     * Takes an explicit endpoint instead of the default address.
     */
    public LoginDataServicePortType getLoginDataServiceHttpPort(URL portAddress) throws javax.xml.rpc.ServiceException;
}
