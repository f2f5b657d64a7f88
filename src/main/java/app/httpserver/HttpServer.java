/*
 * The constructor opens the listening socket before it starts an AcceptThread for this server, so
 * if the port is already in use the constructor throws and no thread starts. A SocketHandler
 * answers one connection: it reads the request line, skips the headers, strips the query and the
 * leading slash from the path, and looks the path up in handlers. A miss gets an empty 404; a hit
 * gets a 200 status line followed by whatever the writer sends.
 */
package app.httpserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Serves the mirroring stream and its page on port 8084; each path maps to a response writer.
public final class HttpServer {

    public final ServerSocket serverSocket;
    public final AcceptThread serverThread;
    // Path without the leading slash -> writer of the response after its status line.
    public final Map<String, ResponseWriter> handlers = new ConcurrentHashMap<>();
    /**
     * Handler threads remove themselves from this list while holding the list's own lock.
     */
    public final LinkedList<Thread> handlerThreads = new LinkedList<>();

    public HttpServer() throws IOException {
        serverSocket = new ServerSocket(8084);
        serverThread = new AcceptThread(this);
        serverThread.start();
    }

    // Writes the headers and the body of a response.
    public interface ResponseWriter {
        boolean writePage(OutputStream stream) throws IOException;
    }

    // Answers one request on its own thread.
    public final class SocketHandler extends Thread {

        public final Socket socket;

        public SocketHandler(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                // If the stream closes before any line arrives, readLine gives null and
                // String.valueOf turns it into "null"; the split then yields one element and the
                // path is empty.
                String[] request = String.valueOf(reader.readLine()).split(" ");
                // Skip the headers up to the empty line.
                String line;
                while ((line = reader.readLine()) != null && line.length() > 0) {
                }
                // The request line GET /page?a=1 HTTP/1.0 gives request[1] as /page?a=1, then
                // /page, then page.
                String path = request.length > 1 ? request[1].split("\\?")[0].replaceFirst("^/", "") : "";
                ResponseWriter writer = handlers.get(path);
                OutputStream stream = socket.getOutputStream();
                if (writer == null) {
                    stream.write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes());
                } else {
                    // The writer must add the headers and the blank line after this status line.
                    stream.write("HTTP/1.0 200 OK\r\n".getBytes());
                    writer.writePage(stream);
                }
                stream.flush();
            } catch (IOException e) {
                // The client went away or the server is stopping.
            } finally {
                try {
                    socket.close();
                } catch (IOException e) {
                }
                // While the server stops, its owner holds the list and waits for this thread.
                if (!serverSocket.isClosed()) {
                    // LinkedList is not thread-safe, so the removal holds the same lock as the
                    // list's other users.
                    synchronized (handlerThreads) {
                        handlerThreads.remove(this);
                    }
                }
            }
        }

        // Closing the socket ends a write or read that blocks this thread.
        @Override
        public void interrupt() {
            super.interrupt();
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }
}
