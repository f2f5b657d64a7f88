/*
 * Exercises MainActivity's ad gating, navigation drawer and exit flow. For an unpaid user, a row
 * click shows a loading dialog, then an interstitial recorded in MobileAds.shownAdUnits, and only
 * then starts the target. Back shows a NativeAdSheetFragment holding the preloaded native ad. The
 * drawer test walks every row, and the premium test arrives from SplashActivity, sees no ads and
 * leaves on the first Back. tearDown closes the controller that main() creates, so every test must
 * call main() before it ends.
 */
package com.rallevik.screencastfortv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.core.view.GravityCompat;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.rallevik.screencastfortv.R;
import com.vincent.filepicker.activity.VideoPickActivity;

import app.ui.dialog.NativeAdSheetFragment;
import host.AppHost;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityAdsTest {
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        AppHost.installPlayStore();
        MobileAds.shownAdUnits.clear();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * The intent may be null, as it is in the first two tests.
     */
    private MainActivity main(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(controller.get()).clearNextStartedActivities(); // the permission request
        return controller.get();
    }

    private String started(MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // An explicit intent gives the target class name. An implicit one gives the action
        // followed by the data, so ACTION_VIEW plus a URL, or the action plus the string null when
        // there is no data.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction() + intent.getDataString();
    }

    /** The drawer slides frame by frame. */
    private void settle(MainActivity main) {
        // 40 steps of 16 ms give the drawer about 640 ms of frames, and each computeScroll
        // advances its slide as a draw pass would.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.drawerLayout.computeScroll();
        }
    }

    @Test
    public void unpaidRowAndPickShowHudThenInterstitialAndBackShowsExitSheet() {
        MainActivity main = main(null);
        // Without obtained consent the GDPR row stays hidden; the drawer test stores the consent
        // status before building the activity.
        assertEquals(View.GONE, main.manageGdprSettings.getVisibility());
        main.connectSettings.performClick();
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());
        assertTrue(shadowOf(hud.getWindow().getDecorView()).innerText().contains(main.getString(R.string.loading_ads)));
        // Nothing has been started while the loading dialog shows; the start only follows the ad.
        assertFalse(AppHost.asked());
        assertTrue(AppHost.pump(AppHost::asked, 5000));
        assertFalse(hud.isShowing());
        // Exactly one interstitial has been shown, the intersID_admob unit.
        assertEquals("[" + main.getString(R.string.intersID_admob) + "]", MobileAds.shownAdUnits.toString());
        assertEquals(ConnectActivity.class.getName(), started(main));

        // a second pick by a user who opted out of the rating dialog
        main.getSharedPreferences("counter", Context.MODE_PRIVATE).edit().putInt("count", 1).commit();
        main.getSharedPreferences("preferences_file", Context.MODE_PRIVATE).edit().putBoolean("dont_show_again", true).commit();
        main.castVideoButton.performClick();
        assertNull(main.ratingDialog);
        assertTrue(AppHost.pump(AppHost::asked, 5000));
        // The second pick shows a second interstitial, so two units are now recorded.
        assertEquals(2, MobileAds.shownAdUnits.size());
        assertEquals(512, shadowOf(main).getNextStartedActivityForResult().requestCode);
        assertEquals(VideoPickActivity.class.getName(), started(main));

        // back: the exit sheet with the preloaded native ad
        main.onBackPressed();
        // Idling the main looper lets the fragment transaction that shows the sheet run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
        NativeAdSheetFragment sheet = (NativeAdSheetFragment) main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(sheet.getDialog().isShowing());
        // The sheet's template holds the very NativeAd object MainActivity preloaded, not a fresh
        // load.
        assertSame(main.nativeAd, ((TemplateView) sheet.getView().findViewById(R.id.ad_template)).nativeAd);
        // a rotation recreates the screen and the sheet, which no longer holds the ad; its Exit finishes the new screen
        main = controller.recreate().get();
        sheet = (NativeAdSheetFragment) main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(sheet.getDialog().isShowing());
        assertEquals(View.GONE, sheet.getView().findViewById(R.id.ad_template).getVisibility());
        sheet.getView().findViewById(R.id.bt_exit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerOpensClosesAndItsRowsWork() throws Exception {
        // Consent is stored as OBTAINED before the activity is built; the GDPR row is clicked near
        // the end of the test.
        RuntimeEnvironment.getApplication().getSharedPreferences("ump_standin", Context.MODE_PRIVATE).edit().putInt("consent_status", ConsentInformation.ConsentStatus.OBTAINED).commit();
        MainActivity main = main(null);
        // Child 1 of the DrawerLayout is taken as the drawer panel whose enabled state follows the
        // drawer.
        View drawer = main.drawerLayout.getChildAt(1);
        main.slideMenuButton.performClick();
        settle(main);
        // The home row closes the drawer, and after the slide the panel must be both closed and
        // disabled.
        main.homeSettings.performClick();
        settle(main);
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START) || drawer.isEnabled());
        main.slideMenuButton.performClick();
        settle(main);
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START) && drawer.isEnabled());

        main.starSettings.performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(2);
        assertEquals(R.drawable.two_star, shadowOf(((ImageView) rate.findViewById(R.id.ratingImage)).getDrawable()).getCreatedFromResId());
        rate.findViewById(R.id.rateNowBtn).performClick();
        assertEquals("com.android.vending", shadowOf(main).getNextStartedActivity().getPackage());
        assertFalse(rate.isShowing());

        main.shareSettings.performClick();
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        main.privacySettings.performClick();
        assertEquals(Intent.ACTION_VIEW + "https://app.example/privacy_policy.html", started(main));
        main.termsSettings.performClick();
        assertEquals(Intent.ACTION_VIEW + "https://app.example/terms_conditions.html", started(main));
        // getNextStartedActivity takes starts in order, so the help row must queue none for the
        // next read to be the shop opened for an unpaid user.
        main.helpSettings.performClick();
        main.castWebButton.performClick();
        assertEquals(ShopActivity.class.getName(), started(main));

        // A file placed in the cache directory must be gone once the feedback row has cleared the
        // cache and shown its toast.
        File cached = new File(main.getCacheDir(), "old.tmp");
        assertTrue(cached.createNewFile());
        main.feedbackSettings.performClick();
        assertTrue(AppHost.pump(() -> "Cache cleared".equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertFalse(cached.exists());

        main.manageGdprSettings.performClick();
        assertTrue(AppHost.pump(() -> ShadowLog.getLogsForTag("MAIN_TAG").stream().anyMatch(log -> log.msg.equals("Consent obtained")), 3000));

        // Without Wi-Fi the status reads Not Connected; the shadows below give the active network
        // Wi-Fi transport and a completed connection to HomeNet.
        assertEquals("WiFi: Not Connected", main.wifiStatusText.getText().toString());
        ConnectivityManager network = main.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), wifi);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(main.getSystemService(WifiManager.class)).setConnectionInfo(info);
        // The status is read again on resume, and the new text shows the SSID with its quotes.
        controller.pause().resume();
        assertEquals("WiFi: \"HomeNet\"", main.wifiStatusText.getText().toString());
    }

    @Test
    public void premiumUserGetsNoAdAndRowsStartAtOnce() throws Exception {
        // Premium is bought before the splash runs, so the launch goes straight to MainActivity
        // instead of the shop.
        AppHost.buyPremium();
        try (ConfigServer config = new ConfigServer()) {
            System.setProperty("screencast.config.url", config.url());
            Robolectric.buildActivity(SplashActivity.class).setup();
            assertTrue(AppHost.pump(AppHost::asked, 10000));
        }
        // The start is read from the application's shadow, and its intent is reused to build
        // MainActivity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = main(next);
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        // Registering a settings activity makes the Wi-Fi row's intent resolvable.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_WIFI_SETTINGS), settings);
        main.wifiStatusText.performClick();
        // ACTION_WIFI_SETTINGS carries no data, so started returns the action followed by null.
        assertEquals(Settings.ACTION_WIFI_SETTINGS + null, started(main));
        main.castWebButton.performClick();
        // For premium, the web cast button shows a Maintenance dialog at once, with no ad in
        // between.
        assertEquals("Maintenance", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        // Half a second of pumping gives any native ad load time to land, and none must.
        AppHost.pump(() -> false, 500);
        assertNull(main.nativeAd);
        assertTrue(MobileAds.shownAdUnits.isEmpty());
        // With no native ad, Back finishes at once instead of showing the exit sheet.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
