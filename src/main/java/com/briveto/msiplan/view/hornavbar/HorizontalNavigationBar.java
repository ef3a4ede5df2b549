/*
 * A HorizontalScrollView holding one horizontal LinearLayout. setItems fills that layout with one
 * TextView tab per PhotoTypeModel, with 1-pixel gray dividers between tabs while channelSplit is
 * set. A tab click first marks that tab through setCurrentChannelItem, then calls every registered
 * listener in the order they were added. Tab indexes count only TextViews, so dividers never shift
 * them.
 */
package com.briveto.msiplan.view.hornavbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.msiplan.R;
import com.briveto.msiplan.model.store.photo.type.PhotoTypeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向滚动的类目导航条：每个照片类目一个标签，选中的标签变红，点击标签通知监听者。
 */
public class HorizontalNavigationBar extends HorizontalScrollView {

    public interface OnChannelSelectListener {
        void onChannelSelected(int index);
    }

    private final LinearLayout channelLayout;
    private final List<OnChannelSelectListener> listeners = new ArrayList<>();
    /**
     * Read only by setItems, so a change takes effect at the next setItems call.
     */
    private boolean channelSplit = true;

    public HorizontalNavigationBar(Context context) {
        this(context, null);
    }

    public HorizontalNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        channelLayout = new LinearLayout(context);
        channelLayout.setOrientation(LinearLayout.HORIZONTAL);
        // A HorizontalScrollView takes a single direct child, so every tab and divider goes into
        // channelLayout.
        addView(channelLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Whether a divider line separates the channels.
     */
    public void setChannelSplit(boolean channelSplit) {
        this.channelSplit = channelSplit;
    }

    /**
     * One tab per category, titled with its name; replaces any earlier tabs.
     */
    public void setItems(List<PhotoTypeModel> items) {
        channelLayout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // A divider comes before every tab except the first: three items give tab, divider,
            // tab, divider, tab, which is five children.
            if (channelSplit && i > 0) {
                View split = new View(getContext());
                split.setBackgroundResource(R.color.gray);
                // One pixel wide and as tall as the bar.
                channelLayout.addView(split, new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT));
            }
            TextView channel = new TextView(getContext());
            channel.setText(items.get(i).getPictureTypeName());
            channel.setGravity(Gravity.CENTER);
            channel.setPadding(30, 0, 30, 0);
            // Tab index, not child index: the third tab gets 2, although with dividers its child
            // index is 4.
            final int index = i;
            channel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection changes before the listeners run, so they already see the new
                    // tab marked.
                    setCurrentChannelItem(index);
                    for (OnChannelSelectListener listener : listeners) {
                        listener.onChannelSelected(index);
                    }
                }
            });
            channelLayout.addView(channel, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void addOnChannelSelectListener(OnChannelSelectListener listener) {
        // A listener already present, judged by equals, is not added again, so it is called once
        // per click.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Marks the tab at index as selected without notifying the listeners.
     */
    public void setCurrentChannelItem(int index) {
        // Counts TextView children only, so index is matched against tab positions regardless of
        // dividers.
        int channel = 0;
        for (int i = 0; i < channelLayout.getChildCount(); i++) {
            View child = channelLayout.getChildAt(i);
            if (child instanceof TextView) {
                // An index out of range matches no tab, so every tab is deselected and turned
                // black.
                boolean selected = channel++ == index;
                child.setSelected(selected);
                ((TextView) child).setTextColor(getResources().getColor(selected ? R.color.red : R.color.black));
            }
        }
    }
}
