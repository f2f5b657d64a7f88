/*
 * NanoHTTPD calls serve for each request. It looks up the URI, minus its leading slash, in
 * servedFiles and streams that file with a MIME type guessed from its extension. Only registered
 * names are served: "/clip.mp4" maps to the path stored under "clip.mp4".
 */
package core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import fi.iki.elonen.NanoHTTPD;

/**
 * Serves the files picked for casting on port 8080 as http://<ip>:8080/<file name>, so the TV can fetch them.
 */
public class LocalMediaServer extends NanoHTTPD {
    /** File name -> absolute path; written on the UI thread, read on the server's threads. */
    public final Map<String, String> servedFiles = new ConcurrentHashMap<>();

    public LocalMediaServer() {
        super(8080);
    }

    @Override
    public Response serve(IHTTPSession session) {
        // Names are matched exactly and case-sensitively against the map keys.
        String path = servedFiles.get(session.getUri().substring(1));
        if (path != null) {
            File file = new File(path);
            try {
                // A file that has gone from disk throws here and falls through to the 404. The
                // response takes over the stream and uses the file's length as the content length.
                return newFixedLengthResponse(Response.Status.OK, getMimeType(path), new FileInputStream(file), file.length());
            } catch (FileNotFoundException ignored) {
            }
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
    }

    public static String getMimeType(String path) {
        return getMimeTypeForFile(path);
    }
}
