// Stand-in for OneSignal's push SDK (v4 static API): records the context and the app id it is given.
package com.onesignal;

import android.content.Context;

public final class OneSignal {
    public static Context appContext;
    public static String appId;

    /**
     * Stores the context only; nothing starts.
     */
    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setAppId(String id) {
        appId = id;
    }
}
