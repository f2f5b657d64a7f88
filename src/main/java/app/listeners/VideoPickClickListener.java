/*
 * Opens the video picker for a single video, with the camera and folder list enabled, under
 * request code 512. When count already reads 1 and dont_show_again in preferences_file is unset,
 * the rating dialog is shown instead of launching directly. Count is set to 1 after every click.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.rallevik.screencastfortv.ui.MainActivity;
import com.vincent.filepicker.activity.VideoPickActivity;

public final class VideoPickClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final SharedPreferences.Editor editor;
    public final SharedPreferences preferences;

    public VideoPickClickListener(MainActivity activity, SharedPreferences preferences, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.preferences = preferences;
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, VideoPickActivity.class);
        intent.putExtra("IsNeedCamera", true);
        intent.putExtra("MaxNumber", 1);
        intent.putExtra("isNeedFolderList", true);

        // The first click sees count 0 and launches straight away; from the second click on, the
        // rating dialog is used until the user opts out.
        if (preferences.getInt("count", 0) == 1 && !activity.getSharedPreferences("preferences_file", Context.MODE_PRIVATE).getBoolean("dont_show_again", false)) {
            MainActivity.showRatingDialog(activity, intent, 512);
        } else {
            MainActivity.launchWithInterstitial(activity, intent, 512);
        }

        // Written after the branch is chosen, so the click that first sets count still launches
        // directly.
        editor.putInt("count", 1);
        editor.apply();
    }
}
