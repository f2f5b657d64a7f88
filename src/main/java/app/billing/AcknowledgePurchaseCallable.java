/*
 * Sends one purchase token to the billing service through zzd and reports the outcome with
 * PlayBillingHelper.logPurchaseResult. The request Bundle carries the library version string read
 * from client.b, and the call also reads client.g and client.e. A thrown exception ends in the
 * fixed BillingResult b_2.j, which also goes to the client's g method with codes 28 and 3.
 * Otherwise the result is built from the response bundle. call returns null on every path, so a
 * caller learns the outcome only through the helper.
 */
package app.billing;

import android.os.Bundle;

import com.rallevik.screencastfortv.Subscription.PlayBillingHelper;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzs;

import java.util.concurrent.Callable;

import params.PurchaseRequest;
import billing.AcknowledgePurchaseResponseListener;

public final class AcknowledgePurchaseCallable implements Callable {

    public final BillingClientImpl client;
    public final PurchaseRequest request;
    public final AcknowledgePurchaseResponseListener listener;

    public AcknowledgePurchaseCallable(BillingClientImpl client, PurchaseRequest request, AcknowledgePurchaseResponseListener listener) {
        this.client = client;
        this.request = request;
        this.listener = listener;
    }
    
    @Override
    public final Object call() {
        BillingClientImpl billingclientimpl = client;
        PurchaseRequest purchaseRequest = request;
        zzs service;
        String purchaseToken;
        Bundle bundle;
        try
        {
            service = billingclientimpl.g;
            String packageName = billingclientimpl.e.getPackageName();
            purchaseToken = purchaseRequest.purchaseToken;
            String libraryVersion = billingclientimpl.b;
            bundle = new Bundle();
            bundle.putString("playBillingLibraryVersion", libraryVersion);
            // zzd's return value replaces the local bundle, so the request bundle is no longer
            // held after this line.
            bundle = service.zzd(9, packageName, purchaseToken, bundle);
        }
        catch (Exception exc)
        {
            zzb.zzl("BillingClient", "Error acknowledge purchase!", exc);
            com.android.billingclient.api.BillingResult billingresult = com.android.billingclient.api.b_2.j;
            billingclientimpl.g(billing.BillingLogs.failureEvent(28, 3, billingresult));

            PlayBillingHelper.logPurchaseResult(billingresult);
            return null;
        }
        // The two values read from the response bundle by zzb.zzb and zzb.zzg are combined by
        // b_2.a into the reported result.
        com.android.billingclient.api.BillingResult billingresult = com.android.billingclient.api.b_2.a(zzb.zzb(bundle, "BillingClient"), zzb.zzg(bundle, "BillingClient"));
        PlayBillingHelper.logPurchaseResult(billingresult);
        return null;
    }
}
