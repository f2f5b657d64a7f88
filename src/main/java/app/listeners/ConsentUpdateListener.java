package app.listeners;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.consent.ConsentFormCallback;
import app.errors.ConsentFailureHandler;

import com.rallevik.screencastfortv.ui.MainActivity;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

// Serves two roles: the consent update listener (host is the MainActivity) and an
// uploader critical section (host is the Uploader, context its TransportContext).
public final class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        SynchronizationGuard.CriticalSection {

    /**
     * MainActivity or Uploader, depending on the role. Each method casts both fields, so calling
     * the method of the other role throws ClassCastException.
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

        // Consent is recorded as given as soon as the info update succeeds, before any form is
        // loaded or shown.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mainActivity).edit();
        editor.putString("GDPR_Consent", "consentGiven");
        editor.apply();

        UserMessagingPlatform.loadConsentForm(
                activity,
                new ConsentFormCallback(mainActivity, activity),
                new ConsentFailureHandler()
        );
    }

    @Override
    public Object execute() {
        // Valid only when host is an Uploader and context a TransportContext.
        return Uploader.b((Uploader) host, (TransportContext) context);
    }
}
