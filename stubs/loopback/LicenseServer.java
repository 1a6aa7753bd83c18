// Stand-in for the maker's direct-purchase licence server, which can't be reached here: a small loopback HTTP
// server (start it and point the setting "baseUrl:com.fenvolia.retrofit.direct.ApiTaskerServerLicense" at
// url()). As a licence server stand-in it always refuses: every request under .../license/v1/ (check, reset,
// generate, delete) is answered 403 with the server's error body naming the path it refused.
package loopback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class LicenseServer {
    private final HttpServer server;

    public LicenseServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/_ah/api/license/v1/", this::refuse);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/_ah/api/license/v1/";
    }

    public void stop() {
        server.stop(0);
    }

    private void refuse(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = "{\"error\":{\"code\":403,\"message\":\"License refused\",\"errors\":[{\"domain\":\"global\","
                + "\"reason\":\"forbidden\",\"message\":\"License refused\",\"locationType\":\"path\",\"location\":\"" + path + "\"}]}}";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(403, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
