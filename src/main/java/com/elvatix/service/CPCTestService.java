/*
 * Remote test service contract returning scalars, data objects and arrays, plus a throwing call
 * and lookups.
 */
package com.elvatix.service;

public interface CPCTestService
{
    int getInt(int id);

    String getString(String name);

    CPCTestData getObject();
    
    CPCTestData[] getObjects();
    
    void testError() throws Exception;
    
    CPCTestData[] getWFs(String userId, int type) throws Exception;

    String[] searchOrg(String name) throws Exception;
}
