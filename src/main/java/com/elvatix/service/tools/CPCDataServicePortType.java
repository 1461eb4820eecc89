/*
 * Remote port whose one operation takes an action name, an int length and a data string.
 */
package com.elvatix.service.tools;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface CPCDataServicePortType extends Remote {
    public CPCDataResponse process(String action, int soapdataLength, String soapdataValue) throws RemoteException;
}
