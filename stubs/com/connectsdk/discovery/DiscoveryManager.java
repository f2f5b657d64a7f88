// Stand-in for ConnectSDK's com.connectsdk.discovery.DiscoveryManager (library not served): instead of SSDP/mDNS on the
// LAN it asks each TV stand-in listed in the setting screencast.tvs (comma list of host:port) for its description;
// every TV that answers is reported to the listeners (on the main thread), a known TV that no longer answers is removed.
package com.connectsdk.discovery;

import android.content.Context;

import com.connectsdk.core.Util;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.DeviceService;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DiscoveryManager {
    public enum PairingLevel { OFF, ON }

    private static DiscoveryManager instance;

    private final List<DiscoveryManagerListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, ConnectableDevice> devices = new ConcurrentHashMap<>();
    private PairingLevel pairingLevel = PairingLevel.OFF;
    private volatile boolean running;

    public static synchronized void init(Context context) {
        instance = new DiscoveryManager();
    }

    public static synchronized DiscoveryManager getInstance() {
        if (instance == null) throw new Error("Call DiscoveryManager.init(Context) first");
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) instance.stop();
    }

    /** The stand-in knows one device type, the TV stand-in. */
    public void registerDefaultDeviceTypes() {
    }

    /** Kept only: whether a TV asks for pairing is the TV's answer to connect. */
    public void setPairingLevel(PairingLevel pairingLevel) {
        this.pairingLevel = pairingLevel;
    }

    public void addListener(DiscoveryManagerListener listener) {
        listeners.add(listener);
    }

    /**
     * Each listed address is asked once per start, and a second start while running does nothing.
     * ConnectSDK keeps rescanning until stop. Here, a TV that stops answering is removed only
     * after stop and a new start.
     */
    public void start() {
        if (running) return;
        running = true;
        final String tvs = System.getProperty("screencast.tvs", "");
        new Thread(() -> {
            for (String address : tvs.split(",")) {
                if (running && !address.trim().isEmpty()) scan(address.trim());
            }
        }).start();
    }

    public void stop() {
        running = false;
    }

    private void scan(String address) {
        ConnectableDevice device = devices.get(address);
        try {
            DeviceService service = new DeviceService("http://" + address);
            String description = service.request("/description", null);
            if (device == null) {
                device = new ConnectableDevice(address.substring(0, address.lastIndexOf(':')), service, DeviceService.decode(description));
                devices.put(address, device);
            }
            report(device, true);
        } catch (IOException e) {
            if (device != null && devices.remove(address) != null) report(device, false);
        }
    }

    private void report(final ConnectableDevice device, final boolean found) {
        Util.runOnUI(() -> {
            if (!running) return;
            for (DiscoveryManagerListener listener : listeners) {
                // A TV already in devices is reported through onDeviceAdded again on each scan;
                // ConnectSDK reports changes to a known device through onDeviceUpdated.
                if (found) listener.onDeviceAdded(this, device);
                else listener.onDeviceRemoved(this, device);
            }
        });
    }
}
