// Stand-in for the data centre's CPCDataService (another system's server, not the real one): process answers the fields it received.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CPCDataService {
    static final String NS = "http://tools.service.elvatix.com";
    static final String SEP = "\u007F";

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/services/CPCDataService", CPCDataService::handle);
        server.start();
        System.out.println("CPCDataService stand-in at http://127.0.0.1:" + args[0] + "/services/CPCDataService");
    }

    static void handle(HttpExchange ex) throws java.io.IOException {
        String dataInfo;
        try {
            Document soap = parse(ex.getRequestBody().readAllBytes());
            dataInfo = encode(answer(soap));
        } catch (Exception e) {
            dataInfo = encode(error(String.valueOf(e)));
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
            + "<processResponse xmlns=\"" + NS + "\"><out><dataInfo>" + dataInfo + "</dataInfo></out></processResponse>"
            + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** The answer to process(in0 action, in1 length, in2 data): the received response XML with return_flag S, or an E one. */
    static String answer(Document soap) throws Exception {
        Element token = (Element) soap.getElementsByTagNameNS("*", "AuthenticationToken").item(0);
        if (token == null || text(token, "Username").isEmpty()) {
            return error("AuthenticationToken (Username/Password) missing");
        }
        byte[] zipped = Base64.getMimeDecoder().decode(text(soap.getDocumentElement(), "in2"));
        int length = Integer.parseInt(text(soap.getDocumentElement(), "in1"));
        if (zipped.length != length) {
            return error("length " + length + " but data has " + zipped.length + " bytes");
        }
        Document data = parse(new GZIPInputStream(new ByteArrayInputStream(zipped)).readAllBytes());
        Node filed = data.getElementsByTagName("filed").item(0);
        Node fvalue = data.getElementsByTagName("fvalue").item(0);
        boolean none = filed.getTextContent().isEmpty();
        filed.setTextContent("return_flag" + (none ? "" : SEP + filed.getTextContent()));
        fvalue.setTextContent("S" + (none ? "" : SEP + fvalue.getTextContent()));
        StringWriter out = new StringWriter();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(data), new StreamResult(out));
        return out.toString();
    }

    static String error(String msg) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><filed>return_flag" + SEP + "err_msg</filed><fvalue>E" + SEP
            + msg.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</fvalue></response>";
    }

    static String encode(String xml) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(xml.getBytes(StandardCharsets.UTF_8));
        gzip.close();
        return Base64.getMimeEncoder().encodeToString(out.toByteArray());
    }

    static Document parse(byte[] bytes) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(bytes));
    }

    static String text(Element parent, String name) {
        Node node = parent.getElementsByTagNameNS("*", name).item(0);
        return node == null ? "" : node.getTextContent();
    }
}
