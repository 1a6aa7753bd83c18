// Stand-in for the maker's trial server, which can't be reached here: a small loopback HTTP server (start it
// and point the app's "trialServer" setting at url()). GET .../trial?app=P answers the trial of the account
// that the bearer token names (the sign-in stand-in's GoogleAuthUtil token), PUT starts it when there is
// none; a trial ends its days after the date it started, as the server is given (start) or now.
package loopback;

import android.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TrialServer {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final HttpServer server;
    private final int days;
    // account|app -> the trial's start
    private final Map<String, Long> starts = new ConcurrentHashMap<>();

    public TrialServer(int days) throws IOException {
        this.days = days;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/_ah/api/trials/v1/trial", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The account's trial of the app started then (ms since 1970). */
    public void start(String account, String app, long startMillis) {
        starts.put(account + "|" + app, startMillis);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String query = exchange.getRequestURI().getQuery();
        String app = query != null && query.startsWith("app=") ? query.substring(4) : null;
        String body;
        if (auth == null || !auth.startsWith("Bearer ") || app == null) {
            body = "{\"success\":false,\"errorMessage\":\"Not authorized\"}";
        } else {
            String account = new String(Base64.decode(auth.substring(7), Base64.URL_SAFE), StandardCharsets.UTF_8).split(" ")[0];
            String key = account + "|" + app;
            if ("PUT".equals(exchange.getRequestMethod())) starts.putIfAbsent(key, System.currentTimeMillis());
            Long start = starts.get(key);
            body = start == null ? "{\"success\":false,\"errorMessage\":\"No trial\"}"
                    : "{\"success\":true,\"dateEnd\":" + (start + days * DAY) + "}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
