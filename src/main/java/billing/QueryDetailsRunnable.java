/*
 * Delivers a timeout outcome for a product details query: it logs a failure event through the
 * client, then reports the same result with an empty list to PlayBillingHelper.
 */
package billing;

import com.android.billingclient.api.b_2;
import com.rallevik.screencastfortv.Subscription.BillingHelperHolder;
import com.rallevik.screencastfortv.Subscription.PlayBillingHelper;

import java.util.ArrayList;

import app.billing.BillingClientImpl;

/**
 * Product details query timed out: the helper gets the timeout result and no details.
 */
public final class QueryDetailsRunnable implements Runnable {
    public final BillingClientImpl client;
    public final BillingHelperHolder holder;

    public QueryDetailsRunnable(BillingClientImpl client, BillingHelperHolder holder) {
        this.client = client;
        this.holder = holder;
    }

    @Override
    public void run() {
        // 24 and 7 go straight into failureEvent as the reason and operation codes.
        client.g(BillingLogs.failureEvent(24, 7, b_2.k));
        PlayBillingHelper.onProductDetailsResponse(holder.helper, b_2.k, new ArrayList());
    }
}
