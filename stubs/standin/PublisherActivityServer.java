// Stand-in for the publisher's activity server (invite callback and reward), a JDK HttpServer on
// loopback. Point GDConstants.GD_INVITE_ACTIVE_CALLBACK and _REWARD at callbackUrl() and
// rewardUrl(). A callback answers code 1000 with data.activity_id set to the request's
// activityid and remembers it; a reward answers code 1000 with data.activity_id set to the
// requested ids it remembers (comma-joined), or code 1001 when it remembers none of them.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PublisherActivityServer {
    private final HttpServer mServer;
    private final Set<String> mCalledBack = ConcurrentHashMap.newKeySet();

    public PublisherActivityServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/active/invite/callback", exchange -> {
            String activityId = readBody(exchange).get("activityid").getAsString();
            mCalledBack.add(activityId);
            answer(exchange, 1000, "success", activityId);
        });
        mServer.createContext("/active/invite/reward", exchange -> {
            List<String> due = new ArrayList<>();
            for (String activityId : readBody(exchange).get("activityid").getAsString().split(",")) {
                if (mCalledBack.contains(activityId)) {
                    due.add(activityId);
                }
            }
            if (due.isEmpty()) {
                answer(exchange, 1001, "no reward is due", null);
            } else {
                answer(exchange, 1000, "success", String.join(",", due));
            }
        });
        mServer.start();
    }

    private String baseUrl() {
        return "http://" + mServer.getAddress().getAddress().getHostAddress() + ":" + mServer.getAddress().getPort();
    }

    public String callbackUrl() {
        return baseUrl() + "/active/invite/callback";
    }

    public String rewardUrl() {
        return baseUrl() + "/active/invite/reward";
    }

    public void stop() {
        mServer.stop(0);
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        try (InputStreamReader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    private static void answer(HttpExchange exchange, int code, String message, String activityId) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        JsonObject data = new JsonObject();
        if (activityId != null) {
            data.addProperty("activity_id", activityId);
        }
        answer.add("data", data);
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
