/*
 * Immutable pair of a PlayBillingHelper and an enabled flag, both fixed at construction.
 */
package com.rallevik.screencastfortv.Subscription;

public final class BillingHelperState {

    public final PlayBillingHelper helper;

    public final boolean enabled;

    public BillingHelperState(PlayBillingHelper helper, boolean enabled) {
        this.helper = helper;
        this.enabled = enabled;
    }
}
