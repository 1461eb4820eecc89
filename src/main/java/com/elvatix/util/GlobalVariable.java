/*
 * Process-wide defaults: vault name, language and a shared log. All of them are mutable static
 * fields.
 */
package com.elvatix.util;

import com.elvatix.base.log.Log;
import com.elvatix.base.log.LogFactory;

public class GlobalVariable
{
    public static String DefaultVault = "cpc";
    public static String DefaultLanguage = "zh_CN";
    public static Log log = LogFactory.getLog(GlobalVariable.class);
}
