/*
 * Callbacks for a finished billing setup, with its result, and for a lost service connection.
 */
package app.billing;

public interface BillingClientStateListener {
    public abstract void onBillingServiceDisconnected();

    public abstract void onBillingSetupFinished(com.android.billingclient.api.BillingResult billingResult);
}
