package app.listeners;

import android.app.Activity;

import app.consent.ConsentFormCallback;
import app.errors.ConsentFailureHandler;

import com.rallevik.screencastfortv.ui.MainActivity;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {

    /**
     * The MainActivity; context is the activity the form is shown over.
     */
    public final Object host;

    public final Object context;

    public ConsentUpdateListener(Object host, Object context) {
        this.host = host;
        this.context = context;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        MainActivity mainActivity = (MainActivity) host;
        Activity activity = (Activity) context;

        // Consent is recorded by ConsentFormDismissListener, once the user has answered the form.
        UserMessagingPlatform.loadConsentForm(
                activity,
                new ConsentFormCallback(mainActivity, activity),
                new ConsentFailureHandler()
        );
    }
}
