/*
 * A WebView that forwards each onScrollChanged call, after the base handling, to at most one
 * listener set through setOnCustomScroolChangeListener. Setting null detaches the listener.
 */
package com.briveto.msiplan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that tells a listener each time its content scrolls.
 */
public class FoundWebView extends WebView {

    public interface OnCustomScrollChangeListener {
        void onScrollChanged(int x, int y, int oldx, int oldy);
    }

    private OnCustomScrollChangeListener listener;

    public FoundWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCustomScroolChangeListener(OnCustomScrollChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The base handler runs first, and only then is the listener given the new and old
        // offsets.
        super.onScrollChanged(x, y, oldx, oldy);
        if (listener != null) {
            listener.onScrollChanged(x, y, oldx, oldy);
        }
    }
}
