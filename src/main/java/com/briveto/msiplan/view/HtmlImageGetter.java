/*
 * Supplies images to HTML text shown in a TextView, via Html.ImageGetter. getDrawable returns an
 * empty drawable at once while Glide loads the bitmap in the background. When the bitmap arrives,
 * it is scaled down to the TextView's width if it is wider, the drawable gets its bounds and
 * bitmap, and the text is set again so the image span is laid out with the new size. The inner
 * drawable draws its stored bitmap centred across the canvas.
 */
package com.briveto.msiplan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 自定义html图片格式
 */
public  class HtmlImageGetter implements Html.ImageGetter {
    private Context context;
    private TextView textView;

    public HtmlImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(final String url) {
        // The drawable is returned before the load ends, so it starts with no bitmap and empty
        // bounds; the Glide callback fills it in later.
        final CenteredBitmapDrawable drawable = new CenteredBitmapDrawable();
        Glide.with(context).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.RESULT).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                // The width is read when the bitmap arrives; if the TextView has width 0 then, any
                // bitmap is wider, the factor is 0, the bounds collapse to 0x0 and Math.max keeps
                // the scaled bitmap at 1x1.
                float bitmapWidthFloat = textView.getWidth();
                Log.e("width: "  , bitmapWidthFloat + "");
                if (bitmap.getWidth() > bitmapWidthFloat) {//如果网上图的长度比设计宽度要长，则按设计宽度来调整
                    // Example: a 1080 px wide TextView and a 2160x900 bitmap give a factor of 0.5,
                    // so the bounds and scaled bitmap are 1080x450, keeping the aspect ratio.
                    float factor = bitmapWidthFloat / bitmap.getWidth();
                    int  bitmapWidth= (int) ((bitmap.getWidth() * factor));
                    int  bitmapHeight= (int) ((bitmap.getHeight() * factor));
                    drawable.setBounds(0, 0, bitmapWidth, bitmapHeight);
                    drawable.setBitmap(Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmapWidth), Math.max(1, bitmapHeight), true));
                } else {//按网上图的实际大小显示
                    drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());//这个有图片的大小
                    drawable.setBitmap(bitmap);
                }
                textView.invalidate();
                // Setting the same text again makes the TextView measure the image span again with
                // the new bounds; invalidate alone would only redraw at the old size.
                textView.setText(textView.getText());
            }
        });
        return drawable;



    }

    /**
     * Keeps its own bitmap apart from BitmapDrawable's and draws it at half the spare canvas width
     * from the left; a bitmap wider than the canvas gives a negative offset.
     */
    private class CenteredBitmapDrawable extends BitmapDrawable {
        private Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            if (bitmap != null) {
                final int iBmWidth = bitmap.getWidth();
                final int iCanvasWidth = canvas.getWidth();
                final int offsetX = iCanvasWidth - iBmWidth;
                canvas.drawBitmap(bitmap, offsetX/2, 0, getPaint());//左右居中显示
            }
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }
}
