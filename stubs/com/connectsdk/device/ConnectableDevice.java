// Stand-in for ConnectSDK's com.connectsdk.device.ConnectableDevice (library not served): a TV found by discovery. Its
// name, model, service names and capabilities come from the TV's description; connecting and pairing are asked of the
// TV (standin.TvServer) over HTTP; listeners are called on the main thread.
package com.connectsdk.device;

import com.connectsdk.core.Util;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.command.ServiceCommandError;

import java.io.IOException;
import java.util.List;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConnectableDevice {
    private final String id = UUID.randomUUID().toString();
    private final String ipAddress;
    private final DeviceService service;
    private final Properties description;
    private final List<ConnectableDeviceListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean connected;
    private DeviceService.PairingType pairingType;

    public ConnectableDevice(String ipAddress, DeviceService service, Properties description) {
        this.ipAddress = ipAddress;
        this.service = service;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getFriendlyName() {
        return description.getProperty("name");
    }

    public String getModelName() {
        return description.getProperty("model");
    }

    /** The TV's service names, comma separated (e.g. "webOS TV, DLNA"). */
    public String getConnectedServiceNames() {
        return description.getProperty("services");
    }

    public boolean hasCapability(String capability) {
        for (String each : description.getProperty("capabilities", "").split(",")) {
            if (each.trim().equals(capability)) return true;
        }
        return false;
    }

    public <T> T getCapability(Class<T> capabilityClass) {
        return capabilityClass.isInstance(service) ? capabilityClass.cast(service) : null;
    }

    public boolean isConnected() {
        return connected;
    }

    public void addListener(ConnectableDeviceListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    /** Kept only: the TV stand-in names the pairing it wants in its answer to /connect (null = the service's default). */
    public void setPairingType(DeviceService.PairingType pairingType) {
        this.pairingType = pairingType;
    }

    /** Asks the TV to connect. A TV that wants pairing answers with its pairing type: FIRST_SCREEN is then waited
     * for until confirmed on the TV, PIN_CODE/MIXED until sendPairingKey. */
    public void connect() {
        new Thread(() -> {
            try {
                String answer = service.request("/connect", "");
                if (!answer.equals("ready")) {
                    final DeviceService.PairingType type = DeviceService.PairingType.valueOf(answer);
                    Util.runOnUI(() -> {
                        for (ConnectableDeviceListener listener : listeners) listener.onPairingRequired(this, service, type);
                    });
                    if (type != DeviceService.PairingType.FIRST_SCREEN) return;
                    for (int i = 0; i < 200 && !answer.equals("ready"); i++) {
                        Thread.sleep(300);
                        answer = service.request("/connect", "");
                    }
                }
                ready(answer);
            } catch (IOException | RuntimeException | InterruptedException e) {
                failed(e);
            }
        }).start();
    }

    public void sendPairingKey(final String pairingKey) {
        new Thread(() -> {
            try {
                ready(service.request("/pair", pairingKey));
            } catch (IOException e) {
                failed(e);
            }
        }).start();
    }

    /**
     * Nothing is sent to the TV here; ConnectSDK's disconnect asks each of the device's services
     * to disconnect.
     */
    public void disconnect() {
        connected = false;
        Util.runOnUI(() -> {
            for (ConnectableDeviceListener listener : listeners) listener.onDeviceDisconnected(this);
        });
    }

    private void ready(String answer) throws IOException {
        if (!answer.equals("ready")) throw new IOException("The TV did not accept the connection");
        connected = true;
        Util.runOnUI(() -> {
            for (ConnectableDeviceListener listener : listeners) listener.onDeviceReady(this);
        });
    }

    private void failed(Exception e) {
        final ServiceCommandError error = new ServiceCommandError(e.getMessage());
        Util.runOnUI(() -> {
            for (ConnectableDeviceListener listener : listeners) listener.onConnectionFailed(this, error);
        });
    }
}
