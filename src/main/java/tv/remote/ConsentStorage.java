/*
 * Turns the text saved under "status" in the "sharedpreferences" file back into a consent status
 * by exact match against the enum constant names.
 */
package tv.remote;

import android.content.Context;

import com.google.ads.consent.ConsentStatus;

public final class ConsentStorage {
    public static ConsentStatus getConsentStatus(Context context) {
        // A missing key or any text other than those two constant names gives UNKNOWN.
        String consentStatus = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("status", "");
        if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED.name())) {
            return ConsentStatus.NON_PERSONALIZED;
        }
        if (consentStatus.equals(ConsentStatus.PERSONALIZED.name())) {
            return ConsentStatus.PERSONALIZED;
        }
        return ConsentStatus.UNKNOWN;
    }
}
