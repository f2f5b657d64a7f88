/*
 * Routes a tap on the video entry through two checks in order: premium status first, then whether
 * the cast manager holds a device.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.rallevik.screencastfortv.Subscription.BillingUtils;
import com.rallevik.screencastfortv.ui.MainActivity;
import com.rallevik.screencastfortv.ui.YoutubeActivity;

import tv.remote.CastManager;

/**
 * Premium users reach the YouTube screen only once a cast device is connected; non-premium users
 * go to the shop.
 */
public final class YoutubeClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public YoutubeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Premium is checked first, so a non-premium user reaches the shop whatever the device
        // state.
        if (BillingUtils.isPremiumUser(activity)) {
            // No connected device means no cast target yet, so the search tip is shown.
            if (CastManager.getInstance(activity).device == null) {
                // Only the device's presence is tested here, not isConnected, so a known but
                // disconnected device still opens YoutubeActivity.
                MainActivity.showSearchTip(activity);
            } else
                MainActivity.startWithInterstitial(activity, new Intent(activity, YoutubeActivity.class));
        } else
            MainActivity.openShop(activity);
    }
}
