package com.briveto.msiplan.activity.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class StaffListActivityTest {

    /** The texts of each row of a list, laid out, joined by spaces. */
    static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            ViewGroup item = (ViewGroup) list.getChildAt(i);
            for (int j = 0; j < item.getChildCount(); j++) {
                if (item.getChildAt(j) instanceof TextView) {
                    row.append(row.length() == 0 ? "" : " ").append(((TextView) item.getChildAt(j)).getText());
                }
            }
            rows.add(row.toString());
        }
        return rows;
    }
}
