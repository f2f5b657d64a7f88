/*
 * Stores each loaded native ad in the main activity's nativeAd field, replacing whatever ad was
 * stored there before.
 */
package app.listeners;

import com.rallevik.screencastfortv.ui.MainActivity;
import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final MainActivity activity;

    public NativeAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        activity.nativeAd = nativeAd;
    }
}
