/*
 * Bridges the bind callbacks to the client's setup state and the app's listener. On connect it
 * stores the binder's interface in client.g and asks whether subscriptions are supported. It then
 * sets client.a to 2 on success or 0 on any failure. On disconnect it clears both fields. Every
 * listener call goes through a lock-guarded read, so once disconnected is set no callback reaches
 * it.
 */
package billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.b_2;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzs;

import app.billing.BillingClientImpl;
import app.billing.BillingClientStateListener;

/**
 * Connection to the Play Store's billing service: sets the client up once bound and reports the setup to the
 * listener, unless the connection was ended.
 */
public final class BillingServiceConnection implements ServiceConnection {
    /**
     * Guards listener and disconnected together; code that ends the connection must set
     * disconnected under this lock for listener() to honor it.
     */
    public final Object lock = new Object();
    public final BillingClientImpl client;
    public BillingClientStateListener listener;
    public boolean disconnected;

    public BillingServiceConnection(BillingClientImpl client, BillingClientStateListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        zzb.zzj("BillingClient", "Billing service connected.");
        BillingClientImpl client = this.client;
        BillingResult result;
        // Assigned even when null; the check below turns a null interface into a failed setup.
        client.g = zzs.asInterface(binder);
        try {
            if (client.g == null) {
                result = b_2.c;
            } else {
                // A zero response code is the only outcome treated as supported.
                int responseCode = client.g.isBillingSupported(17, client.e.getPackageName(), "subs");
                if (responseCode == 0) {
                    client.i = client.k = client.l = client.m = client.n = client.p = true;
                    client.a = 2;
                    result = b_2.i;
                } else {
                    result = b_2.a(responseCode, "Billing is not supported.");
                }
            }
        } catch (RemoteException e) {
            zzb.zzl("BillingClient", "Exception while checking if billing is supported; try to reconnect", e);
            result = b_2.j;
        }
        // Any nonzero result, including the remote-exception path, resets client.a to 0, so only
        // the success branch leaves it at 2.
        if (result.a != 0) {
            client.a = 0;
        }
        // Fetched under the lock but called outside it, so a listener that ends the connection
        // cannot block on lock.
        BillingClientStateListener target = listener();
        if (target != null) {
            target.onBillingSetupFinished(result);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        zzb.zzk("BillingClient", "Billing service disconnected.");
        // Cleared with the state so the client no longer holds the lost connection's interface.
        client.g = null;
        client.a = 0;
        BillingClientStateListener target = listener();
        if (target != null) {
            target.onBillingServiceDisconnected();
        }
    }

    /**
     * Returns null once disconnected is true, which silences both connect and disconnect
     * callbacks.
     */
    private BillingClientStateListener listener() {
        synchronized (lock) {
            return disconnected ? null : listener;
        }
    }
}
