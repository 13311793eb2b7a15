package standin.server;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;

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

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
