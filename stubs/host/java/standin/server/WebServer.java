package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the vendor's web servers that the app calls by https URL (*.example names, which
 * stubs/host/hosts resolves to this machine): one HTTPS server on 127.0.0.1:443, with the key made
 * by the build (target/standin-tls.p12, which the test JVM trusts). Parts register their paths.
 */
public final class WebServer {
    private static HttpsServer server;

    private WebServer() {
    }

    public static synchronized void handle(String path, HttpHandler handler) throws Exception {
        if (server == null) {
            char[] pass = "standin".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12", "SUN");
            try (FileInputStream in = new FileInputStream("target/standin-tls.p12")) {
                keys.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(keys, pass);
            SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
            tls.init(kmf.getKeyManagers(), null, null);
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 10);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            server.start();
        }
        try {
            server.removeContext(path);
        } catch (IllegalArgumentException ignored) {
            // not registered yet
        }
        server.createContext(path, handler);
    }

    /** The request's query parameters, decoded. */
    static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    /** Answers with a JSON body. */
    static void replyJson(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
