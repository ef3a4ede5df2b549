package com.briveto.msiplan.activity.gift.newgift.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.Screens;
import com.briveto.msiplan.server.StandInServer;
import com.briveto.msiplan.activity.activity.NewActivity;
import com.briveto.msiplan.activity.common.HTMLActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewActivityListActivityTest {

    @Test
    public void joinableActivitiesOpenTheirPageOthersTheWebPage() throws Exception {
        StandInServer server = Backend.start();
        Backend.loggedIn("13800000001", "123456");
        NewActivityListActivity list = Robolectric.buildActivity(NewActivityListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_activity_list);
        // The adapter holds one more row than the server's homeActivities list, so a count of size
        // plus one means the load has finished.
        Backend.await(() -> rows.getAdapter().getItemCount() == server.list("homeActivities").size() + 1);
        assertTrue(Screens.texts(rows, 2).contains("门店陈列评比活动"));

        rows.getChildAt(2).performClick();
        // getNextStartedActivity consumes the intent it returns, so the later check sees only the
        // second click's start.
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(NewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("5001", page.getStringExtra("fkId"));

        rows.getChildAt(0).performClick();
        assertEquals(HTMLActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
