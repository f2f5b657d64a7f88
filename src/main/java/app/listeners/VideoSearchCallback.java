/*
 * Receives the OkHttp result of a video search and turns the JSON items into VideoModel entries in
 * the activity's videos list. OkHttp calls these methods off the main thread, so every UI change
 * is posted with runOnUiThread. After any response, and after any failure, the progress indicator
 * is hidden.
 */
package app.listeners;

import com.rallevik.screencastfortv.Model.VideoModel;
import com.rallevik.screencastfortv.ui.YoutubeActivity;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Callback;

public final class VideoSearchCallback implements Callback {
    public final YoutubeActivity activity;

    public VideoSearchCallback(YoutubeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        activity.runOnUiThread(new HideVideoProgressRunnable(this));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        final int statusCode = response.code();
        ResponseBody responseBody = response.body();

        // Only 2xx codes are parsed. For example, a 404 skips straight to hiding the progress
        // indicator and keeps the old results.
        boolean requestSucceeded = statusCode >= 200 && statusCode < 300;

        if (requestSucceeded) {
            try {
                // The list is cleared before parsing, so a JSON error part-way leaves it only
                // partly filled, and that part is shown.
                activity.videos.clear();

                // An empty body, such as one from a 204, throws JSONException here after the list
                // has been cleared, so an empty list is shown.
                JSONObject resp = new JSONObject(responseBody.string());
                JSONArray jarray = resp.getJSONArray("items");

                for (int i = 0; i < jarray.length(); i++) {
                    JSONObject object = jarray.getJSONObject(i);
    
                    JSONObject snippet = object.getJSONObject("snippet");
    
                    VideoModel videoModel = new VideoModel();
                    // Each item must have id.videoId, snippet.channelTitle, snippet.title and
                    // thumbnails.medium.url; if any of these is missing, JSONException ends the
                    // loop at that item.
                    videoModel.videoId = object.getJSONObject("id").getString("videoId");
                    videoModel.videoAuthor = snippet.getString("channelTitle");
                    videoModel.videoName = snippet.getString("title");
    
                    JSONObject thumb = snippet.getJSONObject("thumbnails").getJSONObject("medium");
                    videoModel.videoThumb = thumb.getString("url");
    
                    activity.videos.add(videoModel);
                }
    
                // The adapter is set on the UI thread after the list is fully built.
                activity.runOnUiThread(new SetVideoAdapterRunnable(activity));
    
            } catch (JSONException e) {
                e.printStackTrace();
                // After a parse error, the adapter is still set, so whatever was added before the
                // error is shown.
                activity.runOnUiThread(new SetVideoAdapterRunnable(activity));
            }
        }

        // This runs for every response, including non-2xx ones.
        activity.runOnUiThread(new HideVideoProgressRunnable(this));
    }
}
