// Stands in for Play Billing's internal builder of a log event's billing-result part (zzgk; unserved library).
package com.google.android.gms.internal.play_billing;

public final class zzgg {
    public int responseCode;
    public String debugMessage;
    public int failureReason;

    public zzgg zzn(int responseCode) {
        this.responseCode = responseCode;
        return this;
    }

    public zzgg zzm(String debugMessage) {
        this.debugMessage = debugMessage;
        return this;
    }

    public zzgg zzo(int failureReason) {
        this.failureReason = failureReason;
        return this;
    }
}
