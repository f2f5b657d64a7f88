// Stands in for Play Billing's internal builder of the API-failure log event zzga (unserved library).
package com.google.android.gms.internal.play_billing;

public final class zzfz {
    zzgg result;
    int operation;
    zzhb detail;

    /** the billing result part */
    public zzfz zzl(zzgg result) {
        this.result = result;
        return this;
    }

    /** the operation */
    public zzfz zzn(int operation) {
        this.operation = operation;
        return this;
    }

    public zzfz zzm(zzhb detail) {
        this.detail = detail;
        return this;
    }

    public zzga zzf() {
        return new zzga(this);
    }
}
