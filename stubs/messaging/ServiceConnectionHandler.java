// Stands in for GMS cloud messaging's MessengerIpcClient connection (unserved library; R8 merged its code into the
// default: branches of app.billing.BillingTaskRunnable / DispatchRunnable, which billing never reaches).
package messaging;

import android.util.SparseArray;

import remote.ServiceInterfaceProxy;

public final class ServiceConnectionHandler {
    public final MessengerIpcClient ipcClient;
    public final SparseArray<PendingRequest> pendingRequests = new SparseArray<>();
    public int state;
    public ServiceInterfaceProxy serviceProxy;

    public ServiceConnectionHandler(MessengerIpcClient ipcClient) {
        this.ipcClient = ipcClient;
    }

    /** Fails every pending request and marks the connection closed (state 4). */
    public synchronized void closeWithError(int code, String message) {
        state = 4;
        for (int i = 0; i < pendingRequests.size(); i++) {
            pendingRequests.valueAt(i).reportFailure(new RequestFailure(code, message));
        }
        pendingRequests.clear();
    }

    public synchronized void onRequestRemoved() {
        if (state == 2 && pendingRequests.size() == 0) {
            closeWithError(0, "No pending requests");
        }
    }
}
