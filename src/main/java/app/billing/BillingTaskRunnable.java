/*
 * Runs one of three timeout actions chosen by taskType. target and payload are cast to different
 * types in each case, so a caller must pair taskType with matching objects or run throws
 * ClassCastException. Type 0 reports an empty purchase list to PlayBillingHelper with the fixed
 * result b_2.k. Type 1 cancels a Future that is still running and then runs an optional callback.
 * Any other value expires a pending IPC request by its id.
 */
package app.billing;

import android.util.Log;

import com.rallevik.screencastfortv.Subscription.BillingHelperState;
import com.rallevik.screencastfortv.Subscription.PlayBillingHelper;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzb;

import java.util.concurrent.Future;

import messaging.PendingRequest;
import messaging.RequestFailure;
import messaging.ServiceConnectionHandler;

public final class BillingTaskRunnable implements Runnable {
    public final Object payload;
    public final int taskType;

    public final Object target;

    public BillingTaskRunnable(int taskType, Object target, Object payload) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // For example, taskType 5 falls to default, so it must carry a ServiceConnectionHandler as
        // target and a PendingRequest as payload.
        switch (this.taskType) {
            case 0:
                // Purchase query timed out: report an empty result
                BillingClientImpl client = (BillingClientImpl) this.target;
                BillingHelperState state = (BillingHelperState) this.payload;
                com.android.billingclient.api.BillingResult result = com.android.billingclient.api.b_2.k;
                client.g(billing.BillingLogs.failureEvent(24, 9, result));
                zzai emptyPurchases = zzai.zzk();
                PlayBillingHelper.onPurchasesQueried(state.helper, state.enabled, result, emptyPurchases);
                break;

            case 1:
                // Cancel a task still running after its deadline
                Future future = (Future) this.target;
                // A task that has already finished or been cancelled returns here without running
                // the callback, so onTimeout fires only when this runnable does the cancelling.
                if (future.isDone() || future.isCancelled()) {
                    return;
                }
                Runnable onTimeout = (Runnable) this.payload;
                // cancel(true) may interrupt the running thread, and this happens before the log
                // line and the callback.
                future.cancel(true);
                zzb.zzk("BillingClient", "Async task is taking too long, cancel it!");
                if (onTimeout == null) {
                    break;
                }
                onTimeout.run();
                break;

            default:
                ServiceConnectionHandler serviceConnectionHandler = (ServiceConnectionHandler) this.target;
                int requestId = ((PendingRequest) this.payload).requestId;
                // Lookup and removal share the handler's lock, so this path fails and removes a
                // given request at most once. If the entry is already gone, nothing is reported.
                synchronized (serviceConnectionHandler) {
                    PendingRequest request = serviceConnectionHandler.pendingRequests.get(requestId);
                    if (request != null) {
                        Log.w("MessengerIpcClient", new StringBuilder(31).append("Timing out request: ").append(requestId).toString());
                        serviceConnectionHandler.pendingRequests.remove(requestId);
                        request.reportFailure(new RequestFailure(3, "Timed out waiting for response"));
                        serviceConnectionHandler.onRequestRemoved();
                    }
                    break;
                }
        }
    }
}
