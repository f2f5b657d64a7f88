/*
 * Checks MainActivity's YouTube cast button. An unpaid user is sent to ShopActivity. After a
 * purchase, a user with no TV gets no new activity but a TapTargetView tip on top of the window.
 * The @Before hook clears CastManager.instance and reinstalls the Play Store state, so no TV
 * connection or purchase from an earlier test leaks in.
 */
package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.rallevik.screencastfortv.R;
import com.rallevik.screencastfortv.ui.MainActivity;
import com.rallevik.screencastfortv.ui.ShopActivity;

import host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import tv.remote.CastManager;

@RunWith(RobolectricTestRunner.class)
public class YoutubeClickListenerTest {
    @Before
    public void reset() throws Exception {
        CastManager.instance = null;
        AppHost.installPlayStore();
    }

    @Test
    public void unpaidUserGetsShopAndPremiumUserWithoutTvGetsSearchTip() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        try {
            main.findViewById(R.id.btnCastYoutube).performClick();
            assertEquals(ShopActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

            AppHost.buyPremium();
            // Drains every start queued so far, so the null check below sees only what the second
            // click starts.
            while (shadowOf(main).getNextStartedActivity() != null) {
                // the purchase's own screens
            }
            main.findViewById(R.id.btnCastYoutube).performClick();
            // No activity start at all shows that the premium path without a TV stays on this
            // screen.
            assertNull(shadowOf(main).getNextStartedActivity());
            ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
            assertTrue(decor.getChildAt(decor.getChildCount() - 1) instanceof TapTargetView);
        } finally {
            // The full pause, stop and destroy sequence runs even when an assertion fails, so the
            // activity's lifecycle is always closed.
            controller.pause().stop().destroy();
        }
    }
}
