/*
 * Click listener that deliberately does nothing, used to swallow taps on a view.
 */
package com.rallevik.screencastfortv.ui;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // No operation
    }
}
