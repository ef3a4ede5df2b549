package com.briveto.msiplan.activity.gift.newgift;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.server.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewUpdateAddressActivityTest {

    private NewUpdateAddressActivity activity;

    private void confirmExpecting(String toast) {
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Opens the picker of a field and confirms its first entry. */
    private void pick(int field, String expected) throws Exception {
        // The dialog on screen before the click is kept so that the wait below passes only when a
        // different dialog, the field's picker, has appeared with its confirm button.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(field).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        assertEquals(expected, ((TextView) activity.findViewById(field)).getText().toString());
    }

    @Test
    public void eachLevelIsCheckedInTurnAndTheAddressIsSavedOnTheOrder() throws Exception {
        StandInServer server = JdMall.login();
        String orderNumber = JdMall.order("G112");
        // The addressId extra is empty, so the form starts without a saved address and the server
        // must assign one, as the last check shows.
        activity = Robolectric.buildActivity(NewUpdateAddressActivity.class, new Intent().putExtra("customerName", "王店长")
                .putExtra("phoneNumber", JdMall.PHONE).putExtra("orderNumber", orderNumber).putExtra("addressId", "")).setup().get();
        assertEquals("王店长", ((EditText) activity.findViewById(R.id.consignee_name)).getText().toString());

        confirmExpecting("请选择省份");
        pick(R.id.province, "北京市");
        confirmExpecting("请选择城市");
        pick(R.id.city, "北京市");
        confirmExpecting("请选择区县");
        pick(R.id.district, "朝阳区");
        // this district has streets: once its flag arrives, a street is required
        Backend.await(() -> {
            // The click is repeated on each poll, since a single click made before the flag
            // arrives would not show the street prompt.
            activity.findViewById(R.id.btn_confirm).performClick();
            return "请选择街道".equals(ShadowToast.getTextOfLatestToast());
        });
        pick(R.id.tv_street, "建外街道");
        confirmExpecting("请填写详细地址");

        ((EditText) activity.findViewById(R.id.detail_address)).setText("建国门外大街1号");
        activity.findViewById(R.id.btn_confirm).performClick();
        // A dialog with an info view marks the reply to the save, so the server's order is read
        // only after it appears.
        Backend.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.info) != null);
        JsonObject order = JdMall.order(server, orderNumber);
        // The saved address is the four picked names followed by the typed detail, with no
        // separators.
        assertEquals("北京市北京市朝阳区建外街道建国门外大街1号", order.get("resultAddress").getAsString());
        assertTrue(order.get("addressId").getAsString().length() > 0);

        // The result dialog's confirm button finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(activity.isFinishing());
    }
}
