/*
 * Parses an XML stream into a DOM once, in the constructor, then fills DataRelations from it.
 * instanceRelationObject takes the first element in document order whose tag equals the relation's
 * name and turns each of its direct row children into a Hashtable. Parser configuration and parse
 * errors become SinocpcException with the parser's message, while I/O errors pass through as
 * IOException.
 */
package com.elvatix.base.xml;

import com.elvatix.base.util.DataRelation;
import com.elvatix.exception.SinocpcException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 从 XML 读取关系数据: 以关系名命名的元素下每个 row 为一行,
 * row 的属性及子元素的文本为列, 列名小写
 */
public class XMLSerializer
{
    protected Document doc;

    public XMLSerializer(InputStream in, boolean validating) throws SinocpcException, IOException
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setValidating(validating);
        try {
            doc = factory.newDocumentBuilder().parse(in);
        } catch (ParserConfigurationException | SAXException e) {
            throw new SinocpcException(e.getMessage());
        }
    }

    public void instanceRelationObject(DataRelation dr)
    {
        NodeList list = doc.getElementsByTagName(dr.getName());
        // When no element matches, the relation keeps its current data rather than being emptied.
        if (list.getLength() > 0)
            dr.setRelationData(getRows((Element)list.item(0)));
    }

    protected static Vector getRows(Element relation)
    {
        Vector rows = new Vector();
        for (Element row : getChildren(relation)) {
            // Only direct children tagged exactly row count; other children, and rows nested
            // deeper, are skipped.
            if (!row.getTagName().equals("row"))
                continue;
            Hashtable ht = new Hashtable();
            NamedNodeMap attrs = row.getAttributes();
            for (int i = 0; i < attrs.getLength(); i++)
                ht.put(attrs.item(i).getNodeName().toLowerCase(), attrs.item(i).getNodeValue());
            // Child elements are read after attributes, so a child with the same lowercased name
            // wins; for example, <row ID="1"><id>2</id></row> gives id=2.
            for (Element col : getChildren(row))
                ht.put(col.getTagName().toLowerCase(), col.getTextContent());
            rows.add(ht);
        }
        return rows;
    }

    protected static Vector<Element> getChildren(Element parent)
    {
        Vector<Element> children = new Vector<Element>();
        // Walks the siblings directly and keeps only Element nodes, so text, comments and
        // whitespace between rows are skipped.
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element)
                children.add((Element)n);
        }
        return children;
    }
}
