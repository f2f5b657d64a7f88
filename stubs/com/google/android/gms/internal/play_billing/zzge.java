// Stands in for Play Billing's internal API-success log event (protobuf message, R8-renamed zzge; unserved library).
package com.google.android.gms.internal.play_billing;

public final class zzge {
    public final int operation;
    public final zzhb detail;

    zzge(zzgd builder) {
        operation = builder.operation;
        detail = builder.detail;
    }

    public static zzgd zzy() {
        return new zzgd();
    }
}
