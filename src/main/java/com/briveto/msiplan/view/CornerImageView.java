/*
 * Draws the image first, then, when cornerText is non-empty, a red circle in the top-right corner
 * with the text centred on it in white. The badge scales with the view: its radius is a quarter of
 * the shorter side and the text size is 1.2 times the radius. setCornerText turns null into "" and
 * invalidates, so onDraw never sees null.
 */
package com.briveto.msiplan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 右上角带数字角标的图片（如购物车数量）；角标文字为空时不画角标
 */
public class CornerImageView extends AppCompatImageView {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never null, and empty means no badge.
     */
    private String cornerText = "";

    public CornerImageView(Context context) {
        this(context, null);
    }

    public CornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCornerText(String cornerText) {
        this.cornerText = cornerText == null ? "" : cornerText;
        invalidate();
    }

    public String getCornerText() {
        return cornerText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cornerText.isEmpty()) {
            return;
        }
        // For a 100x80 view the radius is 20, so the circle is centred at (80, 20) and touches the
        // top and right edges.
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        float cx = getWidth() - radius;
        textPaint.setTextSize(radius * 1.2f);
        canvas.drawCircle(cx, radius, radius, circlePaint);
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline until
        // the middle of the glyphs sits on the circle's centre.
        canvas.drawText(cornerText, cx, radius - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
