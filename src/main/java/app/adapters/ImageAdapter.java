/*
 * Shows each ImageModel as a grid cell inflated from item_image and casts the one the user taps.
 * onBindViewHolder sets the name and starts a Glide load of the thumbnail. Each ImageHolder is its
 * own cell's click listener: on a tap it looks up the image at its current adapter position and
 * sends the full imageURL to the CastManager singleton.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rallevik.screencastfortv.Model.ImageModel;
import com.rallevik.screencastfortv.R;

import java.util.List;

import tv.remote.CastManager;

/**
 * Image search results: a grid cell with thumbnail and name per image; a tapped cell shows the
 * full image on the connected TV.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {
    public final List<ImageModel> images;

    public ImageAdapter(List<ImageModel> images) {
        this.images = images;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        ImageModel image = images.get(position);
        holder.name.setText(image.imageName);
        // Glide replaces any request already tied to this ImageView, so a recycled cell does not
        // keep the previous image's thumbnail.
        Glide.with(holder.thumb).load(image.thumbURL).into(holder.thumb);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Not static, so onClick can read the adapter's images list.
     */
    public class ImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView thumb;
        public final TextView name;

        public ImageHolder(View view) {
            super(view);
            thumb = view.findViewById(R.id.iv_thumb);
            name = view.findViewById(R.id.tv_title);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            ImageModel image = images.get(getAdapterPosition());
            // The MIME type sent is always image/jpeg, whatever format imageURL points to.
            CastManager.getInstance(view.getContext()).displayImage(image.imageName, "image/jpeg", image.imageURL);
        }
    }
}
