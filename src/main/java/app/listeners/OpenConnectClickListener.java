/*
 * Click handler that opens ConnectActivity by passing a new intent to
 * MainActivity.startWithInterstitial; unlike the launchWithInterstitial callers, it passes no
 * request code.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.rallevik.screencastfortv.ui.ConnectActivity;
import com.rallevik.screencastfortv.ui.MainActivity;

public final class OpenConnectClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public OpenConnectClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.startWithInterstitial(activity, new Intent(activity, ConnectActivity.class));
    }
}
