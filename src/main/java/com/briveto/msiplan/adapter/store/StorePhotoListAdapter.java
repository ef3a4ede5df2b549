/*
 * Shows a list of local image files in a RecyclerView, one image cell per file. The list given to
 * the constructor is read directly by getItemCount and onBindViewHolder, so the adapter does not
 * keep its own copy. Glide loads each file into its cell at a fixed 156×108 size and shows a
 * placeholder icon while the file loads.
 */
package com.briveto.msiplan.adapter.store;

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

public class StorePhotoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<File> photos;

    private LayoutInflater inflater;

    public StorePhotoListAdapter(Context context, List<File> photos) {
        this.context = context;
        this.photos = photos;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType only ever returns 0, so every holder is a PhotoViewHolder; any other
        // view type would leave the holder null.
        if(viewType == 0){
            View view = inflater.inflate(R.layout.item_photo_list, parent, false);
            holder = new PhotoViewHolder(view);
        }

        return holder;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof PhotoViewHolder){
            PhotoViewHolder photoHolder = (PhotoViewHolder) holder ;

            // override(156,108) asks Glide for a 156×108 pixel image instead of the full-size
            // file, and the add-photo icon shows until the load completes.
            Glide.with(context).load(photos.get(position)).placeholder(R.mipmap.add_photo_icon).override(156,108).into(photoHolder.image);


        }
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public PhotoViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.upload_image);
        }

    }
}
