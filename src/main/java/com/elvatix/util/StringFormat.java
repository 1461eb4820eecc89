package com.elvatix.util;

import java.util.regex.Pattern;

public class StringFormat
{
    /**
     * 按分隔符(非正则)拆分, 末尾的空串不计
     */
    public static String[] splitString(String src, String sep)
    {
        return src.split(Pattern.quote(sep));
    }
}
