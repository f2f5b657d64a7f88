/*
 * Robolectric tests of ShopActivity against the PlayStore billing service that
 * AppHost.installPlayStore binds. openShop waits until prices appear; each test then clicks the
 * free-trial switch, the buy view and the restore view, and checks texts, toasts, the snackbar and
 * BillingUtils.isPremiumUser. product builds ProductDetails from JSON so that getBillingPeriod can
 * be tried on periods the store does not offer. PlayStore's purchase is static state, set with
 * setPurchase and cleared with reset. Each test therefore installs the store first and sets the
 * purchase before the click that reads it.
 */
package com.rallevik.screencastfortv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.b_2;
import com.rallevik.screencastfortv.R;
import com.rallevik.screencastfortv.Subscription.BillingUtils;
import com.rallevik.screencastfortv.Subscription.PlayBillingHelper;

import host.AppHost;

import java.util.ArrayList;

import billing.ProductDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.PlayStore;

@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {
    /**
     * The id must name a TextView or a subclass such as the Button behind btnBuy, or the cast
     * throws.
     */
    private static String text(ShopActivity shop, int id) {
        return ((TextView) shop.findViewById(id)).getText().toString();
    }

    /** A shop whose prices have come from the Play Store stand-in. */
    private static ActivityController<ShopActivity> openShop() {
        ActivityController<ShopActivity> controller = Robolectric.buildActivity(ShopActivity.class).setup();
        // setup() runs create, start and resume. A non-empty tvTrialPrice is taken as the sign
        // that product details arrived, waited for up to 10 s of pumped time.
        assertTrue(AppHost.pump(() -> !text(controller.get(), R.id.tvTrialPrice).isEmpty(), 10000));
        return controller;
    }

    private static void toast(String text) {
        // The expected text is also the assert message, so a timeout names the missing toast. Only
        // the latest toast is compared, so an earlier one with this text does not count.
        assertTrue(text, AppHost.pump(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    private static ProductDetails product(String id, String... periods) throws Exception {
        StringBuilder phases = new StringBuilder();
        for (String period : periods) {
            // Phases are joined with commas, with none before the first. For example,
            // product("m6", "P1W", "P6M") yields
            // [{"formattedPrice":"$1","billingPeriod":"P1W"},{"formattedPrice":"$1","billingPeriod":"P6M"}].
            // Values go in unescaped, so ids and periods must hold no quote.
            phases.append(phases.length() == 0 ? "" : ",").append("{\"formattedPrice\":\"$1\",\"billingPeriod\":\"" + period + "\"}");
        }
        return new ProductDetails("{\"productId\":\"" + id + "\",\"type\":\"subs\",\"subscriptionOfferDetails\":"
                + "[{\"offerIdToken\":\"t\",\"pricingPhases\":[" + phases + "]}]}");
    }

    @Test
    public void pricesFollowTheSwitchAndTheConfiguredSkus() throws Exception {
        AppHost.installPlayStore();
        ActivityController<ShopActivity> controller = openShop();
        ShopActivity shop = controller.get();
        // With a freshly installed store the switch starts on, and the weekly SKU at $4.99 is
        // shown with the then_weekly wording.
        assertEquals(shop.getString(R.string.then_weekly, "$4.99"), text(shop, R.id.tvTrialPrice));
        assertEquals(shop.getString(R.string.week), text(shop, R.id.tvBillingPeriod));
        assertEquals(shop.getString(R.string.txt_message_iap_weekly, "$4.99"), text(shop, R.id.tvFooter));

        // performClick toggles the switch and runs its listeners synchronously, so the annual
        // texts can be read without pumping.
        shop.freeTrialSwitch.performClick();
        assertEquals(shop.getString(R.string.only_price, "$29.99"), text(shop, R.id.tvTrialPrice));
        assertEquals(shop.getString(R.string.year), text(shop, R.id.tvBillingPeriod));
        assertEquals(shop.getString(R.string.txt_message_iap_anually, "$29.99"), text(shop, R.id.tvFooter));
        assertEquals(shop.getString(R.string.enable_free_trial), text(shop, R.id.tvFTDetails));
        assertEquals(shop.getString(R.string.continue_btn), text(shop, R.id.btnBuy));
        assertEquals(View.GONE, shop.findViewById(R.id.tvTrial).getVisibility());
        // A second click must restore every trial-on text, proving nothing is left over from the
        // annual view.
        shop.freeTrialSwitch.performClick();
        assertEquals(shop.getString(R.string.then_weekly, "$4.99"), text(shop, R.id.tvTrialPrice));
        assertEquals(shop.getString(R.string.free_trial_enabled), text(shop, R.id.tvFTDetails));
        assertEquals(shop.getString(R.string.start_free_trial_btn), text(shop, R.id.btnBuy));

        // period labels; with two or more phases the second one counts
        ArrayList<ProductDetails> details = new ArrayList<>();
        details.add(product("m1", "P1M"));
        details.add(product("m3", "P3M"));
        details.add(product("m6", "P1W", "P6M"));
        details.add(product("w2", "P2W"));
        // Calls the static response handler directly with shop and b_2.i, so that getBillingPeriod
        // sees these four products.
        PlayBillingHelper.onProductDetailsResponse(shop, b_2.i, details);
        assertEquals(shop.getString(R.string.one_month), shop.getBillingPeriod("m1"));
        assertEquals(shop.getString(R.string.three_month), shop.getBillingPeriod("m3"));
        assertEquals(shop.getString(R.string.six_month), shop.getBillingPeriod("m6"));
        // P2W has no label, so an unmapped period gives the empty string.
        assertEquals("", shop.getBillingPeriod("w2"));

        // destroy must release the billing connection: exactly one connection reaches
        // unbindService.
        controller.destroy();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());

        // the stored config names the SKUs (trial SKU first) and turns the trial off
        shop.getSharedPreferences("config_app", 0).edit().putString("config", "[{\"sub_sku\":\"anually_sub\","
                + "\"is_trial_active\":false},{\"sub_sku\":\"weekly_sub\",\"is_trial_active\":false}]").commit();
        ShopActivity configured = openShop().get();
        assertFalse(configured.freeTrialSwitch.isChecked());
        // The unconfigured shop's switch-off state showed $29.99 yearly. With this config, the
        // switch-off state shows the weekly SKU with the only_price wording instead.
        assertEquals(shop.getString(R.string.only_price, "$4.99"), text(configured, R.id.tvTrialPrice));
        assertEquals(shop.getString(R.string.week), text(configured, R.id.tvBillingPeriod));
    }

    @Test
    public void cancelledPendingOrFailedPurchaseGrantsNothing() throws Exception {
        AppHost.installPlayStore();
        ShopActivity shop = openShop().get();
        // Turning the switch off selects the annual SKU, which the buy intent's saved "sku" extra
        // must then carry.
        shop.freeTrialSwitch.performClick();
        shop.findViewById(R.id.btnBuy).performClick();
        // peekNextStartedActivity leaves the intent queued, so startNext can still launch
        // ProxyBillingActivity from it.
        Intent flow = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), flow.getComponent().getClassName());
        PendingIntent buy = flow.getParcelableExtra("BUY_INTENT");
        assertEquals("anually_sub", shadowOf(buy).getSavedIntent().getStringExtra("sku"));
        // No purchase has been set since installPlayStore, and with an empty store the test
        // expects the flow to be reported as cancelled.
        AppHost.startNext();
        toast("Purchase Cancelled...");
        assertFalse(BillingUtils.isPremiumUser(shop));

        // The purchaseState value is used as given; with this purchase the expected outcome is the
        // pending toast.
        PlayStore.setPurchase("{\"productId\":\"weekly_sub\",\"purchaseToken\":\"p\",\"purchaseState\":4,\"acknowledged\":false}");
        // Switches back to the weekly SKU, which matches the productId of the purchase just set.
        shop.freeTrialSwitch.performClick();
        shop.findViewById(R.id.btnBuy).performClick();
        AppHost.startNext();
        toast("Purchase is pending, check again later.");

        // a launch error (already owned) reaches the purchases listener
        PlayStore.setPurchase("{\"productId\":\"weekly_sub\",\"purchaseToken\":\"p\",\"acknowledged\":true}");
        // There is no startNext here because the flow fails at launch: asked() stays false below,
        // so no purchase screen was requested.
        shop.findViewById(R.id.btnBuy).performClick();
        toast("Error Launching Billing flow: 7");
        // The snackbar's text view exists only once the snackbar is shown, so it is polled for by
        // id before its text is read.
        assertTrue(AppHost.pump(() -> shop.findViewById(com.google.android.material.R.id.snackbar_text) != null, 5000));
        assertEquals("Error purchasing: 7", ((TextView) shop.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertFalse(AppHost.asked());
        assertFalse(BillingUtils.isPremiumUser(shop));
        // A failed purchase keeps the shop open, unlike the successful restore in the next test.
        assertFalse(shop.isFinishing());
    }

    @Test
    public void restoreGrantsOnlyAnAcknowledgedPurchaseOfTheShopsSkus() throws Exception {
        AppHost.installPlayStore();
        ShopActivity shop = openShop().get();
        // anually_sub is one of the shop's SKUs and is acknowledged, so restore must grant premium
        // and finish the shop.
        PlayStore.setPurchase("{\"productId\":\"anually_sub\",\"purchaseToken\":\"r\",\"acknowledged\":true}");
        shop.findViewById(R.id.tvRestoreSub).performClick();
        toast("Subscription restored");
        assertTrue(BillingUtils.isPremiumUser(shop));
        assertTrue(shop.isFinishing());

        // reset empties the store. The "not found" restore must also clear the premium flag
        // granted above.
        PlayStore.reset();
        shop.findViewById(R.id.tvRestoreSub).performClick();
        toast("Subscription not found");
        assertFalse(BillingUtils.isPremiumUser(shop));

        // monthly_sub is not one of the shop's SKUs: the toast still says restored, yet premium
        // stays off.
        PlayStore.setPurchase("{\"productId\":\"monthly_sub\",\"purchaseToken\":\"o\",\"acknowledged\":true}");
        shop.findViewById(R.id.tvRestoreSub).performClick();
        toast("Subscription restored");
        assertFalse(BillingUtils.isPremiumUser(shop));
    }

    @Test
    public void withoutPlayStoreSetupFailsAndBuyAndRestoreDoNothing() {
        // installPlayStore is not called here, so nothing answers the billing bind.
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        // A never-true condition makes pump a plain 300 ms wait; its false result is ignored.
        AppHost.pump(() -> false, 300);
        shop.findViewById(R.id.btnBuy).performClick();
        shop.findViewById(R.id.tvRestoreSub).performClick();
        AppHost.pump(() -> false, 300);
        // Exactly three matching lines are expected across the start and the two clicks together.
        assertEquals(3, ShadowLog.getLogsForTag("PlayBillingHelper").stream()
                .filter(log -> log.msg.equals("Billing setup failed. Response code: 3")).count());
        assertFalse(shop.isBillingConnected());
        assertFalse(AppHost.asked());
        // getTextOfLatestToast is null only when no toast was shown at all.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("", text(shop, R.id.tvTrialPrice));
    }
}
