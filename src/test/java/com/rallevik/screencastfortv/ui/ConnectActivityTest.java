package com.rallevik.screencastfortv.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.rallevik.screencastfortv.R;

import host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.TvServer;
import tv.remote.CastManager;

@RunWith(RobolectricTestRunner.class)
public class ConnectActivityTest {
    private TvServer pinTv;
    private TvServer screenTv;
    /**
     * Built in setUp only after both TVs are listed, so discovery in each test sees both.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        AppHost.installPlayStore();
        CastManager.instance = null;
        pinTv = new TvServer("Bedroom TV", "UE40", "webOS TV", "", "PIN_CODE", "1234", "127.0.0.1", 0);
        screenTv = new TvServer("Living Room TV", "OLED55", "webOS TV", "", "FIRST_SCREEN", null, "127.0.0.2", 0);
        pinTv.start();
        screenTv.start();
        System.setProperty("screencast.tvs", pinTv.address() + "," + screenTv.address());
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        main.destroy();
        pinTv.stop();
        screenTv.stop();
    }

    /** Main's view that opens the connect screen (after the ad); then "+" if plus. */
    private ConnectActivity open(int id, boolean plus) throws Exception {
        // The start stays pending until AppHost.asked turns true, which is awaited for up to 5000
        // ms before startNext turns it into a live ConnectActivity.
        main.get().findViewById(id).performClick();
        assertTrue(AppHost.pump(AppHost::asked, 5000));
        ConnectActivity connect = (ConnectActivity) AppHost.startNext();
        if (plus) {
            // With plus, the add button starts a search, and both TVs must be listed before
            // callers touch rows by index.
            connect.addFloatBtn.performClick();
            assertTrue(AppHost.pump(() -> connect.recyclerView.getChildCount() == 2, 5000));
        }
        return connect;
    }

    @Test
    public void tutorialTapOpensSheetListingTvsRefreshRestartsBackStops() throws Exception {
        ConnectActivity connect = open(R.id.iv_connect, false);
        ViewGroup decor = (ViewGroup) connect.getWindow().getDecorView();
        // The tutorial overlay is expected to be the decor's last child.
        View tutorial = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(AppHost.pump(() -> { // taps "+" through the tutorial until its opening animation has ended
            int[] at = new int[2];
            connect.addFloatBtn.getLocationInWindow(at);
            // Down and up go to the overlay at the centre of the add button on each attempt, and
            // the loop ends once the bottom sheet shows.
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                tutorial.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                        at[0] + connect.addFloatBtn.getWidth() / 2f, at[1] + connect.addFloatBtn.getHeight() / 2f, 0));
            }
            return connect.bottomSheetDialog.isShowing();
        }, 5000));
        assertTrue(AppHost.pump(() -> connect.recyclerView.getChildCount() == 2, 5000));
        assertEquals("Found (2) device(s)", connect.count.getText().toString());
        String rows = "";
        for (int i = 0; i < 2; i++) {
            for (int id : new int[]{R.id.tv_device_name, R.id.tv_device_model, R.id.tv_device_ip}) {
                rows += ((TextView) connect.recyclerView.getChildAt(i).findViewById(id)).getText() + ";";
            }
        }
        assertEquals("Bedroom TV;UE40;127.0.0.1;Living Room TV;OLED55;127.0.0.2;", rows);

        connect.refreshFloatBtn.performClick();
        // Refresh hides the list and shows the searching text at once, before any new result
        // arrives.
        assertEquals("Searching for devices...", connect.count.getText().toString());
        assertEquals(View.GONE, connect.recyclerView.getVisibility());
        assertTrue(AppHost.pump(() -> connect.recyclerView.getVisibility() == View.VISIBLE
                && connect.recyclerView.getChildCount() == 2, 5000));
        assertEquals("Found (2) device(s)", connect.count.getText().toString());

        connect.onBackPressed();
        assertFalse(connect.isSearching);
        assertTrue(connect.isFinishing());
    }

    @Test
    public void choosingTvPairsByPinOrOnTvThenMainShowsIt() throws Exception {
        InputMethodManager keyboard = main.get().getSystemService(InputMethodManager.class);
        ConnectActivity connect = open(R.id.rl_main_page_device, true);
        // Three rounds on pinTv: cancel with no PIN, a wrong PIN, then the right one. Only the
        // last round finishes the screen and pairs the TV.
        for (String pin : new String[]{null, "0000", "1234"}) {
            // Cleared each round so the wait below sees the dialog opened by this tap, not the one
            // from the previous round.
            connect.pinDialog = null;
            connect.recyclerView.getChildAt(0).performClick();
            assertTrue(AppHost.pump(() -> connect.pinDialog != null && connect.pinDialog.isShowing(), 5000));
            assertTrue(shadowOf(keyboard).isSoftInputVisible());
            if (pin != null) {
                ((EditText) ((ViewGroup) connect.pinDialog.findViewById(android.R.id.custom)).getChildAt(0)).setText(" " + pin + " ");
            }
            connect.pinDialog.getButton(pin == null ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE).performClick();
            // Whether the screen finishes within 1500 ms must match whether the PIN was right:
            // false for the cancel and 0000 rounds, true for 1234.
            assertEquals("1234".equals(pin), AppHost.pump(connect::isFinishing, 1500));
            // The keyboard opened with the dialog must be hidden again, whichever button closed
            // it.
            assertFalse(shadowOf(keyboard).isSoftInputVisible());
            assertEquals("1234".equals(pin), pinTv.paired);
        }
        // MainActivity is paused and resumed before its device text is read, since the update is
        // expected on resume.
        main.pause().resume();
        assertEquals("Device: Bedroom TV", main.get().deviceStatusText.getText().toString());
        assertEquals(View.VISIBLE, main.get().verifiedIcon.getVisibility());

        // A second entry point, the drawer's connect row, opens the same screen; row 1 is
        // screenTv.
        ConnectActivity again = open(R.id.ll_slide_setting_connect, true);
        again.recyclerView.getChildAt(1).performClick();
        assertTrue(AppHost.pump(() -> again.pairingDialog != null && again.pairingDialog.isShowing(), 5000));
        // Without the TV's confirmation the screen must stay open for at least a second.
        assertFalse(AppHost.pump(again::isFinishing, 1000));
        screenTv.confirm();
        assertTrue(AppHost.pump(again::isFinishing, 5000));
        main.pause().resume();
        assertEquals("Device: Living Room TV", main.get().deviceStatusText.getText().toString());
    }
}
