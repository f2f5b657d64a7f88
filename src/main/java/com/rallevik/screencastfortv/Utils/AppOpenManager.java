/*
 * Shows an app-open ad whenever the observed lifecycle reaches ON_START, provided one is loaded
 * and fresh, and otherwise requests a new one. The activity callbacks keep currentActivity
 * pointing at the latest started or resumed activity, and both showing and loading use it.
 * isShowingAd is static, so all instances share it. isAdAvailable reads the cached appOpenAd
 * together with its loadTime timestamp. onStart is reached through
 * AppOpenManager_LifecycleAdapter.
 */
package com.rallevik.screencastfortv.Utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import com.rallevik.screencastfortv.R;

import java.util.Date;

import s4.AdFullScreenCallback;
import s4.AdLoadCallback;
import tv.remote.ConsentStorage;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    public AppOpenAd appOpenAd;
    public Activity currentActivity;
    public static boolean isShowingAd;
    public long loadTime;

    /**
     * An ad is usable only while it is set and less than four hours old: 4 × 3,600,000 =
     * 14,400,000 ms, so an ad loaded 5 hours earlier (18,000,000 ms) is rejected.
     */
    public final boolean isAdAvailable() {
        if (appOpenAd != null) {
            long dateDifference = new Date().getTime() - loadTime;
            long numMilliSecondsPerHour = 3600000L;
            return dateDifference < numMilliSecondsPerHour * 4L;
        }
        return false;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the reference, even one that is not the current activity,
        // until the next start or resume sets it again.
        currentActivity = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");
            AdFullScreenCallback fullScreenContentCallback = new AdFullScreenCallback(this);
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);

        } else {
            Log.d("AppOpenManager", "Can not show ad.");

            // A load is requested only when no fresh ad is cached, so an ad skipped because
            // isShowingAd is set is kept rather than replaced. currentActivity must be non-null
            // here, because the consent lookup, the resource lookup and the load all use it.
            if(!isAdAvailable()){
                AdLoadCallback loadCallback = new AdLoadCallback(this);
                AdRequest request = new AdRequest.Builder().build();
                if (ConsentStorage.getConsentStatus(currentActivity).equals(ConsentStatus.NON_PERSONALIZED)) {
                    Bundle extras = new Bundle();
                    // The npa=1 extra asks AdMob for non-personalized ads when the stored consent
                    // is non-personalized; otherwise the plain request built above is used.
                    extras.putString("npa", "1");
                    request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                }
                AppOpenAd.load(currentActivity, currentActivity.getString(R.string.openAppID_admob), request,
                        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
            }

        }

        Log.d("AppOpenManager", "onStart");
    }
}
