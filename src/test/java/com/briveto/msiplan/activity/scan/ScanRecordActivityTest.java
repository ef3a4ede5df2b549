/*
 * Tests the screen that lists scanned SN records for one status. It is reached the way a user
 * reaches it: a status row on ScanListActivity is tapped, and the intent that Robolectric records
 * is replayed. Before any activity is built, setUp starts the server, logs in and stores the
 * account in preferences. One test checks the failure list and the report dialog, which adds an
 * entry to the server's snReports list. The other two narrow a status list with the date range
 * dialog and check that paging keeps that range, also after a failed request.
 */
package com.briveto.msiplan.activity.scan;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.Rows;
import com.briveto.msiplan.config.AppConfig;
import com.briveto.msiplan.server.StandInServer;
import com.briveto.msiplan.util.PreferenceUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanRecordActivityTest {

    /**
     * Started anew in setUp; its named lists (snReports, snScans) are read and edited directly to
     * check what the screen sent.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.loggedIn("13800000001", "123456");
        // The report test expects this same number in the stored report's phone field.
        PreferenceUtil.INSTANCE.put(RuntimeEnvironment.getApplication(), "account", "13800000001");
    }

    /** Opens the record list of a status the way the SN status screen does. */
    private ScanRecordActivity open(int row) {
        // setup() runs the full create, start and resume cycle, and the click only records the
        // intent; building the record screen from that intent gives it exactly the extras the
        // status screen sets.
        ScanListActivity list = Robolectric.buildActivity(ScanListActivity.class).setup().get();
        list.findViewById(row).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(ScanRecordActivity.class, intent).setup().get();
    }

    @Test
    public void failedSnsAreListedAndReportingOneStoresIt() throws Exception {
        ScanRecordActivity activity = open(R.id.failure);
        RecyclerView list = activity.findViewById(R.id.scan_record_list);
        // Records load asynchronously, so the assertions wait until both failure records are in.
        Backend.await(() -> activity.getRecords().size() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.report_layout).getVisibility());
        // Rows come newest first: 2019-04-20 is listed before 2019-03-25.
        assertEquals("MB-E510 601A0006 2019-04-20 13:00:00 举报", Rows.text(list, 0));
        assertEquals("MB-D430 601A0004 2019-03-25 17:10:00 举报", Rows.text(list, 1));

        // Counting first lets the check below expect exactly one more entry and find it at index
        // reports.
        int reports = server.list("snReports").size();
        // The second row (601A0004) is reported, so the stored snCode proves the dialog acts on
        // the tapped row and not on the first.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.reportBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Submitting with empty content only shows a toast; the content is filled in next and sent
        // again.
        dialog.findViewById(R.id.btn_exit).performClick();
        assertEquals("举报内容不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.report_content)).setText("此SN已被他人扫码");
        dialog.findViewById(R.id.btn_exit).performClick();
        Backend.await(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(reports + 1, server.list("snReports").size());
        JsonObject report = server.list("snReports").get(reports).getAsJsonObject();
        assertEquals("601A0004", report.get("snCode").getAsString());
        assertEquals("13800000001", report.get("phone").getAsString());
        assertEquals("此SN已被他人扫码", report.get("context").getAsString());
        assertEquals("0", report.get("isCheck").getAsString());
    }

    /** Chooses the days from and to of a month (from 0) in the date range dialog. */
    private static void chooseRange(ScanRecordActivity activity, int year, int month, int from, int to) {
        activity.findViewById(R.id.right_text).performClick();
        Dialog range = ShadowDialog.getLatestDialog();
        for (int[] pick : new int[][]{{R.id.start_date, from}, {R.id.end_date, to}}) {
            range.findViewById(pick[0]).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            ((DatePicker) picker.findViewById(R.id.datePickerStart)).updateDate(year, month, pick[1]);
            picker.findViewById(R.id.confirm_btn).performClick();
        }
        range.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void dateRangeNarrowsTheListOfAStatus() throws Exception {
        // For this status the report bar is hidden, unlike the failure list.
        ScanRecordActivity activity = open(R.id.wait_grant);
        Backend.await(() -> activity.getRecords().size() >= 2);
        assertEquals(View.GONE, activity.findViewById(R.id.report_layout).getVisibility());

        // April 1 to 30, 2019; of the waiting records, only 601A0005 falls inside it.
        chooseRange(activity, 2019, 3, 1, 30);
        Backend.await(() -> activity.getRecords().size() == 1);
        assertEquals("601A0005", activity.getRecords().get(0).getSnCode());
        // Each row's own report layout is hidden as well.
        assertEquals(View.GONE, ((RecyclerView) activity.findViewById(R.id.scan_record_list))
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.reportLayout).getVisibility());
    }

    @Test
    public void aChosenRangeKeepsItsDatesAndRowsWhenPaging() throws Exception {
        // one full page of waiting SNs in June 2018, so the second page is empty; one more in July 2018
        List<JsonObject> added = new ArrayList<>();
        // i runs from 0 to 15, giving 16 scans: 0 to 14 are dated June 10, 2018 and 15 is dated
        // July 10. The June range should therefore hold 15, and the July scan must never be
        // appended by paging.
        for (int i = 0; i <= 15; i++) {
            added.add(ScanStatisticsActivityTest.addScan(server, "PAGE1" + i, "MB-P900", "5", "1", i < 15 ? "2018-06-10 08:00:00" : "2018-07-10 08:00:00"));
        }
        try {
            ScanRecordActivity activity = open(R.id.wait_grant);
            Backend.await(() -> activity.getRecords().size() >= 2);
            // Month 5 from 0 is June, so the range is June 1 to 30, 2018.
            chooseRange(activity, 2018, 5, 1, 30);
            // The date check makes sure the 15 rows are the June scans and not an earlier,
            // unfiltered list.
            Backend.await(() -> activity.getRecords().size() == 15 && "2018-06-10 08:00:00".equals(activity.getRecords().get(0).getCreateDate()));
            RecyclerView list = activity.findViewById(R.id.scan_record_list);
            // the first try at the next page fails on the network; the next drag asks again
            String serverUrl = AppConfig.serverUrl;
            // Nothing listens on port 1 of the loopback address, so the next-page request fails;
            // the test only waits for any new toast. The finally block restores the URL even if
            // that wait fails.
            AppConfig.serverUrl = "http://127.0.0.1:1/api/";
            int toasts = ShadowToast.shownToastCount();
            try {
                Rows.dragToEnd(list);
                Backend.await(() -> ShadowToast.shownToastCount() > toasts);
            } finally {
                AppConfig.serverUrl = serverUrl;
            }
            // Scrolling back to the top makes the next drag a new pull to the end, so the next
            // page is asked for again.
            list.scrollBy(0, -100000);
            Rows.dragToEnd(list);
            Backend.await(() -> Rows.endShown(list));
            // After the retry there are still 15 rows: the second page added nothing and the July
            // scan stayed out, so the range held.
            assertEquals(15, activity.getRecords().size());
        } finally {
            // The seeded scans are removed even when an assertion fails, so they do not stay in
            // the server's list.
            added.forEach(server.list("snScans")::remove);
        }
    }
}
