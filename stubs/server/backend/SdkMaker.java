/*
 * Stand-in for the speech SDK maker's services (HTTPS on 127.0.0.1:443, the build's self-signed
 * certificate): the user-id service, which issues a user id for the device in the request, and the
 * validity (licence) service, which always refuses. It sends no expiry time, so nothing is cached.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SdkMaker {
    static HttpsServer server;
    /** The validity requests received, as sent. */
    public static final List<JsonObject> validityRequests = new ArrayList<>();

    static synchronized void start() throws Exception {
        if (server == null) {
            server = (HttpsServer) Backend.shared(443, SdkMaker::create);
        }
        Backend.context(server, "/projectapi/getuserid.do", ex -> {
            JsonObject req = body(ex);
            JsonObject r = new JsonObject();
            r.addProperty("ret", "0");
            r.addProperty("userid", "u" + Integer.toHexString((Backend.str(req, "key") + Backend.str(req, "data")).hashCode()));
            reply(ex, r);
        });
        Backend.context(server, "/projectapi/multibiz", ex -> {
            JsonObject req = body(ex);
            synchronized (validityRequests) {
                validityRequests.add(req);
            }
            JsonObject r = new JsonObject();
            r.addProperty("ret", 4003);
            r.addProperty("msg", "validity refused");
            reply(ex, r);
        });
    }

    private static HttpsServer create() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(new FileInputStream("target/stub-tls.p12"), "stubpass".toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "stubpass".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        return https;
    }

    private static JsonObject body(HttpExchange ex) {
        try {
            return JsonParser.parseString(new String(Backend.readAll(ex.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }

    private static void reply(HttpExchange ex, JsonObject r) throws java.io.IOException {
        byte[] bytes = r.toString().getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
