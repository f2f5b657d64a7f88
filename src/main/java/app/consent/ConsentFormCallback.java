/*
 * Once the consent form has loaded, shows it over activity and passes its dismissal to a
 * ConsentFormDismissListener built on mainActivity.
 */
package app.consent;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;
import com.rallevik.screencastfortv.ui.MainActivity;

import app.listeners.ConsentFormDismissListener;

/**
 * Shows the loaded consent form the user asked for from the drawer.
 */
public final class ConsentFormCallback implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final MainActivity mainActivity;
    public final Activity activity;

    public ConsentFormCallback(MainActivity mainActivity, Activity activity) {
        this.mainActivity = mainActivity;
        this.activity = activity;
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        // activity hosts the form; mainActivity only receives the dismissal.
        consentForm.show(activity, new ConsentFormDismissListener(mainActivity));
    }
}
