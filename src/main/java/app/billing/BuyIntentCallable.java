/*
 * Fetches a buy intent for one sku from client.g, passing the package name from client.e and a
 * null argument. The three-argument constructor leaves extras null, so it always takes the zzf
 * call with version 3. The six-argument constructor sets apiVersion and extras together. A
 * RemoteException from either service call passes through to whoever runs the Callable.
 */
package app.billing;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class BuyIntentCallable implements Callable {
    public final BillingClientImpl client;
    public final String sku;
    public final String skuType;
    public int apiVersion = 3;
    /** Extra params: set, the call is getBuyIntentExtraParams at apiVersion; null, getBuyIntent at API 3. */
    public Bundle extras;

    public BuyIntentCallable(BillingClientImpl client, String sku, String skuType) {
        this.client = client;
        this.sku = sku;
        this.skuType = skuType;
    }

    public BuyIntentCallable(BillingClientImpl client, int apiVersion, String sku, String skuType, BillingFlowParams flowParams, Bundle extras) {
        this(client, sku, skuType);
        this.apiVersion = apiVersion;
        this.extras = extras;
    }

    @Override
    public final Object call() throws RemoteException {
        BillingClientImpl client = this.client;
        String sku = this.sku;
        String skuType = this.skuType;
        if (extras != null) {
            return client.g.getBuyIntentExtraParams(apiVersion, client.e.getPackageName(), sku, skuType, null, extras);
        }
        return client.g.zzf(3, client.e.getPackageName(), sku, skuType, null);
    }
}
