package com.briveto.msiplan.activity.gift.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.activity.gift.Mall;
import com.briveto.msiplan.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.briveto.msiplan.activity.gift.Mall.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.loggedIn("13800000001", "123456");
    }

    /**
     * Returns "" when the list has no first row yet or the row lacks the view, so polling
     * predicates keep waiting instead of throwing. `Mall.layout` runs first so the adapter's rows
     * exist as children.
     */
    private static String first(RecyclerView list, int id) {
        Mall.layout(list);
        View row = list.getChildAt(0);
        return row == null || row.findViewById(id) == null ? "" : ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aPaidOrderIsListedFirstAndItsDetailShowsItemsAndStatus() throws Exception {
        // This order is never paid. It only has to stay out of the upper rows.
        String unpaid = Mall.order("P1001", "1");
        String orderId = Mall.order("P1004", "2");
        Mall.credit(server, 240);
        // The 240 credited is the exact price the list and detail later show for two items of
        // P1004.
        Mall.pay(orderId);

        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.my_order_list);
        // The list loads asynchronously, so the test polls until the paid order reaches the top.
        Backend.await(() -> orderId.equals(first(list, R.id.order_id)));
        assertEquals("240积分", first(list, R.id.order_amount));
        RecyclerView goods = list.getChildAt(0).findViewById(R.id.my_order_good_list);
        assertEquals("保温杯", first(goods, R.id.good_name));
        assertEquals("数量　X2", first(goods, R.id.good_count));
        // The last laid-out row is skipped. The unpaid order may sit there or off screen, but no
        // higher.
        for (int i = 0; i < list.getChildCount() - 1; i++) {
            assertEquals(false, unpaid.equals(((TextView) list.getChildAt(i).findViewById(R.id.order_id)).getText().toString()));
        }

        // Robolectric records the started intent instead of launching it, so the detail screen is
        // built by hand from that intent.
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(orderId, intent.getStringExtra("orderId"));
        OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class, intent).setup().get();
        // The test waits for the detail screen to show the order number before reading its other
        // fields.
        Backend.await(() -> orderId.equals(text(info, R.id.order_no)));
        assertEquals("未发货", text(info, R.id.platform_status));
        assertEquals("240", Mall.total(info, R.id.total_amount));
        RecyclerView commodities = info.findViewById(R.id.commodity_list);
        Mall.layout(commodities);
        // Two units of one commodity give a single row, not two.
        assertEquals(1, commodities.getChildCount());
    }
}
