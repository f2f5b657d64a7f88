/*
 * After the splash screen's consent information refreshes, this loads the UMP consent form when
 * one is available. A ConsentFormLoadHandler handles success, and a ConsentFailureHandler handles
 * errors. When no form is available, it starts a SplashTimer of 3000 on the splash activity and
 * logs that.
 */
package app.listeners;

import android.app.Activity;
import android.util.Log;

import app.errors.ConsentFailureHandler;

import com.rallevik.screencastfortv.ui.SplashActivity;
import com.rallevik.screencastfortv.ui.SplashTimer;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public final class SplashConsentListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {

    private static final String SPLASH_TAG = "SPLASH_TAG";

    public final SplashActivity splashActivity;

    public final Activity activity;

    public SplashConsentListener(SplashActivity splashActivity, Activity activity) {
        this.splashActivity = splashActivity;
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // Reads the static SplashActivity.consentInformation, which must be set before this
        // callback runs.
        if (SplashActivity.consentInformation.isConsentFormAvailable()) {
            UserMessagingPlatform.loadConsentForm(
                    activity,
                    new ConsentFormLoadHandler(splashActivity, activity),
                    new ConsentFailureHandler()
            );
            // The consent flag is written by ConsentFormReloadListener, once the user has answered.
        } else {
            // This is the only path here that starts the timer; the form path leaves that to its
            // handlers.
            new SplashTimer(splashActivity, 3000L).start();
            Log.e(SPLASH_TAG, "Consent form is not available.");
        }
    }
}
