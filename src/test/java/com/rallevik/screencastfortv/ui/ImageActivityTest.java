/*
 * Checks ImageActivity's image search against a local SearchServer, and casting a result to a
 * connected TvServer. The search endpoint comes from the screencast.image.url system property.
 * Each search is expected to read it anew, so one activity is pointed at a closed port, a missing
 * path and the working URL in turn. search types the query, fires the IME search action and waits
 * up to 10 seconds for the progress bar to hide.
 */
package com.rallevik.screencastfortv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevik.screencastfortv.R;

import host.AppHost;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.SearchServer;
import standin.TvServer;
import tv.remote.CastManager;

@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {
    /** Types the query into the search field and presses the keyboard's search key; waits for the progress bar to go. */
    static void search(ImageActivity images, String query) {
        images.searchField.setText(query);
        images.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The action shows the bar synchronously, before any result arrives.
        assertEquals(View.VISIBLE, images.progressBar.getVisibility());
        assertTrue(AppHost.pump(() -> images.progressBar.getVisibility() == View.GONE, 10000));
    }

    @Test
    public void foundImagesFillTheGridAndTappedImageShowsOnTvFailureOrServerErrorShowsNone() throws Exception {
        CastManager.instance = null;
        AppHost.installPlayStore();
        SearchServer server = new SearchServer(0);
        server.start();
        TvServer tv = new TvServer("Living Room TV", "OLED55", "webOS TV, DLNA",
                "MediaPlayer.Display.Image,MediaPlayer.Play.Video", "NONE", null, "127.0.0.1", 0);
        tv.start();
        try {
            // The TV is connected before the activity is built, so a tapped image has a device to
            // go to.
            AppHost.connectTv(tv);
            ImageActivity images = Robolectric.buildActivity(ImageActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class)).setup().get();
            int closed;
            // A loopback port is bound and released at once, so nothing listens there afterwards
            // and the first search cannot connect.
            try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                closed = socket.getLocalPort();
            }
            System.setProperty("screencast.image.url", "http://127.0.0.1:" + closed + "/images");
            search(images, "night");
            // A connection failure leaves the grid with no adapter at all.
            assertNull(images.recyclerView.getAdapter());
            System.setProperty("screencast.image.url", server.imageUrl() + "/gone");
            search(images, "night");
            // A reachable server that does not serve the path gives an adapter with zero items,
            // unlike the connection failure.
            assertEquals(0, images.recyclerView.getAdapter().getItemCount());

            System.setProperty("screencast.image.url", server.imageUrl());
            search(images, "night");
            assertEquals(1, images.recyclerView.getAdapter().getItemCount());
            // The thumbnail loads asynchronously, so the wait lasts until the single cell's
            // iv_thumb holds a drawable.
            assertTrue(AppHost.pump(() -> images.recyclerView.getChildCount() == 1
                    && ((ImageView) images.recyclerView.getChildAt(0).findViewById(R.id.iv_thumb)).getDrawable() != null, 10000));
            View cell = images.recyclerView.getChildAt(0);
            assertEquals("City skyline at night", ((TextView) cell.findViewById(R.id.tv_title)).getText().toString());

            cell.performClick();
            assertTrue(AppHost.pump(() -> !tv.media.isEmpty(), 5000));
            // The TV records one display call carrying the media URL, the image/jpeg type and the
            // title; the URL is the search URL with IMAGE_PATH replaced by the media path.
            assertEquals("display " + server.imageUrl().replace(SearchServer.IMAGE_PATH, "/media/im0000005.jpg")
                    + " image/jpeg City skyline at night", tv.media.get(0).toString());
        } finally {
            tv.stop();
            server.stop();
        }
    }
}
