/*
 * Three fields hold the state: data holds the option maps, buttons holds one TextView per map in
 * the same order, and openButton holds the index of the button whose grid is showing, or -1.
 * Clicking the open button closes the grid. Clicking another button rebuilds the grid in place
 * from that button's map, so only one option grid is visible at a time. Listener calls follow each
 * visibility change. On a pick, the button text is set and the grid closed before
 * onDropdownListSelected runs.
 */
package com.briveto.msiplan.view.dropdown;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A row of dropdown buttons, one per option map given to setData. A button opens its options
 * (the map's keys, in map order) below the row in a grid of setCols columns; picking one closes
 * the grid, shows the pick on the button and hands the listener the button's index, the option's
 * index, its text (the key) and its value.
 */
public class LQRDropdownLayout extends LinearLayout {

    public interface DropdownListListener {
        void onDropdownListOpen();

        void onDropdownListClosed();

        void onDropdownListSelected(int indexOfButton, int indexOfList, String textOfList, String valueOfList);
    }

    private final LinearLayout buttons;
    private final GridLayout list;
    /**
     * Option maps by button index. The option order is the map's iteration order, so a
     * LinkedHashMap keeps insertion order.
     */
    private List<? extends Map<String, String>> data = new ArrayList<>();
    private DropdownListListener listener;
    /**
     * Applied each time a grid opens, so a change shows at the next open.
     */
    private int cols = 1;
    private int openButton = -1;

    public LQRDropdownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        buttons = new LinearLayout(context);
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        list = new GridLayout(context);
        list.setVisibility(GONE);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCols(int cols) {
        this.cols = cols;
    }

    /**
     * One button per map; titles (null: each map's first key) are the buttons' first texts.
     */
    public void setData(List<String> titles, List<? extends Map<String, String>> data) {
        // The list is kept by reference. When titles is given, it must be at least as long as
        // data, or titles.get throws.
        this.data = data;
        buttons.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            // Captured for the click handler, which compares it with openButton to toggle between
            // open and closed.
            final int index = i;
            // With titles null, a map {"All"->"0", "New"->"1"} titles its button "All", and an
            // empty map gives "".
            TextView button = text(titles != null ? titles.get(i) : first(data.get(i)));
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (openButton == index) {
                        close();
                    } else {
                        open(index);
                    }
                }
            });
            // Zero width with weight 1 shares the row's width equally among the buttons.
            buttons.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnDropdownListListener(DropdownListListener listener) {
        this.listener = listener;
    }

    private void open(final int button) {
        openButton = button;
        // The grid is cleared and refilled on every open. Switching straight from one button to
        // another swaps the contents without hiding the grid, so no onDropdownListClosed is sent
        // in between.
        list.removeAllViews();
        list.setColumnCount(cols);
        int position = 0;
        for (final Map.Entry<String, String> option : data.get(button).entrySet()) {
            // Position in the map's iteration order, counted from 0.
            final int indexOfList = position++;
            TextView item = text(option.getKey());
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TextView) buttons.getChildAt(button)).setText(option.getKey());
                    // The pick replaces the button's title, but reopening the same button still
                    // lists every option of its map.
                    close();
                    if (listener != null) {
                        // For the second option of button 1 with map {"All"->"0", "New"->"1"}, the
                        // listener receives (1, 1, "New", "1").
                        listener.onDropdownListSelected(button, indexOfList, option.getKey(), option.getValue());
                    }
                }
            });
            list.addView(item);
        }
        list.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onDropdownListOpen();
        }
    }

    private void close() {
        // Resetting to -1 means the next click on any button, including the one just used, opens
        // its grid.
        openButton = -1;
        list.setVisibility(GONE);
        if (listener != null) {
            listener.onDropdownListClosed();
        }
    }

    private TextView text(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.DKGRAY);
        view.setGravity(Gravity.CENTER);
        // Padding values are raw pixels, not dp.
        view.setPadding(16, 24, 16, 24);
        return view;
    }

    private static String first(Map<String, String> map) {
        // "" for an empty map, otherwise the first key in the map's iteration order.
        return map.isEmpty() ? "" : map.keySet().iterator().next();
    }
}
