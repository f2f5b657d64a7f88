/*
 * Immutable request values for a product-details query, each copied field by field from a mutable
 * Builder when constructed. Reassigning a Builder field later does not change an object already
 * built. The zzai list itself is shared by reference, not duplicated.
 */
package app.billing;

import com.google.android.gms.internal.play_billing.zzai;

public final class QueryDetailsParams {

    public final zzai productDetailsList;

    public QueryDetailsParams(QueryDetailsParams.Builder builder) {
        productDetailsList = builder.productDetailsList;
    }

    public static final class Builder {

        public zzai productDetailsList;
    }

    public static final class Product {

        public final String productType;
        public final String productId;

        public Product(QueryDetailsParams.Product.Builder builder) {
            productType = builder.productType;
            productId = builder.productId;
        }

        public static final class Builder {
            public String productId;
            public String productType;
        }
    }
}
