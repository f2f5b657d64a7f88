/*
 * Drives MainActivity's cast-screen button through three states of one user. Without premium the
 * click opens ShopActivity. After AppHost.buyPremium and with no TV chosen, it shows a
 * TapTargetView tip over the connect icon, and tapping the tip's target opens the connect screen.
 * Once a TV is picked there, the same click starts ScreenMirroringActivity. A local TvServer on
 * loopback is published through the screencast.tvs system property before any activity is built,
 * and CastManager.instance is cleared first so no connection from another test carries over.
 */
package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.rallevik.screencastfortv.R;
import com.rallevik.screencastfortv.ui.ConnectActivity;
import com.rallevik.screencastfortv.ui.MainActivity;
import com.rallevik.screencastfortv.ui.ScreenMirroringActivity;
import com.rallevik.screencastfortv.ui.ShopActivity;

import host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.TvServer;

import tv.remote.CastManager;

@RunWith(RobolectricTestRunner.class)
public class StreamClickListenerTest {
    @Test
    public void castScreenSendsUnpaidToShopPremiumWithoutTvToSearchTipAndWithTvToMirroring() throws Exception {
        AppHost.installPlayStore();
        CastManager.instance = null;
        TvServer tv = new TvServer("TV", "QE55", "DLNA, DIAL", "", "NONE", null, "127.0.0.1", 0);
        tv.start();
        System.setProperty("screencast.tvs", tv.address());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.btnCastScreen).performClick();
        assertEquals(ShopActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        main.destroy();

        // The purchase happens between two activity instances, so the second MainActivity starts
        // with premium already granted; the first was destroyed above so only one screen is live.
        AppHost.buyPremium();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        activity.findViewById(R.id.btnCastScreen).performClick();
        // the search tip over the connect icon; a tap on its target opens the connect screen
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The test expects the tip to be the last view added to the decor, so it is taken as the
        // decor's final child.
        View tip = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(tip instanceof TapTargetView);
        int[] target = new int[2];
        activity.findViewById(R.id.iv_connect).getLocationInWindow(target);
        // The tap aims at the centre of iv_connect in window coordinates: its window location plus
        // half its width and half its height.
        float x = target[0] + activity.findViewById(R.id.iv_connect).getWidth() / 2f;
        float y = target[1] + activity.findViewById(R.id.iv_connect).getHeight() / 2f;
        // One touch may come before the tip reacts, so the down event and the click are repeated
        // until AppHost.asked turns true, for at most 5000 ms.
        AppHost.pump(() -> {
            long now = SystemClock.uptimeMillis();
            tip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            return tip.performClick() && AppHost.asked();
        }, 5000);
        // The pending start becomes a live ConnectActivity, where AppHost.pickTv chooses the TV;
        // the original MainActivity is then clicked again.
        ConnectActivity connect = (ConnectActivity) AppHost.startNext();
        AppHost.pickTv(connect);

        activity.findViewById(R.id.btnCastScreen).performClick();
        assertEquals(ScreenMirroringActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        main.destroy();
        tv.stop();
    }
}
