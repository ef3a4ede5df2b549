/*
 * Overlay that reads the scan frame from CameraManager on every draw, fills the four bands around
 * it with translucent black, and strokes the frame white. For scanType 1 it also animates a red
 * line that moves down the frame by five pixels per redraw and wraps to the top.
 */
package com.briveto.msiplan.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.briveto.msiplan.zxing.camera.CameraManager;

/**
 * Drawn over the camera preview: darkens all but the scan frame, outlines the frame and, for scan
 * type 1, sweeps a red line down it.
 */
public final class ViewfinderView extends View {

    private static final long ANIMATION_DELAY_MS = 20L;
    private static final int LINE_STEP = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int scanType;
    private int lineTop;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanType(int scanType) {
        this.scanType = scanType;
    }

    /** Redraws the frame, the sweep starting again from its top. */
    public void drawViewfinder() {
        lineTop = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CameraManager cameraManager = CameraManager.get();
        // Nothing is drawn until CameraManager exists and has a screen size, since getFramingRect
        // returns null before that.
        Rect frame = cameraManager == null ? null : cameraManager.getFramingRect();
        if (frame == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(0xFFFFFFFF);
        canvas.drawRect(frame, paint);

        if (scanType == 1) {
            // For a 540 px frame, the line takes 108 steps of 20 ms, about 2.2 s, per sweep before
            // lineTop wraps to 0.
            lineTop = lineTop + LINE_STEP >= frame.height() ? 0 : lineTop + LINE_STEP;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFE60012);
            canvas.drawRect(frame.left + 4, frame.top + lineTop, frame.right - 4, frame.top + lineTop + 3, paint);
            // Only the frame's area is redrawn, and each draw schedules the next, so the animation
            // runs while scanType is 1 and the view keeps being drawn.
            postInvalidateDelayed(ANIMATION_DELAY_MS, frame.left, frame.top, frame.right, frame.bottom);
        }
    }
}
