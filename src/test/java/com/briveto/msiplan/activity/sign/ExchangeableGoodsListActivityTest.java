/*
 * Checks that the exchangeable goods list shows only goods whose scorePrice is within the user's
 * balance, and that tapping one opens NewGiftInfoActivity. The expected names are worked out from
 * the server's jdGoods list before the screen is built, and the balance shown on screen must match
 * the server's.
 */
package com.briveto.msiplan.activity.sign;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.activity.gift.newgift.JdMall;
import com.briveto.msiplan.activity.gift.newgift.NewGiftInfoActivity;
import com.briveto.msiplan.server.StandInServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExchangeableGoodsListActivityTest {

    @Test
    public void showsOnlyGoodsWithinTheBalanceAndOpensOne() throws Exception {
        // Logs in and adds 5000 points, so that some goods are affordable.
        StandInServer server = JdMall.login();
        JdMall.gain(server, 5000);
        long balance = JdMall.balance(server);
        List<String> affordable = new ArrayList<>();
        int dearer = 0;
        for (JsonElement element : server.list("jdGoods")) {
            JsonObject goods = element.getAsJsonObject();
            // A price equal to the balance counts as affordable.
            if (goods.get("scorePrice").getAsLong() <= balance) {
                affordable.add(goods.get("goodsName").getAsString());
            } else {
                dearer++;
            }
        }
        // Both groups must be non-empty, or the filtering would not be tested.
        assertTrue(dearer > 0 && affordable.size() > 0);

        ExchangeableGoodsListActivity activity = Robolectric.buildActivity(ExchangeableGoodsListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.gift_list);
        // The adapter holds one item more than the goods shown, so more than 1 means goods have
        // arrived.
        Backend.await(() -> list.getAdapter().getItemCount() > 1);
        // Laying out the window creates the view holders that findViewHolderForAdapterPosition
        // reads.
        JdMall.layout(activity.getWindow().getDecorView());
        assertEquals(String.valueOf(balance), ((TextView) activity.findViewById(R.id.tv_my_integral)).getText().toString());
        // At most 10 goods on the first page, plus the extra item: 14 affordable goods give 11
        // items, 3 give 4.
        assertEquals(Math.min(affordable.size(), 10) + 1, list.getAdapter().getItemCount());
        // The last position is the extra item, so it is skipped.
        for (int i = 0; i < list.getAdapter().getItemCount() - 1; i++) {
            TextView name = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_gift_name);
            TextView price = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_gift_integration);
            assertTrue(affordable.contains(name.getText().toString()) && Long.parseLong(price.getText().toString()) <= balance);
        }

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.root_view).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewGiftInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("isShopFlag"));
        // The first row is the first affordable goods in the server's order; its goodsId extra
        // leads back to that goods.
        assertEquals(affordable.get(0), server.find("jdGoods", "goodsId", next.getStringExtra("goodsId")).get("goodsName").getAsString());
    }
}
