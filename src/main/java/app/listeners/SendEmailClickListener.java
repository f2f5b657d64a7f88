/*
 * Handles the rating dialog's email choice. It sets dont_show_again, which turns off the
 * rating-dialog branch in both pick listeners. It then launches the pending intent with its
 * request code, opens a chooser for a send intent and dismisses the dialog.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.rallevik.screencastfortv.R;
import com.rallevik.screencastfortv.ui.MainActivity;

public final class SendEmailClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final int requestCode;
    public final Intent intent;

    public SendEmailClickListener(MainActivity activity, Intent intent, int requestCode) {
        this.activity = activity;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor edit = activity.getSharedPreferences("preferences_file", Context.MODE_PRIVATE).edit();
        edit.putBoolean("dont_show_again", true);
        edit.apply();
        MainActivity.launchWithInterstitial(activity, intent, requestCode);

        // The send intent carries only a MIME type, with no recipient, subject or text, and it is
        // started with no request code.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("plain/text");
        activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.text_choose_gmail)));
        activity.ratingDialog.dismiss();
    }
}
