// Stands in for Play Billing's com.android.billingclient.api.BillingResult (unserved library), under the names the app calls.
package com.android.billingclient.api;

/** Result of a billing call: a BillingResponseCode (0 OK, 1 user cancelled, ...) and a debug message. */
public final class BillingResult {
    /**
     * Plain fields here; Play Billing's class exposes these through getResponseCode() and
     * getDebugMessage().
     */
    public final int a;
    public final String b;

    public BillingResult(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }
}
