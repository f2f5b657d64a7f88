/*
 * Opens the image picker for a single image, with the camera and folder list enabled, under
 * request code 256. After a first click has set count to 1, a later click shows the rating dialog
 * instead, unless dont_show_again is set in preferences_file. Either way, count is then written as
 * 1.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.rallevik.screencastfortv.ui.MainActivity;
import com.vincent.filepicker.activity.ImagePickActivity;

public final class ImagePickClickListener implements View.OnClickListener {
    public final SharedPreferences.Editor editor;
    public final SharedPreferences preferences;
    public final MainActivity activity;

    public ImagePickClickListener(MainActivity activity, SharedPreferences preferences, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.preferences = preferences;
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ImagePickActivity.class);
        intent.putExtra("IsNeedCamera", true);
        intent.putExtra("MaxNumber", 1);
        intent.putExtra("isNeedFolderList", true);

        // For example, the first click reads count 0 and launches directly. Every later click
        // reads 1 and goes through the rating dialog until the user opts out.
        if (preferences.getInt("count", 0) == 1 && !activity.getSharedPreferences("preferences_file", Context.MODE_PRIVATE).getBoolean("dont_show_again", false)) {
            MainActivity.showRatingDialog(activity, intent, 256);
        } else {
            MainActivity.launchWithInterstitial(activity, intent, 256);
        }

        // The same value is written on every click, so count never goes past 1 here.
        editor.putInt("count", 1);
        editor.apply();
    }
}
