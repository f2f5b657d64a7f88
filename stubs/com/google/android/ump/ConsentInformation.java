// Stand-in for Google UMP's ConsentInformation (com.google.android.ump:user-messaging-platform). The status
// lives in the app's preferences "ump_standin", key "consent_status", with UMP's values. On the first
// update an unknown status becomes REQUIRED (a user whose region needs consent); a form is available
// while consent is required or was obtained. No network.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public final class ConsentInformation {
    public static final String PREFS = "ump_standin";
    public static final String KEY_STATUS = "consent_status";

    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    final SharedPreferences preferences;

    ConsentInformation(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public int getConsentStatus() {
        return preferences.getInt(KEY_STATUS, ConsentStatus.UNKNOWN);
    }

    public boolean isConsentFormAvailable() {
        int status = getConsentStatus();
        return status == ConsentStatus.REQUIRED || status == ConsentStatus.OBTAINED;
    }

    /**
     * Ignores activity and params, and onFailure is never called, though UMP reports failed
     * updates through it.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         final OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        if (getConsentStatus() == ConsentStatus.UNKNOWN) {
            preferences.edit().putInt(KEY_STATUS, ConsentStatus.REQUIRED).commit();
        }
        UserMessagingPlatform.post(() -> onSuccess.onConsentInfoUpdateSuccess());
    }
}
