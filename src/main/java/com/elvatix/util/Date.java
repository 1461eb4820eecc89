/*
 * java.util.Date subclass with a text form of date plus time in seconds.
 */
package com.elvatix.util;

import java.text.SimpleDateFormat;

public class Date extends java.util.Date
{
    public String toText()
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(this);
    }
}
