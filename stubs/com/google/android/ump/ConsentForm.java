// Stand-in for Google UMP's ConsentForm: show() stands for the user consenting, records OBTAINED and
// reports the form dismissed.
package com.google.android.ump;

import android.app.Activity;

public final class ConsentForm {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    private final ConsentInformation information;

    ConsentForm(ConsentInformation information) {
        this.information = information;
    }

    /**
     * Ignores the activity and shows nothing; UMP shows the form over it.
     */
    public void show(Activity activity, final OnConsentFormDismissedListener listener) {
        information.preferences.edit().putInt(ConsentInformation.KEY_STATUS, ConsentInformation.ConsentStatus.OBTAINED).commit();
        UserMessagingPlatform.post(() -> listener.onConsentFormDismissed(null));
    }
}
