/*
 * A click listener whose handler does nothing at all.
 */
package app.listeners;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {

    }
}
