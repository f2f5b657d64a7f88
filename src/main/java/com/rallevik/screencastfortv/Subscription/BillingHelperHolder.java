/*
 * Immutable wrapper carrying one PlayBillingHelper reference.
 */
package com.rallevik.screencastfortv.Subscription;

public final class BillingHelperHolder {
    public final PlayBillingHelper helper;


    public BillingHelperHolder(PlayBillingHelper helper) {
        this.helper = helper;
    }
}
