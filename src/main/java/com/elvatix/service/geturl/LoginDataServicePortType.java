/*
 * Remote JAX-RPC port whose single operation sends a login request plus a sign string.
 */
package com.elvatix.service.geturl;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface LoginDataServicePortType extends Remote {
    public LoginDataResponse getURL(LoginDataRequest loginRequest, String sign) throws RemoteException;
}
