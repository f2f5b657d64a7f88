package app.ui.dialog;

import android.view.View;

import com.rallevik.screencastfortv.ui.ShopActivity;

/**
 * Action 0 expects target to be a NativeAdSheetFragment and any other value a ShopActivity, else
 * the cast throws ClassCastException.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final int action;
    public final Object target;

    public ActionClickListener(final Object target, final int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(final View ignored) {
        switch (action) {
            case 0:  // finishes the activity behind the sheet (a recreated sheet holds no activity of its own)
                ((NativeAdSheetFragment) target).requireActivity().finish();
                break;
            default:  // restores purchases
                ((ShopActivity) target).restorePurchase();
                break;
        }
    }
}
