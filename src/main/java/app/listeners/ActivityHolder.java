/*
 * Wraps a MainActivity reference in a Holder, so the activity can be passed wherever a Holder is
 * expected.
 */
package app.listeners;

import app.core.Holder;

import com.rallevik.screencastfortv.ui.MainActivity;

public final class ActivityHolder implements Holder {
    public final MainActivity activity;

    public ActivityHolder(MainActivity activity) {
        this.activity = activity;
    }
}
