/*
 * Checks AppOpenManager across two starts. After an activity has started, the first onStart loads
 * an app-open ad, and the next onStart shows it, which clears appOpenAd. MobileAds.shownAdUnits
 * records each shown ad unit, so it is cleared first and must end holding the openAppID_admob unit
 * exactly once.
 */
package com.rallevik.screencastfortv.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.rallevik.screencastfortv.R;

import host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {
    @Test
    public void firstStartLoadsTheAdThatTheNextStartShows() {
        MobileAds.shownAdUnits.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppOpenManager manager = new AppOpenManager();
        // The activity is reported as started before onStart, the order in which the lifecycle
        // callbacks arrive.
        manager.onActivityStarted(activity);
        manager.onStart();
        assertTrue(AppHost.pump(manager::isAdAvailable, 3000));
        manager.onStart();
        // The show is asynchronous, so the wait lasts until the shown ad has been dropped.
        assertTrue(AppHost.pump(() -> manager.appOpenAd == null, 3000));
        assertEquals("[" + activity.getString(R.string.openAppID_admob) + "]", MobileAds.shownAdUnits.toString());
    }
}
