package com.fenvolia.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvolia.common.file.Communicator;
import com.fenvolia.common.file.FileUpload;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * HttpRequest's GET and POST and FileUpload's upload reach a loopback server with the given
 * fields, and hand back what it answered.
 */
@RunWith(RobolectricTestRunner.class)
public class WebRequestTest {
    private HttpServer server;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private String url;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("Content-Type")
                    + " " + exchange.getRequestHeaders().getFirst("Authorization") + "\n" + body);
            byte[] answer = "{\"answer\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void httpRequestSendsGetAndPostFields() throws Exception {
        HttpRequest request = new HttpRequest();
        List<NameValuePair> query = new ArrayList<>(Arrays.asList(new BasicNameValuePair("city", "Porto")));
        assertEquals("{\"answer\":\"ok\"}", request.sendGet(url, query).getResult());
        assertTrue(requests.get(0), requests.get(0).startsWith("GET /api?city=Porto&v=20140704 "));

        String answer = request.sendPost(url, Arrays.asList(new BasicNameValuePair("name", "a b"), new BasicNameValuePair("n", "1")), null, null, null);
        assertEquals("{\"answer\":\"ok\"}", answer);
        assertEquals("POST /api application/x-www-form-urlencoded null\nname=a+b&n=1", requests.get(1));
    }

    @Test
    public void fileUploadSendsTheJsonAndTheFile() throws Exception {
        File file = File.createTempFile("upload", ".txt");
        Files.write(file.toPath(), "file text".getBytes(StandardCharsets.UTF_8));
        Map<?, ?> answer = new Communicator().doRequest("token1", url, FileUpload.HttpMethod.POST, Map.class, Collections.singletonMap("title", "notes"), file);
        assertEquals("ok", answer.get("answer"));
        String request = requests.get(0);
        assertTrue(request, request.startsWith("POST /api multipart/related; boundary=\""));
        assertTrue(request, request.contains(" Bearer token1\n--"));
        assertTrue(request, request.contains("Content-Type: application/json; charset=UTF-8\n\n{\"title\":\"notes\"}\n\n--"));
        assertTrue(request, request.contains("Content-Type: application/octet-stream\n\nfile text\n--"));
    }
}
