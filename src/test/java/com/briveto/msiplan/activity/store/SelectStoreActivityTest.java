/*
 * Checks SelectStoreActivity's title and its two entries. One entry starts JdStoreGiftListActivity
 * with empty typeId and searchWord; the other starts GiftListActivity with giftType "2" and the
 * shopId and orgId the screen was given. No server is needed, since only the started intents are
 * checked.
 */
package com.briveto.msiplan.activity.store;

import android.content.Intent;
import android.widget.TextView;

import com.briveto.msiplan.R;
import com.briveto.msiplan.activity.gift.GiftListActivity;
import com.briveto.msiplan.activity.gift.newgift.JdStoreGiftListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectStoreActivityTest {

    @Test
    public void opensTheStoreJdListAndTheStoreGiftList() {
        // These extras must be passed on unchanged to the gift list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectStoreActivity.class)
                .putExtra("shopId", "2001").putExtra("orgId", "3001");
        SelectStoreActivity activity = Robolectric.buildActivity(SelectStoreActivity.class, intent).setup().get();
        assertEquals("店铺礼品", ((TextView) activity.findViewById(R.id.top_title)).getText().toString());

        activity.findViewById(R.id.rl_jing_dong).performClick();
        // getNextStartedActivity removes the intent it returns, so the second call below gets the
        // second entry's intent.
        Intent jd = shadowOf(activity).getNextStartedActivity();
        assertEquals(JdStoreGiftListActivity.class.getName(), jd.getComponent().getClassName());
        assertEquals("", jd.getStringExtra("typeId"));
        assertEquals("", jd.getStringExtra("searchWord"));

        activity.findViewById(R.id.rl_wei_xing).performClick();
        Intent gifts = shadowOf(activity).getNextStartedActivity();
        assertEquals(GiftListActivity.class.getName(), gifts.getComponent().getClassName());
        assertEquals("2", gifts.getStringExtra("giftType"));
        assertEquals("2001", gifts.getStringExtra("shopId"));
        assertEquals("3001", gifts.getStringExtra("orgId"));
    }
}
