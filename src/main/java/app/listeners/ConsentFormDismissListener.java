package app.listeners;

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
        // A null error means the form closed without a reported failure.
        if (formError != null) {
            Log.e(MAIN_TAG, "Consent form error: " + formError.getErrorCode() + " " + formError.getMessage());
        }
        // Reads the static MainActivity.consentInformation, which must be set before this runs.
        // Both branches only log, at error level.
        if (MainActivity.consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
            Log.e(MAIN_TAG, "Consent obtained");
        }
    }
}
