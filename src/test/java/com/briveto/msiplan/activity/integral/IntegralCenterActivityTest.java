package com.briveto.msiplan.activity.integral;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntegralCenterActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.loggedIn("13800000001", "123456");
    }

    private IntegralCenterActivity centre() throws Exception {
        // An empty available-points text means the load has not arrived yet.
        IntegralCenterActivity activity = Robolectric.buildActivity(IntegralCenterActivity.class).setup().get();
        Backend.await(() -> !Mall.text(activity, R.id.current_available_integral).isEmpty());
        return activity;
    }

    /** The address screen as the points centre opens it. */
    private UpdateAddressActivity editor(IntegralCenterActivity centre) {
        centre.findViewById(R.id.update_address).performClick();
        Intent intent = shadowOf(centre).getNextStartedActivity();
        // The test checks the intent's target class before building from it, so the editor
        // receives the extras the centre put in.
        assertEquals(UpdateAddressActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UpdateAddressActivity.class, intent).setup().get();
    }

    @Test
    public void showsBalanceAndAddressAndSavesTheEditedAddress() throws Exception {
        IntegralCenterActivity centre = centre();
        // The balance view must match the server's balance, whatever number is seeded.
        assertEquals(String.valueOf(Mall.balance(server)), Mall.text(centre, R.id.current_available_integral));
        assertEquals("王店长", Mall.text(centre, R.id.store_manager));
        assertEquals("400-800-1234", Mall.text(centre, R.id.contact_number));
        JsonObject address = server.find("consigneeAddresses", "userId", "1001");
        assertEquals(address.get("consigneeName").getAsString(), Mall.text(centre, R.id.consignee_name));
        // The address line is province, city and district joined with no separator.
        assertEquals(address.get("province").getAsString() + address.get("city").getAsString() + address.get("district").getAsString(),
                Mall.text(centre, R.id.consignee_address));

        UpdateAddressActivity editor = editor(centre);
        // The editor opens prefilled with the stored detail address.
        assertEquals(address.get("addressDetail").getAsString(), ((EditText) editor.findViewById(R.id.detail_address)).getText().toString());
        ((EditText) editor.findViewById(R.id.consignee_name)).setText("赵收货");
        ((EditText) editor.findViewById(R.id.detail_address)).setText("海天二路33号");
        editor.findViewById(R.id.btn_confirm).performClick();
        // The first confirm only opens a dialog with its own `btn_confirm`. The save goes through
        // once that button is pressed.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Backend.await(editor::isFinishing);

        // A fresh centre is built because the old one does not reload after the editor closes.
        centre = centre();
        assertEquals("赵收货", Mall.text(centre, R.id.consignee_name));
        assertEquals("海天二路33号", Mall.text(centre, R.id.consignee_detail_address));
    }

    @Test
    public void aMissingFieldIsRefusedWithItsToast() throws Exception {
        UpdateAddressActivity editor = editor(centre());
        ((EditText) editor.findViewById(R.id.consignee_phone)).setText("");
        editor.findViewById(R.id.btn_confirm).performClick();
        Backend.await(() -> "请输入收货人手机号".equals(ShadowToast.getTextOfLatestToast()));
        // A refused save keeps the editor open and leaves the server's stored phone non-empty.
        assertFalse(editor.isFinishing());
        assertFalse(server.find("consigneeAddresses", "userId", "1001").get("consigneePhone").getAsString().isEmpty());
    }
}
