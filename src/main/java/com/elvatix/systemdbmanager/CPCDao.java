/*
 * Runs SQL against one configured database. strSelect, select and execute bind their varargs to
 * the ? marks through prepare(), and select() turns result rows into Hashtables that map each
 * lower-case column label to a string. insert() builds an INSERT from the table's column metadata
 * and a business object's public fields. Without a thread handle, the first statement opens this
 * object's own connection, so commit() and rollback() called before that do nothing.
 * setTransation() decides whether that connection runs with auto-commit.
 */
package com.elvatix.systemdbmanager;

import com.elvatix.base.server.ProcessHandle;
import com.elvatix.base.server.ProcessHandleMgr;
import com.elvatix.exception.DatabaseException;
import com.elvatix.util.BusinessObject;
import com.elvatix.util.GlobalVariable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * 库的数据访问对象. 当前线程有处理句柄时, 使用句柄中该库的连接(由句柄提交与关闭);
 * 否则在第一条语句时打开自己的连接, freeConnection() 关闭它.
 */
public class CPCDao implements DataCentre
{
    /**
     * Passed to DBConfig.getConfig and to the handle's getOpenConnection to pick the database.
     */
    private String vaultId;
    /**
     * Own connection: null until a statement runs with no handle on the thread, and null again
     * after freeConnection().
     */
    private Connection conn;
    /**
     * True by default, so the own connection starts with auto-commit off and changes wait for
     * commit().
     */
    private boolean transaction = true;

    public CPCDao(String vaultName)
    {
        vaultId = vaultName;
    }

    /**
     * A handle on the thread takes precedence on every call, so conn is neither opened nor used
     * while a handle is present.
     */
    private Connection getConnection() throws SQLException
    {
        ProcessHandle handle = ProcessHandleMgr.getHandle();
        if (handle != null)
            return handle.getConnection(getDBConfig());
        if (conn == null) {
            conn = getDBConfig().connect();
            conn.setAutoCommit(!transaction);
        }
        return conn;
    }

    /**
     * 已打开的连接(句柄中的或自己的), 没有时为 null: 提交与回滚不为此打开连接
     */
    private Connection getOpenConnection()
    {
        ProcessHandle handle = ProcessHandleMgr.getHandle();
        return handle != null ? handle.getOpenConnection(vaultId) : conn;
    }

    private DatabaseException error(String sql, SQLException e)
    {
        // Logs the statement together with the full SQLException, but passes only the exception's
        // message on to the DatabaseException.
        GlobalVariable.log.error(sql, e);
        return new DatabaseException(e.getMessage());
    }

    /**
     * Changes auto-commit at once on an own connection that is already open, and records the mode
     * for one opened later. A connection taken from the handle is left as it is.
     */
    public void setTransation(boolean transaction) throws DatabaseException
    {
        this.transaction = transaction;
        try {
            if (conn != null)
                conn.setAutoCommit(!transaction);
        } catch (SQLException e) {
            throw error("setAutoCommit", e);
        }
    }

    /** 语句中的 ? 依次取 params 的值 */
    private PreparedStatement prepare(String sql, Object[] params) throws SQLException
    {
        // Placeholder indexes start at 1, so params[0] binds the first ?; a call with no params
        // binds nothing.
        PreparedStatement ps = getConnection().prepareStatement(sql);
        for (int i = 0; i < params.length; i++)
            ps.setObject(i + 1, params[i]);
        return ps;
    }

    public String strSelect(String sql, Object... params) throws DatabaseException
    {
        try (PreparedStatement st = prepare(sql, params); ResultSet rs = st.executeQuery()) {
            // Answers null both when there are no rows and when the first column holds a SQL NULL.
            return rs.next() ? rs.getString(1) : null;
        } catch (SQLException e) {
            throw error(sql, e);
        }
    }

    public int intSelect(String sql, Object... params) throws DatabaseException
    {
        String value = strSelect(sql, params);
        // Blank or missing values give 0. Parsing through BigDecimal accepts decimals and
        // exponents and truncates the result, so "3.7" gives 3 and "1E2" gives 100.
        if (value == null || value.trim().equals(""))
            return 0;
        try {
            return new BigDecimal(value.trim()).intValue();
        } catch (NumberFormatException e) {
            throw new DatabaseException("not a number: " + value + " [" + sql + "]");
        }
    }

    public Hashtable oneRowSelect(String sql, Object... params) throws DatabaseException
    {
        Vector rows = select(sql, 1, params);
        return rows.isEmpty() ? null : (Hashtable)rows.get(0);
    }

    public Vector multiRowSelect(String sql, Object... params) throws DatabaseException
    {
        return select(sql, 0, params);
    }

    private Vector select(String sql, int max, Object[] params) throws DatabaseException
    {
        try (PreparedStatement st = prepare(sql, params); ResultSet rs = st.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            Vector rows = new Vector();
            // A max of 0 means no limit. The size is tested before rs.next(), so with max 1 a
            // second row is never fetched.
            while ((max == 0 || rows.size() < max) && rs.next()) {
                Hashtable row = new Hashtable();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    String value = rs.getString(i);
                    // Keys are lower-cased labels, so an alias AS Total gives total. When two
                    // columns share a label, only the later value is kept.
                    row.put(md.getColumnLabel(i).toLowerCase(), value == null ? "" : value);
                }
                rows.add(row);
            }
            return rows;
        } catch (SQLException e) {
            throw error(sql, e);
        }
    }

    public void execute(String sql, Object... params) throws DatabaseException
    {
        try (PreparedStatement st = prepare(sql, params)) {
            st.execute();
        } catch (SQLException e) {
            throw error(sql, e);
        }
    }

    public void update(String sql, Object... params) throws DatabaseException
    {
        execute(sql, params);
    }

    /**
     * 插入业务对象: 表名为类名, 写入与表中列同名(不分大小写)的简单类型公共字段
     */
    public void insert(BusinessObject bo) throws DatabaseException
    {
        // The table name is the object's simple class name. The where 1=0 query returns no rows,
        // only the column metadata.
        String table = bo.getClass().getSimpleName();
        String sql = "select * from " + table + " where 1=0";
        try {
            List<String> columns = new ArrayList<String>();
            try (Statement st = getConnection().createStatement(); ResultSet rs = st.executeQuery(sql)) {
                ResultSetMetaData md = rs.getMetaData();
                for (int i = 1; i <= md.getColumnCount(); i++)
                    columns.add(md.getColumnLabel(i).toLowerCase());
            }
            List<String> names = new ArrayList<String>();
            List<Object> values = new ArrayList<Object>();
            for (Field f : bo.getClass().getFields()) {
                String name = f.getName().toLowerCase();
                Class type = f.getType();
                // getFields() includes inherited public fields. Static fields, fields without a
                // matching column, and types other than primitives, String, Number and Date
                // subclasses are skipped. When two field names differ only in case, the first one
                // returned is kept. A primitive field with a matching column is written even if it
                // was never set, so an int goes in as 0, not NULL.
                if (Modifier.isStatic(f.getModifiers()) || !columns.contains(name) || names.contains(name)
                        || !(type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type)
                                || java.util.Date.class.isAssignableFrom(type)))
                    continue;
                Object value = f.get(bo);
                // java.util.Date values become Timestamp so the time of day is kept; a null Date
                // stays null.
                if (value instanceof java.util.Date)
                    value = new Timestamp(((java.util.Date)value).getTime());
                names.add(name);
                values.add(value);
            }
            // One ? is written per chosen column; three columns give ?,?,? once the trailing comma
            // is cut.
            sql = "insert into " + table + " (" + String.join(",", names) + ") values ("
                    + "?,".repeat(names.size()).replaceAll(",$", "") + ")";
            try (PreparedStatement ps = getConnection().prepareStatement(sql)) {
                for (int i = 0; i < values.size(); i++)
                    ps.setObject(i + 1, values.get(i));
                ps.executeUpdate();
            }
        } catch (SQLException e) {
            // sql is reassigned above, so the log shows the metadata query when that step fails
            // and the INSERT otherwise.
            throw error(sql, e);
        } catch (IllegalAccessException e) {
            throw new DatabaseException(e.getMessage());
        }
    }

    public int IDGenerator(String table, String column) throws DatabaseException
    {
        // Answers the column's maximum plus one; a maximum of 41 gives 42. An empty table gives 1,
        // because nvl turns the NULL maximum into 0.
        return intSelect("select nvl(max(" + column + "),0)+1 from " + table);
    }

    public void commit() throws DatabaseException
    {
        Connection open = getOpenConnection();
        try {
            if (open != null)
                open.commit();
        } catch (SQLException e) {
            throw error("commit", e);
        }
    }

    /**
     * Errors are logged rather than thrown, so this can be called from error handling without
     * raising a new exception.
     */
    public void rollback()
    {
        Connection open = getOpenConnection();
        try {
            if (open != null)
                open.rollback();
        } catch (SQLException e) {
            GlobalVariable.log.error("rollback", e);
        }
    }

    /**
     * Closes only the connection this object opened; a handle's connection is left to the handle.
     * Resetting conn lets the next statement open a fresh connection.
     */
    public void freeConnection()
    {
        if (conn != null) {
            try {
                conn.close();
            } catch (SQLException e) {
                GlobalVariable.log.error("close", e);
            }
            conn = null;
        }
    }

    public void close()
    {
        freeConnection();
    }

    /**
     * Looked up again from vaultId on every call.
     */
    public DBConfig getDBConfig()
    {
        return DBConfig.getConfig(vaultId);
    }

    public String getVaultId()
    {
        return vaultId;
    }
}
