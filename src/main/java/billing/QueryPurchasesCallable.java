/*
 * Runs one purchases query for a single product type on a worker thread. It then posts the outcome
 * through client.c, so onPurchasesQueried runs there with the helper and enabled flag from the
 * shared state.
 */
package billing;

import android.os.Bundle;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.b_2;
import com.google.android.gms.internal.play_billing.zzb;
import com.rallevik.screencastfortv.Subscription.BillingHelperState;
import com.rallevik.screencastfortv.Subscription.PlayBillingHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.billing.BillingClientImpl;

/**
 * Asks the Play Store for the purchases of one product type and hands them to the helper on the main thread;
 * nothing is handed on once the timeout has cancelled the task.
 */
public final class QueryPurchasesCallable implements Callable {
    public final BillingClientImpl client;
    public final String type;
    public final BillingHelperState state;

    public QueryPurchasesCallable(BillingClientImpl client, String type, BillingHelperState state) {
        this.client = client;
        this.type = type;
        this.state = state;
    }

    @Override
    public Object call() {
        BillingResult result;
        List<Purchase> purchases = new ArrayList<>();
        try {
            Bundle extras = new Bundle();
            extras.putString("playBillingLibraryVersion", client.b);
            Bundle bundle = client.g.getPurchases(9, client.e.getPackageName(), type, null, extras);
            result = b_2.a(zzb.zzb(bundle, "BillingClient"), zzb.zzg(bundle, "BillingClient"));
            // Purchases are parsed only on a zero code; any other code leaves the list empty
            // rather than null.
            if (result.a == 0) {
                purchases = ReceiverRegistry.purchases(bundle);
            }
        } catch (Exception e) {
            zzb.zzl("BillingClient", "Got exception trying to get purchases try to reconnect", e);
            // The list needs no reset: the exception comes before the assignment from parsing
            // completes, so it is still empty.
            result = b_2.j;
        }
        // Skips the post once the task was cancelled by interruption, so a late answer never
        // reaches the helper.
        if (!Thread.currentThread().isInterrupted()) {
            // Copied into finals because the anonymous Runnable can capture only effectively final
            // locals, and result and purchases are reassigned above.
            final BillingResult queryResult = result;
            final List<Purchase> queried = purchases;
            client.c.post(new Runnable() {
                @Override
                public void run() {
                    // state.helper and state.enabled are read when the posted Runnable runs, not
                    // when it is posted.
                    PlayBillingHelper.onPurchasesQueried(state.helper, state.enabled, queryResult, queried);
                }
            });
        }
        return null;
    }
}
