/*
 * Supplies ViewPager pages, each a new ImageView into which Glide loads one URL from the list; the
 * view is added to the container, returned as its own page key and removed again when the pager
 * destroys it.
 */
package com.briveto.msiplan.adapter.viewpager;

import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 类描述：ViewPager的图片适配器
 */

public class MyImagePagerAdapter extends PagerAdapter {
    private List<String> photoUrls;
    private AppCompatActivity activity;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String photoUrl = photoUrls.get(position);
        ImageView imageView = new ImageView(activity);
        Glide.with(activity).load(photoUrl).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing.
        return photoUrls != null ? photoUrls.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager re-create every page after notifyDataSetChanged.
        return POSITION_NONE;
    }
}
