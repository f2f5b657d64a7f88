/*
 * Lets the image search callback hide its activity's progress bar from the UI thread.
 */
package app.listeners;

import android.view.View;

public final class HideImageProgressRunnable implements Runnable {
    public final ImageSearchCallback imageSearchCallback;

    public HideImageProgressRunnable(ImageSearchCallback imageSearchCallback) {
        this.imageSearchCallback = imageSearchCallback;
    }

    /**
     * Changes view visibility, so it must run on the UI thread; ImageSearchCallback posts it
     * there.
     */
    @Override
    public void run() {
        // The activity is reached through the callback at run time, not captured at construction.
        imageSearchCallback.activity.progressBar.setVisibility(View.GONE);
    }
}
