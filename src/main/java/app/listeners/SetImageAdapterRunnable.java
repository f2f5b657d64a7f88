/*
 * Shows the image activity's current list in its recycler view and hides the progress bar; it
 * touches views, so it must run on the main thread.
 */
package app.listeners;

import android.view.View;

import app.adapters.ImageAdapter;
import com.rallevik.screencastfortv.ui.ImageActivity;

public final class SetImageAdapterRunnable implements Runnable {
    public final ImageActivity activity;

    public SetImageAdapterRunnable(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Builds a fresh adapter on each response instead of notifying the old one.
        activity.adapter = new ImageAdapter(activity.images);
        // The adapter is stored on the activity first, so later code reaches the same instance
        // attached here.
        activity.recyclerView.setAdapter(activity.adapter);
        activity.progressBar.setVisibility(View.GONE);
    }
}
