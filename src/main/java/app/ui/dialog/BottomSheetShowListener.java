/*
 * Opens a bottom sheet dialog fully expanded as soon as it is shown.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import com.rallevik.screencastfortv.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

// to expand bottom sheet
public final class BottomSheetShowListener implements DialogInterface.OnShowListener {

    public final BottomSheetDialog dialog;

    public BottomSheetShowListener(final BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(final DialogInterface ignored) {
        // The sheet container is looked up by the material library's id when the dialog is shown,
        // from the dialog given to the constructor.
        final BottomSheetBehavior bottomSheetBehavior =
                BottomSheetBehavior.from(dialog.findViewById(R.id.design_bottom_sheet));
        // Skipping the collapsed state makes a downward drag close the sheet instead of stopping
        // halfway.
        bottomSheetBehavior.setSkipCollapsed(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
