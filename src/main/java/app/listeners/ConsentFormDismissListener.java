/*
 * Handles the dismissal of a UMP consent form. It logs any form error, then checks the static
 * consent information held on MainActivity. When that status is OBTAINED, it stores a GDPR_Consent
 * flag in the default shared preferences. The activity serves only as the Context for those
 * preferences.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.rallevik.screencastfortv.ui.MainActivity;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener{

    private static final String MAIN_TAG = "MAIN_TAG";

    public final MainActivity activity;

    public ConsentFormDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        if (formError != null) {
            Log.e(MAIN_TAG, "Consent form error: " + formError.getErrorCode() + " " + formError.getMessage());
        }
        // Reads the static MainActivity.consentInformation, which must be set before this runs.
        // Consent is recorded only once the user has given it.
        if (MainActivity.consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
            Log.e(MAIN_TAG, "Consent obtained");
            // This runs even after a form error, since the error branch above does not return;
            // apply() saves the flag asynchronously.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            editor.putString("GDPR_Consent", "consentGiven");
            editor.apply();
        }
    }
}
