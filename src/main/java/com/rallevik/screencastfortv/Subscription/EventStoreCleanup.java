package com.rallevik.screencastfortv.Subscription;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.List;

import billing.PurchasesUpdatedListener;

/**
 * Store is held as Object and cast only in execute (to EventStore) and onPurchasesUpdated (to
 * PlayBillingHelper), so a value of another type fails at that call with ClassCastException.
 */
public final class EventStoreCleanup implements PurchasesUpdatedListener, SynchronizationGuard.CriticalSection {

    public final Object store;

    public EventStoreCleanup(Object store) {
        this.store = store;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        PlayBillingHelper.onPurchasesUpdated((PlayBillingHelper) store, billingResult, purchases);
    }

    @Override
    public final Object execute() {
        return ((EventStore) store).cleanUp();
    }
}
