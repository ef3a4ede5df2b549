package com.briveto.msiplan.activity.gift.newgift.neworder;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.activity.gift.newgift.JdMall;
import com.briveto.msiplan.config.AppConfig;
import com.briveto.msiplan.model.newgift.order.orderInfo.PayTypeListModel;
import com.briveto.msiplan.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewOrderConfirmActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Each test logs in and keeps the returned server for the helpers and checks below.
        server = JdMall.login();
    }

    /** The confirmation screen as the goods detail screen opens it, once the order is shown. */
    private NewOrderConfirmActivity start(String orderNumber) throws Exception {
        NewOrderConfirmActivity activity = Robolectric.buildActivity(NewOrderConfirmActivity.class,
                new Intent().putExtra("orderNumber", orderNumber).putExtra("isShopFlag", "2")).setup().get();
        // The used-score text is filled only once the order reply is shown, so a non-empty value
        // marks the screen as ready.
        Backend.await(() -> ((TextView) activity.findViewById(R.id.tv_use_score)).getText().length() > 0);
        return activity;
    }

    private static TextView view(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    /**
     * Asks for the SMS code in the code dialog and enters it, changed when wrong is set, then confirms
     * once the screen holds the code's key from the reply (the server keeps the code before it replies).
     */
    private void enterCode(NewOrderConfirmActivity activity, boolean wrong) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(JdMall.PHONE, view(dialog, R.id.phone_number).getText().toString());
        // Dropping any earlier code for the phone keeps the wait below from matching a code left
        // by a previous request.
        server.data.getAsJsonObject("checkCodes").remove(JdMall.PHONE);
        view(dialog, R.id.get_code).performClick();
        // userKey is private in the activity, so it is read by reflection.
        Field userKey = NewOrderConfirmActivity.class.getDeclaredField("userKey");
        userKey.setAccessible(true);
        // Both conditions are needed: the server must have stored a new code, and the activity
        // must hold that same key, so the code read next belongs to this request.
        Backend.await(() -> server.data.getAsJsonObject("checkCodes").has(JdMall.PHONE) && server.data.getAsJsonObject("checkCodes")
                .getAsJsonObject(JdMall.PHONE).get("userKey").getAsString().equals(userKey.get(activity)));
        String code = server.data.getAsJsonObject("checkCodes").getAsJsonObject(JdMall.PHONE).get("checkCode").getAsString();
        ((EditText) dialog.findViewById(R.id.password)).setText(wrong ? (code.charAt(0) == '1' ? "2" : "1") + code.substring(1) : code);
        view(dialog, R.id.btn_confirm).performClick();
    }

    private static long payReceivers() {
        // Counts the application's registered receivers whose filter has the pay callback action.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.intentFilter.hasAction("wx_pay_callback_action")).count();
    }

    @Test
    public void closingTheScreenUnregistersItsPayReceiver() throws Exception {
        ActivityController<NewOrderConfirmActivity> screen = Robolectric.buildActivity(NewOrderConfirmActivity.class,
                new Intent().putExtra("orderNumber", JdMall.order("G112"))).setup();
        // setup registers exactly one such receiver, and destroy must remove it.
        assertEquals(1, payReceivers());
        screen.destroy();
        assertEquals(0, payReceivers());
    }

    @Test
    public void withoutAnAddressSettlementAsksForItAndTheClauseOpensThePageSetting() throws Exception {
        NewOrderConfirmActivity activity = start(JdMall.order("G112"));
        assertEquals("3200", ((TextView) activity.findViewById(R.id.tv_use_score)).getText().toString());
        activity.findViewById(R.id.settlement_btn).performClick();
        // No address was added for this order, so settlement stops at the address prompt before
        // any code dialog.
        assertEquals("请先填写收货信息", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.clause_btn).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.briveto.msiplan.activity.common.HTMLActivity", page.getComponent().getClassName());
        // The clause URL is built from AppConfig.pageUrl, so it follows that setting rather than a
        // fixed host.
        assertEquals(AppConfig.pageUrl + "agreement.html", page.getStringExtra("url"));
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        String orderNumber = JdMall.order("G112");
        JdMall.address(orderNumber);
        // The balance is read before the attempt so the test can show that a refused code charges
        // nothing.
        long balance = JdMall.balance(server);
        NewOrderConfirmActivity activity = start(orderNumber);
        activity.findViewById(R.id.settlement_btn).performClick();
        enterCode(activity, true);
        Backend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The order keeps status 1, the value it has before payment.
        assertEquals("1", JdMall.order(server, orderNumber).get("orderStatus").getAsString());
        assertEquals(balance, JdMall.balance(server));
    }

    @Test
    public void enoughPointsPayTheOrderAndLowerTheBalance() throws Exception {
        String orderNumber = JdMall.order("G106");
        JdMall.address(orderNumber);
        // Adding 1200 points lets the balance cover the 1200-point total shown below.
        JdMall.gain(server, 1200);
        long balance = JdMall.balance(server);
        NewOrderConfirmActivity activity = start(orderNumber);
        assertEquals(balance + "分可用", ((TextView) activity.findViewById(R.id.tv_balance_integral)).getText().toString());
        // The total reads as points plus money, so 1200 points with no money is shown as
        // 1200+￥0.00.
        assertEquals("1200+￥0.00", ((TextView) activity.findViewById(R.id.total_integral)).getText().toString());

        activity.findViewById(R.id.settlement_btn).performClick();
        // With enough points the first dialog is the freight notice, whose text must mention 1800,
        // and it must be confirmed before the code dialog opens.
        Dialog freight = ShadowDialog.getLatestDialog();
        assertTrue(view(freight, R.id.info).getText().toString().contains("1800"));
        view(freight, R.id.btn_confirm).performClick();
        enterCode(activity, false);
        // The latest dialog may lack a title view while another dialog is showing, so the null
        // check comes first.
        Backend.await(() -> view(ShadowDialog.getLatestDialog(), R.id.title) != null
                && "兑换成功".equals(view(ShadowDialog.getLatestDialog(), R.id.title).getText().toString()));
        // Payment takes exactly the 1200 points and moves the order to status 2.
        assertEquals(balance - 1200, JdMall.balance(server));
        assertEquals("2", JdMall.order(server, orderNumber).get("orderStatus").getAsString());
    }

    @Test
    public void anOrderNeedingMoneyGoesToPaymentAndAnUnpaidAlipayShowsTheFailure() throws Exception {
        String orderNumber = JdMall.order("G105");
        JdMall.address(orderNumber);
        // The balance is brought to zero, so the whole total must be paid in money.
        JdMall.gain(server, -JdMall.balance(server));
        long balance = JdMall.balance(server);
        NewOrderConfirmActivity activity = start(orderNumber);
        activity.findViewById(R.id.settlement_btn).performClick();
        enterCode(activity, false);

        PopupWindow[] popup = new PopupWindow[1];
        // The popup is captured into an array from inside the lambda, which cannot assign a local
        // variable.
        Backend.await(() -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null);
        // The amount due is the total score minus the zero balance, read as cents; the dot goes
        // before the last two digits, so 12345 is shown as ￥123.45.
        String money = JdMall.order(server, orderNumber).get("orderTotalScore").getAsLong() - balance + "";
        assertEquals("￥" + money.substring(0, money.length() - 2) + "." + money.substring(money.length() - 2),
                ((TextView) popup[0].getContentView().findViewById(R.id.payMoney)).getText().toString());
        // Confirming without changing the pay type starts a payment that is not completed here, so
        // the failure dialog follows.
        popup[0].getContentView().findViewById(R.id.tv_confirm).performClick();

        Backend.await(() -> view(ShadowDialog.getLatestDialog(), R.id.title) != null
                && "兑换失败".equals(view(ShadowDialog.getLatestDialog(), R.id.title).getText().toString()));
        // A failed payment leaves the order at status 1 and the balance unchanged, yet the server
        // has stored spbillCreateIp, so the payment request was made.
        assertEquals("1", JdMall.order(server, orderNumber).get("orderStatus").getAsString());
        assertEquals(balance, JdMall.balance(server));
        assertTrue(JdMall.order(server, orderNumber).has("spbillCreateIp"));
    }

    @Test
    public void choosingWeChatAsksForItsPaymentDataAndFindsNoWeChatApp() throws Exception {
        String orderNumber = JdMall.order("G104");
        JdMall.address(orderNumber);
        JdMall.gain(server, -JdMall.balance(server));
        NewOrderConfirmActivity activity = start(orderNumber);
        activity.findViewById(R.id.settlement_btn).performClick();
        enterCode(activity, false);

        PopupWindow[] popup = new PopupWindow[1];
        Backend.await(() -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null);
        ListView payTypes = popup[0].getContentView().findViewById(R.id.pay_type_list);
        // The second entry in the popup's pay type list is checked by name before it is chosen.
        assertEquals("微信支付", ((PayTypeListModel) payTypes.getAdapter().getItem(1)).getPayName());
        // performItemClick at position 1 selects that pay type as a tap would.
        payTypes.performItemClick(null, 1, 0);
        popup[0].getContentView().findViewById(R.id.tv_confirm).performClick();

        // showedToast searches every toast shown, not only the latest, so a later toast cannot
        // hide this one.
        Backend.await(() -> ShadowToast.showedToast("没有安装微信~"));
        // The choice reaches the server as payType 2 while the order stays unpaid at status 1.
        assertEquals("2", JdMall.order(server, orderNumber).get("payType").getAsString());
        assertEquals("1", JdMall.order(server, orderNumber).get("orderStatus").getAsString());
    }
}
