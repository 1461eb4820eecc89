/*
 * Small string helpers for splitting on a literal separator and for quoting values inside SQL
 * string literals.
 */
package com.elvatix.util;

import java.util.regex.Pattern;

public class StringFormat
{
    /**
     * 按分隔符(非正则)拆分, 末尾的空串不计
     */
    public static String[] splitString(String src, String sep)
    {
        // Pattern.quote makes sep literal, so splitting "a.b.." on "." gives a and b.
        return src.split(Pattern.quote(sep));
    }

    /**
     * 单引号转义, 用于拼接到 SQL 字符串常量中
     */
    public static String escapeSql(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }
}
