package com.elvatix.base.config;

/**
 * 配置文件所在目录: 系统属性 conf.dir, 缺省为工作目录下的 conf
 */
public class ServerConfig
{
    public static String getConfFilePath(String fileName)
    {
        return System.getProperty("conf.dir", "conf") + "/" + fileName;
    }
}
