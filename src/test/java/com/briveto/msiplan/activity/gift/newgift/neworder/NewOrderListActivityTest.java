/*
 * Follows an order placed through JdMall from the order list to its detail screen, then opens a
 * paid order's detail directly by its number. Both screens load asynchronously. Each step
 * therefore waits on its adapter count or text, then lays the window out with JdMall.layout before
 * reading row text through Rows.text.
 */
package com.briveto.msiplan.activity.gift.newgift.neworder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.Rows;
import com.briveto.msiplan.activity.gift.newgift.JdMall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewOrderListActivityTest {

    private static String text(NewOrderInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAnOrderPlacedThroughTheMallNewestFirstAndItsDetail() throws Exception {
        JdMall.login();
        String number = JdMall.order("G107");
        JdMall.address(number);
        NewOrderListActivity list = Robolectric.buildActivity(NewOrderListActivity.class).setup().get();
        RecyclerView orders = list.findViewById(R.id.my_order_list);
        // The wait ends once more than one row is shown; the new order must then be at position 0,
        // because the list puts the newest first.
        Backend.await(() -> orders.getAdapter().getItemCount() > 1);
        // Rows are measured and laid out before their text is read, since a RecyclerView creates
        // its child views only during layout.
        JdMall.layout(list.getWindow().getDecorView());
        String row = Rows.text(orders, 0);
        // The row text is passed as the assertion message, so a failure shows what was displayed.
        assertTrue(row, row.startsWith(number) && row.contains("蓝牙耳机") && row.contains("2600积分"));

        orders.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(NewOrderInfoActivity.class.getName(), next.getComponent().getClassName());
        // The intent produced by the click is used to build the detail screen.
        NewOrderInfoActivity info = Robolectric.buildActivity(NewOrderInfoActivity.class, next).setup().get();
        RecyclerView goods = info.findViewById(R.id.commodity_list);
        Backend.await(() -> goods.getAdapter().getItemCount() == 1);
        JdMall.layout(info.getWindow().getDecorView());
        assertEquals(number, text(info, R.id.order_no));
        assertEquals("未付款", text(info, R.id.platform_status));
        assertEquals("王店长", text(info, R.id.consignee_name));
        // The consignee address joins the saved province, city, district and detail with no
        // separator.
        assertEquals("北京市北京市海淀区中关村大街1号", text(info, R.id.consignee_address));
        assertEquals("蓝牙耳机 数量：1", Rows.text(goods, 0));
    }

    @Test
    public void aPaidOrderShowsPaidWithItsPointsAndMoney() throws Exception {
        JdMall.login();
        NewOrderInfoActivity info = Robolectric.buildActivity(NewOrderInfoActivity.class,
                new Intent().putExtra("orderNumber", "JD201905200001")).setup().get();
        // The paid state arrives with the reply, so the status text is polled.
        Backend.await(() -> "已支付".equals(text(info, R.id.platform_status)));
        // Points and money are joined with a plus, and the money keeps two decimals even at zero.
        assertEquals("1200+0.00", text(info, R.id.tv_total_amount));
    }
}
