/*
 * Wraps a vault's DBConfig. It fails at construction if the vault name is missing from vault.xml.
 */
package com.elvatix.util;

import com.elvatix.exception.SinocpcException;
import com.elvatix.systemdbmanager.DBConfig;

/**
 * 库信息, 来自 conf/vault.xml
 */
public class CPCVaultBean
{
    private DBConfig config;

    public CPCVaultBean(String vaultName) throws SinocpcException
    {
        config = DBConfig.getConfig(vaultName);
        if (config == null)
            throw new SinocpcException("vault " + vaultName + " not in vault.xml");
    }
}
