/*
 * Checks the order chooser screen: its title, and that its two rows start NewOrderListActivity and
 * OrderListActivity respectively.
 */
package com.briveto.msiplan.activity.gift.newgift.neworder;

import android.widget.TextView;

import com.briveto.msiplan.R;
import com.briveto.msiplan.activity.gift.order.OrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewSelectOrderActivityTest {

    @Test
    public void opensTheJdAndThePointsOrderLists() {
        NewSelectOrderActivity activity = Robolectric.buildActivity(NewSelectOrderActivity.class).setup().get();
        assertEquals("我的订单", ((TextView) activity.findViewById(R.id.top_title)).getText().toString());
        activity.findViewById(R.id.rl_jing_dong).performClick();
        // Each getNextStartedActivity call consumes the intent it returns, so the second check
        // sees only the second click.
        assertEquals(NewOrderListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.rl_wei_xing).performClick();
        assertEquals(OrderListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
