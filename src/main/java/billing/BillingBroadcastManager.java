/*
 * Wires a single purchases listener to broadcast receivers as soon as the manager is constructed.
 */
package billing;

import android.content.Context;

/**
 * Holds the purchases listener and the receivers of the Play Store's broadcasts; the purchase-updates receiver is
 * registered at once, the alternative-billing one is never used.
 */
public final class BillingBroadcastManager {
    public final Context context;
    public final PurchasesUpdatedListener purchasesListener;
    public final ReceiverRegistry primaryReceiver;
    public final ReceiverRegistry secondaryReceiver;

    public BillingBroadcastManager(Context context, PurchasesUpdatedListener purchasesListener) {
        this.context = context;
        this.purchasesListener = purchasesListener;
        // Both registries get the same listener, so an update reaches one place whichever receiver
        // delivers it.
        primaryReceiver = new ReceiverRegistry(purchasesListener);
        secondaryReceiver = new ReceiverRegistry(purchasesListener);
        // Registration happens in the constructor, so creating this object starts listening on the
        // given context immediately.
        primaryReceiver.register(context, "com.android.vending.billing.PURCHASES_UPDATED");
    }
}
