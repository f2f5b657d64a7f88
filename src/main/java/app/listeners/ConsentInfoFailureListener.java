/*
 * Handles a failed consent-information update by writing the error code and message to the log.
 */
package app.listeners;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class ConsentInfoFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    @Override
    public final void onConsentInfoUpdateFailure(FormError error) {
        // Nothing else happens after a failure; the log line is the only effect.
        Log.e("SPLASH_TAG", "Consent updated failed: " + error.getErrorCode() + " " + error.getMessage());
    }
}
