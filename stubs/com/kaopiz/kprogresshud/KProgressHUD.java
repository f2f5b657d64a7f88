// Stand-in for KProgressHUD (com.kaopiz:kprogresshud, library not served): a dialog with a spinner and a
// label, under the library's names for the calls the app makes.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class KProgressHUD {
    public enum Style { SPIN_INDETERMINATE }

    private final Dialog progressDialog;
    private float dimAmount;
    private int animateSpeed = 1;

    private final LinearLayout content;
    private final TextView label;

    public KProgressHUD(Context context) {
        progressDialog = new Dialog(context);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        label = new TextView(context);
        label.setVisibility(View.GONE);
        content.addView(label);
        progressDialog.setContentView(content);
    }

    /**
     * Ignores the style and adds another spinner on each call; KProgressHUD replaces its view
     * instead.
     */
    public KProgressHUD setStyle(Style style) {
        content.addView(new ProgressBar(progressDialog.getContext()), 0);
        return this;
    }

    public KProgressHUD setLabel(String text) {
        label.setText(text);
        label.setVisibility(text != null ? View.VISIBLE : View.GONE);
        return this;
    }

    public KProgressHUD setCancellable(boolean isCancellable) {
        progressDialog.setCancelable(isCancellable);
        progressDialog.setOnCancelListener(null);
        return this;
    }

    /**
     * Only stored here; KProgressHUD scales the spinner's animation by it.
     */
    public KProgressHUD setAnimationSpeed(int scale) {
        animateSpeed = scale;
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public KProgressHUD show() {
        if (!progressDialog.isShowing()) {
            progressDialog.getWindow().setDimAmount(dimAmount);
            progressDialog.show();
        }
        return this;
    }

    public void dismiss() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
