// Stand-in for an OAuth2 provider's token endpoint (none can be reached here): a small loopback HTTP server
// (start it and point the setting Client.PREF_BASE_URL + APIOauth2Explicit at url()). POST /token with the
// client's Basic credentials trades an authorization code it was given (authorize) or a refresh token it
// issued for new tokens, each valid the lifetime it was started with.
package loopback;

import android.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class OAuth2TokenServer {
    private final HttpServer server;
    private final String clientCredentials;
    private final int lifetimeSeconds;
    private final Set<String> codes = ConcurrentHashMap.newKeySet();
    private final Set<String> refreshTokens = ConcurrentHashMap.newKeySet();
    private volatile String lastAccessToken;

    public OAuth2TokenServer(String clientId, String clientSecret, int lifetimeSeconds) throws IOException {
        this.clientCredentials = "Basic " + Base64.encodeToString((clientId + ":" + clientSecret).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        this.lifetimeSeconds = lifetimeSeconds;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/token", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The user authorized the client: a code the redirect hands to the app. */
    public String authorize() {
        String code = UUID.randomUUID().toString();
        codes.add(code);
        return code;
    }

    public String lastAccessToken() {
        return lastAccessToken;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) form.put(parts[0], URLDecoder.decode(parts[1], "UTF-8"));
        }
        String body;
        int status = 200;
        boolean client = clientCredentials.equals(exchange.getRequestHeaders().getFirst("Authorization"));
        String grant = form.get("grant_type");
        if (client && "authorization_code".equals(grant) && codes.remove(form.get("code"))) {
            String refreshToken = UUID.randomUUID().toString();
            refreshTokens.add(refreshToken);
            body = tokens(",\"refresh_token\":\"" + refreshToken + "\"");
        } else if (client && "refresh_token".equals(grant) && refreshTokens.contains(form.get("refresh_token"))) {
            body = tokens("");
        } else {
            status = 400;
            body = "{\"error\":\"invalid_grant\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String tokens(String extra) {
        lastAccessToken = UUID.randomUUID().toString();
        return "{\"access_token\":\"" + lastAccessToken + "\",\"token_type\":\"Bearer\",\"expires_in\":" + lifetimeSeconds + extra + "}";
    }
}
