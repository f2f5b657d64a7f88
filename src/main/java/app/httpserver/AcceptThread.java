package app.httpserver;

import android.util.Log;

import java.io.IOException;
import java.net.Socket;

// Defines a class which handles connections to the HTTP server.
public final class AcceptThread extends Thread {

    // The HTTP server on which this thread executes on.
    public final HttpServer server;

    // Constructor.
    public AcceptThread(HttpServer server) {
        this.server = server;
    }

    @Override
    public final void run() {
        // Runs until interrupted; a failed accept is logged and the loop keeps accepting.
        while (!isInterrupted()) {
            try {
                // Accept the socket.
                Socket socket = server.serverSocket.accept();

                // Set up a socket handler.
                HttpServer.SocketHandler handler = server.new SocketHandler(socket);

                // Add the socket handler to the set.
                synchronized (server.handlerThreads) {
                    // The handler is added under the set's lock before it starts, so the set holds
                    // it before it runs.
                    server.handlerThreads.add(handler);
                }

                // Start the handler.
                handler.start();
            } catch (IOException e) {
                Log.e("Test", "failed to accept socket", e);
            }
        }
    }

}
