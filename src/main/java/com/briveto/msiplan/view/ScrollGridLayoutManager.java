/*
 * A GridLayoutManager with spanCount columns that refuses vertical scrolling.
 */
package com.briveto.msiplan.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 放在滚动布局里的网格：自身不纵向滚动，随外层一起滚动
 */
public class ScrollGridLayoutManager extends GridLayoutManager {

    public ScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        // false makes the RecyclerView ignore vertical drags and flings, so the parent does the
        // scrolling.
        return false;
    }
}
