/*
 * Switches between disconnecting and connecting on a tap, with the interstitial shown only on the
 * connect path.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import tv.remote.CastManager;

import com.rallevik.screencastfortv.ui.ConnectActivity;
import com.rallevik.screencastfortv.ui.MainActivity;

public final class ToggleConnectionClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ToggleConnectionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Fetched on every click, so the device state is current when the branch is taken.
        CastManager manager = CastManager.getInstance(activity);
        // Same branching as ConnectOrDisconnectClickListener: disconnect prompt when connected,
        // connect screen otherwise.
        if (manager.device != null && manager.device.isConnected()) {
            activity.confirmDisconnect();
        } else {
            MainActivity.startWithInterstitial(activity, new Intent(activity, ConnectActivity.class));
        }
    }
}
