/*
 * Connects to the device behind a tapped list row. It takes the model at the clicked index in the
 * activity's models list, registers the activity's device listener on it, clears the pairing type
 * and starts the connection.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import tv.remote.ItemClickSupport;

import com.rallevik.screencastfortv.ui.ConnectActivity;
import com.connectsdk.device.ConnectableDevice;

public final class DeviceSelectionListener implements ItemClickSupport.OnItemClickListener {
    public final ConnectActivity activity;

    public DeviceSelectionListener(ConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int index) {
        // Out-of-range indices, including NO_POSITION, are ignored, so no device is touched.
        if (index == RecyclerView.NO_POSITION || index < 0 || index >= activity.models.size()) return;

        ConnectableDevice connectableDevice = activity.models.get(index).connectableDevice;
        // The listener is added before connect(), so it is in place for the connection's events.
        connectableDevice.addListener(activity.deviceListener);
        connectableDevice.setPairingType(null);
        connectableDevice.connect();
    }
}
