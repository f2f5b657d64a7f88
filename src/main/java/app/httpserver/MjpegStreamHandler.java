/*
 * Keeps only the newest frame, JPEG-encoded at quality 80, and streams it to HTTP clients as one
 * endless multipart response. A capture thread calls pushFrame, which swaps the shared frame under
 * the object's monitor and wakes all waiters. Each client's writePage loop waits on that same
 * monitor until the frame reference differs from the one it last wrote. Frames pushed faster than
 * a client reads are skipped, never queued.
 */
package app.httpserver;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

// Streams the pushed frames as MJPEG: one multipart/x-mixed-replace part per new frame.
public final class MjpegStreamHandler implements HttpServer.ResponseWriter {

    public static final byte[] LINE_SEPARATOR = "\r\n".getBytes();

    // The latest frame as JPEG; null until the first push.
    private byte[] frame;

    public final void pushFrame(Bitmap bitmap) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The bitmap is recycled right after this, so callers must not use it once pushFrame
        // returns.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        // Each pushed bitmap is a fresh copy of the captured image.
        bitmap.recycle();
        // Encoding happens before the lock is taken, so writers are held only for the reference
        // swap.
        synchronized (this) {
            // toByteArray yields a new array on every push, so writePage's identity test sees each
            // push as new even when the bytes repeat.
            frame = jpeg.toByteArray();
            notifyAll();
        }
    }

    @Override
    public final boolean writePage(OutputStream stream) throws IOException {
        stream.write(("Content-Type: multipart/x-mixed-replace; boundary=frame\r\n"
                + "Cache-Control: no-cache\r\nConnection: close\r\n\r\n").getBytes());
        // Null at the start matches frame's initial null, so the first wait lasts until a frame
        // exists.
        byte[] sent = null;
        // Runs until the client goes away (IOException) or the handler is interrupted.
        while (true) {
            byte[] next;
            synchronized (this) {
                try {
                    // A loop rather than a single wait, because wait can return without a notify.
                    while (frame == sent) {
                        wait();
                    }
                } catch (InterruptedException e) {
                    return true;
                }
                // Taken under the lock; the writes below run unlocked, so a slow client never
                // stalls pushFrame or other clients.
                next = frame;
            }
            stream.write(("--frame\r\nContent-Type: image/jpeg\r\nContent-Length: " + next.length + "\r\n\r\n").getBytes());
            stream.write(next);
            stream.write(LINE_SEPARATOR);
            stream.flush();
            sent = next;
        }
    }
}
