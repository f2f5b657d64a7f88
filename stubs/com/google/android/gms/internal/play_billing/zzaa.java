// Stands in for Play Billing's internal preconditions (unserved library, R8-renamed zzaa).
package com.google.android.gms.internal.play_billing;

public final class zzaa {
    /** checkNotNull */
    public static Object zzc(Object reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
