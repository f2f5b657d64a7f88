/*
 * Copies the stream viewing URL to the clipboard, then shows a long snackbar and dismisses the
 * bottom sheet. The URL is built from the activity's ipAddress, port 8084 and the viewStream path.
 */
package app.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.rallevik.screencastfortv.ui.ScreenMirroringActivity;
import com.google.android.material.snackbar.Snackbar;

public final class CopyStreamUrlClickListener implements View.OnClickListener {
    public final ScreenMirroringActivity activity;

    public CopyStreamUrlClickListener(ScreenMirroringActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(
                Context.CLIPBOARD_SERVICE
        );
        // The label url only describes the clip; the copied text is the scheme, the current
        // ipAddress, the port and the path.
        ClipData clip = ClipData.newPlainText(
                "url",
                "http://" + activity.ipAddress + ":8084/" + "viewStream"
        );
        clipboard.setPrimaryClip(clip);


        Snackbar.make(
                activity.coordinatorLayout,
                "Stream url have been copied on clipboard!",
                Snackbar.LENGTH_LONG
        ).show();
        // The sheet is dismissed last; the snackbar is posted on the coordinator layout, not on
        // the sheet.
        activity.bottomSheetDialog.dismiss();
    }
}
