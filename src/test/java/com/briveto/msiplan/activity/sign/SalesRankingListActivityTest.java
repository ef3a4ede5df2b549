/*
 * Checks that the sales ranking switches between weekly and monthly and opens a goods. Two orders
 * go through the app's own order Api: 100 of G103 and 60 of G105. The G103 order's time is then
 * moved ten days back on the server. The weekly list is expected to rank G105 first and the
 * monthly list G103 first. Tapping the top monthly row opens NewGiftInfoActivity for G103.
 */
package com.briveto.msiplan.activity.sign;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.activity.base.BaseActivity;
import com.briveto.msiplan.activity.gift.newgift.JdMall;
import com.briveto.msiplan.activity.gift.newgift.NewGiftInfoActivity;
import com.briveto.msiplan.api.newgift.InsertOrderApi;
import com.briveto.msiplan.model.newgift.order.insertorder.GoodsListModel;
import com.briveto.msiplan.model.newgift.order.insertorder.InsertOrderRequestModel;
import com.briveto.msiplan.model.newgift.order.insertorder.InsertOrderReturnModel;
import com.briveto.msiplan.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;

import retrofit_rx.http.HttpManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SalesRankingListActivityTest {

    /** Orders a count of one of the goods through the mall's order Api; the new order's number. */
    private static String order(String goodsId, String count) throws Exception {
        Backend.Result<InsertOrderReturnModel> result = new Backend.Result<>();
        InsertOrderApi api = new InsertOrderApi(result, Robolectric.buildActivity(BaseActivity.class).setup().get());
        api.setRequestModel(new InsertOrderRequestModel("", Collections.singletonList(new GoodsListModel(goodsId, "", "", "", "", count, "")), "1", "2"));
        HttpManager.getInstance().doHttpDeal(api);
        Backend.await(() -> result.done);
        return result.value.getOrderNumber();
    }

    /**
     * Reads row 0, so the list must be laid out first.
     */
    private static String first(RecyclerView list) {
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_gift_name)).getText().toString();
    }

    @Test
    public void switchesBetweenWeeklyAndMonthlyAndOpensAGoods() throws Exception {
        StandInServer server = JdMall.login();
        String old = order("G103", "100");
        order("G105", "60");
        // The order time uses the server's yyyy-MM-dd HH:mm:ss format and is set ten days back,
        // more than a week, so only the G105 order is recent.
        JdMall.order(server, old).addProperty("orderTime", LocalDateTime.now().minusDays(10).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));

        SalesRankingListActivity activity = Robolectric.buildActivity(SalesRankingListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.gift_list);
        Backend.await(() -> list.getAdapter().getItemCount() > 1);
        JdMall.layout(activity.getWindow().getDecorView());
        // The weekly ranking is shown first.
        assertEquals(server.find("jdGoods", "goodsId", "G105").get("goodsName").getAsString(), first(list));

        activity.findViewById(R.id.ll_monthly_rankings).performClick();
        // The adapter reloads for the monthly tab, so the test waits and lays out again before
        // reading row 0.
        Backend.await(() -> list.getAdapter().getItemCount() > 1);
        JdMall.layout(activity.getWindow().getDecorView());
        assertEquals(server.find("jdGoods", "goodsId", "G103").get("goodsName").getAsString(), first(list));
        // The indicator icon moves to the monthly tab.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_monthly_rankings).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_weekly_rankings).getVisibility());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.root_view).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewGiftInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("G103", next.getStringExtra("goodsId"));
        // isShopFlag "2", as in the goods list test.
        assertEquals("2", next.getStringExtra("isShopFlag"));
    }
}
