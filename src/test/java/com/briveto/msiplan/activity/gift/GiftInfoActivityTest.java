/*
 * Drives GiftInfoActivity under Robolectric against the server that Backend.start returns, with a
 * user signed in. Each test opens the detail through detail(). detail() waits for the
 * shopping-cart request and then for the gift name to be filled, so no assertion runs before both
 * replies are in. One test clicks add twice and watches the corner badge climb by one each time.
 * The other exchanges the gift, then checks the screen that starts next and the order the server
 * stored.
 */
package com.briveto.msiplan.activity.gift;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.activity.gift.order.OrderConfirmActivity;
import com.briveto.msiplan.server.StandInServer;
import com.briveto.msiplan.view.CornerImageView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GiftInfoActivityTest {

    /**
     * Kept from setUp so the tests can read server.requests and look up stored orders.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.loggedIn("13800000001", "123456");
    }

    /** The detail of the store gift, as the store gift list opens it. */
    private GiftInfoActivity detail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftInfoActivity.class).putExtra("platformCommodityId", "P2001")
                .putExtra("index", 2).putExtra("giftType", "2").putExtra("shopId", "S1").putExtra("orgId", "O1");
        GiftInfoActivity activity = Robolectric.buildActivity(GiftInfoActivity.class, intent).setup().get();
        // Reads only the newest entry of the server's request log, so this passes once the
        // shopping-carts call is the last one made.
        Backend.await(() -> server.requests.get(server.requests.size() - 1).startsWith("msi/giftMall/shoppingCarts"));
        // A non-empty name marks that the detail reply has been bound to the screen.
        Backend.await(() -> ((TextView) activity.findViewById(R.id.gift_name)).getText().length() > 0);
        return activity;
    }

    private static int badge(GiftInfoActivity activity) {
        String text = ((CornerImageView) activity.findViewById(R.id.right_corner_image)).getCornerText();
        // An empty corner text counts as zero, so an empty cart still gives a number. Any other
        // text must parse as an int, or parseInt throws.
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }

    @Test
    public void addingToTheCartGrowsTheBadge() throws Exception {
        GiftInfoActivity activity = detail();
        assertEquals("门店 展示架", ((TextView) activity.findViewById(R.id.gift_name)).getText().toString());
        assertEquals("900积分", ((TextView) activity.findViewById(R.id.gift_price)).getText().toString());
        RecyclerView attributes = activity.findViewById(R.id.gift_attr_list);
        // Measures and lays out the whole window so the attribute list has child views; otherwise
        // getChildAt(0) could find nothing.
        Mall.layout(attributes);
        View attribute = attributes.getChildAt(0);
        assertEquals("材质", ((TextView) ((android.view.ViewGroup) attribute).getChildAt(0)).getText().toString());

        // The badge is read relative to its starting value, so items already in the cart do not
        // matter: a start of 3 must become 4, then 5.
        int before = badge(activity);
        activity.findViewById(R.id.add_btn).performClick();
        Backend.await(() -> badge(activity) == before + 1);
        activity.findViewById(R.id.add_btn).performClick();
        Backend.await(() -> badge(activity) == before + 2);
    }

    @Test
    public void exchangeOrdersOnePieceAndOpensItsConfirmation() throws Exception {
        GiftInfoActivity activity = detail();
        activity.findViewById(R.id.exchange_btn).performClick();
        // peekNextStartedActivity does not consume the intent, so polling with it leaves the
        // intent for getNextStartedActivity below.
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S1", next.getStringExtra("shopId"));
        // The confirmation's orderId extra is looked up as the stored order's salesAuditId. A
        // sumPayable of 900 equals one piece at the 900-point price shown on the detail.
        JsonObject order = server.find("giftOrders", "salesAuditId", next.getStringExtra("orderId"));
        assertEquals("900", order.get("sumPayable").getAsString());
        assertEquals("1", order.getAsJsonArray("commodityOrderList").get(0).getAsJsonObject().get("amount").getAsString());
    }
}
