/*
 * Checks the logistics screen in two cases. A paid order, reached through the logistics button in
 * the order list, must show the number assigned at payment and two tracking lines, newest first,
 * with the older line carrying the order time. An order that was never paid, opened directly by
 * its number, gets the no-information toast and no adapter at all.
 */
package com.briveto.msiplan.activity.gift.newgift.neworder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.Rows;
import com.briveto.msiplan.activity.gift.newgift.JdMall;
import com.briveto.msiplan.server.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewLogisticsActivityTest {

    @Test
    public void aPaidOrderOpensItsOwnTrackingFromTheOrderListNewestFirst() throws Exception {
        StandInServer server = JdMall.login();
        String number = JdMall.order("G106");
        JdMall.address(number);
        JdMall.gain(server, 1200);
        // Paying assigns the JDorderNumber that the logistics screen must show.
        JdMall.pay(server, number);
        JsonObject order = JdMall.order(server, number);
        String jdNumber = order.get("JDorderNumber").getAsString();
        // The assigned number must differ from this fixed value, so a screen that showed that
        // value would fail the check below.
        assertNotEquals("81523019527", jdNumber);

        NewOrderListActivity list = Robolectric.buildActivity(NewOrderListActivity.class).setup().get();
        RecyclerView orders = list.findViewById(R.id.my_order_list);
        Backend.await(() -> orders.getAdapter().getItemCount() > 1);
        JdMall.layout(list.getWindow().getDecorView());
        assertTrue(Rows.text(orders, 0).startsWith(number));
        // The logistics button inside the row, not the row itself, starts the logistics screen.
        orders.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_view_logistics).performClick();
        ViewLogisticsActivity activity = Robolectric.buildActivity(ViewLogisticsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView tracks = activity.findViewById(R.id.logistics_list);
        // The adapter is set only when tracking data arrives, so its presence marks the load.
        Backend.await(() -> tracks.getAdapter() != null);
        JdMall.layout(activity.getWindow().getDecorView());
        assertEquals(jdNumber, ((TextView) activity.findViewById(R.id.tv_order_no)).getText().toString());
        assertEquals(2, tracks.getAdapter().getItemCount());
        // The newest line comes first; its time suffix is not fixed, so only the prefix is
        // checked.
        assertTrue(Rows.text(tracks, 0).startsWith("您的订单已支付，等待出库 "));
        // The oldest line ends with the order's own orderTime after a space.
        assertEquals("您提交了订单，请等待系统确认 " + order.get("orderTime").getAsString(), Rows.text(tracks, 1));
    }

    @Test
    public void anOrderNotYetHandedToJdHasNoTracking() throws Exception {
        JdMall.login();
        String number = JdMall.order("G107");
        // Unlike the order in the first test, this order was never given an address or paid.
        ViewLogisticsActivity activity = Robolectric.buildActivity(ViewLogisticsActivity.class,
                new Intent().putExtra("orderNumber", number)).setup().get();
        Backend.await(() -> "暂无物流信息".equals(ShadowToast.getTextOfLatestToast()));
        // Without tracking data the adapter stays null rather than becoming an empty adapter.
        assertNull(((RecyclerView) activity.findViewById(R.id.logistics_list)).getAdapter());
    }
}
