/*
 * Clears the cache on a background thread, with the activity registered beforehand to receive the
 * result.
 */
package app.listeners;

import android.view.View;

import com.rallevik.screencastfortv.ui.MainActivity;

import s7.CacheClearTask;
import s7.CacheCleaner;

public final class CacheClearClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public CacheClearClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The static callback is set before the thread starts, so it is in place when the task
        // runs; a later click replaces it.
        CacheCleaner.callback = new ActivityHolder(activity);

        // The task gets the application context rather than the activity.
        new Thread(new CacheClearTask(activity.getApplicationContext())).start();
    }
}
