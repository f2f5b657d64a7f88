package app.listeners;

import android.content.Intent;
import android.view.View;

import tv.remote.CastManager;

import com.rallevik.screencastfortv.ui.ConnectActivity;
import com.rallevik.screencastfortv.ui.MainActivity;

public final class ToggleMirrorClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ToggleMirrorClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CastManager manager = CastManager.getInstance(activity);
        // Same branching as ConnectOrMirrorClickListener: disconnect prompt when connected,
        // connect screen otherwise.
        if (manager.device != null && manager.device.isConnected()) {
            activity.confirmDisconnect();
        } else {
            MainActivity.startWithInterstitial(activity, new Intent(activity, ConnectActivity.class));
        }
    }
}
