// Stand-in for the cloud text-to-speech service (its servers can't be reached here): a small loopback HTTP
// server (start it and point the setting Client.PREF_BASE_URL + APIWaveNet at url()). POST
// v1/text:synthesize speaks the request's text as a WAV tone, 60 ms a character (16 kHz, 16-bit mono), and
// answers it Base64-encoded as audioContent; GET v1/voices lists two WaveNet voices and a standard one.
package loopback;

import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class TextToSpeechServer {
    private static final int RATE = 16000;
    private final HttpServer server;
    private volatile byte[] lastAudio;
    private volatile String lastQuery;

    public TextToSpeechServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v1/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/";
    }

    /** The audio of the last synthesis, as sent. */
    public byte[] lastAudio() {
        return lastAudio;
    }

    /** The query of the last request (the API key). */
    public String lastQuery() {
        return lastQuery;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        lastQuery = exchange.getRequestURI().getQuery();
        String path = exchange.getRequestURI().getPath();
        String body;
        int status = 200;
        if (path.endsWith("/text:synthesize") && "POST".equals(exchange.getRequestMethod())) {
            JsonObject request = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject input = request.getAsJsonObject("input");
            String text = input.has("text") ? input.get("text").getAsString() : input.get("ssml").getAsString().replaceAll("<[^>]*>", "");
            lastAudio = tone(text.length() * 60);
            body = "{\"audioContent\":\"" + Base64.encodeToString(lastAudio, Base64.NO_WRAP) + "\"}";
        } else if (path.endsWith("/voices")) {
            body = "{\"voices\":[{\"languageCode\":\"en-US\",\"name\":\"en-US-Wavenet-A\",\"ssmlGender\":\"MALE\"},"
                    + "{\"languageCode\":\"pt-PT\",\"name\":\"pt-PT-Wavenet-B\",\"ssmlGender\":\"FEMALE\"},"
                    + "{\"languageCode\":\"en-US\",\"name\":\"en-US-Standard-C\",\"ssmlGender\":\"FEMALE\"}]}";
        } else {
            status = 404;
            body = "{\"error\":\"not found\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A 440 Hz tone of that length as a WAV file. */
    private static byte[] tone(int millis) {
        int samples = RATE * millis / 1000;
        ByteBuffer data = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < samples; i++) data.putShort((short) (Math.sin(2 * Math.PI * 440 * i / RATE) * 8000));
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header.array(), 0, 44);
        out.write(data.array(), 0, samples * 2);
        return out.toByteArray();
    }
}
