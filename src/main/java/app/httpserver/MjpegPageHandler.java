package app.httpserver;

import android.content.Context;

import network.IpAddressProvider;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Date;

// Defines a class which handles the writing of the MJPEG video player page.
public final class MjpegPageHandler implements HttpServer.ResponseWriter {

    public final Context context;

    public MjpegPageHandler(Context context) {
        this.context = context;
    }

    // Override for writing the page.
    @Override
    public final boolean writePage(OutputStream stream) throws IOException {
        // Load the page. First, read in the contents of the file.
        String fileContent;
        // If the asset can't be opened or read, the page becomes an empty string and is still
        // served.
        try {
            InputStream inputStream = context.getAssets().open("stream.html");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            fileContent = new String(buffer);
        } catch (IOException e) {
            fileContent = "";
        }

        // Next, replace any placeholder values in the content.
        fileContent = fileContent.replace("{STREAM}", "http://" + IpAddressProvider.getIpAddress() + ":8084/stream.mjpeg");

        // We need to get the bytes of this file before writing it to the stream.
        byte[] fileBytes = fileContent.getBytes("UTF-8");

        // Now set up the writer.
        PrintStream outputWriter = new PrintStream(stream);

        // Write the response headers.
        byte[] lineSeparator = MjpegStreamHandler.LINE_SEPARATOR;
        // Each header is written as text followed by the raw separator bytes.
        outputWriter.print("Server: Test");
        outputWriter.write(lineSeparator);
        outputWriter.print("Date: " + new Date().toString());
        outputWriter.write(lineSeparator);
        outputWriter.print("Content-Type: text/html");
        outputWriter.write(lineSeparator);
        // The length counts UTF-8 bytes, not characters: "é" is one character but two bytes.
        outputWriter.print("Content-Length: " + fileBytes.length);
        outputWriter.write(lineSeparator);
        // The empty line ends the headers, and the body follows.
        outputWriter.println();

        // Write the content and flush the writer.
        outputWriter.print(fileContent);
        // The flush pushes buffered output to the stream, which is left open.
        outputWriter.flush();

        return true;
    }

}
