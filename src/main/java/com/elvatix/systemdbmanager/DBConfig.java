/*
 * Holds database connection settings per vault id, read from vault.xml. On the first getConfig
 * call it parses every vault row into a static map keyed by vaultid; later calls only look up that
 * map. connect opens a new JDBC connection with the stored url, user and password.
 */
package com.elvatix.systemdbmanager;

import com.elvatix.base.config.ServerConfig;
import com.elvatix.base.util.DataRelation;
import com.elvatix.base.xml.XMLSerializer;
import com.elvatix.util.GlobalVariable;

import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * 库的连接设置, 来自 conf/vault.xml 的关系 vault (vaultid, url, user, password)
 */
public class DBConfig
{
    /**
     * Null until the first getConfig call, then never reset. If loading fails, the map stays empty
     * and the file is not read again.
     */
    private static Map<String, DBConfig> Configs = null;

    private String vaultId;
    private String url;
    private String user;
    private String password;

    /**
     * Synchronized so that concurrent first calls load the file only once. Returns null for an id
     * that is not in the file, and for a rows with the same vaultid, the last one wins.
     */
    public static synchronized DBConfig getConfig(String vaultId)
    {
        if (Configs == null) {
            Configs = new HashMap<String, DBConfig>();
            DataRelation dr = new DataRelation("vault");
            try (FileInputStream fin = new FileInputStream(ServerConfig.getConfFilePath("vault.xml"))) {
                new XMLSerializer(fin, false).instanceRelationObject(dr);
            } catch (Exception e) {
                // The error is only logged. The loop below then runs over whatever rows the
                // relation holds.
                GlobalVariable.log.error("Load vault.xml", e);
            }
            Vector rows = dr.getRelationData();
            for (int i = 0; i < rows.size(); i++) {
                Hashtable row = (Hashtable)rows.get(i);
                DBConfig config = new DBConfig();
                config.vaultId = (String)row.get("vaultid");
                config.url = (String)row.get("url");
                config.user = (String)row.get("user");
                config.password = (String)row.get("password");
                Configs.put(config.vaultId, config);
            }
        }
        return Configs.get(vaultId);
    }

    public String getVaultId()
    {
        return vaultId;
    }

    public String getUser()
    {
        return user;
    }

    /**
     * Each call opens a separate connection, and the caller must close it.
     */
    public Connection connect() throws SQLException
    {
        return DriverManager.getConnection(url, user, password);
    }
}
