/*
 * Toggles the cast connection from the main screen: a connected device leads to a disconnect
 * confirmation, and anything else opens the connect screen behind an interstitial.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import tv.remote.CastManager;

import com.rallevik.screencastfortv.ui.ConnectActivity;
import com.rallevik.screencastfortv.ui.MainActivity;

public final class ConnectOrDisconnectClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public ConnectOrDisconnectClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Looked up on every click rather than cached, so the branch reflects the connection state
        // at tap time.
        CastManager manager = CastManager.getInstance(activity);
        // The device must be present and connected; a known but disconnected device still leads to
        // the connect screen.
        if (manager.device != null && manager.device.isConnected()) {
            activity.confirmDisconnect();
        } else {
            MainActivity.startWithInterstitial(activity, new Intent(activity, ConnectActivity.class));
        }
    }
}
