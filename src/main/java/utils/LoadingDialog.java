/*
 * Builds a title-less dialog showing the loading-ads text. Back presses and outside touches do not
 * close it, so whoever shows it must call dismiss.
 */
package utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import com.rallevik.screencastfortv.R;

/**
 * Non-cancelable "loading ad" spinner shown while an app-open ad is about to appear.
 */
public final class LoadingDialog extends Dialog {
    public LoadingDialog(Activity activity) {
        super(activity);
        // Must come before setContentView, because requesting a window feature after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading_ads);
        ((TextView) findViewById(R.id.tv_loading)).setText(R.string.loading_ads);
        setCancelable(false);
    }
}
