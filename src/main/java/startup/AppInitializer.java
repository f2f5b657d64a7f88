/*
 * Empty hook: init ignores its argument and has no effect.
 */
package startup;

import android.app.Application;

/**
 * Start-up hook run first in MyApplication.onCreate; nothing in the app needs work done here.
 */
public final class AppInitializer {
    public static void init(Application application) {
    }
}
