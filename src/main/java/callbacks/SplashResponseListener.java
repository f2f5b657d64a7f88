/*
 * Saves each config response unchanged under the key "config" in the private "config_app"
 * preferences, replacing any earlier value.
 */
package callbacks;

import android.content.Context;

import com.android.volley.Response;
import com.rallevik.screencastfortv.ui.SplashActivity;

/**
 * Stores the remote config (the JSON list of subscriptions) where the shop and billing read it.
 */
public final class SplashResponseListener implements Response.Listener<String> {
    public final SplashActivity activity;

    public SplashResponseListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // apply writes to disk asynchronously, but readers in this process see the new value as
        // soon as it returns.
        activity.getSharedPreferences("config_app", Context.MODE_PRIVATE).edit().putString("config", response).apply();
    }
}
