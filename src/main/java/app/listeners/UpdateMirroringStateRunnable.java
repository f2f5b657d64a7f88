/*
 * Shows or hides the mirroring activity's floating action button to match CastManager's
 * isMirroring flag, as read when run() executes.
 */
package app.listeners;

import tv.remote.CastManager;

import com.rallevik.screencastfortv.ui.ScreenMirroringActivity;

public final class UpdateMirroringStateRunnable implements Runnable{

    public final ScreenMirroringActivity activity;

    public UpdateMirroringStateRunnable(ScreenMirroringActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setFabVisible(CastManager.getInstance(activity).isMirroring);
    }
}
