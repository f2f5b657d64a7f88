/*
 * Callback that receives the billing result of a purchase acknowledgement request.
 */
package billing;

import com.android.billingclient.api.BillingResult;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
