/*
 * Sends the search field's text to the video search endpoint and passes the reply to
 * VideoSearchCallback. That callback is given this activity, so it can reach the public videos
 * list, adapter, progress bar and list view. onCreate must run before any search, because it looks
 * up the views and attaches the editor listener. The vertical list gets its layout manager here
 * but no adapter.
 */
package com.rallevik.screencastfortv.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallevik.screencastfortv.Model.VideoModel;
import com.rallevik.screencastfortv.R;

import java.util.ArrayList;

import app.adapters.VideoAdapter;
import app.listeners.VideoSearchCallback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * YouTube search: the query typed in the search field goes to the YouTube Data API v3 search;
 * VideoSearchCallback fills the list, and a tapped video plays on the connected TV.
 */
public class YoutubeActivity extends AppCompatActivity implements TextView.OnEditorActionListener {
    /**
     * Sent as maxResults, which caps each search at 25 items.
     */
    public static final int MAX_RESULTS = 25;

    public final OkHttpClient client = new OkHttpClient();
    public final ArrayList<VideoModel> videos = new ArrayList<>();
    public VideoAdapter videoAdapter;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public EditText searchField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);
        progressBar = findViewById(R.id.pb_search);
        recyclerView = findViewById(R.id.rv_search);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchField = findViewById(R.id.et_search);
        searchField.setOnEditorActionListener(this);
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // A hardware Enter calls this on key down and again on key up: search once.
        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
            // Search runs on key-down or a null event only, so a hardware Enter, which calls this
            // on both down and up, triggers one request.
            search(view.getText().toString());
        }
        // Consuming every action stops the editor's default handling, the skipped key-up included.
        return true;
    }

    public void search(String query) {
        // Shown before the call starts; this class never hides it.
        progressBar.setVisibility(View.VISIBLE);
        // YouTube Data API v3 base URL: setting screencast.youtube.url, read at each search
        HttpUrl url = HttpUrl.get(System.getProperty("screencast.youtube.url", "https://www.googleapis.com/youtube/v3") + "/search").newBuilder()
                .addQueryParameter("part", "snippet")
                .addQueryParameter("type", "video")
                .addQueryParameter("maxResults", String.valueOf(MAX_RESULTS))
                .addQueryParameter("q", query)
                .addQueryParameter("key", getString(R.string.youtube_api_key))
                .build();
        // "/search" is appended to the setting's value, so the base must have no trailing slash: a
        // base ending in "v3" becomes ".../v3/search". The API key travels as the key query
        // parameter, not a header, and every value is percent-encoded. The callback runs later on
        // an OkHttp thread, so it must switch to the UI thread before touching views.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new VideoSearchCallback(this));
    }
}
