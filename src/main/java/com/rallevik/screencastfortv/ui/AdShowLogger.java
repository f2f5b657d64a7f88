/*
 * Completion callback for the app-open ad that only writes a debug log line.
 */
package com.rallevik.screencastfortv.ui;

import android.util.Log;

public final class AdShowLogger implements MyApplication.AdCompletionCallback {
    @Override
    public void onComplete() {
        Log.d("APP_OPEN_AD_TAG", "onShowAdComplete: ");
    }
}
