package com.rallevik.screencastfortv.Subscription;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import app.billing.h_2;

/**
 * Store is held as Object and cast only in execute, so a non-EventStore value fails at that call
 * with ClassCastException.
 */
public final class EventStoreCleanup implements h_2, SynchronizationGuard.CriticalSection {

    public final Object store;

    public EventStoreCleanup(Object store) {
        this.store = store;
    }

    @Override
    public final Object execute() {
        return ((EventStore) store).cleanUp();
    }
}
