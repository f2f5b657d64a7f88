/*
 * Keeps AppOpenManager's static isShowingAd flag in step with the ad on screen, and clears the
 * manager's ad once the user closes it.
 */
package s4;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.rallevik.screencastfortv.Utils.AppOpenManager;

/**
 * Tracks the app-open ad AppOpenManager shows: on screen while shown, dropped once dismissed.
 */
public final class AdFullScreenCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;

    public AdFullScreenCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The used ad is dropped, and appOpenAd stays null until AdLoadCallback stores a new one.
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Only logged: neither the ad reference nor the flag changes.
        Log.d("AppOpenManager", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }
}
