// Stand-in for a smart TV on the LAN, the other end of the ConnectSDK stand-in: a loopback HTTP server that describes
// itself, pairs (no pairing, confirmation on the TV, or a PIN shown on the TV) and records every media request it gets.
// It never fetches the media URLs it is sent.
//   GET  /description  name, model, services, capabilities, pairing (java.util.Properties text)
//   POST /connect      "ready" when paired (or the TV needs no pairing), else the pairing type it wants
//   POST /pair         body = PIN: "ready", or 403 for a wrong PIN
//   POST /media        kind (display|play), url, mime, title (Properties text): recorded in media; 401 unless paired
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class TvServer {
    /** One request to show or play something. */
    public static final class Media {
        public final String kind;
        public final String url;
        public final String mime;
        public final String title;

        Media(Properties p) {
            kind = p.getProperty("kind");
            url = p.getProperty("url");
            mime = p.getProperty("mime");
            title = p.getProperty("title");
        }

        @Override
        public String toString() {
            return kind + " " + url + " " + mime + " " + title;
        }
    }

    public final String name;
    public final String model;
    public final String services;
    public final String capabilities;
    public final String pairing;
    public final String pin;
    public final List<Media> media = new CopyOnWriteArrayList<>();
    public volatile boolean paired;
    private final HttpServer server;

    /**
     * @param services     e.g. "webOS TV, DLNA" (webOS type) or "DLNA, DIAL" (Samsung type)
     * @param capabilities comma list, e.g. "MediaPlayer.Display.Image,MediaPlayer.Play.Video,MediaPlayer.Play.Audio"
     * @param pairing      NONE, FIRST_SCREEN, PIN_CODE or MIXED
     * @param pin          the code the TV shows for PIN_CODE/MIXED
     * @param bindAddress  a loopback address, e.g. 127.0.0.2; port 0 = any free port
     */
    public TvServer(String name, String model, String services, String capabilities, String pairing, String pin,
                    String bindAddress, int port) throws IOException {
        this.name = name;
        this.model = model;
        this.services = services;
        this.capabilities = capabilities;
        this.pairing = pairing;
        this.pin = pin;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(bindAddress), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** host:port, as listed in the setting screencast.tvs. */
    public String address() {
        return server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** The viewer accepts the connection on the TV's own prompt (FIRST_SCREEN). */
    public void confirm() {
        paired = true;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        String answer;
        if (path.equals("/description")) {
            Properties description = new Properties();
            description.setProperty("name", name);
            description.setProperty("model", model);
            description.setProperty("services", services);
            description.setProperty("capabilities", capabilities);
            description.setProperty("pairing", pairing);
            StringWriter text = new StringWriter();
            description.store(text, null);
            answer = text.toString();
        } else if (path.equals("/connect")) {
            if (pairing.equals("NONE")) paired = true;
            answer = paired ? "ready" : pairing;
        } else if (path.equals("/pair") && pin != null && pin.equals(body.trim())) {
            paired = true;
            answer = "ready";
        } else if (path.equals("/pair")) {
            status = 403;
            answer = "wrong PIN";
        } else if (path.equals("/media") && paired) {
            Properties request = new Properties();
            request.load(new StringReader(body));
            media.add(new Media(request));
            answer = "ok";
        } else {
            status = path.equals("/media") ? 401 : 404;
            answer = "refused";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
