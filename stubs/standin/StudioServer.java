/*
 * Stand-in for the servers that cannot be had here (a game's server and an ad service, not rebuilt):
 * the studio's install report, purchase level and error report, and Adjust's server. It is an HTTP
 * server on 127.0.0.1 that records each request it gets, answers /getVal with the purchase level it
 * was given, as plain decimal text, and every other request with 200 and {}. Starting it points
 * every https URL of this JVM at it (LoopbackHttps).
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Port 0 lets the OS pick a free port, which start passes to LoopbackHttps; each request is
 * recorded before the unanswered check, so one closed without reply still shows in requests.
 */
public class StudioServer {
    /** One request as the server got it; the query stays as it was sent. */
    public static final class Hit {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Hit(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " body: " + body);
        }
    }

    public final List<Hit> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private volatile String unanswered;

    private StudioServer(String level) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(new Hit(exchange.getRequestMethod(), uri.getPath(), uri.getRawQuery(), body));
            if (uri.getPath().equals(unanswered)) {
                // Closing before sending headers ends the exchange with no response.
                exchange.close();
                return;
            }
            byte[] answer = ("/getVal".equals(uri.getPath()) ? level : "{}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
    }

    /** Starts a server that gives the purchase level given, and points https at it. */
    public static StudioServer start(String level) throws IOException {
        StudioServer studio = new StudioServer(level);
        LoopbackHttps.pointAt(studio.server.getAddress().getPort());
        return studio;
    }

    /** For tests only: requests to this path get no answer; the connection is closed. */
    public void leaveUnanswered(String path) {
        unanswered = path;
    }

    public void stop() {
        server.stop(0);
    }
}
