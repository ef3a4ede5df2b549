/*
 * Shows a list of image strings in a RecyclerView, one row per string. Each row uses the
 * item_join_activity layout, and Glide loads the string into its activity_image view. The list
 * passed to the constructor is kept by reference, so the row count follows that list and callers
 * must notify the adapter after changing it.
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

import java.util.List;

public class ActivityInfoPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> images;
    private Context context;
    private LayoutInflater inflater;

    public ActivityInfoPhotoAdapter(Context context, List<String> images) {
        this.images = images;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position uses the same view type, so onCreateViewHolder never branches and any
        // holder can be reused for any row.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Passing false stops the inflater from attaching the row to the parent, because
        // RecyclerView adds it itself; the parent still supplies layout params.
        View view = inflater.inflate(R.layout.item_join_activity, viewGroup, false);
        holder = new ImageViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        if (viewHolder instanceof ImageViewHolder) {
            ImageViewHolder holder = (ImageViewHolder) viewHolder;
            // Glide loads images[i] in the background and shows the large placeholder until it
            // arrives. The result is sized to 156 by 108 pixels, which keeps each row's bitmap
            // small.
            Glide.with(context).load(images.get(i))
                    .placeholder(R.mipmap.place_holder_big)
                    .override(156, 108)
                    .into(holder.photo);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return images.size();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;

        public ImageViewHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.activity_image);
        }
    }
}
