/*
 * Logs the Volley error under "SPLASH_TAG" and does nothing else, so the preference written by
 * SplashResponseListener keeps its last value.
 */
package errors;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed config request only logs; the config stored earlier stays in use.
 */
public final class RequestErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("SPLASH_TAG", "Config request failed: " + error);
    }
}
