/*
 * Stores the given context unchanged in a final field for subclasses to use.
 */
package k2;

import android.content.Context;

/**
 * Base of YoutubeRequestBase: holds the context it is given.
 */
public class ContextTask {
    public final Context context;

    public ContextTask(Context context) {
        this.context = context;
    }
}
