/*
 * Runs after consent information refreshes successfully and loads the UMP consent form over the
 * given activity. A ConsentFormCallback built from both activities handles the loaded form, and a
 * ConsentFailureHandler handles load errors; no form-availability check is made first.
 */
package app.listeners;

import android.app.Activity;

import app.consent.ConsentFormCallback;
import app.errors.ConsentFailureHandler;

import com.rallevik.screencastfortv.ui.MainActivity;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {

    public final MainActivity mainActivity;

    /**
     * The activity the form is shown over.
     */
    public final Activity activity;

    /**
     * Two activity references are kept: activity hosts the form, and both references are handed on
     * to the callback.
     */
    public ConsentUpdateListener(MainActivity mainActivity, Activity activity) {
        this.mainActivity = mainActivity;
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // Consent is recorded by ConsentFormDismissListener, once the user has answered the form.
        UserMessagingPlatform.loadConsentForm(
                activity,
                new ConsentFormCallback(mainActivity, activity),
                new ConsentFailureHandler()
        );
    }
}
