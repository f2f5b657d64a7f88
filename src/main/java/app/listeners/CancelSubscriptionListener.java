/*
 * Opens a view intent whose link is built from the running app's package name.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.rallevik.screencastfortv.ui.MainActivity;

/**
 * Drawer "Cancel subscription": opens the Play Store's subscriptions page for this app, where the user
 * manages or cancels the subscription.
 */
public final class CancelSubscriptionListener implements View.OnClickListener {
    /**
     * Supplies both the context for startActivity and the package name placed in the link.
     */
    public final MainActivity activity;

    public CancelSubscriptionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/account/subscriptions?package=" + activity.getPackageName())));
    }
}
