/*
 * Opens the audio picker for premium users only.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.rallevik.screencastfortv.Subscription.BillingUtils;
import com.rallevik.screencastfortv.ui.MainActivity;
import com.vincent.filepicker.activity.AudioPickActivity;

public final class AudioPickClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public AudioPickClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Users who are not premium go to the shop instead of the picker.
        if (BillingUtils.isPremiumUser(activity)) {
            Intent intent = new Intent(activity, AudioPickActivity.class);
            // The extras ask the picker for a recorder option, a folder list and at most one
            // selected file.
            intent.putExtra("IsNeedRecorder", true);
            intent.putExtra("MaxNumber", 1);
            intent.putExtra("isNeedFolderList", true);
            // The picker goes through MainActivity.launchWithInterstitial rather than a direct
            // startActivity call.
            MainActivity.launchWithInterstitial(activity, intent, 0x300);
        } else MainActivity.openShop(activity);
    }
}
