// Stand-in for the game's server that the demo's account login posts its sign to, a JDK HttpServer
// on loopback. Point the login at it with Java's proxy settings, http.proxyHost=127.0.0.1 and
// http.proxyPort=port(): the request's absolute URL is routed by its path. A POST to
// /GameServer/client/index.jsp with a numeric mid and a sign of 32 hex digits answers a new token;
// any other form answers a plain error text with status 400. The last form received is remembered.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GameServer {
    private final HttpServer mServer;
    private volatile Map<String, String> mLastForm = Collections.emptyMap();
    private volatile String mLastToken;

    public GameServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/GameServer/client/index.jsp", exchange -> {
            Map<String, String> form = readForm(exchange);
            mLastForm = form;
            String mid = form.get("mid");
            String sign = form.get("sign");
            if (mid == null || !mid.matches("\\d+")) {
                answer(exchange, 400, "error: mid is missing or not a number");
            } else if (sign == null || !sign.matches("[0-9a-fA-F]{32}")) {
                answer(exchange, 400, "error: sign is missing or not 32 hex digits");
            } else {
                mLastToken = UUID.randomUUID().toString().replace("-", "");
                answer(exchange, 200, mLastToken);
            }
        });
        mServer.start();
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    /** The last form received, names to decoded values. */
    public Map<String, String> lastForm() {
        return mLastForm;
    }

    /** The token of the last accepted post, or null. */
    public String lastToken() {
        return mLastToken;
    }

    public void stop() {
        mServer.stop(0);
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
