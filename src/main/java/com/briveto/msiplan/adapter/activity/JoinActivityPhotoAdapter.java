/*
 * Shows a list of local image files in a RecyclerView, one row per File. Each row uses the
 * item_join_activity layout, and Glide loads the file into its activity_image view. The list
 * passed to the constructor is kept by reference, so rows added to or removed from it appear after
 * the adapter is notified.
 */
package com.briveto.msiplan.adapter.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.briveto.msiplan.R;

import java.io.File;
import java.util.List;

public class JoinActivityPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<File> photos;
    private Context context;
    private LayoutInflater inflater;

    public JoinActivityPhotoAdapter(Context context, List<File> photos) {
        this.photos = photos;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type means every holder fits every position, so onCreateViewHolder needs
        // no branch.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Passing false leaves attaching the row to RecyclerView, while the parent still supplies
        // layout params.
        View view = inflater.inflate(R.layout.item_join_activity, viewGroup, false);
        holder = new ImageViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        if (viewHolder instanceof ImageViewHolder) {
            ImageViewHolder holder = (ImageViewHolder) viewHolder;
            // Glide reads photos[i] from disk and shows the add-photo icon until it loads. The
            // result is sized to 156 by 108 pixels.
            Glide.with(context).load(photos.get(i))
                    .placeholder(R.mipmap.add_photo_icon)
                    .override(156, 108)
                    .into(holder.photo);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return photos.size();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;

        public ImageViewHolder(View view) {
            super(view);
            photo = (ImageView) view.findViewById(R.id.activity_image);
        }
    }
}
