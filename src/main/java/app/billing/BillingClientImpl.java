/*
 * Tracks whether the Play billing service can be used and runs billing calls off the calling
 * thread. isReady needs state 2 together with the bound service stub g and the connection h. f
 * submits each call to a cached thread pool and posts its timeout to the handler that b chooses. d
 * gives the result for a call that could not be queued, and c hands a failed launch to the
 * purchases listener through the main-thread handler.
 */
package app.billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.b_2;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzga;
import com.google.android.gms.internal.play_billing.zzge;
import com.google.android.gms.internal.play_billing.zzs;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import billing.BillingBroadcastManager;
import billing.BillingServiceConnection;
import billing.PurchasesUpdatedListener;
import params.ListenerConfig;

/**
 * The billing client's state. a: 0 disconnected, 1 connecting, 2 connected, 3 closed. The feature flags i..p are
 * set once the Play Store's service is bound: i subscriptions, k extra buy-intent params, l API 9 (acknowledge,
 * pending purchases), m offer id tokens, n API 15, o multi-item purchases, p ProductDetails (API 17); u alternative
 * billing.
 */
public final class BillingClientImpl extends ReadinessCheck {
    public volatile int a;
    /** Library version sent to the Play Store as playBillingLibraryVersion. */
    public final String b = "6.0.1";
    /**
     * Main-looper handler, used by c(BillingResult) to post results and by b() when the caller has
     * no looper.
     */
    public final Handler c = new Handler(Looper.getMainLooper());
    public final BillingBroadcastManager d;
    public final Context e;
    public volatile zzs g;
    public BillingServiceConnection h;
    public volatile boolean i, k, l, m, n, o, p, u;
    public ExecutorService v;

    public BillingClientImpl(ListenerConfig config, Context context, PurchasesUpdatedListener listener) {
        // Keeps the application context, so the client does not hold on to the component that
        // created it.
        e = context.getApplicationContext();
        d = new BillingBroadcastManager(e, listener);
    }

    @Override
    public boolean isReady() {
        return a == 2 && g != null && h != null;
    }

    /** Handler for timeouts: the calling thread's looper, else the main thread's. */
    public Handler b() {
        // On a thread with a looper, each call makes a new Handler on that looper, so the timeout
        // runs on the thread that started the call.
        return Looper.myLooper() == null ? c : new Handler(Looper.myLooper());
    }

    /** Hands a failed purchase launch to the purchases listener on the main thread. */
    public BillingResult c(BillingResult result) {
        c.post(new PurchaseBroadcastRunnable(this, result));
        // Returns its argument unchanged, so a caller can post the result and return it in one
        // statement.
        return result;
    }

    /** Result for a task that could not be submitted. */
    public BillingResult d() {
        // Disconnected (0) and closed (3) give one result; connecting (1) and connected (2) give
        // the other.
        return a == 0 || a == 3 ? b_2.j : b_2.h;
    }

    /**
     * Runs task on the worker pool. Unless it has finished within timeoutMs, it is cancelled and onTimeout runs on
     * handler. Null when the task could not be submitted.
     */
    public Future f(Callable task, long timeoutMs, Runnable onTimeout, Handler handler) {
        try {
            if (v == null) {
                // The pool is created on the first call to f and reused after that.
                v = Executors.newCachedThreadPool();
            }
            Future future = v.submit(task);
            // The delay counts from submission: with timeoutMs 30000, the check runs about 30 s
            // after the task is queued.
            handler.postDelayed(new BillingTaskRunnable(1, future, onTimeout), timeoutMs);
            return future;
        } catch (Exception ex) {
            zzb.zzl("BillingClient", "Async task throws exception!", ex);
            return null;
        }
    }

    /** Failure log event (may be null); this client keeps no event log. */
    public void g(zzga event) {
    }

    /** Success log event (may be null); this client keeps no event log. */
    public void h(zzge event) {
    }
}
