/*
 * Dialog button listener that does nothing, so pressing its button only closes the dialog.
 */
package com.rallevik.screencastfortv.ui;

import android.content.DialogInterface;

public final class CancelClickListener
        implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
