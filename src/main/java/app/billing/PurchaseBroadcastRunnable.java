/*
 * Hands a BillingResult to PlayBillingHelper.onPurchasesUpdated with a null purchase list,
 * reaching the helper through the client's d.purchasesListener.
 */
package app.billing;

import com.rallevik.screencastfortv.Subscription.EventStoreCleanup;
import com.rallevik.screencastfortv.Subscription.PlayBillingHelper;
import com.google.android.gms.internal.play_billing.zzb;

public final class PurchaseBroadcastRunnable implements Runnable {
    public final BillingClientImpl client;
    public final com.android.billingclient.api.BillingResult result;

    public PurchaseBroadcastRunnable(BillingClientImpl client, com.android.billingclient.api.BillingResult result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public final void run() {
        BillingClientImpl client = this.client;
        com.android.billingclient.api.BillingResult result = this.result;
        // The listener is cast to EventStoreCleanup, and its store to PlayBillingHelper, so any
        // other listener type throws ClassCastException. With no listener, only a log line is
        // written.
        if (client.d.purchasesListener != null) {
            PlayBillingHelper.onPurchasesUpdated((PlayBillingHelper) ((EventStoreCleanup) client.d.purchasesListener).store, result, null);
        } else {
            zzb.zzk("BillingClient", "No valid listener is set in BroadcastManager");
        }
    }
}
