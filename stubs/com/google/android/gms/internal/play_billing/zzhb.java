// Stands in for Play Billing's internal detail part of a log event (protobuf message, R8-renamed zzhb; unserved library).
package com.google.android.gms.internal.play_billing;

public final class zzhb {
    public final int feature;

    zzhb(int feature) {
        this.feature = feature;
    }

    public static zzgz zzy() {
        return new zzgz();
    }
}
