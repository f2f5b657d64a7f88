/*
 * Turns purchase broadcasts into PurchasesUpdatedListener calls. register subscribes this receiver
 * to one action and records that it did, so unregister is harmless to call more than once.
 * onReceive builds a BillingResult from two values read out of the broadcast extras. Only when
 * that result's a field is 0 does it parse the purchases with purchases(), which works on any
 * Bundle that carries the same two lists.
 */
package billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.b_2;
import com.google.android.gms.internal.play_billing.zzb;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the Play Store's purchase broadcasts for this app and hands them to the purchases listener.
 */
public final class ReceiverRegistry extends BroadcastReceiver {
    public final PurchasesUpdatedListener listener;
    private boolean registered;

    public ReceiverRegistry(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public void register(Context context, String action) {
        IntentFilter filter = new IntentFilter(action);
        // From API 33 the export flag is passed, and RECEIVER_NOT_EXPORTED stops other apps from
        // delivering this action to the receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
        // Set only after registerReceiver returns, so a registration that throws leaves unregister
        // a no-op.
        registered = true;
    }

    /** Does nothing for a receiver that is not registered. */
    public void unregister(Context context) {
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        BillingResult result = b_2.a(zzb.zzb(extras, "BillingBroadcastManager"), zzb.zzg(extras, "BillingBroadcastManager"));
        // Any other value of a passes null instead of a list, so the listener must accept a null
        // purchase list.
        listener.onPurchasesUpdated(result, result.a == 0 ? purchases(extras) : null);
    }

    /** The purchases in a Play Store answer: INAPP_PURCHASE_DATA_LIST with INAPP_DATA_SIGNATURE_LIST. */
    public static List<Purchase> purchases(Bundle bundle) {
        List<Purchase> purchases = new ArrayList<>();
        List<String> data = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        List<String> signatures = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        // Signatures are paired with data by index, and a missing signature becomes an empty
        // string; with three data entries and two signatures, the third purchase gets an empty
        // one. A null data list gives an empty result.
        for (int i = 0; data != null && i < data.size(); i++) {
            try {
                purchases.add(new Purchase(data.get(i), signatures != null && i < signatures.size() ? signatures.get(i) : ""));
            } catch (JSONException e) {
                // An entry that fails to parse is logged and dropped while the rest are still
                // returned, so the list can be shorter than the data list.
                zzb.zzl("BillingClient", "Got an exception trying to decode the purchase!", e);
            }
        }
        return purchases;
    }
}
