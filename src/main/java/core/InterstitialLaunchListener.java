/*
 * Each outcome of an interstitial load ends in one launch of the stored intent with the stored
 * request code. The launch happens after the ad is dismissed, after it fails to show, or at once
 * when loading fails. The HUD is dismissed in both load outcomes before any ad appears, so the
 * spinner never stays over the ad or the next screen.
 */
package core;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.rallevik.screencastfortv.ui.MainActivity;

/**
 * Closes the loading HUD, shows the loaded interstitial and starts the target for a result once the
 * ad is gone; without an ad the target starts at once.
 */
public class InterstitialLaunchListener extends InterstitialAdLoadCallback {
    public final KProgressHUD progressHUD;
    public final MainActivity activity;
    public final Intent intent;
    public final int requestCode;

    public InterstitialLaunchListener(KProgressHUD progressHUD, MainActivity activity, Intent intent, int requestCode) {
        this.progressHUD = progressHUD;
        this.activity = activity;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        progressHUD.dismiss();
        // The callback must be attached before show, or the dismiss and show-failure events would
        // have no receiver and the target would never start.
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                activity.startActivityForResult(intent, requestCode);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // A failed show still starts the target, so the user is never stuck on the current
                // screen.
                activity.startActivityForResult(intent, requestCode);
            }
        });
        interstitialAd.show(activity);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        progressHUD.dismiss();
        // With no ad there is no dismissal to wait for, so the target starts here directly.
        activity.startActivityForResult(intent, requestCode);
    }
}
