/*
 * Static helpers that read and write booleans in the app's default SharedPreferences.
 */
package com.rallevik.screencastfortv.Subscription;

import android.content.Context;
import android.preference.PreferenceManager;

public class BillingUtils {
    public static boolean getBooleanPreferenceValue(Context context, String key) {
        // A missing key reads as true here, unlike the three-argument form, which takes its own
        // default.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, true);
    }
    public static boolean getBooleanPreferenceValue(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }
    // SETTERS
    public static void setBooleanPreferenceValue(Context context, String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a following read
        // sees the value.
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(key, value)
                .apply();
    }

    public static boolean isPremiumUser(Context context){
        // A user counts as premium only once IS_PREMIUM_USER has been stored as true.
        return getBooleanPreferenceValue(context, "IS_PREMIUM_USER", false);
    }
}
