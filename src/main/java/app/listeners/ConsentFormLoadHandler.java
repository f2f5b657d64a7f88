package app.listeners;

import android.app.Activity;

import com.rallevik.screencastfortv.ui.SplashActivity;
import com.rallevik.screencastfortv.ui.SplashTimer;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentFormLoadHandler implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final Object target, activity;

    public ConsentFormLoadHandler(Object target, Object activity) {
        this.target = target;
        this.activity = activity;
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
        // target must be a SplashActivity and activity an Activity, or these casts throw.
        SplashActivity splashActivity = (SplashActivity) target;
        Activity activity = (Activity) this.activity;

        // The form is shown only while consent is still REQUIRED; otherwise the splash moves on
        // after a 3000 ms timer.
        if (SplashActivity.consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            consentForm.show(activity, new ConsentFormDismissListener2(splashActivity, activity));
        } else new SplashTimer(splashActivity, 3000L).start();
    }
}
