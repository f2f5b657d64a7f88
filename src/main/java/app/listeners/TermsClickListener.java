/*
 * On a tap, opens the terms and conditions page in whichever app handles web links.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.rallevik.screencastfortv.ui.MainActivity;

public final class TermsClickListener implements View.OnClickListener {
    /**
     * Context used to start the viewing intent.
     */
    public final MainActivity activity;

    public TermsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // same page as the shop's link
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/terms_conditions.html")));
    }
}
