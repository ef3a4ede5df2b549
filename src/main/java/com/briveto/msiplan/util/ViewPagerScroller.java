package com.briveto.msiplan.util;

import android.content.Context;
import android.widget.Scroller;

/**
 * The scroller put into a ViewPager so that a page change glides over a fixed, unhurried time.
 */
public class ViewPagerScroller extends Scroller {

    private static final int DURATION = 600;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
