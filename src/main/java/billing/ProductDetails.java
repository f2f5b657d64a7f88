/*
 * Parses one product's JSON and reads most fields at construction, keeping the raw object for a().
 * Missing string keys become empty strings through optString. The offer parts use getString and
 * getJSONArray, so a malformed offer makes the constructor throw JSONException. Nested classes
 * mirror the JSON: each offer holds its pricing phases, and each phase holds a price text and a
 * billing period.
 */
package billing;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One product's details as the Play Store sends them (JSON). The subscription parts carry each value under two
 * names: offers/h, pricing/b, phases/a, price/a and billingPeriod/b.
 */
public final class ProductDetails {
    /**
     * Raw parsed object; a() reads the one-time offer from it on every call instead of at
     * construction.
     */
    public final JSONObject b;
    public final String c;
    public final String d;
    public final String e;
    public final String f;
    public final String g;
    /** Subscription offers; null for a one-time product. */
    public final List<SubscriptionOfferDetails> h;
    public final List<SubscriptionOfferDetails> offers;

    public ProductDetails(String json) throws JSONException {
        b = new JSONObject(json);
        // optString gives an empty string, never null, for a missing key.
        c = b.optString("productId");
        d = b.optString("type");
        e = b.optString("title");
        f = b.optString("skuDetailsToken");
        g = b.optString("serializedDocid");
        JSONArray offerArray = b.optJSONArray("subscriptionOfferDetails");
        // A missing array leaves h null, while an empty array gives an empty list, so callers must
        // handle both.
        if (offerArray == null) {
            h = null;
        } else {
            h = new ArrayList<>();
            for (int i = 0; i < offerArray.length(); i++) {
                h.add(new SubscriptionOfferDetails(offerArray.getJSONObject(i)));
            }
        }
        // The same list object, not a copy, so both names always see identical contents.
        offers = h;
    }

    /** The one-time purchase offer, or null for a subscription. */
    public OneTimePurchaseOfferDetails a() {
        // Parsed on each call, so repeated calls return separate objects over the same JSON.
        JSONObject offer = b.optJSONObject("oneTimePurchaseOfferDetails");
        return offer == null ? null : new OneTimePurchaseOfferDetails(offer);
    }

    public static final class OneTimePurchaseOfferDetails {
        /** offerIdToken */
        public final String a;

        OneTimePurchaseOfferDetails(JSONObject offer) {
            a = offer.optString("offerIdToken");
        }
    }

    public static final class SubscriptionOfferDetails {
        /** offerIdToken */
        public final String a;
        public final PricingPhases b;
        public final PricingPhases pricing;

        SubscriptionOfferDetails(JSONObject offer) throws JSONException {
            // getString throws when offerIdToken is absent, which fails the whole ProductDetails.
            a = offer.getString("offerIdToken");
            b = new PricingPhases(offer.getJSONArray("pricingPhases"));
            pricing = b;
        }
    }

    public static final class PricingPhases {
        public final List<PricingPhase> a = new ArrayList<>();
        /**
         * Field initializers run in order, so this points at the list a already holds and sees the
         * phases added below.
         */
        public final List<PricingPhase> phases = a;

        PricingPhases(JSONArray phaseArray) throws JSONException {
            for (int i = 0; i < phaseArray.length(); i++) {
                a.add(new PricingPhase(phaseArray.getJSONObject(i)));
            }
        }
    }

    public static final class PricingPhase {
        /** formattedPrice */
        public final String a;
        /** ISO 8601 billing period, e.g. P1W */
        public final String b;
        public final String price;
        public final String billingPeriod;

        PricingPhase(JSONObject phase) {
            // optString lets a phase missing either key yield empty strings instead of failing.
            a = phase.optString("formattedPrice");
            b = phase.optString("billingPeriod");
            price = a;
            billingPeriod = b;
        }
    }
}
