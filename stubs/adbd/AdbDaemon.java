/*
 * Stand-in for the watch's own ADB daemon (adbd), which is part of the device and can't run here.
 * It listens on loopback, speaks the ADB wire protocol far enough for a client such as adblib
 * (CNXN without authentication, OPEN of "shell:", WRTE, OKAY, CLSE), records each shell command it
 * is sent and answers like an interactive shell: the prompt and the echoed command, no output (it
 * runs nothing), then the prompt again. The app's ADB port setting (app.adb.ADB_PORT_PREFERENCE)
 * points the app at it.
 */
package adbd;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class AdbDaemon implements AutoCloseable {
    private static final int CNXN = 0x4e584e43, OPEN = 0x4e45504f, OKAY = 0x59414b4f, CLSE = 0x45534c43, WRTE = 0x45545257;
    private static final String PROMPT = "watch:/ $ ";

    private final ServerSocket server;
    private final List<String> commands = new ArrayList<>();

    /** Starts listening on a free loopback port. */
    public AdbDaemon() throws IOException {
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::acceptLoop, "adbd");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** The shell commands received so far, oldest first. */
    public synchronized List<String> getCommands() {
        return new ArrayList<>(commands);
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread session = new Thread(() -> serve(socket), "adbd-session");
                session.setDaemon(true);
                session.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            StringBuilder pending = new StringBuilder();
            int localId = 1;
            while (true) {
                ByteBuffer header = ByteBuffer.wrap(readFully(in, 24)).order(ByteOrder.LITTLE_ENDIAN);
                int command = header.getInt(), arg0 = header.getInt(), arg1 = header.getInt(), length = header.getInt();
                byte[] payload = readFully(in, length);
                if (command == CNXN) {
                    send(out, CNXN, 0x01000000, 4096, "device::\0");
                } else if (command == OPEN) {
                    send(out, OKAY, localId, arg0, "");
                } else if (command == WRTE) {
                    send(out, OKAY, localId, arg0, "");
                    pending.append(new String(payload, StandardCharsets.UTF_8));
                    int end;
                    while ((end = pending.indexOf("\n")) >= 0) {
                        String line = pending.substring(0, end).trim();
                        pending.delete(0, end + 1);
                        synchronized (this) {
                            commands.add(line);
                        }
                        send(out, WRTE, localId, arg0, "\n" + PROMPT + line + "\n");
                        send(out, WRTE, localId, arg0, PROMPT);
                    }
                } else if (command == CLSE) {
                    send(out, CLSE, localId, arg0, "");
                    return;
                }
            }
        } catch (IOException e) {
            // The client hung up.
        }
    }

    private static byte[] readFully(DataInputStream in, int length) throws IOException {
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        return bytes;
    }

    private static synchronized void send(OutputStream out, int command, int arg0, int arg1, String text) throws IOException {
        byte[] payload = text.getBytes(StandardCharsets.UTF_8);
        int checksum = 0;
        for (byte b : payload) checksum += b & 0xff;
        ByteBuffer message = ByteBuffer.allocate(24 + payload.length).order(ByteOrder.LITTLE_ENDIAN);
        message.putInt(command).putInt(arg0).putInt(arg1).putInt(payload.length).putInt(checksum).putInt(~command).put(payload);
        out.write(message.array());
        out.flush();
    }
}
