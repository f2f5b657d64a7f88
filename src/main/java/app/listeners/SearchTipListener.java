/*
 * On a tap of the search tip shown over the main screen, removes the overlay and routes on the
 * current cast connection.
 */
package app.listeners;

import android.content.Intent;

import tv.remote.CastManager;
import com.getkeepsafe.taptargetview.TapTargetView;

import com.rallevik.screencastfortv.ui.ConnectActivity;
import com.rallevik.screencastfortv.ui.MainActivity;

public final class SearchTipListener extends TapTargetView.Listener {
    public final MainActivity activity;

    public SearchTipListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTargetClick(TapTargetView view) {
        view.dismiss(true);
        // Read after dismissal at tap time, so a connection made while the tip was up is seen.
        CastManager manager = CastManager.getInstance(activity);
        // A present, connected device leads to the disconnect prompt. Otherwise the connect screen
        // opens directly, without the interstitial the click listeners use.
        if (manager.device != null && manager.device.isConnected()) {
            activity.confirmDisconnect();
        } else {
            activity.startActivity(new Intent(activity, ConnectActivity.class));
        }
    }
}
