// Stands in for Play Billing's internal builder of the API-success log event zzge (unserved library).
package com.google.android.gms.internal.play_billing;

public final class zzgd {
    int operation;
    zzhb detail;

    /** the operation */
    public zzgd zzm(int operation) {
        this.operation = operation;
        return this;
    }

    public zzgd zzl(zzhb detail) {
        this.detail = detail;
        return this;
    }

    public zzge zzf() {
        return new zzge(this);
    }
}
