/*
 * Drives a full upgrade through the UI. From an unpaid main screen, the upgrade row opens the
 * shop, a purchase is staged in PlayStore and bought. The test then checks that the main screen
 * was recreated exactly once as premium, with its pro badges and upgrade row hidden. AppHost
 * supplies the store, starts each queued activity with startNext, and pumps the looper until a
 * condition holds or its timeout runs out. One ActivityController spans the whole flow, so
 * comparing controller.get() against earlier instances reveals each recreation.
 */
package com.rallevik.screencastfortv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.rallevik.screencastfortv.R;
import com.rallevik.screencastfortv.Subscription.BillingUtils;

import host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import standin.PlayStore;

@RunWith(RobolectricTestRunner.class)
public class MainActivityPremiumTest {
    @Test
    public void buyingFromTheUpgradeRowHidesTheProBadgesAndMainRecreatesOnce() throws Exception {
        AppHost.installPlayStore();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity unpaid = controller.get();
            assertEquals(View.VISIBLE, unpaid.proScreenIcon.getVisibility());
            unpaid.upgradeSettings.performClick();
            Activity shop = AppHost.startNext();
            assertTrue(shop instanceof ShopActivity);
            // The trial price stays empty until the shop has its product details, so the test
            // waits for text before tapping buy.
            assertTrue(AppHost.pump(() -> !((TextView) shop.findViewById(R.id.tvTrialPrice)).getText().toString().isEmpty(), 10000));
            // The staged purchase starts unacknowledged, so the later acknowledged check shows the
            // app acknowledged it during the grant.
            PlayStore.setPurchase("{\"productId\":\"weekly_sub\",\"purchaseToken\":\"b\",\"purchaseState\":0,\"acknowledged\":false}");
            shop.findViewById(R.id.btnBuy).performClick();
            // The buy flow queues another activity start. Running it lets the purchase finish, and
            // the pump then waits until the controller holds a new MainActivity, which means a
            // recreation.
            AppHost.startNext();
            assertTrue(AppHost.pump(() -> controller.get() != unpaid, 5000));
            assertTrue(BillingUtils.isPremiumUser(shop));
            assertTrue(shop.isFinishing());
            assertTrue(PlayStore.purchase.getBoolean("acknowledged"));

            MainActivity premium = controller.get();
            for (View view : new View[]{premium.proAudioIcon, premium.proYoutubeIcon, premium.proWebIcon,
                    premium.proScreenIcon, premium.upgradeSettings}) {
                assertEquals(View.GONE, view.getVisibility());
            }
            // grants: the shop's and the first screen's purchase update, then this screen's own purchase query,
            // which must not recreate it again
            assertTrue(AppHost.pump(() -> ShadowLog.getLogsForTag("PlayBillingHelper").stream()
                    .filter(log -> log.msg.startsWith("grantEntitlementAfterPurchase")).count() >= 3, 5000));
            // A false result means no second recreation happened in the 500 ms after the third
            // grant was logged.
            assertFalse(AppHost.pump(() -> controller.get() != premium, 500));
            assertSame(premium, controller.get());

            premium.cancelSubscriptionSettings.performClick();
            Intent page = shadowOf(premium).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals("https://play.google.com/store/account/subscriptions?package=" + premium.getPackageName(),
                    page.getDataString());
        } finally {
            // In finally, so a failed assertion still tears the activity down.
            controller.destroy();
        }
    }
}
