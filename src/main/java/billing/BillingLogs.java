/*
 * Assembles log events with builder classes from the billing internals. Callers pass numeric
 * reason and operation codes, and those are stored exactly as given.
 */
package billing;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.play_billing.zzfz;
import com.google.android.gms.internal.play_billing.zzga;
import com.google.android.gms.internal.play_billing.zzgd;
import com.google.android.gms.internal.play_billing.zzge;
import com.google.android.gms.internal.play_billing.zzgg;
import com.google.android.gms.internal.play_billing.zzgk;

/**
 * Builds the billing client's log events: a failure names its reason, the operation and the result.
 */
public final class BillingLogs {
    public static int level;

    public static zzga failureEvent(int failureReason, int operation, BillingResult result) {
        zzgg resultBuilder = zzgk.zzy();
        // Copies the result's a and b fields into a result record next to the failure reason; the
        // event then nests that record.
        resultBuilder.zzn(result.a);
        resultBuilder.zzm(result.b);
        resultBuilder.zzo(failureReason);
        zzfz eventBuilder = zzga.zzy();
        eventBuilder.zzl(resultBuilder);
        eventBuilder.zzn(operation);
        return eventBuilder.zzf();
    }

    /**
     * Carries only the operation code, with no result attached.
     */
    public static zzge successEvent(int operation) {
        zzgd eventBuilder = zzge.zzy();
        eventBuilder.zzm(operation);
        return eventBuilder.zzf();
    }
}
