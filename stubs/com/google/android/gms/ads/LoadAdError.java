// Stand-in for Google Mobile Ads' LoadAdError: why an ad load failed.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
