/*
 * Lets the user ask again for consent information from the main screen.
 */
package app.listeners;

import android.view.View;

import com.rallevik.screencastfortv.ui.MainActivity;
import com.google.android.ump.ConsentRequestParameters;

public final class ConsentUpdateClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ConsentUpdateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            // The request marks the user as not under the age of consent.
            ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                    .setTagForUnderAgeOfConsent(false)
                    .build();

            // On success, ConsentUpdateListener receives the activity as both of its arguments; on
            // failure, the error is only logged.
            MainActivity.consentInformation.requestConsentInfoUpdate(
                    activity,
                    params,
                    new ConsentUpdateListener(activity, activity),
                    new ConsentInfoFailureListener());
        } catch (Exception e) {

        }
    }
}
