/*
 * When the dialog it is attached to is dismissed, this listener calls the screen mirroring
 * activity's handleOption with the value 20.
 */
package app.listeners;

import android.content.DialogInterface;

import com.rallevik.screencastfortv.ui.ScreenMirroringActivity;

public final class MirroringDismissListener implements DialogInterface.OnDismissListener {
    public final ScreenMirroringActivity activity;

    public MirroringDismissListener(ScreenMirroringActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.handleOption(20);
    }
}
