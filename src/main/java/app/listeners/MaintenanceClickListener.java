/*
 * Shows premium users a dialog saying the feature is under maintenance, and sends everyone else to
 * the shop.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.rallevik.screencastfortv.R;
import com.rallevik.screencastfortv.Subscription.BillingUtils;
import com.rallevik.screencastfortv.ui.MainActivity;

public final class MaintenanceClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MaintenanceClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (BillingUtils.isPremiumUser(activity)) {
            // The ContextThemeWrapper applies the AlertDialogTheme style to the dialog.
            new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogTheme)).setTitle("Maintenance")
                    .setMessage("This feature is under maintenance, it will be available again soon.")
                    .setCancelable(true).setNegativeButton("OK", null).show();

        } else
            MainActivity.openShop(activity);
    }
}
