// Stand-in for Google Mobile Ads' NativeAd (no asset is read; TemplateView only holds it).
package com.google.android.gms.ads.nativead;

public final class NativeAd {
    /**
     * The constructor is public here; Google's NativeAd is abstract and is built only by the SDK.
     */
    public NativeAd() {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
