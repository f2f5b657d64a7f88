package tv.remote;

import android.util.Log;

import h7.f0_2;
import h7.i0_2;
import h7.m0_2;
import h7.q0_2;

import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public final class KeyCommandTask extends TimerTask {
    public final RemoteSession owner;

    public KeyCommandTask(RemoteSession owner) {
        this.owner = owner;
    }

    public final void run() {
        if (!this.owner.idle) {
            Log.d("Test", "sendKeyCommand");
            if (this.owner.channel != null && this.owner.channel.d()) {
                JSONObject jsonObject = new JSONObject();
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
                } catch (JSONException e2) {
                    return;
                }
            }
            return;
        }
        this.owner.idle = false;
        if (this.owner.channel != null && this.owner.channel.d()) {
            i0_2 channel = this.owner.channel;
            f0_2 stateManager = channel.b;
            q0_2 closingState = null;
            // Close the socket: a socket that was never opened is finished, an open one gets a close frame
            synchronized (stateManager) {
                int state = channel.b.a.ordinal();
                if (state == 0) {
                    h7.g finishThread = new h7.g(channel);
                    finishThread.a();
                    finishThread.start();
                } else if (state == 2) {
                    f0_2 manager = channel.b;
                    closingState = manager.a = q0_2.CLOSING;
                    if (manager.b == 1) {
                        manager.b = 3;
                    }
                    channel.g(m0_2.a(1000, null));
                }
            }
            if (closingState != null) {
                channel.d.c(closingState);
                channel.j(10000L);
            }
            this.owner.channel = null;
        }
    }
}
