/*
 * Sends the search field's text to the image search endpoint and leaves the reply to
 * ImageSearchCallback. That callback is given this activity, so it can reach the public images
 * list, adapter, progress bar and grid. onCreate must run before any search, since it looks up the
 * views and attaches the editor listener. The two-column grid gets its layout manager here but no
 * adapter.
 */
package com.rallevik.screencastfortv.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallevik.screencastfortv.Model.ImageModel;
import com.rallevik.screencastfortv.R;

import java.util.ArrayList;

import app.adapters.ImageAdapter;
import app.listeners.ImageSearchCallback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Web image search: the query typed in the search field goes to the image search API (Bing v7
 * shape); ImageSearchCallback fills the grid, and a tapped image is shown on the connected TV.
 */
public class ImageActivity extends AppCompatActivity implements TextView.OnEditorActionListener {
    /**
     * Sent as the count parameter, so each search asks for at most 30 results.
     */
    public static final int MAX_RESULTS = 30;

    public final OkHttpClient client = new OkHttpClient();
    public final ArrayList<ImageModel> images = new ArrayList<>();
    public ImageAdapter adapter;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public EditText searchField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        progressBar = findViewById(R.id.pb_search);
        recyclerView = findViewById(R.id.rv_search);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        searchField = findViewById(R.id.et_search);
        searchField.setOnEditorActionListener(this);
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // A hardware Enter calls this on key down and again on key up: search once.
        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only key-down or a null event starts a search, so editor actions that come without a
            // key event still search, and one Enter press searches once.
            search(view.getText().toString());
        }
        // Returning true consumes every action, the ignored key-up included, so the editor does no
        // default handling such as moving focus.
        return true;
    }

    public void search(String query) {
        // The spinner is shown before the request starts, and nothing in this class hides it
        // again.
        progressBar.setVisibility(View.VISIBLE);
        // Image search endpoint: setting screencast.image.url, read at each search
        HttpUrl url = HttpUrl.get(System.getProperty("screencast.image.url", "https://api.bing.microsoft.com/v7.0/images/search")).newBuilder()
                .addQueryParameter("q", query)
                .addQueryParameter("count", String.valueOf(MAX_RESULTS))
                .build();
        // HttpUrl.get throws IllegalArgumentException on a malformed endpoint setting, and
        // addQueryParameter percent-encodes values, so "red car" goes out encoded next to
        // count=30. The key header is read from a string resource on each search. enqueue returns
        // at once, and the callback runs later on an OkHttp worker thread rather than the UI
        // thread.
        client.newCall(new Request.Builder().url(url)
                .header("Ocp-Apim-Subscription-Key", getString(R.string.image_search_api_key))
                .build()).enqueue(new ImageSearchCallback(this));
    }
}
