/*
 * Runs a product details query as a worker task. It gathers product IDs from the params and calls
 * getSkuDetails on client.g. It then parses each returned JSON string into ProductDetails and
 * reports to PlayBillingHelper. Any exception, from the remote call or from parsing, becomes one
 * failure result with an empty list.
 */
package billing;

import android.os.Bundle;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.b_2;
import com.google.android.gms.internal.play_billing.zzb;
import com.rallevik.screencastfortv.Subscription.BillingHelperHolder;
import com.rallevik.screencastfortv.Subscription.PlayBillingHelper;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.billing.BillingClientImpl;
import app.billing.QueryDetailsParams;

/**
 * Asks the Play Store for the details of the queried products and hands them to the helper (on the worker thread);
 * nothing is handed on once the timeout has cancelled the task.
 */
public final class ProductDetailsCallable implements Callable {
    public final BillingClientImpl client;
    public final QueryDetailsParams params;
    public final BillingHelperHolder holder;

    public ProductDetailsCallable(BillingClientImpl client, QueryDetailsParams params, BillingHelperHolder holder) {
        this.client = client;
        this.params = params;
        this.holder = holder;
    }

    @Override
    public Object call() {
        ArrayList<ProductDetails> details = new ArrayList<>();
        BillingResult result;
        try {
            ArrayList<String> ids = new ArrayList<>();
            String type = "";
            // Every ID joins one list but only the last product's type is kept, so all products in
            // one query must share a type.
            for (Object item : params.productDetailsList) {
                QueryDetailsParams.Product product = (QueryDetailsParams.Product) item;
                ids.add(product.productId);
                type = product.productType;
            }
            Bundle query = new Bundle();
            query.putStringArrayList("ITEM_ID_LIST", ids);
            Bundle extras = new Bundle();
            extras.putString("playBillingLibraryVersion", client.b);
            Bundle bundle = client.g.getSkuDetails(17, client.e.getPackageName(), type, query, extras);
            result = b_2.a(zzb.zzb(bundle, "BillingClient"), zzb.zzg(bundle, "BillingClient"));
            // Details are parsed only for a zero code and a present DETAILS_LIST; otherwise the
            // list stays empty while the result carries the failure.
            if (result.a == 0 && bundle.getStringArrayList("DETAILS_LIST") != null) {
                for (String json : bundle.getStringArrayList("DETAILS_LIST")) {
                    details.add(new ProductDetails(json));
                }
            }
        } catch (Exception e) {
            zzb.zzl("BillingClient", "queryProductDetailsAsync got a remote exception (try to reconnect).", e);
            result = b_2.j;
            // Reset because entries parsed before a failing one would otherwise be reported
            // alongside a failure result.
            details = new ArrayList<>();
        }
        // A cancelled future interrupts the worker thread, and this check then skips the report so
        // the helper gets no late answer.
        if (!Thread.currentThread().isInterrupted()) {
            PlayBillingHelper.onProductDetailsResponse(holder.helper, result, details);
        }
        // Results travel only through the helper call; the task's own value is always null.
        return null;
    }
}
