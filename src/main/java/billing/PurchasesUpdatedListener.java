/*
 * Callback contract that a purchase flow's outcome is pushed to, pairing the billing result with
 * the purchases it concerns.
 */
package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Receives the purchases of a finished purchase flow; purchases is null unless the result is OK.
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
