/*
 * Shares a fixed promotional text through the system share sheet.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.rallevik.screencastfortv.ui.MainActivity;

public final class ShareClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ShareClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        //show popup for sharing
        Intent share = new Intent(Intent.ACTION_SEND);
        // The plain-text type limits the chooser to apps that accept text.
        share.setType("text/plain");
        String link = "Smart TV Cast allows you to mirror phone screen to your Smart TV. https://play.google.com/store/apps/details?id=com.example.mirrorapp";
        share.putExtra(Intent.EXTRA_TEXT, link);
        // Wrapping the intent in createChooser shows the picker every time, even when a default
        // share app is set.
        activity.startActivity(Intent.createChooser(share, "Share"));
    }
}
