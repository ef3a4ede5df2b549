/*
 * Shows a list of local image files as thumbnails in a RecyclerView, one row per file in the list
 * passed to the constructor. The adapter keeps the caller's list itself rather than a copy, so
 * additions appear only after the caller notifies the adapter, and every position uses the single
 * photo item layout.
 */
package com.briveto.msiplan.adapter.gift.newgift;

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

//兑换申请图片的adapter
public class ApplyExchangeGoodsPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<File> photos;
    private Context context;
    private LayoutInflater inflater;

    public ApplyExchangeGoodsPhotoAdapter(Context context, List<File> photos) {
        this.photos = photos;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View photoView = inflater.inflate(R.layout.item_apply_exchange_goods_photo, parent, false);
        return new PhotoViewHolder(photoView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PhotoViewHolder) {
            PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
            // Glide loads the file at this position at a fixed 156 by 108 pixel size and shows the
            // add-photo icon until the image is ready.
            Glide.with(context).load(photos.get(position)).placeholder(R.mipmap.add_photo_icon).override(156, 108).into(photoHolder.image);
        }
    }


    @Override
    public int getItemCount() {
        return photos.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Only one row layout exists, so every position reports type 0.
        return 0;
    }


    class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView image;


        public PhotoViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.activity_image);
        }
    }
}
