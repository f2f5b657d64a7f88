/*
 * Ends one showing of the consent form and starts the next load, so dismissal and loading repeat
 * as a cycle with ConsentFormLoadHandler. It reads status from the shared
 * SplashActivity.consentInformation. When consent is obtained, it writes a flag to the default
 * preferences. It needs two activities: the splash one for preferences and the next handler, and
 * the one the form loads into.
 */
package app.listeners;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import app.errors.ConsentFailureHandler;

import com.rallevik.screencastfortv.ui.SplashActivity;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Runs when the consent form closes: logs any error, then loads the form again.
 */
public final class ConsentFormReloadListener implements ConsentForm.OnConsentFormDismissedListener {
    /**
     * Used for the preferences write and passed on to each new load handler.
     */
    public final SplashActivity splashActivity;
    /**
     * The activity the next form is loaded into; kept separate from splashActivity.
     */
    public final Activity activity;

    public ConsentFormReloadListener(SplashActivity splashActivity, Activity activity) {
        this.splashActivity = splashActivity;
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError error) {
        // A null error means the form closed without a failure.
        if (error != null) {
            Log.e("SPLASH_TAG", "Consent form error: " + error.getErrorCode() + " " + error.getMessage());
        }
        // Consent has been gathered: recorded only now that the user has given it.
        if (SplashActivity.consentInformation.getConsentStatus() ==
                ConsentInformation.ConsentStatus.OBTAINED) {
            Log.e("SPLASH_TAG", "Consent obtained");
            // apply saves in the background, so the dismiss callback returns without waiting for
            // disk.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(splashActivity).edit();
            editor.putString("GDPR_Consent", "consentGiven");
            editor.apply();
        }

        // The reload comes back through ConsentFormLoadHandler, which shows the form again only
        // while status is still REQUIRED and otherwise starts the splash timer.
        UserMessagingPlatform.loadConsentForm(
                activity,
                new ConsentFormLoadHandler(splashActivity, activity),
                new ConsentFailureHandler()
        );
    }
}
