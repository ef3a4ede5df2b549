/*
 * Opens NewGiftInfoActivity for goods G107 as the signed-in user and follows an add and an
 * exchange. cartCount sums the server's hall-cart lines for user 1001, giving the count the badge
 * starts from. The test checks that one add raises both the badge and the stored count by one, and
 * that it starts the cart list. It then checks that exchange starts the order confirmation, and
 * that the server holds an order with that goods and its price.
 */
package com.briveto.msiplan.activity.gift.newgift;

import android.content.Intent;
import android.widget.TextView;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.activity.gift.newgift.neworder.NewOrderConfirmActivity;
import com.briveto.msiplan.activity.gift.newgift.newshoppingcart.NewShoppingCartListActivity;
import com.briveto.msiplan.server.StandInServer;
import com.briveto.msiplan.view.CornerImageView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewGiftInfoActivityTest {

    /** How many goods user 1001 has in the hall cart. */
    private static long cartCount(StandInServer server) {
        // Sums commodityCount across lines rather than counting lines: two lines of 2 and 3 give
        // 5.
        long count = 0;
        for (JsonElement item : server.list("jdCarts")) {
            JsonObject cart = item.getAsJsonObject();
            // Only lines of user 1001 with isShopFlag "2" count, the same flag the activity is
            // opened with.
            if (cart.get("userId").getAsString().equals("1001") && cart.get("isShopFlag").getAsString().equals("2")) {
                count += cart.get("commodityCount").getAsLong();
            }
        }
        return count;
    }

    @Test
    public void addingGrowsTheCartBadgeAndExchangeOpensTheOrderConfirmation() throws Exception {
        StandInServer server = JdMall.login();
        long before = cartCount(server);
        NewGiftInfoActivity activity = Robolectric.buildActivity(NewGiftInfoActivity.class,
                new Intent().putExtra("goodsId", "G107").putExtra("index", 1).putExtra("isShopFlag", "2")).setup().get();
        CornerImageView badge = activity.findViewById(R.id.right_corner_image);
        Backend.await(() -> "蓝牙耳机".equals(((TextView) activity.findViewById(R.id.tv_gift_name)).getText().toString())
                && badge.getCornerText().equals(before == 0 ? "" : String.valueOf(before)));
        assertEquals("2600", ((TextView) activity.findViewById(R.id.tv_integration)).getText().toString());

        activity.findViewById(R.id.add_btn).performClick();
        Backend.await(() -> badge.getCornerText().equals(String.valueOf(before + 1)));
        assertEquals(before + 1, cartCount(server));
        // The add also starts the cart list. getNextStartedActivity consumes that intent, so the
        // later read finds the confirmation instead.
        assertEquals(NewShoppingCartListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.exchange_btn).performClick();
        // A one-element array lets the lambda keep the intent it finds, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        Backend.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(NewOrderConfirmActivity.class.getName(), next[0].getComponent().getClassName());
        JsonObject order = JdMall.order(server, next[0].getStringExtra("orderNumber"));
        assertEquals("G107", order.getAsJsonArray("goodsList").get(0).getAsJsonObject().get("goodsId").getAsString());
        // The 2600 total equals one piece at the 2600 points shown on the detail.
        assertEquals("2600", order.get("orderTotalScore").getAsString());
    }
}
