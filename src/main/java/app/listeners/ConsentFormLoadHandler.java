/*
 * Runs once the consent form has loaded and decides how the splash flow continues.
 */
package app.listeners;

import android.app.Activity;

import com.rallevik.screencastfortv.ui.SplashActivity;
import com.rallevik.screencastfortv.ui.SplashTimer;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentFormLoadHandler implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final SplashActivity splashActivity;
    public final Activity activity;

    public ConsentFormLoadHandler(SplashActivity splashActivity, Activity activity) {
        this.splashActivity = splashActivity;
        this.activity = activity;
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
        // SplashActivity.consentInformation must already be set when this runs.
        if (SplashActivity.consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            // When consent is still required, the form is shown and ConsentFormReloadListener
            // takes over once it closes.
            consentForm.show(activity, new ConsentFormReloadListener(splashActivity, activity));
        } else new SplashTimer(splashActivity, 3000L).start();
    }
}
