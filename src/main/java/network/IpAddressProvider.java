/*
 * Scans the network interfaces for an address that a TV on the same LAN could reach. getIpAddress
 * is only another name for getLocalIpAddress.
 */
package network;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * This device's IPv4 address on the local network, which the TV uses to reach the app's servers.
 */
public class IpAddressProvider {

    /** The first site-local IPv4 address of an interface that is up, a Wi-Fi (wlan) one first; null when none. */
    public static String getLocalIpAddress() {
        String found = null;
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) continue;
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // Site-local covers 10/8, 172.16/12 and 192.168/16; IPv6 and public addresses
                    // are skipped.
                    if (address instanceof Inet4Address && address.isSiteLocalAddress()) {
                        if (networkInterface.getName().startsWith("wlan")) return address.getHostAddress();
                        if (found == null) found = address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A failure partway through still returns whatever was found before it, which may be
            // null.
            e.printStackTrace();
        }
        return found;
    }

    public static String getIpAddress() {
        return getLocalIpAddress();
    }
}
