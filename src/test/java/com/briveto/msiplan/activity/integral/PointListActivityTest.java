/*
 * Tests the point-rule list's chip filter and its paging. The server seeds twelve rules, and a
 * page holds ten, so the activity first loads ten of them. The second test removes two rules from
 * the server's array and puts them back afterwards, so the ten remaining exactly fill the first
 * page.
 */
package com.briveto.msiplan.activity.integral;

import android.support.v7.widget.RecyclerView;
import android.widget.ListPopupWindow;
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
import org.robolectric.shadows.ShadowListPopupWindow;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PointListActivityTest {

    @Test
    public void chosenChipFiltersTheRules() throws Exception {
        Backend.start();
        Backend.loggedIn("13800000001", "123456");
        PointListActivity activity = Robolectric.buildActivity(PointListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.point_list);
        TextView total = activity.findViewById(R.id.total_count);
        TextView spinner = activity.findViewById(R.id.chip_spinner);
        // The test waits for both the total of 12 and the spinner's all-chips label before going
        // on.
        Backend.await(() -> "12".equals(total.getText().toString()) && "全部".equals(spinner.getText().toString()));
        // The list holds one page of 10 even though the total is 12.
        assertEquals(10, activity.getPointList().size());

        spinner.performClick();
        // The popup opens only after the main looper runs.
        shadowOf(getMainLooper()).idle();
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        // The popup has six entries, and the one at index 3 is "C300".
        assertEquals(6, popup.getListView().getAdapter().getCount());
        assertEquals("C300", popup.getListView().getAdapter().getItem(3));
        popup.performItemClick(3);
        // Filtering sets both the total and the loaded list to the three C300 rules.
        Backend.await(() -> "3".equals(total.getText().toString()) && activity.getPointList().size() == 3);
        assertEquals("C300", spinner.getText().toString());
        // Each row reads model, chip, start date, end date and points. The test compares the first
        // and third C300 rows.
        assertEquals("MB-C310 C300 2019-07-01 2020-06-30 40", Rows.text(list, 0));
        assertEquals("MB-C330 C300 2019-07-01 2020-06-30 80", Rows.text(list, 2));

        spinner.performClick();
        shadowOf(getMainLooper()).idle();
        // Entry 0 is the all-chips choice. Picking it restores the full total of 12 and a first
        // page of 10.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        Backend.await(() -> "12".equals(total.getText().toString()));
        assertEquals(10, activity.getPointList().size());
    }

    @Test
    public void anEmptyLaterPageKeepsTheRows() throws Exception {
        StandInServer server = Backend.start();
        Backend.loggedIn("13800000001", "123456");
        // ten rules make one full page, so the second page is empty
        JsonArray rules = server.list("snPointRules");
        // Index 11 is removed before 10, so index 10 still refers to the original eleventh rule.
        JsonElement[] removed = {rules.remove(11), rules.remove(10)};
        try {
            PointListActivity activity = Robolectric.buildActivity(PointListActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.point_list);
            TextView spinner = activity.findViewById(R.id.chip_spinner);
            Backend.await(() -> "全部".equals(spinner.getText().toString()) && activity.getPointList().size() == 10);
            // Dragging to the end asks for the next page. The test then checks that an empty page
            // leaves the ten rows in place.
            Rows.dragToEnd(list);
            Backend.await(() -> Rows.endShown(list));
            assertEquals(10, activity.getPointList().size());
        } finally {
            // The rules are re-added in their first order, back at the end of the array.
            rules.add(removed[1]);
            rules.add(removed[0]);
        }
    }
}
