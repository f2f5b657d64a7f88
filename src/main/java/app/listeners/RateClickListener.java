/*
 * Handles the rating dialog's rate button by saving the opt-out flag, resuming the pick the dialog
 * held back, opening the store listing and closing the dialog.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.rallevik.screencastfortv.ui.MainActivity;

public final class RateClickListener implements View.OnClickListener {

    public final MainActivity activity;
    /**
     * The intent and request code of the held-back pick, passed unchanged to
     * launchWithInterstitial.
     */
    public final Intent intent;
    public final int requestCode;

    public RateClickListener(MainActivity activity, Intent intent, int requestCode) {
        this.activity = activity;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(View v) {
        // Like Feedback, rating sets the opt-out flag, so the dialog is not offered again.
        SharedPreferences.Editor edit = activity.getSharedPreferences("preferences_file", Context.MODE_PRIVATE).edit();
        // The file and key names must match wherever the dialog checks the opt-out, or it will
        // keep appearing.
        edit.putBoolean("dont_show_again", true);
        edit.apply();
        // Continues the interrupted pick, then opens the app's store page.
        MainActivity.launchWithInterstitial(activity, intent, requestCode);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        // Dismissed last, so activity.ratingDialog must still point at the showing dialog when
        // this runs.
        activity.ratingDialog.dismiss();
    }
}
