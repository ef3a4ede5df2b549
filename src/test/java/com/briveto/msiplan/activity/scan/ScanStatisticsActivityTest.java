/*
 * Tests the scan statistics screen, which shows a period's totals and one row per model. setUp
 * starts the server, logs in and builds the activity, which starts loading the current week at
 * once. Each test waits for the date label that this load fills before it acts, so a late answer
 * cannot overwrite later results. Periods switch through the year and week buttons; custom ranges
 * go through a dialog whose two fields each open a date picker. addScan is also used by
 * ScanRecordActivityTest to seed scans.
 */
package com.briveto.msiplan.activity.scan;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.DatePicker;
import android.widget.TextView;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.Rows;
import com.briveto.msiplan.server.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ScanStatisticsActivityTest {

    private StandInServer server;
    /**
     * Built fresh in setUp; text and openRange both read from it.
     */
    private ScanStatisticsActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.loggedIn("13800000001", "123456");
        activity = Robolectric.buildActivity(ScanStatisticsActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks a date through the date picker dialog that a tap on the field opens. */
    private static void pick(Dialog range, int field, int year, int month, int day) {
        range.findViewById(field).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.datePickerStart)).updateDate(year, month - 1, day);
        picker.findViewById(R.id.confirm_btn).performClick();
    }

    private Dialog openRange() {
        activity.findViewById(R.id.choice_date).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Adds a scan of user 1001's phone to the server. */
    static JsonObject addScan(StandInServer server, String snCode, String modelName, String point, String status, String createDate) {
        JsonObject scan = new JsonObject();
        for (String[] field : new String[][]{{"snCode", snCode}, {"phone", "13800000001"}, {"modelName", modelName},
                {"chip", "T900"}, {"point", point}, {"status", status}, {"createDate", createDate}}) {
            scan.addProperty(field[0], field[1]);
        }
        server.list("snScans").add(scan);
        return scan;
    }

    @Test
    public void periodsAndDateRangeShowTheServerTotals() throws Exception {
        // the first load (this week, sent before the scan below exists) ends before the periods are picked
        Backend.await(() -> !text(R.id.select_date).isEmpty());
        // Added after the first load and dated today, so only a later reload of a period that
        // contains today can show it.
        addScan(server, "TODAY0001", "MB-T900", "7", "1", LocalDate.now() + " 08:00:00");
        LocalDate today = LocalDate.now();
        RecyclerView list = activity.findViewById(R.id.scan_statistics_list);

        activity.findViewById(R.id.current_year).performClick();
        // The year label runs from January 1 to December 31 of this year, as ISO dates joined by "
        // - ", e.g. "2019-01-01 - 2019-12-31".
        Backend.await(() -> text(R.id.select_date).equals(today.withDayOfYear(1) + " - " + today.withDayOfYear(today.lengthOfYear())));
        activity.findViewById(R.id.current_week).performClick();
        // with(MONDAY) gives this ISO week's Monday (today, if today is a Monday), and the week
        // ends on Sunday, six days later.
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        Backend.await(() -> text(R.id.select_date).equals(monday + " - " + monday.plusDays(6)));
        Backend.await(() -> Rows.row(list, "MB-T900") != null);
        // The row reads model, chip, scan count and points: one scan worth 7.
        assertEquals("MB-T900 T900 1 7", String.join(" ", Rows.texts(Rows.row(list, "MB-T900"))));

        Dialog range = openRange();
        pick(range, R.id.start_date, 2019, 3, 1);
        pick(range, R.id.end_date, 2019, 3, 31);
        // Before confirming, the start field already shows the picked date as yyyy-MM-dd.
        assertEquals("2019-03-01", ((TextView) range.findViewById(R.id.start_date)).getText().toString());
        range.findViewById(R.id.btn_confirm).performClick();
        // Waiting on both the label and the total makes sure the assertions below see the March
        // data.
        Backend.await(() -> text(R.id.select_date).equals("2019-03-01 - 2019-03-31") && text(R.id.total_count).equals("4"));
        assertEquals("已发放：2", text(R.id.already_count));
        assertEquals("审核中：1", text(R.id.auditing_count));
        // Three rows against a total of 4 shows that rows group scans by model: MB-A110 accounts
        // for 2 of them.
        assertEquals(3, activity.getScanDataList().size());
        assertEquals("MB-A110 A100 2 40", Rows.text(list, 0));
        assertEquals("MB-D430 D400 1 70", Rows.text(list, 2));
    }

    @Test
    public void aChosenRangeKeepsItsDatesAndRowsWhenPaging() throws Exception {
        Backend.await(() -> !text(R.id.select_date).isEmpty());
        // one full page of models in May 2018, so the second page is empty
        List<JsonObject> added = new ArrayList<>();
        // Ten distinct models, MB-P900 to MB-P909, all dated May 10, 2018, so the range below
        // holds exactly ten rows.
        for (int i = 0; i < 10; i++) {
            added.add(addScan(server, "PAGE" + i, "MB-P90" + i, "5", "2", "2018-05-10 08:00:00"));
        }
        try {
            Dialog range = openRange();
            // Month from 1: the range is May 1 to 31, 2018.
            pick(range, R.id.start_date, 2018, 5, 1);
            pick(range, R.id.end_date, 2018, 5, 31);
            range.findViewById(R.id.btn_confirm).performClick();
            RecyclerView list = activity.findViewById(R.id.scan_statistics_list);
            Backend.await(() -> text(R.id.total_count).equals("10") && activity.getScanDataList().size() == 10);
            // Dragging to the end asks for the next page, which comes back empty; the row count
            // must stay at 10, with no duplicates and nothing from outside the range.
            Rows.dragToEnd(list);
            Backend.await(() -> Rows.endShown(list));
            assertEquals(10, activity.getScanDataList().size());
        } finally {
            added.forEach(server.list("snScans")::remove);
        }
    }

    @Test
    public void incompleteOrReversedRangeToastsAndSendsNothing() throws Exception {
        Backend.await(() -> !text(R.id.select_date).isEmpty());
        // Any request sent by the dialog would raise this count.
        int sent = server.requests.size();
        Dialog range = openRange();
        // With no dates set, confirming only shows a toast and the dialog stays open, so the same
        // reference is reused.
        range.findViewById(R.id.btn_confirm).performClick();
        assertEquals("开始日期不能为空！", ShadowToast.getTextOfLatestToast());
        // A start of March 31 with an end of March 1 makes the range reversed.
        pick(range, R.id.start_date, 2019, 3, 31);
        range.findViewById(R.id.btn_confirm).performClick();
        assertEquals("结束日期不能为空！", ShadowToast.getTextOfLatestToast());
        pick(range, R.id.end_date, 2019, 3, 1);
        range.findViewById(R.id.btn_confirm).performClick();
        assertEquals("结束日期不能在开始日期之前！", ShadowToast.getTextOfLatestToast());
        // None of the three confirms sent a request.
        assertEquals(sent, server.requests.size());
    }
}
