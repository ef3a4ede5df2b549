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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanRecordActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.loggedIn("13800000001", "123456");
        PreferenceUtil.INSTANCE.put(RuntimeEnvironment.getApplication(), "account", "13800000001");
    }

    /** Opens the record list of a status the way the SN status screen does. */
    private ScanRecordActivity open(int row) {
        ScanListActivity list = Robolectric.buildActivity(ScanListActivity.class).setup().get();
        list.findViewById(row).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(ScanRecordActivity.class, intent).setup().get();
    }

    @Test
    public void failedSnsAreListedAndReportingOneStoresIt() throws Exception {
        ScanRecordActivity activity = open(R.id.failure);
        RecyclerView list = activity.findViewById(R.id.scan_record_list);
        Backend.await(() -> activity.getRecords().size() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.report_layout).getVisibility());
        assertEquals("MB-E510 601A0006 2019-04-20 13:00:00 举报", Rows.text(list, 0));
        assertEquals("MB-D430 601A0004 2019-03-25 17:10:00 举报", Rows.text(list, 1));

        int reports = server.list("snReports").size();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.reportBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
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

    @Test
    public void dateRangeNarrowsTheListOfAStatus() throws Exception {
        ScanRecordActivity activity = open(R.id.wait_grant);
        Backend.await(() -> activity.getRecords().size() >= 2);
        assertEquals(View.GONE, activity.findViewById(R.id.report_layout).getVisibility());

        activity.findViewById(R.id.right_text).performClick();
        Dialog range = ShadowDialog.getLatestDialog();
        for (int[] pick : new int[][]{{R.id.start_date, 1}, {R.id.end_date, 30}}) {
            range.findViewById(pick[0]).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            ((DatePicker) picker.findViewById(R.id.datePickerStart)).updateDate(2019, 3, pick[1]);
            picker.findViewById(R.id.confirm_btn).performClick();
        }
        range.findViewById(R.id.btn_confirm).performClick();
        Backend.await(() -> activity.getRecords().size() == 1);
        assertEquals("601A0005", activity.getRecords().get(0).getSnCode());
        assertEquals(View.GONE, ((RecyclerView) activity.findViewById(R.id.scan_record_list))
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.reportLayout).getVisibility());
    }
}
