/*
 * Holds one request's business object and at most one open connection per vault id. getConnection
 * opens a connection through DBConfig on first use, turns off auto-commit and caches it under the
 * vault id, and later calls reuse it. close shuts every cached connection and empties the map.
 */
package com.elvatix.base.server;

import com.elvatix.systemdbmanager.DBConfig;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * 一次请求的处理句柄: 业务对象, 及每个库一个不自动提交的连接
 */
public class ProcessHandle
{
    private ClientAction action;
    private Object bizObj;
    private Map<String, Connection> connections = new HashMap<String, Connection>();

    /**
     * Package-private, so only code in this package, such as ProcessHandleMgr.openHandle, can
     * create a handle.
     */
    ProcessHandle(ClientAction action, Object bizObj)
    {
        this.action = action;
        this.bizObj = bizObj;
    }

    public Object getBizObj()
    {
        return bizObj;
    }

    public Connection getOpenConnection(String vaultId)
    {
        return connections.get(vaultId);
    }

    public Connection getConnection(DBConfig config) throws SQLException
    {
        Connection conn = getOpenConnection(config.getVaultId());
        if (conn == null) {
            conn = config.connect();
            // With auto-commit off, work on this connection stays pending until it is committed.
            conn.setAutoCommit(false);
            connections.put(config.getVaultId(), conn);
        }
        return conn;
    }

    void close()
    {
        for (Connection conn : connections.values()) {
            try {
                // Close errors are ignored so that one failing connection does not stop the rest
                // from closing.
                conn.close();
            } catch (SQLException e) {
            }
        }
        connections.clear();
    }
}
