/*
 * Shows an optional native ad and an exit button in a bottom sheet. onCreateDialog attaches
 * BottomSheetShowListener so the sheet opens expanded, and onCreateView inflates the layout, wires
 * the exit button to ActionClickListener with action 0, and shows the ad template only when an ad
 * was given.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallevik.screencastfortv.R;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public final class NativeAdSheetFragment extends BottomSheetDialogFragment {

    public final Activity activity;
    public final NativeAd nativeAd;

    public NativeAdSheetFragment(final Activity activity, final NativeAd nativeAd) {
        this.activity = activity;
        this.nativeAd = nativeAd;
    }

    /** For the system, which recreates a shown sheet after a rotation or a process restore: no ad. */
    public NativeAdSheetFragment() {
        // Both fields are null on this path, so onCreateView hides the ad template.
        this(null, null);
    }

    @Override
    @NonNull
    public final Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The listener keeps the dialog itself, because it needs the dialog's views when onShow
        // fires.
        dialog.setOnShowListener(new BottomSheetShowListener(dialog));
        return dialog;
    }

    @Nullable
    @Override
    public final View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                                   @Nullable final Bundle savedInstanceState) {
        final View bottomSheetView = inflater.inflate(R.layout.native_bottom_sheet, container, false);

        // to exit activity on click.
        bottomSheetView.findViewById(R.id.bt_exit).setOnClickListener(new ActionClickListener(this, 0));
        final TemplateView adTemplate = bottomSheetView.findViewById(R.id.ad_template);

        // hide the template when there is no ad
        if (nativeAd == null) {
            adTemplate.setVisibility(View.GONE);
        } else {
            adTemplate.setVisibility(View.VISIBLE);
            adTemplate.setNativeAd(nativeAd);
        }

        // onCreateDialog has already run at this point in the fragment lifecycle, so getDialog
        // returns the sheet dialog here and a tap outside it dismisses it.
        getDialog().setCanceledOnTouchOutside(true);

        return bottomSheetView;
    }
}
