/*
 * Logs that Mobile Ads initialization has finished; MyApplication.onCreate passes it to
 * MobileAds.initialize, and it ignores the returned adapter status.
 */
package com.rallevik.screencastfortv.ui;

import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitializationListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        Log.d("APP_OPEN_AD_TAG", "onInitializationComplete: ");
    }
}
