/*
 * Logs only the code and message of the FormError under CONSENT_TAG; the listener does nothing
 * else.
 */
package app.errors;

import android.util.Log;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Logs a consent form that failed to load.
 */
public final class ConsentFailureHandler implements UserMessagingPlatform.OnConsentFormLoadFailureListener {
    @Override
    public void onConsentFormLoadFailure(FormError formError) {
        Log.e("CONSENT_TAG", "Consent form load failed: " + formError.getErrorCode() + " " + formError.getMessage());
    }
}
