package com.rallevik.screencastfortv.ui;

import android.app.Application;
import android.os.CountDownTimer;
import android.util.Log;

import com.rallevik.screencastfortv.Subscription.BillingUtils;

/**
 * Waits a fixed time with one-second ticks. The ticks do nothing, and all routing happens in
 * onFinish.
 */
public final class SplashTimer extends CountDownTimer {
    public final SplashActivity activity;

    @Override
    public void onTick(long millisUntilFinished) {

        // called every countDownInterval ms
    }

    @Override
    public void onFinish() {
        // time is up
        Application application = activity.getApplication();

        // If the application is not an instance of MyApplication, log a message and
        // go to the next screen without showing the app open ad.
        if (!(application instanceof MyApplication)) {
            Log.d("SPLASH_TAG", "onFinish: ");
            SplashActivity.launchNextScreen(activity);
            return;
        }

        // Only non-premium users get the app open ad. Their next screen launches from the ad's
        // completion callback, not here.
        if (!BillingUtils.isPremiumUser(activity)){
            //check premium status
            // Show the app open ad.
            ((MyApplication) application).appOpenAdManager
                    .showAdIfAvailable(
                            activity,
                            new MyApplication.AdCompletionCallback() {
                                @Override
                                public void onComplete() {
                                    SplashActivity.launchNextScreen(activity);
                                }
                            });
        }
        else {
            SplashActivity.launchNextScreen(activity);
        }
    }

    /**
     * millisInFuture is the total wait; the tick interval is fixed at 1000 ms.
     */
    public SplashTimer(SplashActivity activity, long millisInFuture) {
        super(millisInFuture, 1000);
        this.activity = activity;
    }
}
