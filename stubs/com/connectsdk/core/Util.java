// Stand-in for ConnectSDK's com.connectsdk.core.Util (library not served): hands SDK callbacks to the main thread.
package com.connectsdk.core;

import android.os.Handler;
import android.os.Looper;

public final class Util {
    public static void runOnUI(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
