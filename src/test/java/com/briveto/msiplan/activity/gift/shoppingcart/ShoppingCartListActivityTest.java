package com.briveto.msiplan.activity.gift.shoppingcart;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.activity.gift.Mall;
import com.briveto.msiplan.server.StandInServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartListActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.loggedIn("13800000001", "123456");
    }

    /**
     * The shop and org extras are empty strings. `open` returns only once at least one row is on
     * screen, so callers can read rows straight away.
     */
    public static ShoppingCartListActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingCartListActivity.class)
                .putExtra("giftType", "1").putExtra("shopId", "").putExtra("orgId", "");
        ShoppingCartListActivity activity = Robolectric.buildActivity(ShoppingCartListActivity.class, intent).setup().get();
        Backend.await(() -> rows(activity).size() > 0);
        return activity;
    }

    /** Each row's name and count. */
    static List<String> rows(ShoppingCartListActivity activity) {
        // The list is laid out by hand first, otherwise it has no children to read.
        RecyclerView list = activity.findViewById(R.id.shopping_cart_list);
        Mall.layout(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Formats each row as name, space, "x" and count, so it can be compared with the
            // expected list's `toString()`.
            rows.add(((TextView) row.findViewById(R.id.commodity_name)).getText() + " x" + ((TextView) row.findViewById(R.id.exchange_count)).getText());
        }
        return rows;
    }

    private static String total(ShoppingCartListActivity activity) {
        return Mall.total(activity, R.id.total_integral);
    }

    /**
     * Reads the stored count for user 1001 and one commodity from the server. It returns null when
     * no cart line exists, which is how the test detects a deletion.
     */
    private String count(String platformCommodityId) {
        for (JsonElement line : server.list("giftCarts")) {
            JsonObject object = line.getAsJsonObject();
            if ("1001".equals(object.get("userId").getAsString()) && platformCommodityId.equals(object.get("platformCommodityId").getAsString())) {
                return object.get("commodityCount").getAsString();
            }
        }
        return null;
    }

    /**
     * The row index is a child index, so the list must already be laid out, for example by an
     * earlier `rows` call.
     */
    private static void click(ShoppingCartListActivity activity, int row, int id) {
        ((RecyclerView) activity.findViewById(R.id.shopping_cart_list)).getChildAt(row).findViewById(id).performClick();
    }

    @Test
    public void plusMinusAndSwipeDeleteChangeTheServerCartAndTheTotal() throws Exception {
        // Each entry is a commodity id and a count, giving the rows "x2" and "x1" that are checked
        // below.
        Mall.cart(server, "P1001:2", "P1004:1");
        ShoppingCartListActivity activity = open();
        assertEquals("[无线 蓝牙 鼠标 x2, 保温杯 x1]", rows(activity).toString());
        // The submit button stays unclickable while nothing is selected.
        assertFalse(activity.findViewById(R.id.submit_btn).isClickable());

        activity.findViewById(R.id.select_all).performClick();
        // The prices follow from these totals: plus raises 280 to 360, so P1001 costs 80. Then
        // 2×80 + 120 = 280, so P1004 costs 120.
        assertEquals("280", total(activity));
        assertTrue(activity.findViewById(R.id.submit_btn).isClickable());

        click(activity, 0, R.id.plus_btn);
        // The total changes only after the server accepts the new count, so the test polls rather
        // than asserting at once.
        Backend.await(() -> "360".equals(total(activity)));
        assertEquals("3", count("P1001"));
        click(activity, 0, R.id.minus_btn);
        Backend.await(() -> "280".equals(total(activity)));
        assertEquals("2", count("P1001"));

        // Unticking the P1004 row removes 120 from the total: 280 − 120 = 160.
        click(activity, 1, R.id.selected);
        assertEquals("160", total(activity));

        RecyclerView list = activity.findViewById(R.id.shopping_cart_list);
        Mall.layout(list);
        SwipeMenuLayout row = (SwipeMenuLayout) list.getChildAt(0);
        // Opening the right menu and calling `computeScroll` once runs the scroll, so the menu
        // buttons are attached before they are clicked.
        row.smoothOpenRightMenu(0);
        row.computeScroll();
        // The test clicks the first button of each non-empty menu view. That button is the one
        // that deletes the row.
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof SwipeMenuView && ((ViewGroup) row.getChildAt(i)).getChildCount() > 0) {
                ((ViewGroup) row.getChildAt(i)).getChildAt(0).performClick();
            }
        }
        Backend.await(() -> rows(activity).size() == 1);
        assertEquals("[保温杯 x1]", rows(activity).toString());
        assertEquals(null, count("P1001"));
        assertEquals("1", count("P1004"));
        // The total is 0 because the only remaining row, P1004, was unticked earlier.
        assertEquals("0", total(activity));
    }

    @Test
    public void theMinusButtonStopsAtOne() throws Exception {
        Mall.cart(server, "P1004:1");
        ShoppingCartListActivity activity = open();
        // The request count is taken before the tap, so the test can prove that minus at 1 sends
        // nothing.
        int sent = server.requests.size();
        click(activity, 0, R.id.minus_btn);
        // At a count of 1 the minus button turns unclickable instead of lowering the count.
        assertFalse(((RecyclerView) activity.findViewById(R.id.shopping_cart_list)).getChildAt(0).findViewById(R.id.minus_btn).isClickable());
        Backend.await(() -> true);
        assertEquals(sent, server.requests.size());
        assertEquals("1", count("P1004"));
    }
}
