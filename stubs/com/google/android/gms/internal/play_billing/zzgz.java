// Stands in for Play Billing's internal builder of a log event's detail part (zzhb; unserved library).
package com.google.android.gms.internal.play_billing;

public final class zzgz {
    private int feature;

    /** the feature asked about */
    public zzgz zzl(int feature) {
        this.feature = feature;
        return this;
    }

    public zzhb zzf() {
        return new zzhb(feature);
    }
}
