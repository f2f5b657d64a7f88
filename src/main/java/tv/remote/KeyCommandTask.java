/*
 * Runs once on a Timer after the browser-launch message and acts on the owning session's idle
 * flag. While idle is false it sends an ENTER key click over the open channel. When idle is true
 * it clears the flag, closes the channel with a normal close code and drops the reference to it.
 */
package tv.remote;

import android.util.Log;

import com.neovisionaries.ws.client.WebSocketCloseCode;

import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public final class KeyCommandTask extends TimerTask {
    public final RemoteSession owner;

    public KeyCommandTask(RemoteSession owner) {
        this.owner = owner;
    }

    public final void run() {
        // With idle at its default of false, this branch sends the key press and leaves the socket
        // open.
        if (!this.owner.idle) {
            Log.d("Test", "sendKeyCommand");
            if (this.owner.channel != null && this.owner.channel.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                // Any JSON error drops the key command without a trace.
                try {
                    jsonObject.put("method", "ms.remote.control");
                    JSONObject params = new JSONObject();
                    try {
                        params.put("Cmd", "Click");
                        params.put("DataOfCmd", "KEY_ENTER");
                        params.put("Option", "false");
                        params.put("TypeOfRemote", "SendRemoteKey");
                        jsonObject.put("params", params);
                        this.owner.sendMessage(jsonObject.toString());
                        return;
                    } catch (JSONException e) {
                        return;
                    }
                } catch (JSONException e) {
                    return;
                }
            }
            return;
        }
        this.owner.idle = false;
        // The library waits up to 10000 ms for the TV's closing reply before closing the socket
        // itself.
        if (this.owner.channel != null && this.owner.channel.isOpen()) {
            // Close the socket: a socket that was never opened is finished, an open one gets a close frame
            this.owner.channel.disconnect(WebSocketCloseCode.NORMAL, null, 10000L);
            // With no channel, later sendMessage calls do nothing until launchBrowser opens a new
            // socket.
            this.owner.channel = null;
        }
    }
}
