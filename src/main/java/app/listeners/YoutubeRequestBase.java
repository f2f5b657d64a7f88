/*
 * A ContextTask that holds the activity and the search text for a video search request.
 */
package app.listeners;

import com.rallevik.screencastfortv.ui.YoutubeActivity;

import k2.ContextTask;

public final class YoutubeRequestBase extends ContextTask {
    public final YoutubeActivity youtubeActivity;
    public final String searchQuery;

    public YoutubeRequestBase(YoutubeActivity youtubeActivity, YoutubeActivity context, String searchQuery) {
        // The context passed in goes to ContextTask, separately from the stored activity.
        super(context);
        this.youtubeActivity = youtubeActivity;
        this.searchQuery = searchQuery;
    }
}
