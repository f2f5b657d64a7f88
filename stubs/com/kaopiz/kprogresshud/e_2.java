// Stand-in for KProgressHUD (com.kaopiz:kprogresshud) under the minified name the app calls: a dialog
// with a spinner and a label. d() = setStyle(SPIN_INDETERMINATE), c() = setLabel, e() = show,
// a = the HUD's dialog, b = dim amount, f = animation speed.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class e_2 {
    public final Dialog a;
    public float b;
    public int f = 1;

    private final LinearLayout content;
    private final TextView label;

    public e_2(Context context) {
        a = new Dialog(context);
        a.requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        label = new TextView(context);
        label.setVisibility(View.GONE);
        content.addView(label);
        a.setContentView(content);
    }

    public e_2 d() {
        content.addView(new ProgressBar(a.getContext()), 0);
        return this;
    }

    public e_2 c(String text) {
        label.setText(text);
        label.setVisibility(text != null ? View.VISIBLE : View.GONE);
        return this;
    }

    public e_2 e() {
        if (!a.isShowing()) {
            a.getWindow().setDimAmount(b);
            a.show();
        }
        return this;
    }

    public void dismiss() {
        if (a.isShowing()) {
            a.dismiss();
        }
    }
}
