/*
 * Packs a Hashtable into a small XML document, gzips its UTF-8 bytes and returns them MIME Base64
 * encoded. Scalar entries become two parallel lists joined by the DEL character (U+007F): names in
 * "filed" and values in "fvalue". Each Vector entry holds Hashtable rows and becomes a "<key>name"
 * element listing column names plus a "<key>" element with one "data" element per row. Name
 * elements go straight into the main buffer while row data collects in a second buffer that is
 * appended later. As a result, all name lists come before all row blocks.
 */
package com.elvatix.service.tools;

import java.io.ByteArrayOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.GZIPOutputStream;

public class DataConvertXML {

    /**
     * Prefixed to every name and value as they are collected; the extra leading separator is
     * removed with substring(1) when the list is written.
     */
    private static final String dataSeperateOut = "\u007F";

    public DataConvertXML() {
    }

    /**
     * 将Hashtable中的值封装成XML并进行GZIP压缩
     * @param data
     * @return String (BASE64)
     */
    public static String convertXMl(Hashtable data) {

        StringBuffer xml = new StringBuffer();
        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        xml.append("<response>");

        //存放字段名称
        String fieldNames = "";
        //存放字段值
        String fieldValues = "";
        //存放 Hashtable的 key值
        String key = "";
        //临时存放Hashtable中的vector对象
        Hashtable vectorData = new Hashtable();
        //判断Hashtable中的数据类型
        Enumeration em = data.keys();
        while (em.hasMoreElements()) {
            key = em.nextElement().toString();
            Object obj = data.get(key);
            // Entries are visited in Hashtable enumeration order, not insertion order, so field
            // order in the output may differ from how callers filled the table.
            if (obj instanceof Vector) {
                //把vector存入另外的Hashtable中
                vectorData.put(key, obj);
            } else {
                //获得结果集的字段使用数据分隔符隔开
                fieldNames = fieldNames + dataSeperateOut + key;
                // Names and values grow in the same pass, so position n in filed always matches
                // position n in fvalue; for example {a="1", b="2"} gives "a DEL b" and "1 DEL 2",
                // or both reversed together.
                fieldValues = fieldValues + dataSeperateOut + data.get(key).toString();
            }
        }

        //封装单条数据的字段名称和字段值
        xml.append("<filed>");
        if (fieldNames.length() != 0) {
            xml.append(fieldNames.substring(1));
        }
        xml.append("</filed>");

        xml.append("<fvalue>");
        if (fieldValues.length() != 0) {
            xml.append(fieldValues.substring(1));
        }
        xml.append("</fvalue>");

        //把vector中的数据循环遍历
        StringBuffer dataXML = new StringBuffer();
        if (vectorData.size() != 0) {
            //反复使用的变量
            Hashtable ht = null;
            Enumeration htem = null;
            String vec = "";
            em = vectorData.keys();
            while (em.hasMoreElements()) {
                key = em.nextElement().toString();
                dataXML.append("<");
                dataXML.append(key);
                Vector vector = (Vector)vectorData.get(key);
                // An empty vector produces a self-closing "<key/>" and no matching name element.
                if (vector == null || vector.size() == 0) {
                    dataXML.append("/>");
                    continue;
                }
                dataXML.append(">");
                fieldNames = "";
                for (int i = 0; i < vector.size(); i++) {
                    ht = (Hashtable)vector.get(i);
                    fieldValues = "";
                    //Hashtable转换成数据分割的字符串
                    htem = ht.keys();
                    //取第一行数据内容
                    if (i == 0) {
                        while (htem.hasMoreElements()) {
                            vec = htem.nextElement().toString();
                            fieldNames = fieldNames + dataSeperateOut + vec;
                            fieldValues = fieldValues + dataSeperateOut + ht.get(vec).toString();
                        }
                        fieldNames = fieldNames.substring(1);
                        //把字段名称拼成xml文件
                        xml.append("<");
                        xml.append(key);
                        xml.append("name>");
                        xml.append(fieldNames);
                        xml.append("</");
                        xml.append(key);
                        xml.append("name>");

                        dataXML.append("<data>");
                        dataXML.append(fieldValues.substring(1));
                        dataXML.append("</data>");
                    } else {
                        // Tokenising on the separator replays the first row's column names, so
                        // each later data line lines up with the name list.
                        StringTokenizer st = new StringTokenizer(fieldNames,dataSeperateOut);
                        while (st.hasMoreElements()) {
                            vec = st.nextToken();
                            fieldValues = fieldValues + dataSeperateOut + ht.get(vec).toString();
                        }

                        dataXML.append("<data>");
                        dataXML.append(fieldValues.substring(1));
                        dataXML.append("</data>");
                    }

                }
                dataXML.append("</");
                dataXML.append(key);
                dataXML.append(">");
            }
        }
        if (dataXML.length() != 0) {
            xml.append(dataXML);
        }
        xml.append("</response>");
        byte[] bytes = zipData(xml);
        //Base64对压缩后的字节进行编码
        String encoded = java.util.Base64.getMimeEncoder().encodeToString(bytes);
        System.out.println(encoded);
        return encoded;
    }

    //转换特殊字符串
    public static String repalaceSpXmlData(String dataStr) {
        // When none of the five characters occur, the string is returned untouched and no
        // replaceAll calls run.
        if (dataStr.indexOf("<") > -1 || dataStr.indexOf(">") > -1 ||
            dataStr.indexOf("'") > -1 || dataStr.indexOf("\"") > -1 ||
            dataStr.indexOf("&") > -1) {
            // "&" must be replaced first so the ampersands added by the later entities are not
            // escaped again; "a<b&c" becomes "a&lt;b&amp;c".
            dataStr = dataStr.replaceAll("&", "&amp;");
            dataStr = dataStr.replaceAll("<", "&lt;");
            dataStr = dataStr.replaceAll(">", "&gt;");
            dataStr = dataStr.replaceAll("'", "&apos;");
            dataStr = dataStr.replaceAll("\"", "&quot;");

        }
        return dataStr;
    }


    private static byte[] zipData(StringBuffer xml) {
        byte[] bytes = null;
        //GZIP 压缩字节
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(xml.toString().getBytes("utf-8"));
            // Closing the GZIP stream writes its trailer into the buffer, so the bytes are only
            // complete after this call.
            gzip.close();
            bytes = out.toByteArray();
        } catch (Exception ex) {}
        return bytes;
    }
}
