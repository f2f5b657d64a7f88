// Stands in for Play Billing's com.android.billingclient.api.Purchase (unserved library), under the names the app calls.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** One purchase as the Play Store reports it; the app reads only the parsed purchase data. */
public final class Purchase {
    public final JSONObject c;

    /**
     * The signature argument is ignored here; Play Billing's Purchase keeps it and returns it from
     * getSignature.
     */
    public Purchase(String originalJson, String signature) throws JSONException {
        this.c = new JSONObject(originalJson);
    }
}
