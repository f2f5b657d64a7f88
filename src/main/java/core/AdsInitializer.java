/*
 * Starts the Mobile Ads SDK for screens that show ads. When BillingUtils reports a premium user,
 * no SDK call is made and AdInitializationListener is never created.
 */
package core;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.rallevik.screencastfortv.Subscription.BillingUtils;
import com.rallevik.screencastfortv.ui.AdInitializationListener;

/**
 * Ad set-up run in onCreate of the screens that show ads; premium users need none.
 */
public final class AdsInitializer {
    public static void initialize(Activity activity) {
        if (!BillingUtils.isPremiumUser(activity)) {
            MobileAds.initialize(activity, new AdInitializationListener());
        }
    }
}
