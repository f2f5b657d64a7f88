/*
 * On a tap of the find-devices tip, removes the highlight and opens the connect screen's bottom
 * sheet.
 */
package app.listeners;

import com.getkeepsafe.taptargetview.TapTargetView;

import com.rallevik.screencastfortv.ui.ConnectActivity;

public final class FindDevicesTipListener extends TapTargetView.Listener {
    public final ConnectActivity activity;

    public FindDevicesTipListener(ConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTargetClick(TapTargetView view) {
        // The overlay goes first so the bottom sheet does not open beneath it.
        view.dismiss(true);
        ConnectActivity.showBottomSheetDialog(activity);
    }
}
