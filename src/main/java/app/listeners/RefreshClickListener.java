/*
 * Restarts device discovery. It clears the listed models, refreshes the adapter and stops the
 * search. After a two-second delay on the main thread, it starts the search again. List visibility
 * is updated after each step.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.rallevik.screencastfortv.ui.ConnectActivity;

public final class RefreshClickListener implements View.OnClickListener {
    public final ConnectActivity activity;

    public RefreshClickListener(ConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.models.clear();
        // Without an adapter, the models list is still cleared, and only the notification is
        // skipped.
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }

        activity.stopSearch();
        activity.updateListVisibility();

        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            activity.startSearch();
            activity.updateListVisibility();
        }, 2000);
    }
}
