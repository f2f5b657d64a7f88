/*
 * Decides what a stream tap does. Non-premium users are sent to MainActivity.openShop. Premium
 * users go to ScreenMirroringActivity through the interstitial path when CastManager holds a
 * device, and otherwise see the search tip.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import tv.remote.CastManager;

import com.rallevik.screencastfortv.Subscription.BillingUtils;
import com.rallevik.screencastfortv.ui.MainActivity;
import com.rallevik.screencastfortv.ui.ScreenMirroringActivity;

public final class StreamClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public StreamClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (BillingUtils.isPremiumUser(activity)) {
            // A non-null device is the only connection test made here; its state is not checked.
            if (CastManager.getInstance(activity).device != null) {
                MainActivity.startWithInterstitial(activity, new Intent(activity, ScreenMirroringActivity.class));
            } else {
                MainActivity.showSearchTip(activity);
            }
        } else {
            MainActivity.openShop(activity);
        }
    }
}
