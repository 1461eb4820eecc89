package com.elvatix.systemdbmanager;

import com.elvatix.exception.DatabaseException;
import com.elvatix.util.BusinessObject;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 数据访问接口: 行为 Hashtable, 键为小写列名, 值为字符串(NULL 为 "")
 */
public interface DataCentre
{
    void setTransation(boolean transaction) throws DatabaseException;

    String strSelect(String sql) throws DatabaseException;

    int intSelect(String sql) throws DatabaseException;

    Hashtable oneRowSelect(String sql) throws DatabaseException;

    Vector multiRowSelect(String sql) throws DatabaseException;

    void execute(String sql) throws DatabaseException;

    void update(String sql) throws DatabaseException;

    void insert(BusinessObject bo) throws DatabaseException;

    int IDGenerator(String table, String column) throws DatabaseException;

    void commit() throws DatabaseException;

    void rollback();

    void freeConnection();

    void close();

    DBConfig getDBConfig();

    String getVaultId();
}
