/*
 * Database access contract implemented by CPCDao; Bill_Number gets an instance from getDao() and
 * draws its counters through it.
 */
package com.elvatix.systemdbmanager;

import com.elvatix.exception.DatabaseException;
import com.elvatix.util.BusinessObject;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 数据访问接口: 行为 Hashtable, 键为小写列名, 值为字符串(NULL 为 ""); 语句中的 ? 依次取 params 的值
 */
public interface DataCentre
{
    /**
     * true holds changes until commit(); CPCDao does this by turning auto-commit off.
     */
    void setTransation(boolean transaction) throws DatabaseException;

    String strSelect(String sql, Object... params) throws DatabaseException;

    int intSelect(String sql, Object... params) throws DatabaseException;

    /**
     * Answers null when the query yields no row.
     */
    Hashtable oneRowSelect(String sql, Object... params) throws DatabaseException;

    Vector multiRowSelect(String sql, Object... params) throws DatabaseException;

    void execute(String sql, Object... params) throws DatabaseException;

    void update(String sql, Object... params) throws DatabaseException;

    void insert(BusinessObject bo) throws DatabaseException;

    /**
     * CPCDao answers max(column)+1, or 1 for an empty table.
     */
    int IDGenerator(String table, String column) throws DatabaseException;

    void commit() throws DatabaseException;

    void rollback();

    /**
     * In CPCDao, close() only calls this method.
     */
    void freeConnection();

    void close();

    DBConfig getDBConfig();

    String getVaultId();
}
