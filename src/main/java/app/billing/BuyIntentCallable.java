package app.billing;

import android.os.RemoteException;

import java.util.concurrent.Callable;

/**
 * Makes one remote call for a SKU and type under this app's package name. A RemoteException
 * propagates to whoever calls call().
 */
public final class BuyIntentCallable implements Callable {
    public final BillingClientImpl client;
    public final String sku;
    public final String skuType;

    public BuyIntentCallable(BillingClientImpl client, String sku, String skuType) {
        this.client = client;
        this.sku = sku;
        this.skuType = skuType;
    }

    @Override
    public final Object call() throws RemoteException {
        BillingClientImpl client = this.client;
        String sku = this.sku;
        String skuType = this.skuType;

        return client.g.zzf(3, client.e.getPackageName(), sku, skuType, null);
    }
}
