// Stand-in for Google Mobile Ads' MobileAds entry point, plus the behaviour shared by the ad stand-ins:
// any non-empty ad unit id loads, every callback is posted on the main looper, and a shown full-screen
// ad reports shown, then dismissed. No network.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

public final class MobileAds {
    /** Ad unit ids of the full-screen ads shown so far, in order (tests read and clear it). */
    public static final List<String> shownAdUnits = new ArrayList<>();

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        post(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Null when an ad for this unit id loads. */
    public static LoadAdError loadError(String adUnitId) {
        return adUnitId == null || adUnitId.isEmpty() ? new LoadAdError("Invalid ad unit ID") : null;
    }

    /**
     * All three callbacks run in one main-thread task with no user action; a real full-screen ad
     * is dismissed only when the user closes it.
     */
    public static void show(final String adUnitId, final FullScreenContentCallback callback) {
        post(() -> {
            shownAdUnits.add(adUnitId);
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
