/*
 * Refreshes the recycler view of YoutubeActivity from the activity's videos field.
 */
package app.listeners;

import android.view.View;

import com.rallevik.screencastfortv.ui.YoutubeActivity;

import app.adapters.VideoAdapter;

/**
 * Builds a fresh adapter over the current video list and hides the progress bar; must run on the
 * main thread.
 */
public final class SetVideoAdapterRunnable implements Runnable {
    public final YoutubeActivity activity;

    public SetVideoAdapterRunnable(YoutubeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Whatever activity.videos holds when this runs is shown, so the list must be filled
        // before it is posted.
        activity.videoAdapter = new VideoAdapter(activity.videos);
        activity.recyclerView.setAdapter(activity.videoAdapter);
        activity.progressBar.setVisibility(View.GONE);
    }
}
