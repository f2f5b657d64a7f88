package app.listeners;

import android.app.Activity;

import com.rallevik.screencastfortv.ui.SplashActivity;
import com.rallevik.screencastfortv.ui.SplashTimer;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * One class serves two callbacks, so what target and activity hold depends on which callback the
 * instance was built for.
 */
public final class ConsentFormLoadHandler implements UserMessagingPlatform.OnConsentFormLoadSuccessListener, SynchronizationGuard.CriticalSection {
    public final Object target, activity;

    public ConsentFormLoadHandler(Object target, Object activity) {
        this.target = target;
        this.activity = activity;
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
        // As a form-load listener, target must be a SplashActivity and activity an Activity, or
        // these casts throw.
        SplashActivity splashActivity = (SplashActivity) target;
        Activity activity = (Activity) this.activity;

        // The form is shown only while consent is still REQUIRED; otherwise the splash moves on
        // after a 3000 ms timer.
        if (SplashActivity.consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            consentForm.show(activity, new ConsentFormDismissListener2(splashActivity, activity));
        } else new SplashTimer(splashActivity, 3000L).start();
    }

    @Override
    public final Object execute() {
        // As a critical section, target must be an Uploader and activity an Iterable.
        return Uploader.g((Uploader) target, (Iterable) activity);
    }
}
