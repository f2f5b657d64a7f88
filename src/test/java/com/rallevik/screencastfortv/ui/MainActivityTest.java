/*
 * Tests the main screen's cast buttons end to end. A local TvServer is connected through the
 * drawer and ConnectActivity, and files written to external storage are picked through the file
 * picker. The test then checks which media the TV was told to play and that the app serves exactly
 * those files over HTTP on port 8080. Helpers chain in a fixed order: tap clicks a cast button and
 * returns the picker request, pick runs that picker and hands its result back to Main, and
 * assertPlayed waits for the TV's media list. It also covers a TV lacking a capability,
 * disconnecting, and the rating dialog that interrupts a pick.
 */
package com.rallevik.screencastfortv.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ListView;

import com.connectsdk.device.ConnectableDevice;
import com.google.android.gms.ads.MobileAds;
import com.rallevik.screencastfortv.R;
import com.vincent.filepicker.activity.BaseActivity;

import host.AppHost;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.TvServer;
import tv.remote.CastManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Compared against the class names of started activities.
     */
    private static final String CONNECT = ConnectActivity.class.getName();
    private TvServer tv;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        AppHost.installPlayStore();
        // Clears the cast singleton so no device connected in an earlier test carries over.
        CastManager.instance = null;
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Drops starts queued during setup, so next() and tap() only see what a test triggers.
        shadowOf(main.get().getApplication()).clearNextStartedActivities();
        // Each file gets distinct content, for example "bytes of clip.mp4", so a fetch shows which
        // file was served.
        for (String path : new String[]{"DCIM/Camera/photo.jpg", "Pictures/other.png", "Movies/clip.mp4", "Music/song.mp3"}) {
            File file = new File(Environment.getExternalStorageDirectory(), path);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), ("bytes of " + file.getName()).getBytes());
        }
    }

    @After
    public void tearDown() {
        main.destroy();
        // tv is only set by tests that call connect.
        if (tv != null) tv.stop();
    }

    /** Drawer's Connect row, "+", the TV's row. */
    private void connect(String capabilities) throws Exception {
        tv = new TvServer("Living Room TV", "OLED55", "webOS TV", capabilities, "NONE", null, "127.0.0.1", 0);
        tv.start();
        // Set before the drawer click, so the address is in place when ConnectActivity opens; the
        // single row expected afterwards is this server.
        System.setProperty("screencast.tvs", tv.address());
        main.get().findViewById(R.id.ll_slide_setting_connect).performClick();
        // AppHost.asked is polled until a start is pending, which can follow an ad.
        assertTrue(AppHost.pump(AppHost::asked, 5000));
        ConnectActivity connect = (ConnectActivity) AppHost.startNext();
        connect.addFloatBtn.performClick();
        assertTrue(AppHost.pump(() -> connect.recyclerView.getChildCount() == 1, 5000));
        connect.recyclerView.getChildAt(0).performClick();
        assertTrue(AppHost.pump(connect::isFinishing, 5000));
        // Pausing and resuming Main replays the lifecycle it goes through when ConnectActivity
        // finishes.
        main.pause().resume();
    }

    private String next() {
        // Consumes one pending start from the plain queue.
        return shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName();
    }

    private void optOutOfRating(boolean optOut) {
        main.get().getSharedPreferences("preferences_file", Context.MODE_PRIVATE).edit().putBoolean("dont_show_again", optOut).commit();
    }

    /** What a cast button asks to start for a result (after the ad, if any). */
    private IntentForResult tap(int button) {
        shadowOf(main.get().getApplication()).clearNextStartedActivities();
        main.get().findViewById(button).performClick();
        assertTrue(AppHost.pump(AppHost::asked, 5000));
        // The picker launch also lands in the plain start queue; popping it there keeps a later
        // next() from returning it.
        shadowOf(main.get()).getNextStartedActivity();
        return shadowOf(main.get()).getNextStartedActivityForResult();
    }

    /** The user taps a file in the picker asked for; its result goes back to Main. */
    private void pick(IntentForResult asked, int requestCode, String name) throws Exception {
        assertEquals(requestCode, asked.requestCode);
        BaseActivity picker = Robolectric.buildActivity(Class.forName(asked.intent.getComponent().getClassName())
                .asSubclass(BaseActivity.class), asked.intent).setup().get();
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        int row = 0;
        while (!list.getAdapter().getItem(row).equals(name)) row++;
        list.performItemClick(null, row, row);
        // The picker's result is not routed back automatically, so it is delivered to Main by hand
        // with the picker's result code and intent.
        shadowOf(main.get()).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private void assertPlayed(int count, String kind, String mime, String name) {
        assertTrue(AppHost.pump(() -> tv.media.size() == count, 5000));
        TvServer.Media media = tv.media.get(count - 1);
        assertEquals(kind + " " + mime + " " + name, media.kind + " " + media.mime + " " + media.title);
        // The URL is the failure message, so a wrong port or path shows in the report.
        assertTrue(media.url, media.url.endsWith(":8080/" + name));
    }

    private static String fetch(String name) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:8080/" + name).openConnection();
        // Any status other than 200 is returned as its number, so a missing file reads "404".
        return http.getResponseCode() != 200 ? "" + http.getResponseCode() : new String(http.getInputStream().readAllBytes());
    }

    @Test
    public void pickedPhotoVideoAndPremiumAudioPlayOnTvServedFromPort8080() throws Exception {
        connect("MediaPlayer.Display.Image,MediaPlayer.Play.Video,MediaPlayer.Play.Audio");
        optOutOfRating(true);
        // The request codes 256, 512 and 0x300 are the ones Main asks its picker with for photo,
        // video and audio.
        pick(tap(R.id.btnCastPhoto), 256, "photo.jpg");
        assertPlayed(1, "display", "image/jpeg", "photo.jpg");
        assertEquals("bytes of photo.jpg", fetch("photo.jpg"));
        // other.png is on disk but was never picked, so the server answers 404: only picked files
        // are served.
        assertEquals("404", fetch("other.png"));
        main.recreate(); // a rotation: the new screen serves the next picks
        pick(tap(R.id.btnCastVideo), 512, "clip.mp4");
        assertPlayed(2, "play", "video/mp4", "clip.mp4");
        assertEquals("bytes of clip.mp4", fetch("clip.mp4"));

        // Audio needs premium. Unpaid, the button opens the shop; after buyPremium, the same
        // button reaches the picker.
        main.get().findViewById(R.id.btnCastAudio).performClick();
        assertEquals(ShopActivity.class.getName(), next());
        AppHost.buyPremium();
        MobileAds.shownAdUnits.clear();
        pick(tap(R.id.btnCastAudio), 0x300, "song.mp3");
        // Premium users see no interstitial before the picker.
        assertTrue(MobileAds.shownAdUnits.isEmpty());
        assertPlayed(3, "play", "audio/mpeg", "song.mp3");
        assertEquals("bytes of song.mp3", fetch("song.mp3"));
    }

    @Test
    public void tvWithoutCapabilityIsNotAskedDisconnectAsksThenPicksOpenConnectScreen() throws Exception {
        // The TV offers only video, so the photo pick that follows must not reach it.
        connect("MediaPlayer.Play.Video");
        optOutOfRating(true);
        pick(tap(R.id.btnCastPhoto), 256, "photo.jpg");
        // A condition that is never true just runs the looper for the full second, giving any cast
        // time to arrive.
        AppHost.pump(() -> false, 1000);
        assertTrue(tv.media.isEmpty());

        // The device is kept here because the singleton's field is nulled on disconnect.
        ConnectableDevice device = CastManager.getInstance(main.get()).device;
        main.get().findViewById(R.id.iv_connect).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Disconnect", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.pump(AppHost::asked, 5000));
        assertEquals(CONNECT, next());
        assertFalse(device.isConnected());
        assertNull(CastManager.getInstance(main.get()).device);

        // With no TV, a picked video opens the connect screen instead of playing.
        pick(tap(R.id.btnCastVideo), 512, "clip.mp4");
        assertTrue(AppHost.pump(AppHost::asked, 5000));
        assertEquals(CONNECT, next());
        assertTrue(tv.media.isEmpty());

        MobileAds.shownAdUnits.clear();
        main.get().findViewById(R.id.rl_main_page_device).performClick();
        assertTrue(AppHost.pump(AppHost::asked, 5000));
        // Exactly one interstitial unit is shown before the connect screen opens.
        assertEquals("[" + main.get().getString(R.string.intersID_admob) + "]", MobileAds.shownAdUnits.toString());
        assertEquals(CONNECT, next());
    }

    @Test
    public void ratingDialogFromSecondPickContinuesThePickWithRateFeedbackOrRemind() throws Exception {
        // No TV is connected in this test; only the dialog and the picker requests are checked.
        MainActivity activity = main.get();
        tap(R.id.btnCastPhoto);
        // The first pick never shows the rating dialog.
        assertNull(activity.ratingDialog);
        // Expected extra start per row: remind starts nothing, feedback opens a chooser, and rate
        // opens the store page for the app.
        String[] expected = {null, "android.intent.action.CHOOSER null",
                "android.intent.action.VIEW market://details?id=" + activity.getPackageName()};
        int[] rows = {R.id.tv_remind, R.id.tv_feedback, R.id.tv_rate};
        for (int i = 0; i < rows.length; i++) {
            // Reset each round so the dialog shows again on the next video tap.
            optOutOfRating(false);
            activity.findViewById(R.id.btnCastVideo).performClick();
            assertTrue(activity.ratingDialog.isShowing());
            activity.ratingDialog.findViewById(rows[i]).performClick();
            assertFalse(activity.ratingDialog.isShowing());
            AppHost.pump(() -> false, 1000);
            // Whatever row is tapped, the interrupted video pick still goes on with its picker
            // request 512.
            assertEquals(512, shadowOf(activity).getNextStartedActivityForResult().requestCode);
            IntentForResult other = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(expected[i], other == null ? null : other.intent.getAction() + " " + other.intent.getData());
            // Only remind leaves dont_show_again false. Round 0 expects false, and rounds 1 and 2,
            // after feedback and rate, expect true.
            assertEquals(i > 0, activity.getSharedPreferences("preferences_file", Context.MODE_PRIVATE).getBoolean("dont_show_again", false));
        }
        // The last round left dont_show_again true, so this pick goes straight to the picker with
        // no dialog.
        assertEquals(512, tap(R.id.btnCastVideo).requestCode);
        assertFalse(activity.ratingDialog.isShowing());
    }
}
