/*
 * OkHttp callback for an image search request. On a response, it parses the JSON body and turns
 * each element of its value array into an ImageModel with a name, content URL and thumbnail URL,
 * filling the activity's images list. It then posts an adapter refresh and a progress hide to the
 * UI thread. On a network failure, it logs the error and only hides the progress indicator.
 */
package app.listeners;

import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.rallevik.screencastfortv.Model.ImageModel;
import com.rallevik.screencastfortv.ui.ImageActivity;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ImageSearchCallback implements Callback {

    private static final String IMAGES_TAG = "Imatges";

    public final ImageActivity activity;

    public ImageSearchCallback(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        Log.d(IMAGES_TAG, "L'error es: " + e.getMessage());
        // A failure leaves the images list untouched and sets no adapter.
        activity.runOnUiThread(new HideImageProgressRunnable(this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            // Old results are cleared first, so a parse error leaves only the items read before
            // it, and those are shown.
            activity.images.clear();
            // string() reads the whole body into memory; an IOException here is not caught, so it
            // propagates and the progress hide below never runs.
            String responseBody = response.body().string();
            JSONObject json = new JSONObject(responseBody);
            // If value is missing, getJSONArray throws, and the catch still sets the adapter over
            // the emptied list.
            JSONArray items = json.getJSONArray("value");
            for (int i = 0, length = items.length(); i < length; i++) {
                // Any element lacking name, contentUrl or thumbnailUrl throws JSONException and
                // ends the loop at that element.
                JSONObject itemsJson = items.getJSONObject(i);
                ImageModel imageModel = new ImageModel();
                imageModel.imageName = itemsJson.getString("name");
                imageModel.imageURL = itemsJson.getString("contentUrl");
                imageModel.thumbURL = itemsJson.getString("thumbnailUrl");
                activity.images.add(imageModel);
            }

            Log.d(IMAGES_TAG, "Hi ha " + activity.images.size() + " resultats");
            activity.runOnUiThread(new SetImageAdapterRunnable(activity));
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(IMAGES_TAG, "L'error es: " + e.getMessage());
            // The adapter is set in both branches, so the list shows whatever was parsed before an
            // error.
            activity.runOnUiThread(new SetImageAdapterRunnable(activity));
        }
        // This runs after either branch, so the progress indicator is hidden whether or not
        // parsing succeeded.
        activity.runOnUiThread(new HideImageProgressRunnable(this));
    }
}
