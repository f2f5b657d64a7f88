// Stands in for Play Billing's internal logging and bundle helpers (unserved library, R8-renamed class zzb).
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

public final class zzb {
    /** The bundle's RESPONSE_CODE (Integer or Long); a missing key is OK (0), a null bundle or other type ERROR (6). */
    public static int zzb(Bundle bundle, String tag) {
        if (bundle == null) {
            zzk(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            return 0;
        }
        if (code instanceof Integer || code instanceof Long) {
            return ((Number) code).intValue();
        }
        zzk(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return 6;
    }

    /** The bundle's DEBUG_MESSAGE, or "". */
    public static String zzg(Bundle bundle, String tag) {
        Object message = bundle == null ? null : bundle.get("DEBUG_MESSAGE");
        return message instanceof String ? (String) message : "";
    }

    public static void zzj(String tag, String message) {
        Log.i(tag, message);
    }

    public static void zzk(String tag, String message) {
        Log.w(tag, message);
    }

    public static void zzl(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }
}
