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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ViewLogisticsActivityTest {

    @Test
    public void listsTheTrackingEntriesNewestFirst() throws Exception {
        JdMall.login();
        ViewLogisticsActivity activity = Robolectric.buildActivity(ViewLogisticsActivity.class,
                new Intent().putExtra("JDorderNumber", "81523019527").putExtra("orderNumber", "JD201905200001")).setup().get();
        RecyclerView tracks = activity.findViewById(R.id.logistics_list);
        Backend.await(() -> tracks.getAdapter() != null);
        JdMall.layout(activity.getWindow().getDecorView());
        assertEquals("81523019527", ((TextView) activity.findViewById(R.id.tv_order_no)).getText().toString());
        assertEquals(4, tracks.getAdapter().getItemCount());
        assertEquals("您的订单已签收，签收人：本人 2019-05-22 14:03:00", Rows.text(tracks, 0));
        assertEquals("您提交了订单，请等待系统确认 2019-05-20 10:31:00", Rows.text(tracks, 3));
    }

    @Test
    public void anOrderNotYetHandedToJdHasNoTracking() throws Exception {
        JdMall.login();
        String number = JdMall.order("G107");
        ViewLogisticsActivity activity = Robolectric.buildActivity(ViewLogisticsActivity.class,
                new Intent().putExtra("orderNumber", number)).setup().get();
        Backend.await(() -> "暂无物流信息".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((RecyclerView) activity.findViewById(R.id.logistics_list)).getAdapter());
    }
}
