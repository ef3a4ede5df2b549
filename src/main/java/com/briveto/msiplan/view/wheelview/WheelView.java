/*
 * A vertical picker that draws its strings as rows around a centred, line-framed slot, and the
 * slot's row is the selection. Dragging moves the text by offset; each time the offset passes half
 * a row, the selection steps one row and the offset is pulled back, so the listener fires once per
 * row crossed during the drag. A tap, meaning movement under the touch slop, selects the row under
 * the finger directly. Any lift or cancel snaps the offset to zero. setItems resets the selection
 * without calling the listener.
 */
package com.briveto.msiplan.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.briveto.msiplan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动切换选项，点中上下的行直接选中该行；中间一行为当前选项。
 */
public class WheelView extends View {
    private static final int VISIBLE_ROWS = 5;

    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private final int touchSlop;
    private int selectedIndex;
    private float offset;
    private float downY;
    private float lastY;
    private OnItemSelectedListener listener;

    public interface OnItemSelectedListener {
        void onItemSelected(int index, String item);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Rows are 40 dp tall in pixels, e.g. 80 px at density 2, which makes the default height
        // 400 px.
        itemHeight = (int) (40 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextSize(16 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(List<String> list, int selectedIndex) {
        items.clear();
        items.addAll(list);
        // On an empty list the range collapses: min(index, -1) gives -1 and max(0, -1) gives 0, so
        // selectedIndex stays 0 and onDraw finds nothing to draw.
        this.selectedIndex = Math.max(0, Math.min(selectedIndex, items.size() - 1));
        offset = 0;
        invalidate();
    }

    public void setData(ArrayList<String> list, int selectedIndex) {
        setItems(list, selectedIndex);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void select(int index) {
        index = Math.max(0, Math.min(index, items.size() - 1));
        if (index != selectedIndex && !items.isEmpty()) {
            selectedIndex = index;
            if (listener != null) {
                listener.onItemSelected(index, items.get(index));
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ROWS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getHeight() / 2f;
        paint.setColor(getResources().getColor(R.color.gray));
        canvas.drawLine(0, center - itemHeight / 2f, getWidth(), center - itemHeight / 2f, paint);
        canvas.drawLine(0, center + itemHeight / 2f, getWidth(), center + itemHeight / 2f, paint);
        float baseline = -(paint.descent() + paint.ascent()) / 2;
        // Rows run from -3 to 3, one more on each side than the five visible, so text slides in
        // from the edges while offset is not zero.
        for (int row = -VISIBLE_ROWS / 2 - 1; row <= VISIBLE_ROWS / 2 + 1; row++) {
            int index = selectedIndex + row;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            paint.setColor(getResources().getColor(row == 0 ? R.color.black : R.color.gray));
            canvas.drawText(items.get(index), getWidth() / 2f, center + row * itemHeight + offset + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                // 手指下移，上面的选项移到中间
                offset += y - lastY;
                lastY = y;
                // With 80 px rows, an offset of 130 steps up once to 50, then again to -30, then
                // stops. At the first or last item the loops stop and the clamp below keeps the
                // text within half a row.
                while (offset > itemHeight / 2f && selectedIndex > 0) {
                    select(selectedIndex - 1);
                    offset -= itemHeight;
                }
                while (offset < -itemHeight / 2f && selectedIndex < items.size() - 1) {
                    select(selectedIndex + 1);
                    offset += itemHeight;
                }
                offset = Math.max(-itemHeight / 2f, Math.min(offset, itemHeight / 2f));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(y - downY) < touchSlop) {
                    // The tapped row is rounded from the distance to the centre: in a 400 px view
                    // with 80 px rows, a tap at y 330 gives 130 / 80 = 1.625, rounded to 2 rows
                    // below.
                    select(selectedIndex + Math.round((y - getHeight() / 2f) / itemHeight));
                }
                offset = 0;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
