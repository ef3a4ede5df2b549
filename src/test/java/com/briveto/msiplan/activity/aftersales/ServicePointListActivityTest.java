/*
 * Tests the service-point list, filtered by province and then city through wheel dialogs. setUp
 * waits until all six points load. choose opens a field's wheel, drags it a number of rows with
 * raw touch events and confirms. The list size after each choice shows the server-side filtering:
 * six points, then two for the province, then one for the city. The first test opens the map of a
 * point with coordinates; the second checks that city needs a province first and that a point
 * lacking coordinates opens nothing.
 */
package com.briveto.msiplan.activity.aftersales;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.Rows;
import com.briveto.msiplan.view.dialog.ActionSheetDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServicePointListActivityTest {

    /**
     * Built fresh in setUp for each test, with the server already started and logged in.
     */
    private ServicePointListActivity activity;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.loggedIn("13800000001", "123456");
        activity = Robolectric.buildActivity(ServicePointListActivity.class).setup().get();
        // Six is the unfiltered count of the server's points; the tests start from this full list.
        Backend.await(() -> activity.getAdapter().getItemCount() == 6);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the choice field, waits for its wheel, drags the wheel by rows (up = later items) and confirms. */
    private void choose(int field, int rows) throws Exception {
        // The dialog seen before the click is kept, so the wait needs a new ActionSheetDialog; a
        // wheel left from an earlier choose would otherwise pass the check.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(field).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof ActionSheetDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View wheel = dialog.findViewById(R.id.wheel_view);
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        // One row is taken as a fifth of the wheel's height: for a 500 px wheel, step is 100, and
        // rows = 1 moves the finger from y 250 to 150, one item later; rows = 0 makes no move and
        // confirms the first item.
        float step = wheel.getHeight() / 5f;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y - rows * step, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y - rows * step, 0));
        dialog.findViewById(R.id.confirm_btn).performClick();
        // Confirming must close the wheel, or the next choose would wait on this same dialog.
        assertEquals(false, dialog.isShowing());
    }

    @Test
    public void provinceThenCityFilterThePointsAndARowOpensItsMap() throws Exception {
        // One row down picks the second province, which holds two points.
        choose(R.id.choice_province, 1);
        Backend.await(() -> activity.getAdapter().getItemCount() == 2);
        assertEquals("浙江省", text(R.id.choice_province));
        // Picking a province resets the city field to its prompt.
        assertEquals("请选择市", text(R.id.choice_city));
        choose(R.id.choice_city, 0);
        Backend.await(() -> activity.getAdapter().getItemCount() == 1);
        assertEquals("杭州市", text(R.id.choice_city));
        RecyclerView list = activity.findViewById(R.id.service_point_list);
        // Rows.text joins the row's TextView texts with single spaces: province, city, name.
        assertEquals("浙江省 杭州市 杭州西湖服务中心", Rows.text(list, 0));

        // Tapping a point with coordinates starts the map screen; its intent is replayed to build
        // that screen.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ServicePointMapActivity map = Robolectric.buildActivity(ServicePointMapActivity.class, intent).setup().get();
        assertEquals("杭州西湖服务中心", ((TextView) map.findViewById(R.id.service_point_name)).getText().toString());
        assertEquals("杭州市西湖区文三路 400 号", ((TextView) map.findViewById(R.id.service_point_address)).getText().toString());
        assertEquals("09:00-17:30", ((TextView) map.findViewById(R.id.business_hours)).getText().toString());
        assertEquals("0571-80000004", ((TextView) map.findViewById(R.id.service_point_phone)).getText().toString());
    }

    @Test
    public void cityNeedsAProvinceAndAPointWithoutCoordinatesOpensNoMap() throws Exception {
        // Without a province the city field only toasts and opens no wheel.
        activity.findViewById(R.id.choice_city).performClick();
        assertEquals("请先选择省", ShadowToast.getTextOfLatestToast());
        choose(R.id.choice_province, 1);
        Backend.await(() -> activity.getAdapter().getItemCount() == 2);
        choose(R.id.choice_city, 1);
        Backend.await(() -> activity.getAdapter().getItemCount() == 1);
        assertEquals("宁波市", text(R.id.choice_city));
        RecyclerView list = activity.findViewById(R.id.service_point_list);
        // The second city's only point has no coordinates, so the tap toasts and starts no
        // activity.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("售后服务点经纬度未下发！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
