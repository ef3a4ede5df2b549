/*
 * Tests the address editor's area pickers and save. The test fills the editor's intent from the
 * server's stored address, then picks areas by tapping wheel rows in each picker dialog. It checks
 * that a new province clears city and district. After the two-step confirm it expects the chosen
 * area codes and detail in the server's record.
 */
package com.briveto.msiplan.activity.integral;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.activity.gift.Mall;
import com.briveto.msiplan.server.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UpdateAddressActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.loggedIn("13800000001", "123456");
    }

    /** Opens the area picker of the field, taps the row `below` rows under the middle one and confirms. */
    private static void pick(UpdateAddressActivity editor, int field, int below) throws Exception {
        // The previous dialog is kept so the wait below can tell when a new picker has opened.
        Dialog before = ShadowDialog.getLatestDialog();
        editor.findViewById(field).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.wheel_view) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        View wheel = sheet.findViewById(R.id.wheel_view);
        // The wheel is measured and laid out by hand at width 1080 so it has a height to place the
        // tap in.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, 1080, wheel.getMeasuredHeight());
        // The tap goes below the middle by `below` fifths of the height. For a height of 500 and
        // `below` 1, y = 250 + 100 = 350.
        float y = wheel.getHeight() / 2f + below * wheel.getHeight() / 5f;
        // A down and an up at the same point form the tap.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 540, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 540, y, 0));
        sheet.findViewById(R.id.confirm_btn).performClick();
    }

    @Test
    public void aNewProvinceClearsCityAndDistrictAndThePickedAreasAreSaved() throws Exception {
        // This is the server's record object. The final assertion reads it again after the save.
        JsonObject address = server.find("consigneeAddresses", "userId", "1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateAddressActivity.class).putExtra("type", "1");
        // Each pair maps an intent extra name to the address field that fills it.
        for (String[] extra : new String[][]{{"customerName", "consigneeName"}, {"phoneNumber", "consigneePhone"}, {"province", "province"},
                {"provinceCode", "provinceCode"}, {"city", "city"}, {"cityCode", "cityCode"}, {"district", "district"},
                {"districtCode", "districtCode"}, {"addressDetail", "addressDetail"}, {"addressId", "addressId"}}) {
            intent.putExtra(extra[0], address.get(extra[1]).getAsString());
        }
        UpdateAddressActivity editor = Robolectric.buildActivity(UpdateAddressActivity.class, intent).setup().get();
        // The city has to be picked before the district.
        pick(editor, R.id.city, 1);
        pick(editor, R.id.district, 1);
        assertEquals("广州市 越秀区", Mall.text(editor, R.id.city) + " " + Mall.text(editor, R.id.district));

        // Each picker opens at its first row, so confirming it unmoved takes that row.
        pick(editor, R.id.province, 1);
        assertEquals("上海市", Mall.text(editor, R.id.province));
        assertEquals("", Mall.text(editor, R.id.city));
        assertEquals("", Mall.text(editor, R.id.district));
        // A `below` of 0 taps the middle row, which is the row the picker opens at.
        pick(editor, R.id.city, 0);
        assertEquals("上海市", Mall.text(editor, R.id.city));
        pick(editor, R.id.district, 0);
        assertEquals("浦东新区", Mall.text(editor, R.id.district));
        ((EditText) editor.findViewById(R.id.detail_address)).setText("世纪大道1号");

        editor.findViewById(R.id.btn_confirm).performClick();
        // The save again needs the confirm inside the dialog before the editor finishes.
        Backend.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(editor.isFinishing());
        // The saved codes and detail appear in the same record object that was read at the start.
        assertEquals("310000 310100 310115 世纪大道1号", address.get("provinceCode").getAsString() + " " + address.get("cityCode").getAsString()
                + " " + address.get("districtCode").getAsString() + " " + address.get("addressDetail").getAsString());
    }
}
