package app.listeners;

import app.cast.DeviceAdapter;

import com.rallevik.screencastfortv.ui.ConnectActivity;
import com.connectsdk.device.ConnectableDevice;

public final class DeviceSelectionListener implements DeviceAdapter.DeviceSelectionCallback {
    public final ConnectActivity activity;

    public DeviceSelectionListener(ConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceSelected(int index) {
        // Out-of-range indices, including -1, are ignored, so no device is touched.
        if (index == -1 || index < 0 || index >= activity.devices.size()) return;

        ConnectableDevice connectableDevice = activity.devices.get(index).connectableDevice;
        // The listener is attached before connect(), so it is in place for the events that
        // connect() starts.
        connectableDevice.addListener(activity.deviceListener);
        connectableDevice.setPairingType(null);
        connectableDevice.connect();
    }
}
