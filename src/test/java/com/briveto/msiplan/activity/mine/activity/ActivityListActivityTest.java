/*
 * Checks that ActivityListActivity shows the logged-in user's entries newest first with their
 * status labels, and that clicking a row opens ActivityInfoActivity with its details and photos.
 * Rows.row finds a list child by its text, and Rows.texts gathers the texts under a view. The info
 * screen is built from the intent the click recorded, as the app would start it.
 */
package com.briveto.msiplan.activity.mine.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.Rows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityListActivityTest {

    @Test
    public void listsTheUsersEntriesWithStatusAndOpensOneWithItsPhotos() throws Exception {
        Backend.start();
        Backend.loggedIn("13800000001", "123456");
        ActivityListActivity activity = Robolectric.buildActivity(ActivityListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.my_activity_list);
        // The list fills from an asynchronous reply, so the test waits until this entry's row
        // exists before reading any texts.
        Backend.await(() -> Rows.row(list, "五一门头照征集") != null);
        List<String> texts = Rows.texts(list);
        // The four entries of the user, newest first, and the footer.
        assertEquals(5, list.getAdapter().getItemCount());
        // A smaller index means the row is higher in the list, which checks the newest-first
        // order.
        assertTrue(texts.indexOf("暑期促销打卡") < texts.indexOf("新品上市体验活动"));
        assertTrue(Rows.texts(Rows.row(list, "暑期促销打卡")).contains("系统匹配中"));
        assertTrue(Rows.texts(Rows.row(list, "门店陈列评比")).contains("待审核"));
        assertTrue(Rows.texts(Rows.row(list, "五一门头照征集")).contains("审核不通过"));
        // This timestamp must not appear anywhere in the list.
        assertFalse(texts.contains("2024-05-04 10:00:00"));

        Rows.row(list, "新品上市体验活动").performClick();
        // The click only records the intent, so the info activity is built from it explicitly.
        Intent next = shadowOf(activity).getNextStartedActivity();
        ActivityInfoActivity info = Robolectric.buildActivity(ActivityInfoActivity.class, next).setup().get();
        assertTrue(Rows.texts(info.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("新品上市体验活动", "2024-05-03 11:20:00")));
        RecyclerView photos = info.findViewById(R.id.activity_photo_list);
        // Both the adapter count and the child count are 3, so all three photos are bound as views
        // and not only counted.
        assertEquals(3, photos.getAdapter().getItemCount());
        assertEquals(3, photos.getChildCount());
    }
}
