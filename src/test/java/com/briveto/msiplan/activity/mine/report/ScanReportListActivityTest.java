/*
 * Checks that ScanReportListActivity pages the phone's reports from the server and loads the next
 * page when scrolled to the end. It also checks the replied and awaiting-reply labels, and that a
 * row opens ScanReportInfoActivity with the report's text and reply. The expected item count is
 * worked out at run time from the server's snReports list, because the list is shared and other
 * tests may add reports for the same phone.
 */
package com.briveto.msiplan.activity.mine.report;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.Rows;
import com.briveto.msiplan.server.StandInServer;
import com.briveto.msiplan.util.PreferenceUtil;
import com.google.gson.JsonElement;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanReportListActivityTest {

    @Test
    public void pagesTheUsersReportsAndOpensOneWithItsTextAndReply() throws Exception {
        StandInServer server = Backend.start();
        Backend.loggedIn("13800000001", "123456");
        // LoginActivity keeps the account the user signed in with.
        PreferenceUtil.INSTANCE.put(RuntimeEnvironment.getApplication(), "account", "13800000001");
        ScanReportListActivity activity = Robolectric.buildActivity(ScanReportListActivity.class).setup().get();
        SwipeMenuRecyclerView list = activity.findViewById(R.id.scan_report_list);
        // The first page has loaded once this report's row is bound.
        Backend.await(() -> Rows.row(list, "K8B0512C00084") != null);
        // the second page ends the phone's reports (the seeded ones and any that another test's scan added),
        // shown with the load-more footer
        int reports = 0;
        // Each report whose phone matches adds one to the count. For example, 15 matching reports
        // give reports = 15.
        for (JsonElement report : server.list("snReports")) {
            reports += "13800000001".equals(report.getAsJsonObject().get("phone").getAsString()) ? 1 : 0;
        }
        // One more item is the load-more footer, so 15 reports give an adapter count of 16.
        int all = reports + 1;

        // The list is set to dragging and then scrolled far past its end, which reaches the bottom
        // and loads the next page. The test waits until the count equals all.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_DRAGGING);
        list.scrollBy(0, 100000);
        Backend.await(() -> list.getAdapter().getItemCount() == all);
        // The list is set idle and scrolled again to bring the newly loaded last rows into view,
        // so the oldest report's row gets bound.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        list.scrollBy(0, 100000);
        Backend.await(() -> Rows.row(list, "K8B0501C00007") != null);
        assertTrue(Rows.texts(Rows.row(list, "K8B0501C00007")).contains("待回复"));

        // Rows leave the screen as it scrolls, so after jumping back to the top the test waits for
        // the first report's row to be bound again.
        list.scrollToPosition(0);
        Backend.await(() -> Rows.row(list, "K8B0512C00084") != null);
        View row = Rows.row(list, "K8B0512C00084");
        assertTrue(Rows.texts(row).contains("已回复"));
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        ScanReportInfoActivity info = Robolectric.buildActivity(ScanReportInfoActivity.class, next).setup().get();
        assertTrue(Rows.texts(info.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "K8B0512C00084", "2024-06-12 14:12:00", "该SN被他人重复扫码（第12条）", "经核实已处理，积分归还举报人")));
        // The reply layout must be VISIBLE because this report has a reply.
        assertEquals(View.VISIBLE, info.findViewById(R.id.replay_layout).getVisibility());
    }
}
