// Stands in for the Play Store app's in-app billing service (com.android.vending, action
// com.android.vending.billing.InAppBillingService.BIND) that Play Billing binds to. In-process Binder, no network.
// Sells the products of PlayStore.products; the account holds no purchase unless a test's own setPurchase call adds one.
package standin;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.internal.play_billing.zzs;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class PlayStore extends Binder implements zzs {
    /** The account's one purchase (Play's purchase JSON), or null. Only a test's own call sets it. */
    public static volatile JSONObject purchase;
    /** The product whose purchase flow is running. */
    private static volatile String buying;

    private final Context context;
    private final Map<String, String> products = new HashMap<>();

    public PlayStore(Context context) throws IOException, JSONException {
        attachInterface(this, DESCRIPTOR);
        this.context = context;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                PlayStore.class.getResourceAsStream("PlayStore.products"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.isEmpty() && !line.startsWith("#")) {
                    products.put(new JSONObject(line).getString("productId"), line);
                }
            }
        }
    }

    /**
     * Test hook: the account holds this purchase. With "acknowledged":false it is what the purchase flow for its productId
     * completes with; otherwise (acknowledged, as a missing key reads) buying that product answers ITEM_ALREADY_OWNED (7).
     */
    public static void setPurchase(String json) throws JSONException {
        purchase = new JSONObject(json);
    }

    /** Test hook (call in @Before): no purchase, no flow running. */
    public static void reset() {
        purchase = null;
        buying = null;
    }

    private static boolean owns(String productId) {
        JSONObject held = purchase;
        return held != null && held.optString("productId").equals(productId);
    }

    private static Bundle answer(int responseCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", responseCode);
        bundle.putString("DEBUG_MESSAGE", "");
        return bundle;
    }

    private static Bundle withPurchase(Bundle bundle) {
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        if (purchase != null) {
            data.add(purchase.toString());
            signatures.add("");
        }
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    /** The running purchase flow's outcome (read by ProxyBillingActivity): the purchase, or USER_CANCELED (1). */
    public static Bundle purchaseResult() {
        Bundle result = owns(buying) ? withPurchase(answer(0)) : answer(1);
        buying = null;
        return result;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return 0;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus, Bundle extraParams) {
        ArrayList<String> details = new ArrayList<>();
        for (String id : skus.getStringArrayList("ITEM_ID_LIST")) {
            if (products.containsKey(id)) {
                details.add(products.get(id));
            }
        }
        Bundle bundle = answer(0);
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
            String developerPayload, Bundle extraParams) {
        return zzf(apiVersion, packageName, sku, type, developerPayload);
    }

    /** ITEM_UNAVAILABLE (4) for a product not sold, ITEM_ALREADY_OWNED (7), else BUY_INTENT. */
    @Override
    public Bundle zzf(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        if (!products.containsKey(sku)) {
            return answer(4);
        }
        if (owns(sku) && purchase.optBoolean("acknowledged", true)) {
            return answer(7);
        }
        buying = sku;
        Bundle bundle = answer(0);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0,
                new Intent("standin.PlayStore.BUY").putExtra("sku", sku), PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken,
            Bundle extraParams) {
        return withPurchase(answer(0));
    }

    /** Acknowledges the held purchase with this token, else ITEM_NOT_OWNED (8). */
    @Override
    public Bundle zzd(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) {
        JSONObject held = purchase;
        if (held == null || !held.optString("purchaseToken").equals(purchaseToken)) {
            return answer(8);
        }
        try {
            held.put("acknowledged", true);
        } catch (JSONException e) {
            return answer(6);
        }
        return answer(0);
    }
}
