/*
 * Follows an unpaid launch. SplashActivity, configured by a local ConfigServer through
 * screencast.config.url, obtains consent, then starts ShopActivity with action splash and finishes
 * itself. Closing the shop starts MainActivity and finishes the shop. try-with-resources closes
 * the ConfigServer even when an assertion fails.
 */
package com.rallevik.screencastfortv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.rallevik.screencastfortv.R;

import host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void unpaidUserGoesThroughConsentAndTimerToShopWhoseCloseOpensMain() throws Exception {
        AppHost.installPlayStore();
        try (ConfigServer config = new ConfigServer()) {
            System.setProperty("screencast.config.url", config.url());
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The splash waits on consent and then a timer, so the start is awaited for up to 10
            // seconds.
            assertTrue(AppHost.pump(AppHost::asked, 10000));
            assertEquals(ConsentInformation.ConsentStatus.OBTAINED,
                    UserMessagingPlatform.getConsentInformation(splash).getConsentStatus());
            Activity shop = AppHost.startNext();
            assertTrue(shop instanceof ShopActivity);
            // The action marks the shop as opened from the splash, the case in which its close
            // button goes on to MainActivity.
            assertEquals("splash", shop.getIntent().getAction());
            assertTrue(splash.isFinishing());

            shop.findViewById(R.id.imageButtonClose).performClick();
            assertEquals(MainActivity.class.getName(),
                    shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
            assertTrue(shop.isFinishing());
        }
    }
}
