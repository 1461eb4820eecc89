package com.elvatix.service.tools;

import java.io.ByteArrayInputStream;
import java.util.Base64;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the data made by DataConvertXML.convertXMl back into a Hashtable.
 */
public class XMLDataAnalyze {

    private static final String dataSeperateOut = "\u007F";

    public static Hashtable genXMLData(String data) throws Exception {
        // The MIME decoder skips line breaks and any other characters outside the Base64 alphabet.
        byte[] bytes = Base64.getMimeDecoder().decode(data);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // A document with a DOCTYPE declaration makes parse throw an exception instead of being
        // read.
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Element root = factory.newDocumentBuilder()
            .parse(new GZIPInputStream(new ByteArrayInputStream(bytes))).getDocumentElement();
        Hashtable ht = new Hashtable();
        put(ht, text(root, "filed"), text(root, "fvalue"));
        NodeList nodes = root.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            String key = node.getNodeName();
            // An element with no children passes this test and yields an empty Vector. A text-only
            // element, such as the one holding a table's names, is skipped.
            if (!(node instanceof Element) || key.equals("filed") || key.equals("fvalue")
                || node.getFirstChild() != null && !(node.getFirstChild() instanceof Element)) {
                continue;
            }
            Vector rows = new Vector();
            for (Node row = node.getFirstChild(); row != null; row = row.getNextSibling()) {
                Hashtable rowData = new Hashtable();
                // Row names come from the element tagged with the table tag plus name; a table
                // element items looks up itemsname.
                put(rowData, text(root, key + "name"), row.getTextContent());
                rows.add(rowData);
            }
            ht.put(key, rows);
        }
        return ht;
    }

    private static String text(Element root, String tag) {
        // getElementsByTagName searches all descendants, so the first match in document order
        // wins. A missing tag gives an empty string, which put() treats as no fields.
        Node node = root.getElementsByTagName(tag).item(0);
        return node == null ? "" : node.getTextContent();
    }

    private static void put(Hashtable ht, String names, String values) {
        if (names.length() == 0) {
            return;
        }
        String[] name = names.split(dataSeperateOut, -1);
        String[] value = values.split(dataSeperateOut, -1);
        for (int i = 0; i < name.length; i++) {
            ht.put(name[i], value[i]);
        }
    }
}
