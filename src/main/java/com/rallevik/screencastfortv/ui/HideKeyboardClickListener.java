/*
 * Dialog button listener that hides the soft keyboard, using the window token of the given text
 * field.
 */
package com.rallevik.screencastfortv.ui;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class HideKeyboardClickListener
        implements DialogInterface.OnClickListener {
    public final InputMethodManager manager;
    public final EditText text;

    public HideKeyboardClickListener(InputMethodManager manager, EditText text) {
        this.manager = manager;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // In ConnectActivity, this runs for the cancel button of the pairing code dialog.
        manager.hideSoftInputFromWindow(this.text.getWindowToken(), 0);
    }
}
