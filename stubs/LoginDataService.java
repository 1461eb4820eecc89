// Stand-in for another system's LoginDataService (not the real server): getURL answers a login URL built from the request.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class LoginDataService {
    static final String NS = "http://geturl.service.elvatix.com";
    static final String[] FIELDS = {"entId", "isFile", "isLocal", "langId", "loginGuid", "userId", "vaultId"};

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/services/LoginDataService", LoginDataService::handle);
        server.start();
        System.out.println("LoginDataService stand-in at http://127.0.0.1:" + args[0] + "/services/LoginDataService");
    }

    static void handle(HttpExchange ex) throws java.io.IOException {
        String answer;
        int status = 200;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Document doc = f.newDocumentBuilder().parse(ex.getRequestBody());
            String url = "http://" + ex.getRequestHeaders().getFirst("Host") + "/login";
            String sep = "?";
            for (String name : FIELDS) {
                url += sep + name + "=" + URLEncoder.encode(text(doc, name), StandardCharsets.UTF_8);
                sep = "&";
            }
            url += "&sign=" + URLEncoder.encode(text(doc, "in1"), StandardCharsets.UTF_8);
            answer = "<getURLResponse xmlns=\"" + NS + "\"><out>" + (text(doc, "userId").isEmpty()
                ? "<err_Msg>userId is empty</err_Msg><url xsi:nil=\"true\"/>"
                : "<err_Msg xsi:nil=\"true\"/><url>" + escape(url) + "</url>") + "</out></getURLResponse>";
        } catch (Exception e) {
            status = 500;
            answer = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(String.valueOf(e)) + "</faultstring></soap:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
            + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><soap:Body>" + answer + "</soap:Body></soap:Envelope>")
            .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    static String text(Document doc, String name) {
        Node node = doc.getElementsByTagNameNS("*", name).item(0);
        return node == null ? "" : node.getTextContent();
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
