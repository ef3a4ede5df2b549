package com.briveto.msiplan.activity.gift;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.activity.base.BaseActivity;
import com.briveto.msiplan.api.gift.order.OrderAddApi;
import com.briveto.msiplan.api.gift.order.OrderDoneApi;
import com.briveto.msiplan.model.gift.order.add.OrderAddModel;
import com.briveto.msiplan.model.gift.order.add.OrderAddRequestModel;
import com.briveto.msiplan.model.gift.order.add.OrderAddReturnModel;
import com.briveto.msiplan.model.gift.order.done.OrderDoneRequestModel;
import com.briveto.msiplan.server.StandInServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit_rx.http.HttpManager;

/** Helpers of the gift mall's tests: reading screens, and carts and orders of the first user. */
public class Mall {

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A total's text without its label (gift_hall_total_integral). */
    public static String total(Activity activity, int id) {
        return text(activity, id).replace(activity.getString(com.briveto.msiplan.R.string.gift_hall_total_integral), "");
    }

    /** Lays the window out on a tall screen, so that every row of a list is there to read. */
    public static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    /** Empties the first user's cart of general gifts and puts these gifts in, "P<id>:<count>" each. */
    public static void cart(StandInServer server, String... lines) {
        List<JsonElement> old = new ArrayList<>();
        for (JsonElement line : server.list("giftCarts")) {
            if ("1001".equals(line.getAsJsonObject().get("userId").getAsString()) && "1".equals(line.getAsJsonObject().get("giftType").getAsString())) {
                old.add(line);
            }
        }
        for (JsonElement line : old) {
            server.list("giftCarts").remove(line);
        }
        for (String line : lines) {
            String id = line.split(":")[0].substring(1);
            JsonObject added = new JsonObject();
            added.addProperty("userId", "1001");
            added.addProperty("giftType", "1");
            added.addProperty("platformCommodityId", "P" + id);
            added.addProperty("commodityId", "C" + id);
            added.addProperty("modelId", "M" + id);
            added.addProperty("commodityCount", line.split(":")[1]);
            server.list("giftCarts").add(added);
        }
    }

    /** The first user's points: all gains less all that was used. */
    public static int balance(StandInServer server) {
        int balance = 0;
        for (String list : new String[]{"integralGains", "integralUsed"}) {
            for (JsonElement entry : server.list(list)) {
                if ("1001".equals(entry.getAsJsonObject().get("customerId").getAsString())) {
                    balance += (list.equals("integralUsed") ? -1 : 1) * entry.getAsJsonObject().get("value").getAsInt();
                }
            }
        }
        return balance;
    }

    /** Gives the first user a gain of these points, as a granted scan does; a test pays them out again, leaving the balance as it was. */
    public static void credit(StandInServer server, int points) {
        JsonObject gain = new JsonObject();
        gain.addProperty("customerId", "1001");
        gain.addProperty("createTime", "2024-06-01 10:00:00");
        gain.addProperty("value", String.valueOf(points));
        server.list("integralGains").add(gain);
    }

    /** Orders the gift through the app's order request; returns the new order's id. */
    public static String order(String platformCommodityId, String amount) throws Exception {
        RxAppCompatActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Backend.Result<OrderAddReturnModel> result = new Backend.Result<>();
        OrderAddApi api = new OrderAddApi(result, activity);
        api.setRequest(new OrderAddRequestModel(Collections.singletonList(new OrderAddModel(null, platformCommodityId, null, amount))));
        HttpManager.getInstance().doHttpDeal(api);
        Backend.await(() -> result.done);
        return result.value.getOrderId();
    }

    /** Pays the order with the first user's password, as the confirmation does. */
    public static void pay(String orderId) throws Exception {
        RxAppCompatActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Backend.Result<Object> result = new Backend.Result<>();
        OrderDoneApi api = new OrderDoneApi(result, activity);
        api.setRequest(new OrderDoneRequestModel(orderId, "0", "123456", "", "", "1"));
        HttpManager.getInstance().doHttpDeal(api);
        Backend.await(() -> result.done);
    }
}
