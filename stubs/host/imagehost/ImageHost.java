// Stand-in for the image host gallery-images.example, which can't be reached here: a small HTTP server on this
// machine that serves the files under stubs/host/files by the request's path. It sets the JVM's http proxy to
// itself, so the app's URLs reach it as written. Not part of the app: the start and the tests run it.
package imagehost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ImageHost {
    public static final File FILES = new File("stubs/host/files");
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    // Through a proxy the request names the whole URL; its path names the file.
                    File file = new File(FILES, exchange.getRequestURI().getPath());
                    if (file.isFile()) {
                        byte[] body = Files.readAllBytes(file.toPath());
                        exchange.sendResponseHeaders(200, body.length);
                        OutputStream out = exchange.getResponseBody();
                        out.write(body);
                        out.close();
                    } else {
                        exchange.sendResponseHeaders(404, -1);
                    }
                    exchange.close();
                }
            });
            server.start();
        }
        // The property covers every plain http URL in the JVM, not just the image host: any host
        // name is served from the same folder, and https requests are not redirected.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }
}
