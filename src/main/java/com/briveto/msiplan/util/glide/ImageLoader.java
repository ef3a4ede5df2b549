package com.briveto.msiplan.util.glide;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image URL into a view with Glide, at the given size.
 */
public class ImageLoader {

    public static void loadImage(ImageView view, String url, int width, int height) {
        Glide.with(view.getContext()).load(url).override(width, height).into(view);
    }

    public static void load(ImageView view, String url, int width, int height) {
        loadImage(view, url, width, height);
    }
}
