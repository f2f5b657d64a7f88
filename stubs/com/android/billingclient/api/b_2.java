// Stands in for Play Billing's table of ready-made BillingResults (unserved library, R8-renamed class b_2).
package com.android.billingclient.api;

/** Ready-made results with the public BillingResponseCode values. */
public final class b_2 {
    public static final BillingResult a = a(0, "");
    public static final BillingResult b = a(-2, "Client does not support acknowledging purchases.");
    public static final BillingResult c = a(3, "Billing service unavailable on device.");
    public static final BillingResult d = a(5, "Client is already in the process of connecting to billing service.");
    public static final BillingResult e = a(5, "Invalid product type.");
    public static final BillingResult f = a(-2, "Client does not support extra params.");
    public static final BillingResult g = a(5, "Invalid purchase token.");
    public static final BillingResult h = a(6, "An internal error occurred.");
    public static final BillingResult i = a(0, "");
    public static final BillingResult j = a(-1, "Service connection is disconnected.");
    public static final BillingResult k = a(-3, "Timeout communicating with service.");
    public static final BillingResult l = a(-2, "Client does not support subscriptions.");
    public static final BillingResult m = a(-2, "Client does not support multi-item purchases.");
    public static final BillingResult n = a(-2, "Client does not support offer id token.");
    public static final BillingResult o = a(-2, "Client does not support ProductDetails.");
    public static final BillingResult q = a(5, "Please provide a valid listener for purchases updates.");

    public static BillingResult a(int responseCode, String debugMessage) {
        return new BillingResult(responseCode, debugMessage);
    }
}
