package com.briveto.msiplan.activity.integral;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.Rows;
import com.briveto.msiplan.server.StandInServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntegralStatisticsActivityTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The user's points in a list of the server's state (the seeded ones and any that scans added). */
    private static int sum(JsonArray records) {
        // Only records whose customerId is "1001" count. Records for other customers are skipped.
        int sum = 0;
        for (JsonElement record : records) {
            if ("1001".equals(record.getAsJsonObject().get("customerId").getAsString())) {
                sum += record.getAsJsonObject().get("value").getAsInt();
            }
        }
        return sum;
    }

    @Test
    public void showsTheUsersTotalsAndOpeningADateListsItsGains() throws Exception {
        StandInServer server = Backend.start();
        Backend.loggedIn("13800000001", "123456");
        IntegralStatisticsActivity activity = Robolectric.buildActivity(IntegralStatisticsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.integral_list);
        // The test waits until the adapter has items, which means the server's data has arrived.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        int gained = sum(server.list("integralGains"));
        int used = sum(server.list("integralUsed"));
        assertEquals(String.valueOf(gained), text(activity.getWindow().getDecorView(), R.id.obtained_integral));
        // Available is gained minus used. For example, 300 gained and 120 used would show 180.
        assertEquals(String.valueOf(gained - used), text(activity.getWindow().getDecorView(), R.id.available_integral));
        assertEquals(String.valueOf(used), text(activity.getWindow().getDecorView(), R.id.consumed_integral));
        // newest date first: the seeded 2019-03-02 is the last row, its two gains added up
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        // Scrolling alone does not bind the row. Idling the main looper lets the layout run, so
        // the last position has a view to read.
        shadowOf(getMainLooper()).idle();
        assertEquals("2019-03-02 80分", Rows.text(list, last));
        // The row above the oldest date is the next date up, 2019-03-05.
        assertEquals("2019-03-05 80分", Rows.text(list, last - 1));

        // Tapping the date row opens the record screen for that date, which Robolectric records as
        // the next intent.
        list.findViewHolderForAdapterPosition(last).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntegralRecordActivity.class.getName(), next.getComponent().getClassName());
        IntegralRecordActivity record = Robolectric.buildActivity(IntegralRecordActivity.class, next).setup().get();
        RecyclerView gains = record.findViewById(R.id.integral_list);
        // The test waits until both gains of that date are laid out.
        Backend.await(() -> gains.getAdapter() != null && gains.getChildCount() == 2);
        assertEquals("2019-03-02", text(record.getWindow().getDecorView(), R.id.top_title));
        assertEquals("2019-03-02 10:15:00 50分", Rows.text(gains, 0));
        // The two gains, 50 and 30, add up to the 80 shown on the date row.
        assertEquals("2019-03-02 16:40:00 30分", Rows.text(gains, 1));
    }
}
