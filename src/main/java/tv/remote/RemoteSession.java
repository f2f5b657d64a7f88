/*
 * Holds the state of one WebSocket session with the TV's remote-control channel and reacts to its
 * text messages. launchBrowser fills in the context, client id, socket, pending flag and message.
 * When the TV sends ms.channel.connect, the session saves any token for reuse and sends the
 * pending message once. It then schedules a KeyCommandTask 1500 ms later.
 */
package tv.remote;

import android.content.Context;
import android.content.SharedPreferences;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteSession extends WebSocketAdapter {
    public static RemoteSession instance;
    public boolean idle = false;
    public Context context;
    public WebSocket channel;
    public boolean launchPending;
    public String clientId;
    public String pendingMessage;

    public final void sendMessage(String msg) {
        // When there is no socket, or the socket is not open, the message is dropped.
        if (this.channel != null) {
            if (this.channel.isOpen()) {
                // Text frame carrying the message
                this.channel.sendText(msg);
            }
        }
    }

    @Override
    public final void onTextMessage(WebSocket websocket, String message) throws JSONException {
        JSONObject json = new JSONObject(message);
        // A message without an "event" field makes getString throw, and that exception leaves this
        // handler.
        if (json.getString("event").equals("ms.channel.connect")) {
            JSONObject dataObject = json.getJSONObject("data");
            if (!(dataObject == null || dataObject.isNull("token"))) {
                String token = dataObject.getString("token");
                if (AdHelper.instance == null) {
                    AdHelper.instance = new AdHelper(this.context);
                }
                SharedPreferences.Editor editor = AdHelper.instance.preferences.edit();
                // The key matches the one launchBrowser reads, so the next connection to the same
                // device id carries this token.
                editor.putString(this.clientId + "_token", token);
                editor.commit();
            }
            if (this.launchPending) {
                // Cleared before sending, so a repeated connect event does not launch the browser
                // twice.
                this.launchPending = false;
                sendMessage(this.pendingMessage);
                // The key task runs once, 1500 ms after the launch message, on the Timer's own
                // thread.
                new Timer().schedule(new KeyCommandTask(this), 1500);
            }
        }
    }
}
