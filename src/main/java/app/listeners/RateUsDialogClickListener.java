/*
 * On each tap, builds and shows a new RateUsDialog without the default frame.
 */
package app.listeners;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.rallevik.screencastfortv.ui.MainActivity;

import app.ui.dialog.RateUsDialog;

public final class RateUsDialogClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public RateUsDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A new instance per tap; nothing here keeps a reference, so the dialog has to close
        // itself.
        Dialog rateUsDialog = new RateUsDialog(activity);
        // A transparent window background removes the default dialog frame behind the layout.
        rateUsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(android.R.color.transparent)));
        // Back presses and outside taps cannot close it.
        rateUsDialog.setCancelable(false);
        rateUsDialog.show();
    }
}
