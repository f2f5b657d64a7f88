/*
 * Shows each VideoModel as a row inflated from item_video and plays the tapped one on the TV.
 * Binding fills the title and channel and starts a Glide load of videoThumb into the recycled
 * ImageView. Each VideoHolder is its row's click listener: onClick looks up the video at the
 * holder's current adapter position and hands CastManager a watch-page URL built from its videoId.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rallevik.screencastfortv.Model.VideoModel;
import com.rallevik.screencastfortv.R;

import java.util.List;

import tv.remote.CastManager;

/**
 * YouTube search results: a row with thumbnail, title and channel per video; a tapped row plays
 * the video's watch page URL on the connected TV.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {
    public final List<VideoModel> videos;

    public VideoAdapter(List<VideoModel> videos) {
        this.videos = videos;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        VideoModel video = videos.get(position);
        holder.title.setText(video.videoName);
        holder.author.setText(video.videoAuthor);
        Glide.with(holder.thumb).load(video.videoThumb).into(holder.thumb);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Inner, not static, so onClick can reach the adapter's videos list.
     */
    public class VideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView thumb;
        public final TextView title;
        public final TextView author;

        public VideoHolder(View view) {
            super(view);
            thumb = view.findViewById(R.id.iv_thumb);
            title = view.findViewById(R.id.tv_title);
            author = view.findViewById(R.id.tv_author);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            VideoModel video = videos.get(getAdapterPosition());
            // The URL is the fixed watch-page prefix plus videoId, so an id of abc makes the URL
            // end in v=abc; the type is always video/mp4 and the title is videoName.
            CastManager.getInstance(view.getContext()).playVideo(video.videoName, "video/mp4", "https://www.youtube.com/watch?v=" + video.videoId);
        }
    }
}
