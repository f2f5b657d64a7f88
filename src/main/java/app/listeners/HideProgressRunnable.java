package app.listeners;

import android.view.View;

import com.rallevik.screencastfortv.ui.ImageActivity;

public final class HideProgressRunnable implements Runnable {
    public final ImageSearchCallback ownerClass;

    public HideProgressRunnable(ImageSearchCallback ownerClass) {
        this.ownerClass = ownerClass;
    }

    /**
     * Changes view visibility, so it must run on the UI thread; ImageSearchCallback posts it
     * there.
     */
    @Override
    public void run() {
        ImageActivity activity = ownerClass.activity;
        activity.progressBar.setVisibility(View.GONE);
    }
}
