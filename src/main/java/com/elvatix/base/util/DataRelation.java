/*
 * A named, mutable list of rows. The data starts as an empty Vector, and setRelationData replaces
 * it outright, including with null, which CPCUser.write treats as leave the table alone.
 */
package com.elvatix.base.util;

import java.util.Vector;

/**
 * 命名的关系数据: 每行一个 Hashtable
 */
public class DataRelation
{
    private String name;
    private Vector data = new Vector();

    public DataRelation(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public Vector getRelationData()
    {
        return data;
    }

    public void setRelationData(Vector data)
    {
        this.data = data;
    }
}
