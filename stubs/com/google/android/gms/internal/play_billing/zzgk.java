// Stands in for Play Billing's internal billing-result part of a log event (protobuf message, R8-renamed zzgk;
// unserved library). Its builder zzgg carries the values.
package com.google.android.gms.internal.play_billing;

public final class zzgk {
    public static zzgg zzy() {
        return new zzgg();
    }
}
