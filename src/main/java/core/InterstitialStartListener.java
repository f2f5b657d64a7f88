/*
 * Runs the same flow as InterstitialLaunchListener with the request code fixed at -1.
 * startActivityForResult with a negative code starts the activity but never delivers a result.
 */
package core;

import android.content.Intent;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.rallevik.screencastfortv.ui.MainActivity;

/**
 * Closes the loading HUD, shows the loaded interstitial and starts the target once the ad is gone;
 * without an ad the target starts at once. A start with no result is request code -1.
 */
public final class InterstitialStartListener extends InterstitialLaunchListener {
    public InterstitialStartListener(KProgressHUD progressHUD, MainActivity activity, Intent intent) {
        super(progressHUD, activity, intent, -1);
    }
}
