/*
 * Checks GiftListActivity's filters against the server's general gifts (giftType "1"). The test
 * walks the three dropdown buttons with pick(), waiting after each choice for the rows to change
 * before comparing them. rows() lays the window out and joins each row's name and value, and both
 * the waits and the asserts read the list this way. Choices build on one another: later picks
 * narrow or reorder what earlier picks left, until the first button is set back.
 */
package com.briveto.msiplan.activity.gift;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GiftListActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.loggedIn("13800000001", "123456");
    }

    /** The gifts' first name lines and prices, as the list shows them. */
    static List<String> rows(RecyclerView list) {
        // Without a layout pass the RecyclerView may hold no child views, and the loop would
        // return an empty list.
        Mall.layout(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Name and value are joined by one space, e.g. "保温杯 120积分", the form the asserts
            // compare.
            rows.add(((TextView) row.findViewById(R.id.gift_name1)).getText() + " " + ((TextView) row.findViewById(R.id.gift_value)).getText());
        }
        return rows;
    }

    /** Opens dropdown button b and picks its option o. */
    private static void pick(View dropdown, int b, int o) {
        ((ViewGroup) ((ViewGroup) dropdown).getChildAt(0)).getChildAt(b).performClick();
        ((ViewGroup) ((ViewGroup) dropdown).getChildAt(1)).getChildAt(o).performClick();
    }

    @Test
    public void filtersByCategorySortAndPrice() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftListActivity.class)
                .putExtra("giftType", "1").putExtra("shopId", "").putExtra("orgId", "");
        GiftListActivity activity = Robolectric.buildActivity(GiftListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.gift_list);
        View dropdown = activity.findViewById(R.id.drop_down_layout);
        // Waits for both the five rows and the three dropdown buttons, since pick() clicks button
        // indexes 0 to 2.
        Backend.await(() -> rows(list).size() == 5 && ((ViewGroup) ((ViewGroup) dropdown).getChildAt(0)).getChildCount() == 3);
        assertEquals("礼品馆", ((TextView) activity.findViewById(R.id.top_title)).getText().toString());

        // Option 2 of the first button leaves two gifts and becomes that button's label, as the
        // assert after the wait shows.
        pick(dropdown, 0, 2);
        Backend.await(() -> rows(list).size() == 2);
        assertEquals("[保温杯 120积分, 双肩 680积分]", rows(list).toString());
        assertEquals("生活用品", ((TextView) ((ViewGroup) ((ViewGroup) dropdown).getChildAt(0)).getChildAt(0)).getText().toString());

        // Option 2 of the second button keeps the same two gifts but puts 680 before 120.
        pick(dropdown, 1, 2);
        Backend.await(() -> rows(list).get(0).startsWith("双肩"));
        assertEquals("[双肩 680积分, 保温杯 120积分]", rows(list).toString());

        // Price option 3 keeps only the 680-point gift. Option 2 below then keeps only the
        // 120-point one, so each price choice replaces the previous one rather than adding to it.
        pick(dropdown, 2, 3);
        Backend.await(() -> rows(list).size() == 1);
        assertEquals("[双肩 680积分]", rows(list).toString());

        pick(dropdown, 2, 2);
        Backend.await(() -> rows(list).get(0).startsWith("保温杯"));
        assertEquals("[保温杯 120积分]", rows(list).toString());

        // Option 0 of the first button widens the set again, while the sort choice still holds:
        // 450 comes before 120.
        pick(dropdown, 0, 0);
        Backend.await(() -> rows(list).size() == 2);
        assertEquals("[机械 450积分, 保温杯 120积分]", rows(list).toString());
    }
}
