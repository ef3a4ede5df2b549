package com.briveto.msiplan.activity.integral;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.Rows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntegralStatisticsActivityTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSeededTotalsAndOpeningADateListsItsGains() throws Exception {
        Backend.start();
        Backend.loggedIn("13800000001", "123456");
        IntegralStatisticsActivity activity = Robolectric.buildActivity(IntegralStatisticsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.integral_list);
        Backend.await(() -> list.getAdapter() != null && list.getChildCount() == 3);
        assertEquals("280", text(activity.getWindow().getDecorView(), R.id.obtained_integral));
        assertEquals("180", text(activity.getWindow().getDecorView(), R.id.available_integral));
        assertEquals("100", text(activity.getWindow().getDecorView(), R.id.consumed_integral));
        assertEquals("2019-04-10 120分", Rows.text(list, 0));
        assertEquals("2019-03-02 80分", Rows.text(list, 2));

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntegralRecordActivity.class.getName(), next.getComponent().getClassName());
        IntegralRecordActivity record = Robolectric.buildActivity(IntegralRecordActivity.class, next).setup().get();
        RecyclerView gains = record.findViewById(R.id.integral_list);
        Backend.await(() -> gains.getAdapter() != null && gains.getChildCount() == 2);
        assertEquals("2019-03-02", text(record.getWindow().getDecorView(), R.id.top_title));
        assertEquals("2019-03-02 10:15:00 50分", Rows.text(gains, 0));
        assertEquals("2019-03-02 16:40:00 30分", Rows.text(gains, 1));
    }
}
