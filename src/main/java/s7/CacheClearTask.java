/*
 * Runs off the main thread: empties getCacheDir through CacheCleaner, then reads the static
 * CacheCleaner.callback. Only when that is an ActivityHolder does it post a toast to the holder's
 * activity.
 */
package s7;

import android.content.Context;
import android.widget.Toast;

import com.rallevik.screencastfortv.ui.MainActivity;

import app.core.Holder;
import app.listeners.ActivityHolder;

/**
 * Clears the cache directory off the main thread, then tells the held screen on its UI thread.
 */
public final class CacheClearTask implements Runnable {
    public final Context context;

    public CacheClearTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        CacheCleaner.deleteContents(context.getCacheDir());
        // Read after the deletion, so whichever holder is set when the clear finishes is the one
        // told. Null or any other Holder type means no toast.
        Holder holder = CacheCleaner.callback;
        if (holder instanceof ActivityHolder) {
            final MainActivity activity = ((ActivityHolder) holder).activity;
            // A toast must be created on the UI thread, hence the hop through runOnUiThread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "Cache cleared", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
