/*
 * Mutable holders for the inputs of a purchase flow: account and profile ids, personalization
 * flags, a product list and optional subscription replacement data. Nothing here checks or copies
 * these values. ProductDetailsParams is the only immutable part, taking its two fields from its
 * Builder once.
 */
package app.billing;

import com.google.android.gms.internal.play_billing.zzai;

import java.util.ArrayList;

import billing.ProductDetails;

public final class BillingFlowParams {

    public String accountId;
    public boolean isOfferPersonalized;
    public boolean isPersonalized;
    public String obfuscatedProfileId;
    /**
     * A raw ArrayList, so the element type is not checked at compile time.
     */
    public ArrayList productList;
    public SubscriptionUpdateParams subscriptionUpdateParams;
    public zzai skuDetailsParams;

    public static final class SubscriptionUpdateParams {
        public String oldSku;
        public String oldSkuPurchaseToken;
        /**
         * Stays 0 unless a caller assigns another mode.
         */
        public int prorationMode = 0;
    }

    public static final class ProductDetailsParams {

        public final ProductDetails productDetails;
        public final String offerToken;

        public ProductDetailsParams(ProductDetailsParams.Builder builder) {
            productDetails = builder.productDetails;
            offerToken = builder.offerToken;
        }

        public static final class Builder {
            public ProductDetails productDetails;
            public String offerToken;
        }
    }
}
