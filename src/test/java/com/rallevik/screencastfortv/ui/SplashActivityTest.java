/*
 * Robolectric tests of SplashActivity's start flow, with the screencast.config.url property
 * pointing at a ConfigServer or at a closed loopback port. The outcome is read from the host side.
 * AppHost.asked shows the next screen was requested, and ShadowDialog history counts app-open ads
 * through their LoadingDialog. SPLASH_TAG logs show which branches ran, and the config_app
 * preferences hold the stored config. leaveAndReturn drives background and foreground to check ads
 * on return, which a purchase through ProxyBillingActivity must then stop.
 */
package com.rallevik.screencastfortv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.android.billingclient.api.ProxyBillingActivity;
import com.google.android.ump.ConsentInformation;
import com.onesignal.OneSignal;
import com.rallevik.screencastfortv.R;
import com.rallevik.screencastfortv.Subscription.BillingUtils;

import host.AppHost;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.ConfigServer;
import standin.PlayStore;
import utils.LoadingDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Before
    public void setUp() throws Exception {
        // Each test starts with a store holding no purchase, because PlayStore's purchase is
        // static.
        AppHost.installPlayStore();
    }

    /** App-open ads shown over the activity: their LoadingDialog came up, then the ad closed it. */
    private static long adsShownOver(Activity activity) {
        // A dialog counts once it was shown and has since been dismissed. Its context wraps the
        // activity, so getBaseContext is compared with the activity to tell which screen the ad
        // covered.
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof LoadingDialog
                && ((ContextWrapper) dialog.getContext()).getBaseContext() == activity && !dialog.isShowing()).count();
    }

    private static boolean logged(String message) {
        // Matches by prefix, so a message with more text after the fixed start still counts.
        return ShadowLog.getLogsForTag("SPLASH_TAG").stream().anyMatch(log -> log.msg.startsWith(message));
    }

    /** The user leaves the app and comes back to the activity. */
    private static void leaveAndReturn(ActivityController<?> activity) {
        // The 1 s wait outlasts ProcessLifecycleOwner's 700 ms delay before it reports the app
        // stopped, so the return counts as a new foreground.
        activity.pause().stop();
        AppHost.pump(() -> false, 1000);
        activity.restart().resume();
    }

    @Test
    public void unpaidStartShowsAppOpenAdBeforeShopAndOnReturnUntilPremium() throws Exception {
        // Creates the provider that initializes ProcessLifecycleOwner, so process-level start and
        // stop events exist for leaveAndReturn.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        try (ConfigServer config = new ConfigServer(); InputStream json = ConfigServer.class.getResourceAsStream("ConfigServer.json")) {
            // The property is set before the splash is built, so the fetch goes to this server.
            System.setProperty("screencast.config.url", config.url());
            ActivityController<SplashActivity> splashController = Robolectric.buildActivity(SplashActivity.class).setup();
            SplashActivity splash = splashController.get();
            assertFalse(shadowOf((View) splash.findViewById(R.id.icon_app)).getAnimations().isEmpty());
            assertEquals(splash.getString(R.string.ONESIGNAL_APP_ID), OneSignal.appId);

            // Allows up to 15 s for consent, the config fetch, the splash timer and one app-open
            // ad before the splash requests the next screen.
            assertTrue(AppHost.pump(AppHost::asked, 15000));
            assertEquals(1, adsShownOver(splash));
            // The stored config must equal the ConfigServer.json resource exactly, decoded as
            // UTF-8.
            assertEquals(new String(json.readAllBytes(), StandardCharsets.UTF_8),
                    splash.getSharedPreferences("config_app", 0).getString("config", null));

            // The splash's queued intent builds the shop, so the shop gets whatever extras the
            // splash set.
            ActivityController<ShopActivity> shop = Robolectric.buildActivity(ShopActivity.class,
                    shadowOf(splash).getNextStartedActivity()).setup();
            // Destroying the splash first leaves the shop as the only screen when the app comes
            // back.
            splashController.pause().stop().destroy();
            leaveAndReturn(shop);
            assertTrue(AppHost.pump(() -> adsShownOver(shop.get()) == 1, 5000));

            // the user buys in the shop: coming back brings no app-open ad
            PlayStore.setPurchase("{\"productId\":\"weekly_sub\",\"purchaseToken\":\"t\",\"purchaseState\":0,\"acknowledged\":false}");
            // Clicks repeat at every pump step, for up to 5 s, until a start request appears.
            assertTrue(AppHost.pump(() -> shop.get().findViewById(R.id.btnBuy).performClick() && AppHost.asked(), 5000));
            // The request is read through the splash's shadow because the started-activity queue
            // is shared. Building the activity runs its onCreate broadcast.
            ActivityController<ProxyBillingActivity> store = Robolectric.buildActivity(ProxyBillingActivity.class,
                    shadowOf(splash).getNextStartedActivity()).setup();
            assertTrue(AppHost.pump(() -> BillingUtils.isPremiumUser(splash), 5000));
            store.pause().stop().destroy();
            leaveAndReturn(shop);
            AppHost.pump(() -> false, 3000);
            // After premium and 3 s more, the count over the shop must still be the single ad from
            // the first return.
            assertEquals(1, adsShownOver(shop.get()));
            shop.pause().stop().destroy();
        }
    }

    @Test
    public void failedFetchKeepsOldConfigAndObtainedConsentSkipsForm() throws Exception {
        SharedPreferences configPrefs = RuntimeEnvironment.getApplication().getSharedPreferences("config_app", 0);
        String old = "[{\"sub_sku\":\"weekly_sub\",\"is_trial_active\":false}]";
        configPrefs.edit().putString("config", old).commit();
        // Consent status is preset to OBTAINED in the ump_standin preferences. The missing
        // "Consent obtained" log below shows the consent path was skipped.
        RuntimeEnvironment.getApplication().getSharedPreferences("ump_standin", Context.MODE_PRIVATE).edit().putInt("consent_status", ConsentInformation.ConsentStatus.OBTAINED).commit();
        // Port 0 gets a free loopback port. Closing the socket leaves nothing listening there, so
        // the config request fails to connect.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        System.setProperty("screencast.config.url", "http://127.0.0.1:" + closed.getLocalPort() + "/config.json");

        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(AppHost.pump(AppHost::asked, 10000));
        assertTrue(logged("Config request failed"));
        assertFalse(logged("Consent obtained"));
        // The failed fetch must leave the old config untouched.
        assertEquals(old, configPrefs.getString("config", null));
        Activity shop = AppHost.startNext();
        // The old config's is_trial_active false reaches the shop, whose switch starts off.
        assertFalse(((CompoundButton) shop.findViewById(R.id.switchFreeTrial)).isChecked());
    }
}
