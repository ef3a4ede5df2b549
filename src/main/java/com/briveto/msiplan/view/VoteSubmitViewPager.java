/*
 * A ViewPager whose swiping is off until setScrollable(true); while it is off, both touch handlers
 * return false, so the pager neither intercepts nor consumes touches and they stay with its
 * children or parents.
 */
package com.briveto.msiplan.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可控制能否左右滑动的Viewpager
 */

public class VoteSubmitViewPager extends ViewPager{
    //是否可以左右滑动
    private boolean Scrollable=false;

    public VoteSubmitViewPager(Context context) {
        super(context);
    }

    public VoteSubmitViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable){
        this.Scrollable=scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When off, touches do not reach ViewPager's own handling, so no drag can start.
        return Scrollable==false?false:super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        return Scrollable==false?false:super.onInterceptTouchEvent(arg0);
    }
}
