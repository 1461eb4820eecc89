/*
 * Base for business objects. It gives them a data access object (DAO) and fills their public
 * fields from row data. The DAO is resolved lazily: an injected one, then the parent's, otherwise
 * a CPCDao for the default vault that this object owns. A second, lazily created DAO serves the
 * erp vault. commitAll commits only the DAOs this object created, so a DAO injected or shared with
 * a parent is committed by its owner.
 */
package com.elvatix.util;

import com.elvatix.base.util.BusinessClass;
import com.elvatix.base.util.DataRelation;
import com.elvatix.exception.SinocpcException;
import com.elvatix.systemdbmanager.CPCDao;
import com.elvatix.systemdbmanager.DataCentre;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 业务对象: 取得数据访问对象, 并由行数据填充公共字段
 */
public class BusinessObject extends BusinessClass
{
    private DataCentre dao;
    private DataCentre erpDao;
    /**
     * True only when getDataCentre created the DAO itself. setDao clears it.
     */
    private boolean ownDao;
    private BusinessObject parent;

    public void setDao(DataCentre dao)
    {
        this.dao = dao;
        ownDao = false;
    }

    public void setParent(BusinessObject parent)
    {
        this.parent = parent;
    }

    /**
     * With a parent and no DAO of its own, the parent's DAO is returned on every call without
     * being cached. So child objects share one transaction.
     */
    public DataCentre getDataCentre()
    {
        if (dao == null) {
            if (parent != null)
                return parent.getDataCentre();
            dao = new CPCDao(GlobalVariable.DefaultVault);
            ownDao = true;
        }
        return dao;
    }

    public DataCentre getDao()
    {
        return getDataCentre();
    }

    public DataCentre getDaoTransaction()
    {
        return getDataCentre();
    }

    public DataCentre getErpDataCentre()
    {
        if (erpDao == null)
            erpDao = new CPCDao("erp");
        return erpDao;
    }

    /**
     * 提交本对象打开的连接
     */
    public void commitAll() throws SinocpcException
    {
        // An injected DAO is skipped here, so its commit stays with the caller that supplied it.
        if (ownDao)
            dao.commit();
        if (erpDao != null)
            erpDao.commit();
    }

    /**
     * 将行数据按名称(不分大小写)写入同名的公共字段, 空值或无法转换的值跳过
     */
    public void toObject(Hashtable data)
    {
        // getFields returns public fields only, including inherited ones. Private fields are never
        // filled.
        Field[] fields = getClass().getFields();
        for (Enumeration e = data.keys(); e.hasMoreElements();) {
            String key = e.nextElement().toString();
            Object value = data.get(key);
            // Every public field whose name matches the key ignoring case is set. A key such as
            // "flag" sets a field named Flag.
            for (Field f : fields) {
                if (!f.getName().equalsIgnoreCase(key))
                    continue;
                try {
                    // A relation field is created on demand and receives the value as a Vector. A
                    // plain string for such a key fails the cast and is logged and skipped.
                    if (f.getType() == DataRelation.class) {
                        if (f.get(this) == null)
                            f.set(this, new DataRelation(f.getName()));
                        ((DataRelation)f.get(this)).setRelationData((Vector)value);
                    }
                    else if (!value.toString().equals(""))
                        f.set(this, convert(value.toString(), f.getType()));
                } catch (Exception ex) {
                    // Conversion errors are logged at debug level. The field keeps its previous
                    // value.
                    GlobalVariable.log.debug("toObject skip " + key + ": " + ex);
                }
            }
        }
    }

    private static Object convert(String s, Class type) throws Exception
    {
        // Strings are returned as given. Every other type is trimmed first.
        if (type == String.class)
            return s;
        s = s.trim();
        // Numbers are parsed through BigDecimal so that decimal text is accepted. "12.7" becomes
        // the int 12, because intValue drops the fraction.
        if (type == int.class || type == Integer.class)
            return new BigDecimal(s).intValue();
        if (type == long.class || type == Long.class)
            return new BigDecimal(s).longValue();
        if (type == double.class || type == Double.class)
            return new BigDecimal(s).doubleValue();
        if (type == BigDecimal.class)
            return new BigDecimal(s);
        if (type == java.util.Date.class)
            return new SimpleDateFormat(s.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(s);
        throw new IllegalArgumentException(type.getName());
    }
}
