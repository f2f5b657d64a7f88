// Stands in for Play Billing's com.android.billingclient.api.ProxyBillingActivity (unserved library): it takes the
// purchase flow's outcome from the Play Store stand-in (standin.PlayStore) instead of the Play Store's purchase screen.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import standin.PlayStore;

/** Started with the BUY_INTENT extra; broadcasts the flow's outcome as PURCHASES_UPDATED to this app, then closes. */
public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent update = new Intent("com.android.vending.billing.PURCHASES_UPDATED").setPackage(getPackageName());
        // BUY_INTENT is never launched here; Play Billing's activity starts it and broadcasts its
        // result.
        update.putExtras(PlayStore.purchaseResult());
        sendBroadcast(update);
        finish();
    }
}
