/*
 * Opens the "app_prefs" private preferences through the application context, so holding this
 * object keeps no activity alive. canShowAds consults BillingUtils only and never reads these
 * preferences.
 */
package tv.remote;

import android.content.Context;
import android.content.SharedPreferences;

import com.rallevik.screencastfortv.Subscription.BillingUtils;

/**
 * The app's private preferences (also the Samsung TVs' pairing tokens, "<deviceId>_token") and the
 * ad decision: false means the caller starts its target without an ad.
 */
public final class AdHelper {
    public static AdHelper instance;
    public final SharedPreferences preferences;

    public AdHelper(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Paying users see no ads. "isLifetimePremium" in these preferences is written on every start by
     * MyApplication and records no purchase, so it is not read here.
     */
    public boolean canShowAds(Context context) {
        return !BillingUtils.isPremiumUser(context);
    }
}
