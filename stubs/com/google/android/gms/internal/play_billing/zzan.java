// Stands in for Play Billing's internal iterable helper (unserved library, R8-renamed zzan).
package com.google.android.gms.internal.play_billing;

import java.util.Iterator;

public final class zzan {
    /** The first element, or defaultValue when there is none. */
    public static Object zza(Iterable iterable, Object defaultValue) {
        Iterator iterator = iterable.iterator();
        return iterator.hasNext() ? iterator.next() : defaultValue;
    }
}
