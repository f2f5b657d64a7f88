/*
 * Runs a foreground service that mirrors the screen as MJPEG over a local HTTP server. onCreate
 * posts the ongoing notification, starts the capture HandlerThread and an orientation listener.
 * Given a MediaProjection result, onStartCommand sizes the capture, starts the HTTP handlers and
 * points a VirtualDisplay at an ImageReader. Each frame reaches onImageAvailable on the capture
 * thread, is throttled to maxFPS, copied into a Bitmap and pushed to the stream handler. A
 * rotation rebuilds the reader and display at the new size, and onDestroy tears everything down.
 */
package com.rallevik.screencastfortv.Services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import com.rallevik.screencastfortv.R;
import com.rallevik.screencastfortv.ui.MainActivity;

import java.io.IOException;

import tv.remote.CastManager;
import app.httpserver.MjpegStreamHandler;
import app.httpserver.HttpServer;
import app.httpserver.MjpegPageHandler;

public class StreamingService extends Service implements ImageReader.OnImageAvailableListener{

    public static boolean isRunning;
    /**
     * Capture size set by readScreenData so the longer side is 1920 px; static, so every instance
     * of the service shares it.
     */
    private static int mScreenH;

    private static int mScreenW;

    /**
     * Receives each frame through pushFrame; startHttp assigns it, so it is null until
     * onStartCommand has run.
     */
    private MjpegStreamHandler mjpgStreamer;
    private MediaProjection mMediaProjection;
    private ImageReader mImageReader;
    private OrientationEventListener listener;
    /**
     * Last quarter-turn index (0..3) seen by the orientation listener; a change triggers
     * updateOrientation.
     */
    private int currentRotation = 0;
    private String CHANNEL_ID ="com.sensustech.smarttvcast.Services.StreamingServiceChannel";

    /**
     * Stride-wide scratch bitmap reused across frames when rows carry padding; updateOrientation
     * clears it so it is recreated at the new width.
     */
    private Bitmap reusableBitmap;
    /**
     * Time of the last accepted frame, for FPS throttling; only onImageAvailable reads and writes
     * it, on the capture thread.
     */
    Long lastImageMillis = 0L;
    private int mScreenDensity;
    private VirtualDisplay mVirtualDisplay;
    private HttpServer server;
    /**
     * Cap on frames pushed per second; at 30 the minimum spacing is 1000/30 = 33 ms, by integer
     * division.
     */
    private int maxFPS = 30;
    /**
     * Posts to imageThread, which delivers both the ImageReader and the VirtualDisplay callbacks,
     * so bitmap copies stay off the main thread.
     */
    private Handler imageThreadHandler;
    private HandlerThread imageThread;


    /**
     * Creates the MJPEG handler and registers it under stream.mjpeg, with a viewer page under
     * viewStream. If the HttpServer constructor throws, the error is only printed and server stays
     * null.
     */
    private void startHttp(){
        mjpgStreamer = new MjpegStreamHandler();
        server = null;
        try {
            server = new HttpServer();
            server.handlers.put("stream.mjpeg", mjpgStreamer);
            server.handlers.put("viewStream", new MjpegPageHandler(this.getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shuts the server down in order: it unregisters the stream, interrupts the server thread,
     * closes the listening socket, then interrupts each live handler thread while holding the
     * handlerThreads lock. Each step logs its own failure and the method goes on to the next.
     */
    private void stopHttp(){
        if(server!=null){
            if(mjpgStreamer!=null){
                server.handlers.remove("stream.mjpeg");
            }
            try {
                server.serverThread.interrupt();
            } catch (Exception e) {
                Log.e("Test", "failed to stop thread", e);
            }
            try {
                server.serverSocket.close();
            } catch (IOException e) {
                Log.e("Test", "failed to close socket", e);
            }
            synchronized (server.handlerThreads) {
                for (Thread thread : server.handlerThreads) {
                    if (thread != null && thread.isAlive()) {
                        thread.interrupt();
                        try {
                            // join waits for each thread to end before the next one, so the loop
                            // finishes only after the live handlers have exited or the join was
                            // interrupted.
                            thread.join();
                        } catch (InterruptedException e) {
                            Log.e("Test", "failed to stop handler thread", e);
                        }
                    }
                }
            }
            server = null;
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // Created here but started only after startForeground; its looper backs
        // imageThreadHandler.
        imageThread = new HandlerThread("BitmapCapture", Thread.MAX_PRIORITY);




        // On Android O and later the channel must exist before a notification is posted under
        // CHANNEL_ID.
        createNotificationChannel();
       NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
        builder.setOngoing(true);
        builder.setContentTitle("Screen Mirroring is Active");
        builder.setContentText("Smart TV Cast");
        builder.setVibrate(null);
        builder.setSmallIcon(R.drawable.ic_stat_mirroring);
        builder.setPriority(Notification.PRIORITY_MIN);
        builder.setCategory(Notification.CATEGORY_SERVICE);

        Intent notificationIntent = new Intent(this, MainActivity.class);

        // Tapping the notification opens MainActivity; FLAG_UPDATE_CURRENT puts the new extras
        // into a matching PendingIntent that already exists.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();

        // Moves the service to the foreground under notification id 100 for as long as mirroring
        // runs.
        startForeground(100, notification);
        imageThread.start();
        // getLooper returns the looper only once the thread is running, which is why start comes
        // first.
        imageThreadHandler = new Handler(imageThread.getLooper());

        this.listener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Round the angle to the nearest quarter turn (0..3)
                int newRotation = ((orientation + 45) / 90) % 4;
                // Worked: 130° gives 175/90 = 1; 350° gives 395/90 = 4, which % 4 wraps to 0;
                // ORIENTATION_UNKNOWN (-1) gives 44/90 = 0. Only a change of quarter rebuilds the
                // capture.
                if (currentRotation != newRotation) {
                    currentRotation = newRotation;
                    updateOrientation();
                }
            }
        };
        // Enabled only when a suitable sensor exists; without one, rotation never resizes the
        // capture.
        if (this.listener.canDetectOrientation()) {
            this.listener.enable();
        }
        // Marks the shared CastManager as mirroring while the service lives; onDestroy clears the
        // flag.
        CastManager.getInstance(this).isMirroring = true;
    }

    @Override
    public void onDestroy() {
        CastManager.getInstance(this).isMirroring = false;
        // Disabling the listener first keeps updateOrientation from rebuilding a reader and
        // display while they are being released.
        this.listener.disable();
        stopScreenSharing();
        // quitSafely lets frame callbacks already due run before the capture looper stops.
        imageThread.quitSafely();
        stopForeground(true);
        super.onDestroy();
    }

    /**
     * Nulling the field after stop makes a second call do nothing.
     */
    private void destroyMediaProjection() {
        if (this.mMediaProjection != null) {
            this.mMediaProjection.stop();
            this.mMediaProjection = null;
        }
    }

    /**
     * Turns an RGBA_8888 image into an image-sized Bitmap. rowStride / pixelStride gives the
     * buffer width in pixels, e.g. 4352 / 4 = 1088 for a 1080-wide image. When that exceeds the
     * width, the whole buffer is copied into the stride-wide reusableBitmap and the visible width
     * is cropped out. Without padding the buffer is copied straight into a bitmap of the image's
     * size. Synchronized with updateOrientation, which resets reusableBitmap.
     */
    private synchronized Bitmap getCleanBitmap(Image image) {
        Image.Plane plane = image.getPlanes()[0];
        int imageWidth = plane.getRowStride() / plane.getPixelStride();
        if (imageWidth > image.getWidth()) {
            if (this.reusableBitmap == null) {
                this.reusableBitmap = Bitmap.createBitmap(imageWidth, image.getHeight(), Bitmap.Config.ARGB_8888);
            }
            if (this.reusableBitmap == null) {
                return null;
            }
            this.reusableBitmap.copyPixelsFromBuffer(plane.getBuffer());
            if (this.reusableBitmap == null) {
                return null;
            }
            return Bitmap.createBitmap(this.reusableBitmap, 0, 0, image.getWidth(), image.getHeight());
        }
        Bitmap cleanedBitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        if (cleanedBitmap == null) {
            return cleanedBitmap;
        }
        if (plane.getBuffer() == null) {
            return cleanedBitmap;
        }
        cleanedBitmap.copyPixelsFromBuffer(plane.getBuffer());
        return cleanedBitmap;
    }

    /**
     * True only when the caller supplied both the projection result code and its data Intent under
     * these keys.
     */
    private static boolean isValidStartIntent(Intent intent) {
        return intent.hasExtra("RESULT_CODE") && intent.hasExtra("DATA");
    }


    /**
     * Reads the density for the virtual display and the screen size, then divides both sides by
     * one factor so the longer side becomes 1920 px and the aspect ratio is kept.
     */
    private void readScreenData() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        this.mScreenDensity = metrics.densityDpi;
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        int screenW = size.x;
        int screenH = size.y;
        // Scale so that the longer side becomes 1920 px
        float scale = (screenW > screenH ? screenW : screenH) / 1920.0f;
        // Worked: a 1080×2340 screen gives scale 1.21875 and an 886×1920 capture, the cast
        // truncating 886.15; a 720×1280 screen gives 0.667 and is scaled up to 1080×1920.
        mScreenW = (int) (screenW / scale);
        mScreenH = (int) (screenH / scale);
    }

    /**
     * Acts only once a virtual display exists, i.e. after a valid onStartCommand. It closes the
     * reader, releases the display, stops the projection, then stops HTTP.
     */
    private void stopScreenSharing() {

        if (this.mVirtualDisplay != null) {
                    if (this.mImageReader != null) {
                        this.mImageReader.close();
                    }
                    this.mVirtualDisplay.release();
                    destroyMediaProjection();
                stopHttp();

        }
    }

    /**
     * On Android O and later, deletes and recreates the channel so these settings take effect even
     * if it already existed. IMPORTANCE_NONE with no lights, sound, vibration or badge keeps it
     * silent. Below O nothing happens and the builder's priority applies.
     */
    public void createNotificationChannel() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.deleteNotificationChannel(CHANNEL_ID);
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "Screen Mirroring", NotificationManager.IMPORTANCE_NONE);
            notificationChannel.enableLights(false);
            notificationChannel.setVibrationPattern(new long[]{0});
            notificationChannel.enableVibration(false);
            notificationChannel.setShowBadge(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        try {
            Image img = reader.acquireLatestImage();
            Long current = System.currentTimeMillis();
            // Drop frames that arrive faster than maxFPS
            if(current-lastImageMillis<1000/maxFPS){
                img.close();
                img.close();
                return;
            }
            lastImageMillis = current;

            Bitmap bitmap = getCleanBitmap(img);
            mjpgStreamer.pushFrame(bitmap);

            if(img!=null){
                img.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With a null intent, as on a sticky restart, or without the extras, nothing is set up,
        // yet START_STICKY still asks the system to restart the service.
        if (intent != null && isValidStartIntent(intent)) {
            this.mMediaProjection = ((MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE)).getMediaProjection(intent.getIntExtra("RESULT_CODE", 0), intent.getParcelableExtra("DATA"));
            readScreenData();
            // onImageAvailable pushes into mjpgStreamer, which startHttp assigns: before the first frame can arrive.
            startHttp();
            // Two buffers let one frame be held for copying while the display writes the next.
            this.mImageReader = ImageReader.newInstance(mScreenW, mScreenH, PixelFormat.RGBA_8888, 2);

            this.mImageReader.setOnImageAvailableListener(StreamingService.this, imageThreadHandler);
            // The virtual display renders into the reader's surface at the scaled size, with its
            // callbacks on the capture thread.
            this.mVirtualDisplay = this.mMediaProjection.createVirtualDisplay("Screen Mirroring", mScreenW, mScreenH, this.mScreenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION, this.mImageReader.getSurface(), null, imageThreadHandler);
        }
        return START_STICKY;
    }


    /**
     * Rebuilds the reader and virtual display at the rotated size; synchronized with getCleanBitmap,
     * which runs on imageThread while this runs on the main thread.
     */
    public synchronized void updateOrientation() {
        // Size is read first so the new reader and display match the rotated screen.
        readScreenData();
        try {
           if(mImageReader!=null) {
               // Clearing the listener before close stops callbacks from reaching a reader that is
               // being closed.
               mImageReader.setOnImageAvailableListener(null, null);
               mImageReader.close();
               mImageReader = null;
           }
               this.mImageReader = ImageReader.newInstance(mScreenW, mScreenH, PixelFormat.RGBA_8888, 2);
               this.mImageReader.setOnImageAvailableListener(StreamingService.this, imageThreadHandler);


            // Reset so the next padded frame allocates a scratch bitmap at the new stride.
            reusableBitmap = null;
            // Skipped before onStartCommand, when there is no projection to draw into the new
            // reader.
            if (this.mMediaProjection != null && this.mImageReader != null) {
                // the display of the old size goes with its reader
                this.mVirtualDisplay.release();
                this.mVirtualDisplay = this.mMediaProjection.createVirtualDisplay("Screen Mirroring",
                        mScreenW, mScreenH,
                        this.mScreenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION,
                        this.mImageReader.getSurface(), null, imageThreadHandler);

            }
        } catch (Exception e) {

        }
    }
}
