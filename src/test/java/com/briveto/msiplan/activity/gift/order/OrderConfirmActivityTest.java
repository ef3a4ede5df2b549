package com.briveto.msiplan.activity.gift.order;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.activity.common.HTMLActivity;
import com.briveto.msiplan.activity.gift.Mall;
import com.briveto.msiplan.activity.gift.shoppingcart.ShoppingCartListActivity;
import com.briveto.msiplan.activity.gift.shoppingcart.ShoppingCartListActivityTest;
import com.briveto.msiplan.activity.integral.IntegralCenterActivity;
import com.briveto.msiplan.activity.integral.UpdateAddressActivity;
import com.briveto.msiplan.config.AppConfig;
import com.briveto.msiplan.server.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderConfirmActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.loggedIn("13800000001", "123456");
    }

    private static ActivityController<OrderConfirmActivity> confirmation(String orderId) throws Exception {
        // Builds the screen for an existing order with empty shop and org ids.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class)
                .putExtra("orderId", orderId).putExtra("giftType", "1").putExtra("shopId", "").putExtra("orgId", "");
        ActivityController<OrderConfirmActivity> controller = Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup();
        // The total is loaded asynchronously, so the helper waits until it shows before returning.
        Backend.await(() -> !Mall.text(controller.get(), R.id.total_integral).isEmpty());
        return controller;
    }

    private static Dialog enterPassword(OrderConfirmActivity confirm, String password) {
        // Presses settlement, types the password into the dialog that opens and confirms it; the
        // dialog is returned so the caller can check or dismiss it.
        confirm.findViewById(R.id.settlement_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.password)).setText(password);
        dialog.findViewById(R.id.btn_confirm).performClick();
        return dialog;
    }

    @Test
    public void submittingTheCartOpensTheConfirmationWhereOnlyTheRightPasswordPays() throws Exception {
        Mall.cart(server, "P1002:1");
        ShoppingCartListActivity cart = ShoppingCartListActivityTest.open();
        cart.findViewById(R.id.select_all).performClick();
        cart.findViewById(R.id.submit_btn).performClick();
        // The next screen starts only after the server replies, so the test polls with peek, which
        // leaves the intent in place for the read below.
        Backend.await(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent intent = shadowOf(cart).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), intent.getComponent().getClassName());
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().get();
        // One P1002 totals 450 points.
        Backend.await(() -> "450".equals(Mall.total(confirm, R.id.total_integral)));
        JsonObject address = server.find("consigneeAddresses", "userId", "1001");
        assertEquals(address.get("consigneeName").getAsString(), Mall.text(confirm, R.id.consignee_name));
        RecyclerView commodities = confirm.findViewById(R.id.commodity_list);
        Mall.layout(commodities);
        ViewGroup row = (ViewGroup) commodities.getChildAt(0);
        // The row's second and third children hold the name and the quantity label.
        assertEquals("机械 键盘", ((TextView) row.getChildAt(1)).getText().toString());
        assertEquals("数量 X1", ((TextView) row.getChildAt(2)).getText().toString());

        // Crediting exactly the order total gives the balance room to pay.
        Mall.credit(server, 450);
        int before = Mall.balance(server);
        Dialog dialog = enterPassword(confirm, "");
        // An empty password is refused at once with a toast, and the dialog stays open.
        assertEquals(confirm.getString(R.string.gift_hall_password_null_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.dismiss();

        enterPassword(confirm, "000000");
        Backend.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password leaves the balance unchanged.
        assertEquals(before, Mall.balance(server));

        enterPassword(confirm, "123456");
        Backend.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.title) != null);
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals(confirm.getString(R.string.gift_hall_exchange_success), ((TextView) success.findViewById(R.id.title)).getText().toString());
        // The right password takes exactly 450 points and sets the order's platformStatus to 1.
        assertEquals(before - 450, Mall.balance(server));
        assertEquals("1", server.find("giftOrders", "salesAuditId", intent.getStringExtra("orderId")).get("platformStatus").getAsString());
        success.findViewById(R.id.btn_confirm).performClick();
        assertTrue(confirm.isFinishing());

        IntegralCenterActivity centre = Robolectric.buildActivity(IntegralCenterActivity.class).setup().get();
        // The integral centre reads the balance from the server, so it must show the lowered value
        // too.
        Backend.await(() -> String.valueOf(before - 450).equals(Mall.text(centre, R.id.current_available_integral)));
    }

    @Test
    public void aPaymentBeyondTheBalanceIsRefused() throws Exception {
        // The quantity is one more than the balance divided by 1500, for example 3 for a balance
        // of 4000, so the order exceeds the balance whenever a unit costs at least 1500.
        String orderId = Mall.order("P1003", String.valueOf(Mall.balance(server) / 1500 + 1));
        OrderConfirmActivity confirm = confirmation(orderId).get();
        int before = Mall.balance(server);
        enterPassword(confirm, "123456");
        Backend.await(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, Mall.balance(server));
        // The refusal leaves the order unpaid and the screen open.
        assertFalse(server.find("giftOrders", "salesAuditId", orderId).get("paid").getAsBoolean());
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void theOrdersAddressIsEditedFromTheConfirmation() throws Exception {
        String orderId = Mall.order("P1001", "1");
        ActivityController<OrderConfirmActivity> controller = confirmation(orderId);
        controller.get().findViewById(R.id.update_address).performClick();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        // Type 2 opens the editor for the order's address; the final check shows that the user's
        // saved address is not changed.
        assertEquals("2", intent.getStringExtra("type"));
        UpdateAddressActivity editor = Robolectric.buildActivity(UpdateAddressActivity.class, intent).setup().get();
        ((EditText) editor.findViewById(R.id.consignee_name)).setText("钱收货");
        editor.findViewById(R.id.btn_confirm).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(editor.isFinishing());

        // Pausing and resuming makes the screen reload, which brings in the edited name.
        controller.pause().resume();
        Backend.await(() -> "钱收货".equals(Mall.text(controller.get(), R.id.consignee_name)));
        // The user's saved address keeps its old name, so the edit applied only to the order.
        assertFalse("钱收货".equals(server.find("consigneeAddresses", "userId", "1001").get("consigneeName").getAsString()));
    }

    @Test
    public void theClauseOpensThePageSettingsAgreementAndBackAsksFirst() throws Exception {
        OrderConfirmActivity confirm = confirmation(Mall.order("P1001", "1")).get();
        confirm.findViewById(R.id.clause_btn).performClick();
        Intent page = shadowOf(confirm).getNextStartedActivity();
        assertEquals(HTMLActivity.class.getName(), page.getComponent().getClassName());
        // This screen's clause page is MSI-agreement.html under AppConfig.pageUrl, unlike the
        // agreement.html used by NewOrderConfirmActivity.
        assertEquals(AppConfig.pageUrl + "MSI-agreement.html", page.getStringExtra("url"));

        confirm.findViewById(R.id.back).performClick();
        // Back first shows a confirmation dialog, and only its confirm button finishes the screen.
        assertFalse(confirm.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(confirm.isFinishing());
    }
}
