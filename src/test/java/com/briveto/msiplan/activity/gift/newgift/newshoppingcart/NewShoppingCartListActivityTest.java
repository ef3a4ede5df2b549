package com.briveto.msiplan.activity.gift.newgift.newshoppingcart;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.activity.gift.newgift.JdMall;
import com.briveto.msiplan.server.StandInServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class NewShoppingCartListActivityTest {

    private StandInServer server;

    /** User 1001's store cart item for the goods, or null. */
    private JsonObject item(String goodsId) {
        // Matches on user id, an isShopFlag of 1 and the goods id, and returns the first match.
        for (JsonElement element : server.list("jdCarts")) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("userId").getAsString().equals("1001") && item.get("isShopFlag").getAsString().equals("1")
                    && item.get("commodityId").getAsString().equals(goodsId)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Adds a store cart entry for user 1001 without removing an existing one, so callers clear old
     * entries first.
     */
    private void put(String goodsId, long count) {
        JsonObject item = new JsonObject();
        item.addProperty("userId", "1001");
        item.addProperty("isShopFlag", "1");
        item.addProperty("commodityId", goodsId);
        item.addProperty("commodityCount", count);
        server.list("jdCarts").add(item);
    }

    private static View row(RecyclerView list, int position, int id) {
        // Lays out the list first, since getChildAt sees only views created by layout, and its
        // position counts visible children.
        JdMall.layout(list);
        return list.getChildAt(position).findViewById(id);
    }

    @Test
    public void plusMinusAndDeleteChangeTheServersCartAndTheTotal() throws Exception {
        server = JdMall.login();
        JsonArray carts = server.list("jdCarts");
        for (String goodsId : new String[]{"G201", "G202"}) {
            // Leftover entries for the two goods are removed before seeding, so the counts start
            // exactly at the seeded values.
            carts.remove(item(goodsId));
        }
        put("G201", 2);
        put("G202", 1);
        NewShoppingCartListActivity activity = Robolectric.buildActivity(NewShoppingCartListActivity.class,
                new Intent().putExtra("isShopFlag", "1")).setup().get();
        RecyclerView list = activity.findViewById(R.id.shopping_cart_list);
        TextView total = activity.findViewById(R.id.total_integral);
        String sum = activity.getString(R.string.gift_hall_total_integral);
        Backend.await(() -> list.getAdapter().getItemCount() == 2);

        activity.findViewById(R.id.select_all).performClick();
        // Select all brings both goods into the total: 2 × 1800 + 1200 = 4800.
        assertEquals(sum + "4800", total.getText().toString());

        row(list, 0, R.id.plus_btn).performClick();
        Backend.await(() -> (sum + "6600").equals(total.getText().toString()));
        // The plus click is saved to the server, raising G201's count to 3.
        assertEquals(3, item("G201").get("commodityCount").getAsLong());

        row(list, 0, R.id.minus_btn).performClick();
        Backend.await(() -> (sum + "4800").equals(total.getText().toString()));
        assertEquals(2, item("G201").get("commodityCount").getAsLong());

        JdMall.layout(list);
        ViewGroup swipe = (ViewGroup) list.getChildAt(1);
        // Scrolling the swiped row by 180 pixels exposes its hidden menu; the menu is the row's
        // third child, and its first child is the delete button.
        swipe.scrollTo(180, 0);
        ((ViewGroup) swipe.getChildAt(2)).getChildAt(0).performClick();
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        // Deleting G202 removes it from the server and leaves 2 × 1800 = 3600.
        assertEquals(sum + "3600", total.getText().toString());
        assertNull(item("G202"));
    }
}
