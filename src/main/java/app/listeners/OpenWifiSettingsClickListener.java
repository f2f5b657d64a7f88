/*
 * Opens the system Wi-Fi settings screen through MainActivity.startWithInterstitial.
 */
package app.listeners;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.rallevik.screencastfortv.ui.MainActivity;

public final class OpenWifiSettingsClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public OpenWifiSettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // resolveActivity returns null when no installed app handles the action; the click then
        // does nothing instead of failing to start an activity.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            MainActivity.startWithInterstitial(activity, intent);
        }
    }
}
