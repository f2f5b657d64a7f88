// Stand-in for the app's remote-config server (the GET SplashActivity sends): a loopback HTTP server on an
// ephemeral port that answers GET /config.json with its data file standin/ConfigServer.json, the list of
// subscriptions [{"sub_sku":...,"is_trial_active":...},...] (trial/weekly SKU first, annual second);
// any other request gets 404. Point the app at it with -Dscreencast.config.url=<url()>.
package standin;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public final class ConfigServer implements Closeable {
    public static final String PATH = "/config.json";

    private final ServerSocket serverSocket;
    private final byte[] config;

    public ConfigServer() throws IOException {
        try (InputStream data = ConfigServer.class.getResourceAsStream("ConfigServer.json")) {
            config = data.readAllBytes();
        }
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "ConfigServer");
        thread.setDaemon(true);
        thread.start();
    }

    public String url() {
        return "http://" + serverSocket.getInetAddress().getHostAddress() + ":" + serverSocket.getLocalPort() + PATH;
    }

    private void serve() {
        while (!serverSocket.isClosed()) {
            try (Socket client = serverSocket.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                String[] request = String.valueOf(in.readLine()).split(" ");
                for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
                    // request headers are not used
                }
                boolean found = request.length > 1 && request[0].equals("GET") && request[1].split("\\?")[0].equals(PATH);
                byte[] body = found ? config : "Not Found".getBytes(StandardCharsets.UTF_8);
                OutputStream out = client.getOutputStream();
                out.write(((found ? "HTTP/1.1 200 OK\r\nContent-Type: application/json" : "HTTP/1.1 404 Not Found\r\nContent-Type: text/plain")
                        + "; charset=utf-8\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(body);
                out.flush();
            } catch (IOException e) {
                // a dropped client; after close() the loop ends
            }
        }
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }
}
