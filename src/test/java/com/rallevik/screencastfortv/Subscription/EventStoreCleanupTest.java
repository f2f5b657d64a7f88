/*
 * Checks that EventStoreCleanup.execute calls cleanUp exactly once on its EventStore and returns
 * that call's count. A dynamic proxy implements the interface and throws AssertionError on any
 * other method, so the step may touch nothing else.
 */
package com.rallevik.screencastfortv.Subscription;

import static org.junit.Assert.assertEquals;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import java.lang.reflect.Proxy;

import org.junit.Test;

public class EventStoreCleanupTest {
    @Test
    public void executeRunsTheStoresCleanUpAndReturnsItsCount() {
        // A one-element array lets the lambda count calls, because locals captured by a lambda
        // must be effectively final.
        int[] calls = {0};
        EventStore store = (EventStore) Proxy.newProxyInstance(EventStore.class.getClassLoader(),
                new Class<?>[]{EventStore.class}, (proxy, method, args) -> {
                    if (!method.getName().equals("cleanUp")) {
                        throw new AssertionError(method.getName());
                    }
                    calls[0]++;
                    return 7;
                });
        // 7 can only come back through the proxy's cleanUp, so this proves the count is passed on
        // unchanged.
        assertEquals(7, new EventStoreCleanup(store).execute());
        assertEquals(1, calls[0]);
    }
}
