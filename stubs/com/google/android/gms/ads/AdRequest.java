// Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms:play-services-ads): the request the
// app builds, with the network extras (e.g. "npa") it adds.
package com.google.android.gms.ads;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

import java.util.HashMap;
import java.util.Map;

public final class AdRequest {
    public final Map<Class<? extends MediationExtrasReceiver>, Bundle> networkExtras;

    AdRequest(Map<Class<? extends MediationExtrasReceiver>, Bundle> networkExtras) {
        this.networkExtras = networkExtras;
    }

    public static final class Builder {
        private final Map<Class<? extends MediationExtrasReceiver>, Bundle> networkExtras = new HashMap<>();

        public Builder addNetworkExtrasBundle(Class<? extends MediationExtrasReceiver> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(networkExtras);
        }
    }
}
