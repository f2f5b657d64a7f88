/*
 * Robolectric tests of YoutubeActivity searching against a SearchServer, whose URL comes from the
 * screencast.youtube.url property. search types a query, fires the editor action and waits for the
 * progress bar to hide. Results are then read from the adapter, the laid-out rows and the videos
 * list. One test goes from MainActivity, as a premium user with a TV connected, to casting a
 * result, and checks what TvServer received. The other covers server errors, connection failures
 * and searches with no match.
 */
package com.rallevik.screencastfortv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevik.screencastfortv.R;

import host.AppHost;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.SearchServer;
import standin.TvServer;
import tv.remote.CastManager;

@RunWith(RobolectricTestRunner.class)
public class YoutubeActivityTest {
    private SearchServer search;

    @Before
    public void setUp() throws Exception {
        // CastManager's instance is static, so it is cleared to keep a device connected in one
        // test from reaching the next.
        CastManager.instance = null;
        AppHost.installPlayStore();
        // Port 0 lets the server pick a free port, which youtubeUrl() then reports.
        search = new SearchServer(0);
        search.start();
        System.setProperty("screencast.youtube.url", search.youtubeUrl());
    }

    @After
    public void tearDown() {
        search.stop();
    }

    /** Types the query into the search field and presses the keyboard's search key; waits for the progress bar to go. */
    static void search(YoutubeActivity youtube, String query) {
        youtube.searchField.setText(query);
        youtube.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The bar must be visible right after the action, before any pumping, so the search starts
        // synchronously and only its result arrives later.
        assertEquals(View.VISIBLE, youtube.progressBar.getVisibility());
        assertTrue(AppHost.pump(() -> youtube.progressBar.getVisibility() == View.GONE, 10000));
    }

    @Test
    public void premiumUserCastsEveryFoundVideoFromMainScreen() throws Exception {
        TvServer tv = new TvServer("Living Room TV", "OLED55", "webOS TV, DLNA",
                "MediaPlayer.Display.Image,MediaPlayer.Play.Video", "NONE", null, "127.0.0.1", 0);
        tv.start();
        ActivityController<MainActivity> controller = null;
        try {
            AppHost.buyPremium();
            AppHost.connectTv(tv);
            // Drains every queued start request, including the purchase's, so the next startNext
            // returns the screen MainActivity asks for.
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // the purchase's own screens
            }
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            controller.get().findViewById(R.id.btnCastYoutube).performClick();
            YoutubeActivity youtube = (YoutubeActivity) AppHost.startNext();

            search(youtube, "ocean");
            assertEquals(2, youtube.recyclerView.getAdapter().getItemCount());
            assertEquals("vd0000006", youtube.videos.get(1).videoId);
            // Rows exist only after layout, and the thumbnail arrives later still, so both are
            // polled for up to 10 s.
            assertTrue(AppHost.pump(() -> youtube.recyclerView.getChildCount() == 2
                    && ((ImageView) youtube.recyclerView.getChildAt(1).findViewById(R.id.iv_thumb)).getDrawable() != null, 10000));
            View last = youtube.recyclerView.getChildAt(1);
            assertEquals("Ocean Life Documentary", ((TextView) last.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("Blue Planet Films", ((TextView) last.findViewById(R.id.tv_author)).getText().toString());

            last.performClick();
            // Casting does not finish within the click; tv.media fills once the TV receives the
            // play command.
            assertTrue(AppHost.pump(() -> !tv.media.isEmpty(), 5000));
            assertEquals("play https://www.youtube.com/watch?v=vd0000006 video/mp4 Ocean Life Documentary",
                    tv.media.get(0).toString());
        } finally {
            // controller stays null if an earlier step threw, so only a built MainActivity is torn
            // down; the TV server stops either way.
            if (controller != null) controller.pause().stop().destroy();
            tv.stop();
        }
    }

    @Test
    public void serverErrorOrFailureShowsNoListButHidesProgressAndNoMatchListsNothing() throws Exception {
        YoutubeActivity youtube = Robolectric.buildActivity(YoutubeActivity.class).setup().get();
        // The property is changed after setup and still takes effect, so it is read at each
        // search. The /gone path is expected to make the server answer with an error.
        System.setProperty("screencast.youtube.url", search.youtubeUrl() + "/gone");
        search(youtube, "ocean");
        // After an error no adapter is set at all.
        assertNull(youtube.recyclerView.getAdapter());

        int closed;
        // The socket closes when the block ends, leaving a port with nothing listening, so this
        // search fails to connect.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = socket.getLocalPort();
        }
        System.setProperty("screencast.youtube.url", "http://127.0.0.1:" + closed + "/youtube/v3");
        search(youtube, "ocean");
        assertNull(youtube.recyclerView.getAdapter());

        System.setProperty("screencast.youtube.url", search.youtubeUrl());
        search(youtube, "no such video");
        // A search with no match still sets an adapter, with 0 items, which is how it differs from
        // a failed search.
        assertEquals(0, youtube.recyclerView.getAdapter().getItemCount());
    }
}
