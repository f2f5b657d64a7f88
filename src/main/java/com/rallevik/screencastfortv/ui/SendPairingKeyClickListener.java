/*
 * Dialog button listener that sends the code typed into a text field to a device as its pairing
 * key, then hides the soft keyboard.
 */
package com.rallevik.screencastfortv.ui;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.connectsdk.device.ConnectableDevice;

public final class SendPairingKeyClickListener
        implements DialogInterface.OnClickListener {
    public final ConnectableDevice device;
    public final EditText text;
    public final InputMethodManager manager;

    public SendPairingKeyClickListener(ConnectableDevice device, EditText text, InputMethodManager manager) {
        this.device = device;
        this.text = text;
        this.manager = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // With a null device nothing happens, not even hiding the keyboard. The text is trimmed,
        // so " 1234 " is sent as "1234".
        if (this.device != null) {
            this.device.sendPairingKey(this.text.getText().toString().trim());
            manager.hideSoftInputFromWindow(this.text.getWindowToken(), 0);
        }
    }
}
