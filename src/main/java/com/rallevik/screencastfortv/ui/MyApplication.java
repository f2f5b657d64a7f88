/*
 * Shows an app open ad each time the process comes back to the foreground, but only for users that
 * BillingUtils does not report as premium. The Application registers itself twice: per-activity
 * callbacks keep currentActivity pointing at the latest started activity, and the process ON_START
 * event hands that activity to AppOpenAdManager.showAdIfAvailable. The manager holds one preloaded
 * AppOpenAd, its load time and the flags isLoadingAd and isShowingAd, which gate loading and
 * showing. Every dismissed or failed show clears the ad, runs the caller's callback and starts the
 * next load, so an ad is normally ready for the next return.
 */
package com.rallevik.screencastfortv.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.rallevik.screencastfortv.R;
import com.rallevik.screencastfortv.Subscription.BillingUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import startup.AppInitializer;
import tv.remote.AdHelper;
import utils.LoadingDialog;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Created only in onCreate and only for non-premium users, so it stays null for premium users.
     */
    public AppOpenAdManager appOpenAdManager;
    /**
     * Last started activity, used as the host for the next app open ad; stays null while
     * appOpenAdManager is null.
     */
    public Activity currentActivity;

    /**
     * Called once the ad flow ends: at once when no ad is ready, or after the ad is dismissed or
     * fails to show.
     */
    public interface AdCompletionCallback {
        void onComplete();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.d("APP_OPEN_AD_TAG", "onActivityCreated: ");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.d("APP_OPEN_AD_TAG", "onActivityStarted: ");

        if (appOpenAdManager != null) {
            // While an ad is on screen, any activity started is not recorded, so currentActivity
            // keeps pointing at the app's own activity.
            if (!appOpenAdManager.isShowingAd) {
                currentActivity = activity;
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.d("APP_OPEN_AD_TAG", "onActivityResumed: ");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.d("APP_OPEN_AD_TAG", "onActivityPaused: ");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.d("APP_OPEN_AD_TAG", "onActivityStopped: ");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Log.d("APP_OPEN_AD_TAG", "onActivitySaveInstanceState: ");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.d("APP_OPEN_AD_TAG", "onActivityDestroyed: ");
    }

    public final class AppOpenAdManager {

        /**
         * At most one preloaded ad; set by the load callback and cleared after each dismissal or
         * failed show.
         */
        public AppOpenAd appOpenAd = null;
        /**
         * Set true for the whole duration of a load request so that a second loadAd call returns
         * early.
         */
        public boolean isLoadingAd = false;
        /**
         * True from just before the delayed show until dismissal or show failure; it blocks a
         * second show and stops onActivityStarted from updating currentActivity.
         */
        public boolean isShowingAd = false;

        /**
         * Milliseconds since the epoch at the last successful load; 0 after a failed load or
         * before any load.
         */
        public long loadTime = 0;

        public boolean isAdAvailable() {
            // 4 * 3600000 ms is four hours, so an ad loaded at time t counts until t + 14,400,000
            // ms; at t + 5 h the age is 18,000,000, which fails the check. A loadTime of 0 skips
            // the age test entirely.
            return appOpenAd != null && (loadTime == 0 || (new Date().getTime() - loadTime) < 4 * 3600000);
        }

        public void loadAd(Context context) {
            // Returns early while a request is in flight or a still-valid ad is held, so repeated
            // calls start at most one request.
            if (isLoadingAd || isAdAvailable()) {
                return;
            }

            isLoadingAd = true;

            AdRequest request = new AdRequest.Builder().build();

            // The ad unit ID comes from the outer Application's resources, and the ad is requested
            // in portrait orientation.
            AppOpenAd.load(context, getResources().getString(R.string.openAppID_admob), request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd appOpenAd) {
                            super.onAdLoaded(appOpenAd);
                            // The outer field is named explicitly because the callback parameter
                            // has the same name and would shadow it.
                            AppOpenAdManager.this.appOpenAd = appOpenAd;
                            isLoadingAd = false;
                            loadTime = new Date().getTime();
                            Log.d("APP_OPEN_AD_TAG", "onAdLoaded: ");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            Log.d("APP_OPEN_AD_TAG", "onAdFailedToLoad: " + loadAdError.getMessage());
                            isLoadingAd = false;
                            // Resetting loadTime lets the next isAdAvailable call decide on
                            // appOpenAd alone.
                            loadTime = 0;
                        }
                    });
        }

        /**
         * Returns without calling the callback if an ad is already showing; otherwise the callback
         * runs exactly once, either right away or when the ad ends.
         */
        public void showAdIfAvailable(final Activity activity, final AdCompletionCallback callback) {

            LoadingDialog loadingDialog = new LoadingDialog(activity);

            if (isShowingAd) {
                Log.d("APP_OPEN_AD_TAG", "showAdIfAvailable: The app open ad is already showing...");
                return;
            }

            // With no ready ad, the caller continues at once and a load starts for the next
            // foreground event.
            if (!isAdAvailable()) {
                Log.d("APP_OPEN_AD_TAG", "showAdIfAvailable: The app open ad is not ready yet");
                callback.onComplete();
                loadAd(activity);
                return;
            }

            if (appOpenAd == null) {
                Log.d("APP_OPEN_AD_TAG", "showAdIfAvailable: AppOpenAd is null");
                callback.onComplete();
                loadAd(activity);
                return;
            }


            // Set the fullscreen content callback.
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            Log.d("APP_OPEN_AD_TAG", "onAdDismissedFullScreenContent: ");
                            // Each ad is shown once: clearing it here makes isAdAvailable false,
                            // so the loadAd call below actually requests a new ad.
                            appOpenAd = null;
                            isShowingAd = false;
                            loadingDialog.dismiss();
                            callback.onComplete();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            Log.d("APP_OPEN_AD_TAG", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                            // Same cleanup as on dismissal, so a failed show still lets the caller
                            // continue and triggers a fresh load.
                            appOpenAd = null;
                            isShowingAd = false;
                            loadingDialog.dismiss();
                            callback.onComplete();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            Log.d("APP_OPEN_AD_TAG", "onAdClicked: ");
                            // The loading dialog is dismissed on click too, in case it is still up
                            // when the user taps the ad.
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                            Log.d("APP_OPEN_AD_TAG", "onAdImpression: ");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            Log.d("APP_OPEN_AD_TAG", "onAdShowedFullScreenContent: ");
                            loadingDialog.dismiss();
                        }
                    });

            // Set before the two-second wait so that foreground events or activity starts during
            // the wait are already treated as an ad on screen.
            isShowingAd = true;
            loadingDialog.show();

            // The no-argument Handler posts to the calling thread's looper; the loading dialog
            // stays visible for 2000 ms before the ad is shown on that activity.
            new Handler().postDelayed(() -> appOpenAd.show(activity), 2000);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //App initializer
        AppInitializer.init(this);

        // Register activity life cycle callbacks
        registerActivityLifecycleCallbacks(this);

        // Mobile Ads starts initializing here and only logs completion, so loadAd may be called
        // before initialization has finished.
        MobileAds.initialize(this, new AdInitializationListener());

        // Register lifecycle observer
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // The premium check runs once at startup; premium users get no manager and therefore never
        // see app open ads.
        if (!BillingUtils.isPremiumUser(this))
        appOpenAdManager = new AppOpenAdManager();

        // Creates the shared AdHelper lazily if no other code has created it before this point.
        if (AdHelper.instance == null) {
            AdHelper.instance = new AdHelper(this);
        }
        SharedPreferences.Editor editor = AdHelper.instance.preferences.edit();
        editor.putBoolean("isLifetimePremium", true);
        // commit() writes the flag synchronously on the main thread before onCreate returns,
        // unlike apply().
        editor.commit();
    }

    /**
     * Fires on the process-wide ON_START from ProcessLifecycleOwner, that is, when the app as a
     * whole comes to the foreground, not on each activity start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeGround() {
        // The null check covers both a fresh process with no started activity yet and premium
        // users, for whom currentActivity is never set.
        if (currentActivity != null && !BillingUtils.isPremiumUser(this)) {
            appOpenAdManager.showAdIfAvailable(currentActivity, new AdShowLogger());
        }
    }
}
