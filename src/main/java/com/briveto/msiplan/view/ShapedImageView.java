/*
 * An image view that clips what it shows to a rectangle with rounded corners of radius 12 px.
 * onLayout caches the view's size, and onDraw builds a path of straight edges joined by one
 * quadratic curve per corner, clips the canvas to it, and only then lets the image view draw.
 * Below API 18 the view uses a software layer, since clipPath is not supported on a
 * hardware-accelerated canvas there.
 */
package com.briveto.msiplan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

//圆角Android - AppCompatImageView
public class ShapedImageView extends AppCompatImageView {
    final static float r = 12.0f;//圆角半径
    float viewWidth;//ImageView控件的宽
    float viewHeight;//ImageView控件的高
 
    public ShapedImageView(Context context) {
        this(context, null);
        // The constructors chain into each other, so configureLayerType runs up to three times for
        // one view; each call sets the same layer type.
        configureLayerType(context, null);
    }
 
    public ShapedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        configureLayerType(context, attrs);
    }
 
    public ShapedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        configureLayerType(context, attrs);
    }
    private void configureLayerType(Context context, AttributeSet attrs) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }
 
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Width and height are cached here because onDraw builds the clip path from them; before
        // the first layout both are 0 and no clip is applied.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }
 
    @Override
    protected void onDraw(Canvas canvas) {
        final float dx = r;
        final float dy = r;
        // A view too small for the corners skips clipping and draws as a plain rectangle; width
        // must be at least r while height must be larger than r.
        if (viewWidth >= dx && viewHeight > dy) {
            Path path = new Path();
            // The path starts on the top edge r px right of the corner and runs clockwise round
            // the view.
            path.moveTo(dx, 0);//左上角偏右
            path.lineTo(viewWidth - dx, 0);//右上角偏左
            // Each corner is a quadratic curve whose control point is the true corner; for the
            // top-right corner it runs from (width - 12, 0) to (width, 12).
            path.quadTo(viewWidth, 0, viewWidth, dy);//右上角角坐标点，右上角偏下
            path.lineTo(viewWidth, viewHeight - dy);//右下角偏上
            path.quadTo(viewWidth, viewHeight, viewWidth - dx, viewHeight);//右下角角坐标点，右下角偏左
            path.lineTo(dx, viewHeight);//左下角偏右
            path.quadTo(0, viewHeight, 0, viewHeight - dy);//左下角角坐标点 左下角偏上
            path.lineTo(0, dy);//左上角偏下
            path.quadTo(0, 0, dx, 0);//左上角角坐标点
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
 
}
