/*
 * Lets the video search callback hide its activity's progress bar once posted to the main thread.
 */
package app.listeners;

import android.view.View;

/**
 * Hides the search progress bar; touches a view, so it must run on the main thread.
 */
public final class HideVideoProgressRunnable implements Runnable {
    /**
     * Only its activity field is used, to reach the progress bar.
     */
    public final VideoSearchCallback videoSearchCallback;

    public HideVideoProgressRunnable(VideoSearchCallback videoSearchCallback) {
        this.videoSearchCallback = videoSearchCallback;
    }

    @Override
    public final void run() {
        videoSearchCallback.activity.progressBar.setVisibility(View.GONE);
    }
}
