/*
 * Checks that ComplaintListActivity lists the user's appeal dates newest first, that clicking a
 * row passes its date to ComplaintInfoActivity as the date extra, and that the info screen lists
 * that date's serial numbers with their review status. Both screens load asynchronously, so each
 * is awaited on a row that appears only after its reply.
 */
package com.briveto.msiplan.activity.mine.complaint;

import android.content.Intent;
import android.view.ViewGroup;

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
public class ComplaintListActivityTest {

    @Test
    public void listsTheUsersDatesAndOpensTheSnsOfOne() throws Exception {
        Backend.start();
        Backend.loggedIn("13800000001", "123456");
        ComplaintListActivity activity = Robolectric.buildActivity(ComplaintListActivity.class).setup().get();
        // A plain ViewGroup is enough because the Rows helpers only walk child views.
        ViewGroup list = activity.findViewById(R.id.complaint_list);
        Backend.await(() -> Rows.row(list, "2024-04-11") != null);
        List<String> texts = Rows.texts(list);
        // The row with the smaller index is higher in the list, which checks the newest-first
        // order.
        assertTrue(texts.indexOf("2024-05-20") < texts.indexOf("2024-04-11"));
        assertTrue(texts.contains("扫码申诉"));
        // A date that is not one of the user's appeals must not be listed.
        assertFalse(texts.contains("2024-05-21"));

        Rows.row(list, "2024-05-20").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The extra key must be date, because the info activity is built from this exact intent.
        assertEquals("2024-05-20", next.getStringExtra("date"));
        ComplaintInfoActivity info = Robolectric.buildActivity(ComplaintInfoActivity.class, next).setup().get();
        ViewGroup sns = info.findViewById(R.id.complaint_info_list);
        // The test waits for the last serial number, then checks each row's status.
        Backend.await(() -> Rows.row(sns, "K7A0213B004514") != null);
        assertTrue(Rows.texts(info.findViewById(R.id.appeal_date)).contains("2024-05-20"));
        assertTrue(Rows.texts(Rows.row(sns, "K7A0213B004512")).contains("审核中"));
        assertTrue(Rows.texts(Rows.row(sns, "K7A0213B004513")).contains("审核通过"));
        assertTrue(Rows.texts(Rows.row(sns, "K7A0213B004514")).contains("审核不通过"));
        // A serial number outside this date's appeal must not show up.
        assertFalse(Rows.texts(sns).contains("K9C1120A000871"));
    }
}
