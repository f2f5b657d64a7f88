/*
 * Tests the screen-mirroring screen. The direct option, for a TV with DLNA and DIAL, sends a
 * browser launch and a key press to a local remote-control server, then streams the screen as
 * MJPEG from port 8084. The web option shows and copies the stream URL, then sends the stream to a
 * TV that can display images. Without a TV, both options open the connect screen, and the Miracast
 * row opens cast settings. open() reaches the screen as a premium user would, grant() answers the
 * capture consent with a fake projection, and request, get and head speak raw HTTP/1.0 to the
 * stream server.
 */
package com.rallevik.screencastfortv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.compat.Compatibility;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.os.IBinder;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import app.httpserver.MjpegStreamHandler;
import app.ui.dialog.ScreenMirroringDialog;

import com.rallevik.screencastfortv.R;
import com.rallevik.screencastfortv.Services.StreamingService;

import host.AppHost;

import java.io.DataInputStream;
import java.lang.reflect.Proxy;
import java.net.ConnectException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.SamsungRemoteServer;
import standin.TvServer;

import tv.remote.AdHelper;
import tv.remote.CastManager;
import tv.remote.RemoteSession;

@RunWith(RobolectricTestRunner.class)
public class ScreenMirroringActivityTest {
    private ActivityController<MainActivity> main;
    private TvServer tv;

    @Before
    public void reset() {
        // The three singletons are cleared so each test starts with no device, session or saved
        // preferences.
        CastManager.instance = null;
        RemoteSession.instance = null;
        AdHelper.instance = null;
        // Robolectric turns on the Android 14 rule that a projection needs a callback before capture; the app targets 30
        Compatibility.setBehaviorChangeDelegate(new Compatibility.BehaviorChangeDelegate() {
            @Override
            public boolean isChangeEnabled(long id) {
                // Every other behavior change stays enabled.
                return id != 269849258L;
            }
        });
    }

    @After
    public void close() {
        Compatibility.clearBehaviorChangeDelegate();
        // main and tv are only set by tests that go through open.
        if (main != null) main.destroy();
        if (tv != null) tv.stop();
    }

    @Test
    public void directMirrorsToSamsungTvUntilStoppedAndReconnectsWithSavedToken() throws Exception {
        try (SamsungRemoteServer samsung = new SamsungRemoteServer("127.0.0.2")) {
            ScreenMirroringActivity activity = open("DLNA, DIAL", "127.0.0.2");
            activity.directMirrorLayout.performClick();
            SensorManager sensors = activity.getSystemService(SensorManager.class);
            Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
            // Added before the service starts, so a sensor exists when the service looks for one.
            shadowOf(sensors).addSensor(accelerometer);
            // grant returns the service intent the app asked for; it is built and started here by
            // hand with flags 0 and start id 1.
            ServiceController<StreamingService> service = Robolectric.buildService(StreamingService.class,
                    grant(activity)).create().startCommand(0, 1);
            assertEquals("Screen Mirroring is Active", shadowOf(service.get()).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
            assertTrue(CastManager.getInstance(activity).isMirroring);
            // the phone turns to landscape and back: the capture is rebuilt each time, on one display beside the screen
            DisplayManager displays = activity.getSystemService(DisplayManager.class);
            // Gravity along x and then along y stands for landscape and then portrait.
            for (float[] gravity : new float[][]{{9.8f, 0, 0}, {0, 9.8f, 0}}) {
                shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, gravity).build());
            }
            // Two displays means the default one plus a single capture display; a rebuild that
            // leaked the old one would give three.
            assertEquals(2, displays.getDisplays().length);
            assertEquals(View.VISIBLE, activity.fab.getVisibility());
            // A newly opened mirroring screen also shows the stop button while mirroring is on.
            assertEquals(View.VISIBLE, Robolectric.buildActivity(ScreenMirroringActivity.class).setup().get().fab.getVisibility());

            // the TV: handshake without token, browser launch with the page, KEY_ENTER 1.5 s later; token saved
            assertTrue(AppHost.pump(() -> samsung.messages.size() == 2, 4000));
            // The first connection carries no token parameter; compare the reconnect at the end.
            assertEquals("/api/v2/channels/samsung.remote.control?name=U21hcnQgVFYgQ2FzdA==", samsung.requests.get(0));
            assertTrue(samsung.messages.get(0).contains("\"appId\":\"org.tizen.browser\""));
            assertTrue(samsung.messages.get(0).contains("\"metaTag\":\"http://" + activity.ipAddress + ":8084/viewStream\""));
            assertTrue(samsung.messages.get(1).contains("\"DataOfCmd\":\"KEY_ENTER\""));
            // The token is stored under the device id plus "_token".
            String token = AdHelper.instance.preferences.getString(CastManager.getInstance(activity).device.getId() + "_token", "");
            assertFalse(token.isEmpty());

            // :8084 serves the page, the stream (one JPEG part per pushed frame) and 404 elsewhere
            assertTrue(get("/viewStream").contains("<img src=\"http://" + activity.ipAddress + ":8084/stream.mjpeg\""));
            assertTrue(get("/nothing").startsWith("HTTP/1.0 404"));
            Socket stream = request("/stream.mjpeg");
            DataInputStream in = new DataInputStream(stream.getInputStream());
            assertTrue(head(in).contains("multipart/x-mixed-replace"));
            // The streamer is read by reflection so a frame can be pushed straight into it without
            // a real capture.
            MjpegStreamHandler streamer = ReflectionHelpers.getField(service.get(), "mjpgStreamer");
            streamer.pushFrame(Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
            String part = head(in);
            assertTrue(part.contains("Content-Type: image/jpeg"));
            // The regex keeps only the Content-Length digits, and (?s) lets the dots span header
            // lines. A length of 1234 reads exactly 1234 bytes.
            byte[] jpeg = new byte[Integer.parseInt(part.replaceAll("(?s).*Content-Length: (\\d+).*", "$1"))];
            in.readFully(jpeg);
            // These are the two bytes every JPEG starts with.
            assertEquals((byte) 0xFF, jpeg[0]);
            assertEquals((byte) 0xD8, jpeg[1]);

            // stop: the service goes, its server closes the stream and the port
            activity.fab.performClick();
            assertEquals(StreamingService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
            service.destroy();
            assertFalse(CastManager.getInstance(activity).isMirroring);
            assertTrue(shadowOf(sensors).getListeners().isEmpty());
            assertEquals(1, displays.getDisplays().length);
            // readAllBytes only returns once the server closes the stream; if it never does, the 5
            // s socket timeout fails the test.
            in.readAllBytes();
            try {
                new Socket("127.0.0.1", 8084).close();
                fail(":8084 still listens");
            } catch (ConnectException expected) {
            }
            assertTrue(ShadowDialog.getLatestDialog() instanceof ScreenMirroringDialog && ShadowDialog.getLatestDialog().isShowing());
            assertEquals("Screen mirroring stopped", ScreenMirroringDialog.descriptionView.getText().toString());
            assertEquals(View.GONE, activity.fab.getVisibility());

            // Mirroring again issues a new consent request, and its answer reconnects to the TV.
            activity.directMirrorLayout.performClick();
            grant(activity);
            // The reconnect repeats the first request path with the saved token appended.
            assertEquals(samsung.requests.get(0) + "&token=" + token, samsung.requests.get(1));
        }
    }

    @Test
    public void refusalShowsDialogAndWebSheetCopiesUrlThenMirrorsToWebOsTv() throws Exception {
        ScreenMirroringActivity activity = open("webOS TV, DLNA", "127.0.0.1");
        activity.directMirrorLayout.performClick();
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        // Refusing the capture consent must show the denial dialog, not start the service.
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Permission Denied", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());

        activity.webMirrorLayout.performClick();
        assertTrue(activity.bottomSheetDialog.isShowing());
        String url = "http://" + activity.ipAddress + ":8084/viewStream";
        assertEquals(url, ((TextView) activity.bottomSheetDialog.findViewById(R.id.tvIPWeb)).getText().toString());
        activity.copyIcon.performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The pump's result is ignored; the assertion below fails if the snackbar never appeared.
        AppHost.pump(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null, 2000);
        assertEquals("Stream url have been copied on clipboard!",
                ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        // the dismissed sheet goes on to the capture consent; granted, the TV is shown the MJPEG stream
        grant(activity);
        assertTrue(AppHost.pump(() -> !tv.media.isEmpty(), 4000));
        // The TV receives the stream URL to display as a JPEG image titled Screen Mirroring.
        assertEquals("display http://" + activity.ipAddress + ":8084/stream.mjpeg image/jpeg Screen Mirroring", tv.media.get(0).toString());
    }

    @Test
    public void withoutTvDirectAndWebOpenConnectScreen() throws Exception {
        // Built directly, with no TV connected.
        ScreenMirroringActivity activity = Robolectric.buildActivity(ScreenMirroringActivity.class).setup().get();
        for (View option : new View[]{activity.directMirrorLayout, activity.webMirrorLayout}) {
            option.performClick();
            assertEquals(ConnectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void miracastOpensCastSettingsOrToastsWhenNothingHandlesThem() throws Exception {
        ScreenMirroringActivity activity = Robolectric.buildActivity(ScreenMirroringActivity.class).setup().get();
        activity.miracastLayout.performClick();
        assertEquals(Settings.ACTION_CAST_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // From here on, starting an activity that nothing resolves throws, so the second tap takes
        // the app's fallback toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.miracastLayout.performClick();
        assertEquals("Device not supported", ShadowToast.getTextOfLatestToast());
    }

    // A premium user connects a TV from Main, then taps Cast Screen.
    private ScreenMirroringActivity open(String services, String address) throws Exception {
        AppHost.installPlayStore();
        AppHost.buyPremium();
        tv = new TvServer("TV", "M1", services, "MediaPlayer.Display.Image", "NONE", null, address, 0);
        tv.start();
        System.setProperty("screencast.tvs", tv.address());
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.iv_connect).performClick();
        // pickTv runs the connect screen that opened and chooses the single listed TV.
        AppHost.pickTv(AppHost.startNext());
        main.get().findViewById(R.id.btnCastScreen).performClick();
        return (ScreenMirroringActivity) AppHost.startNext();
    }

    // The system's screen-capture consent answers yes with a projection token; returns the service start the app asked for.
    private static Intent grant(ScreenMirroringActivity activity) {
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        // The app asks for capture consent with request code 10.
        assertEquals(10, consent.requestCode);
        Binder token = new Binder();
        // The proxy answers every projection call: true for boolean methods, 0 for int, the token
        // itself for IBinder, and null otherwise. That is enough for a projection to be built from
        // the token.
        token.attachInterface((IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? true
                        : method.getReturnType() == int.class ? 0 : method.getReturnType() == IBinder.class ? token : null),
                IMediaProjection.class.getName());
        Intent data = new Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
        // Cleared so the service returned below is the one this result started.
        shadowOf(activity).clearStartedServices();
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, data);
        return shadowOf(activity).getNextStartedService();
    }

    private static Socket request(String path) throws Exception {
        Socket socket = new Socket("127.0.0.1", 8084);
        socket.setSoTimeout(5000);
        // HTTP/1.0 with no keep-alive lets get read until the server closes the connection.
        socket.getOutputStream().write(("GET " + path + " HTTP/1.0\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        return socket;
    }

    private static String get(String path) throws Exception {
        try (Socket socket = request(path)) {
            return new String(socket.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String head(DataInputStream in) throws Exception {
        StringBuilder head = new StringBuilder();
        // Reads one byte at a time until the blank line. Body bytes stay unread in the stream, so
        // readFully gets the whole JPEG; each byte becomes a char, which fits ASCII headers.
        while (head.length() < 4 || !head.substring(head.length() - 4).equals("\r\n\r\n")) {
            head.append((char) in.readUnsignedByte());
        }
        return head.toString();
    }
}
