/*
 * Parses an XML stream and fills a business object from it. Each child of the root becomes one
 * entry in a table, keyed by tag name, which toObject then writes into matching public fields.
 */
package com.elvatix.util;

import com.elvatix.base.xml.XMLSerializer;
import com.elvatix.exception.SinocpcException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import org.w3c.dom.Element;

/**
 * 从 XML 填充业务对象: 根元素的子元素为字段(文本)或关系(row 行)
 */
public class XMLToolKit extends XMLSerializer
{
    public XMLToolKit(InputStream in) throws SinocpcException, IOException
    {
        super(in, false);
    }

    public void instanceObject(BusinessObject bo)
    {
        Hashtable data = new Hashtable();
        for (Element e : getChildren(doc.getDocumentElement())) {
            // A leaf element supplies its text as a field value. An element with children supplies
            // its rows, which toObject expects for relation fields.
            if (getChildren(e).isEmpty())
                data.put(e.getTagName(), e.getTextContent());
            else
                data.put(e.getTagName(), getRows(e));
        }
        bo.toObject(data);
    }
}
