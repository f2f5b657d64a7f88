/*
 * Button handler that launches the stored intent with its request code through
 * MainActivity.launchWithInterstitial, then dismisses the activity's rating dialog.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.rallevik.screencastfortv.ui.MainActivity;

public final class LaunchIntentClickListener implements View.OnClickListener {
    public final MainActivity activity;
    /**
     * The intent and request code are fixed at construction, so each click repeats the same
     * launch.
     */
    public final Intent intent;
    public final int requestCode;

    public LaunchIntentClickListener(MainActivity activity, Intent intent, int requestCode) {
        this.activity = activity;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(View v) {
        MainActivity.launchWithInterstitial(activity, intent, requestCode);
        activity.ratingDialog.dismiss();
    }
}
