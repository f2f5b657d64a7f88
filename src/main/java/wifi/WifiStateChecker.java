/*
 * Answers whether the device's active network carries traffic over Wi-Fi.
 */
package wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

public class WifiStateChecker {

    /** True when the active network goes over Wi-Fi. */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        // Null capabilities, as for a network that has just gone away, count as not on Wi-Fi. A
        // network with Wi-Fi among several transports counts as Wi-Fi.
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }
}
