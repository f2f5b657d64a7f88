// Stand-in for Google Mobile Ads' MediationExtrasReceiver: the type bound of AdRequest's network extras.
package com.google.android.gms.ads.mediation;

public interface MediationExtrasReceiver {
}
