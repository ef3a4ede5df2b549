package com.briveto.msiplan.activity.gift.newgift;

import android.view.View;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.activity.base.BaseActivity;
import com.briveto.msiplan.api.common.GetCheckCodeApi;
import com.briveto.msiplan.api.newgift.InsertOrderApi;
import com.briveto.msiplan.api.newgift.JDOrderDoneApi;
import com.briveto.msiplan.api.newgift.UpdateAddressApi;
import com.briveto.msiplan.model.common.GetCodeRequestModel;
import com.briveto.msiplan.model.common.GetCodeReturnModel;
import com.briveto.msiplan.model.newgift.order.insertorder.GoodsListModel;
import com.briveto.msiplan.model.newgift.order.insertorder.InsertOrderRequestModel;
import com.briveto.msiplan.model.newgift.order.insertorder.InsertOrderReturnModel;
import com.briveto.msiplan.model.newgift.order.jdorderdone.JDOrderDoneRequestModel;
import com.briveto.msiplan.model.newgift.updateaddress.NewUpdateAddressRequestModel;
import com.briveto.msiplan.server.StandInServer;
import com.briveto.msiplan.util.PreferenceUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import retrofit_rx.http.HttpManager;

/** Helpers for the JD mall tests: the signed-in user, laid-out lists, orders placed through the app's own Apis. */
public class JdMall {
    public static final String PHONE = "13800000001";

    /** The stand-in server with user 1001 signed in, as LoginActivity leaves it (session and "account"). */
    public static StandInServer login() throws Exception {
        StandInServer server = Backend.start();
        Backend.loggedIn(PHONE, "123456");
        PreferenceUtil.INSTANCE.put(RuntimeEnvironment.getApplication(), "account", PHONE);
        return server;
    }

    /** Lays a view out 480 px wide and 4000 px high, so that every row of its lists exists. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
    }

    /** Orders one of the goods as the goods detail screen does; the new order's number. */
    public static String order(String goodsId) throws Exception {
        Backend.Result<InsertOrderReturnModel> result = new Backend.Result<>();
        InsertOrderApi api = new InsertOrderApi(result, Robolectric.buildActivity(BaseActivity.class).setup().get());
        api.setRequestModel(new InsertOrderRequestModel("", Collections.singletonList(new GoodsListModel(goodsId, "", "", "", "", "1", "")), "1", "2"));
        HttpManager.getInstance().doHttpDeal(api);
        Backend.await(() -> result.done);
        return result.value.getOrderNumber();
    }

    /** Saves a Haidian (no streets) delivery address on the order as the address screen does. */
    public static void address(String orderNumber) throws Exception {
        Backend.Result<Object> result = new Backend.Result<>();
        UpdateAddressApi api = new UpdateAddressApi(result, Robolectric.buildActivity(BaseActivity.class).setup().get());
        api.setRequestModel(new NewUpdateAddressRequestModel("", orderNumber, "110000", "110100", "110108", "北京市", "北京市", "海淀区",
                "王店长", PHONE, "", "", "中关村大街1号", "", ""));
        HttpManager.getInstance().doHttpDeal(api);
        Backend.await(() -> result.done);
    }

    /** Pays an order as the confirmation screen does: asks for the SMS code, then completes the order with it. */
    public static void pay(StandInServer server, String orderNumber) throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Backend.Result<GetCodeReturnModel> code = new Backend.Result<>();
        GetCheckCodeApi ask = new GetCheckCodeApi(code, activity);
        ask.setRequest(new GetCodeRequestModel(PHONE));
        HttpManager.getInstance().doHttpDeal(ask);
        Backend.await(() -> code.done);
        String sent = server.data.getAsJsonObject("checkCodes").getAsJsonObject(PHONE).get("checkCode").getAsString();
        Backend.Result<Object> done = new Backend.Result<>();
        JDOrderDoneApi api = new JDOrderDoneApi(done, activity);
        api.setRequestModel(new JDOrderDoneRequestModel(orderNumber, sent, "", "", "", code.value.getUserKey()));
        HttpManager.getInstance().doHttpDeal(api);
        Backend.await(() -> done.done);
    }

    public static JsonObject order(StandInServer server, String orderNumber) {
        return server.find("jdOrders", "orderNumber", orderNumber);
    }

    /** User 1001's points: their gains less what they used. */
    public static long balance(StandInServer server) {
        long balance = 0;
        for (String list : new String[]{"integralGains", "integralUsed"}) {
            for (JsonElement element : server.list(list)) {
                if (element.getAsJsonObject().get("customerId").getAsString().equals("1001")) {
                    balance += (list.equals("integralUsed") ? -1 : 1) * element.getAsJsonObject().get("value").getAsLong();
                }
            }
        }
        return balance;
    }

    /** Gives user 1001 points, as a scan would. */
    public static void gain(StandInServer server, long value) {
        JsonObject gain = new JsonObject();
        gain.addProperty("customerId", "1001");
        gain.addProperty("createTime", "2019-05-01 10:00:00");
        gain.addProperty("value", String.valueOf(value));
        server.list("integralGains").add(gain);
    }
}
