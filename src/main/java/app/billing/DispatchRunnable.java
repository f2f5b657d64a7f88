/*
 * Runs one of two actions chosen by type. Type 0 passes the fixed BillingResult b_2.k to the
 * client's g method with codes 24 and 3, and to PlayBillingHelper.logPurchaseResult. Any other
 * type finishes a service binding on the ServiceConnectionHandler in target, using the IBinder in
 * payload. In that case all work happens under the handler's lock.
 */
package app.billing;

import android.os.IBinder;
import android.os.RemoteException;

import com.rallevik.screencastfortv.Subscription.PlayBillingHelper;

import messaging.ServiceConnectedTask;
import messaging.ServiceConnectionHandler;
import remote.ServiceInterfaceProxy;

public final class DispatchRunnable implements Runnable {
    public final Object payload;
    public final int type;

    public final Object target;

    public DispatchRunnable(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Acknowledge request timed out
                BillingClientImpl client = (BillingClientImpl) this.target;
                com.android.billingclient.api.BillingResult result = com.android.billingclient.api.b_2.k;
                client.g(billing.BillingLogs.failureEvent(24, 3, result));
                PlayBillingHelper.logPurchaseResult(result);
                break;
            default:
                ServiceConnectionHandler serviceConnectionHandler = (ServiceConnectionHandler) this.target;
                IBinder iBinder = (IBinder) this.payload;
                synchronized (serviceConnectionHandler) {
                    // A null binder closes the handler with code 0 and builds no proxy.
                    if (iBinder == null) {
                        serviceConnectionHandler.closeWithError(0, "Null service connection");
                        break;
                    }
                    try {
                        // The proxy is stored and state set to 2 before the ServiceConnectedTask
                        // is queued on the ipcClient executor. A RemoteException from the proxy
                        // constructor skips both steps and closes the handler with code 0 and the
                        // exception message.
                        serviceConnectionHandler.serviceProxy = new ServiceInterfaceProxy(iBinder);
                        serviceConnectionHandler.state = 2;
                        serviceConnectionHandler.ipcClient.executor.execute(new ServiceConnectedTask(serviceConnectionHandler));
                    } catch (RemoteException r) {
                        serviceConnectionHandler.closeWithError(0, r.getMessage());
                    }
                    break;
                }
        }
    }
}
