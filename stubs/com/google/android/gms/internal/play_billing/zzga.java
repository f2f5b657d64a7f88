// Stands in for Play Billing's internal API-failure log event (protobuf message, R8-renamed zzga; unserved library).
package com.google.android.gms.internal.play_billing;

public final class zzga {
    public final zzgg result;
    public final int operation;
    public final zzhb detail;

    zzga(zzfz builder) {
        result = builder.result;
        operation = builder.operation;
        detail = builder.detail;
    }

    public static zzfz zzy() {
        return new zzfz();
    }
}
