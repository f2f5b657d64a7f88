// Stands in for Play Billing's com.android.billingclient.api.SkuDetails (unserved library): the app only casts to it.
package com.android.billingclient.api;

/**
 * This class is empty here, whereas Play Billing's SkuDetails parses product JSON and has getters
 * for it.
 */
public final class SkuDetails {
}
