// Stand-in for the outside search services of the search screens: the YouTube Data API v3 search
// (GET /youtube/v3/search, YoutubeActivity) and the Bing Image Search v7 API
// (GET /v7.0/images/search, ImageActivity). Answers come from SearchCatalog.txt beside this file,
// filtered by q; thumbnails and images are small JPEGs served by this server itself. Loopback only.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import fi.iki.elonen.NanoHTTPD;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public class SearchServer extends NanoHTTPD {
    public static final String YOUTUBE_PATH = "/youtube/v3";
    public static final String IMAGE_PATH = "/v7.0/images/search";
    /** Catalog lines split at tabs: kind, id, title[, channel]. */
    public final List<String[]> catalog = new ArrayList<>();

    public SearchServer(int port) throws IOException {
        super("127.0.0.1", port);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                SearchServer.class.getResourceAsStream("SearchCatalog.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.isEmpty() && !line.startsWith("#")) catalog.add(line.split("\t"));
            }
        }
    }

    /** Value for the setting screencast.youtube.url (once started). */
    public String youtubeUrl() {
        return "http://127.0.0.1:" + getListeningPort() + YOUTUBE_PATH;
    }

    /** Value for the setting screencast.image.url (once started). */
    public String imageUrl() {
        return "http://127.0.0.1:" + getListeningPort() + IMAGE_PATH;
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        Map<String, String> parms = session.getParms();
        String q = parms.get("q");
        String media = "http://127.0.0.1:" + getListeningPort() + "/media/";
        if (uri.startsWith("/media/") && uri.endsWith(".jpg")) {
            for (String[] entry : catalog) {
                if (uri.equals("/media/" + entry[1] + ".jpg")) return jpeg(entry[1]);
            }
        }
        if (uri.equals(YOUTUBE_PATH + "/search")) {
            if (parms.get("key") == null || parms.get("key").isEmpty()) {
                return error(Response.Status.FORBIDDEN, "The request is missing a valid API key.");
            }
            if (q == null || !"video".equals(parms.get("type"))) {
                return error(Response.Status.BAD_REQUEST, "This stand-in serves video searches with q only.");
            }
            JsonArray items = new JsonArray();
            for (String[] entry : find("video", q, count(parms.get("maxResults"), 5))) {
                JsonObject id = new JsonObject();
                id.addProperty("kind", "youtube#video");
                id.addProperty("videoId", entry[1]);
                JsonObject medium = new JsonObject();
                medium.addProperty("url", media + entry[1] + ".jpg");
                JsonObject thumbnails = new JsonObject();
                thumbnails.add("medium", medium);
                JsonObject snippet = new JsonObject();
                snippet.addProperty("title", entry[2]);
                snippet.addProperty("channelTitle", entry[3]);
                snippet.add("thumbnails", thumbnails);
                JsonObject item = new JsonObject();
                item.addProperty("kind", "youtube#searchResult");
                item.add("id", id);
                item.add("snippet", snippet);
                items.add(item);
            }
            JsonObject body = new JsonObject();
            body.addProperty("kind", "youtube#searchListResponse");
            body.add("items", items);
            return json(Response.Status.OK, body);
        }
        if (uri.equals(IMAGE_PATH)) {
            String key = session.getHeaders().get("ocp-apim-subscription-key");
            if (key == null || key.isEmpty()) {
                return error(Response.Status.UNAUTHORIZED, "Access denied due to missing subscription key.");
            }
            if (q == null) {
                return error(Response.Status.BAD_REQUEST, "Parameter q is missing.");
            }
            JsonArray value = new JsonArray();
            for (String[] entry : find("image", q, count(parms.get("count"), 35))) {
                JsonObject image = new JsonObject();
                image.addProperty("name", entry[2]);
                image.addProperty("contentUrl", media + entry[1] + ".jpg");
                image.addProperty("thumbnailUrl", media + entry[1] + ".jpg?thumb");
                value.add(image);
            }
            JsonObject body = new JsonObject();
            body.addProperty("_type", "Images");
            body.add("value", value);
            return json(Response.Status.OK, body);
        }
        return error(Response.Status.NOT_FOUND, "Unknown path " + uri);
    }

    /** Catalog entries of a kind whose title or channel holds q (any case), at most max. */
    public List<String[]> find(String kind, String q, int max) {
        List<String[]> found = new ArrayList<>();
        String needle = q.toLowerCase(Locale.ROOT);
        for (String[] entry : catalog) {
            boolean hit = entry[2].toLowerCase(Locale.ROOT).contains(needle)
                    || (entry.length > 3 && entry[3].toLowerCase(Locale.ROOT).contains(needle));
            if (entry[0].equals(kind) && hit && found.size() < max) found.add(entry);
        }
        return found;
    }

    static int count(String value, int fallback) {
        return value == null ? fallback : Integer.parseInt(value);
    }

    static Response json(Response.Status status, JsonObject body) {
        return newFixedLengthResponse(status, "application/json; charset=UTF-8", body.toString());
    }

    static Response error(Response.Status status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", status.getRequestStatus());
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return json(status, body);
    }

    /** A 160x90 JPEG in a colour taken from the id (the catalog holds no pictures). */
    static Response jpeg(String id) {
        BufferedImage picture = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((id.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 160; x++) for (int y = 0; y < 90; y++) picture.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(picture, "jpg", out);
        } catch (IOException e) {
            return error(Response.Status.INTERNAL_ERROR, e.getMessage());
        }
        return newFixedLengthResponse(Response.Status.OK, "image/jpeg", new ByteArrayInputStream(out.toByteArray()), out.size());
    }

    /** Runs the stand-in on its own: java standin.SearchServer <port>. */
    public static void main(String[] args) throws IOException {
        SearchServer server = new SearchServer(Integer.parseInt(args[0]));
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        System.out.println("YouTube: " + server.youtubeUrl() + "  images: " + server.imageUrl());
    }
}
