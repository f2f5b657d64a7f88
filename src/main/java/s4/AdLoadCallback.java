/*
 * Stores a freshly loaded app-open ad in AppOpenManager together with the time it loaded. A failed
 * load is only logged, and the earlier ad and time are left as they were.
 */
package s4;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.rallevik.screencastfortv.Utils.AppOpenManager;

import java.util.Date;

/**
 * Hands a loaded app-open ad to AppOpenManager with its load time.
 */
public final class AdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenManager manager;

    public AdLoadCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        manager.appOpenAd = appOpenAd;
        // Wall-clock milliseconds since the epoch, written right after the ad so the pair
        // describes the same load.
        manager.loadTime = new Date().getTime();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d("AppOpenManager", "onAdFailedToLoad: " + loadAdError.getMessage());
    }
}
