package com.crm.baseman;

/**
 * 电话号码规则
 */
public class NumberUtil
{
    /**
     * 手机: 1 开头的 11 位数字, 或 0 加这样的 11 位数字
     */
    public static boolean isCellPhone(String tel)
    {
        return tel != null && tel.matches("0?1\\d{10}");
    }

    /**
     * 0: 空或非数字; 2: 手机; 1: 固定电话
     */
    public static int getTel_Type(String tel)
    {
        if (tel == null || !tel.matches("\\d+"))
            return 0;
        return isCellPhone(tel) ? 2 : 1;
    }

    /**
     * 0 开头号码的区号: 01x、02x 为 3 位, 其余 4 位; 没有区号时为 ""
     */
    public static String getZipFromHomephone(String tel)
    {
        if (tel == null || !tel.startsWith("0") || tel.length() < 4)
            return "";
        return tel.substring(0, tel.charAt(1) == '1' || tel.charAt(1) == '2' ? 3 : 4);
    }

    public static String getTelFromHomephone(String tel)
    {
        return tel.substring(getZipFromHomephone(tel).length());
    }
}
