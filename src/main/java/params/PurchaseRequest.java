/*
 * Holds only the token of the purchase to acknowledge, as a plain mutable field with no checks.
 */
package params;

/**
 * Acknowledge request for one purchase.
 */
public final class PurchaseRequest {
    public String purchaseToken;
}
