/*
 * The stand-in backend's JD goods mall endpoints: goods types and sub-types, the general and the
 * store goods lists, goods detail, the cart per shop flag, orders from goods or cart items with
 * their points, money and the user's balance, the order's delivery address over the province →
 * city → district → street chain, completing an order with the SMS code, and the payment data.
 * The SMS code is the one MSI/getCheckCode keeps per phone in "checkCodes", named by its userKey.
 * A user's points balance is their "integralGains" less their "integralUsed"; paying an order
 * with points adds to "integralUsed" and hands the order on to JD: the next JD order number, and
 * tracking entries ("jdOrderTracks") of its submission and payment. Gift hall goods are "jdGoods",
 * store goods "jdShopGoods".
 */
package com.briveto.msiplan.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

class JdMallArea {

    /** Upper bounds (exclusive) of the price ranges "1".."7" the goods lists filter by. */
    private static final long[] RANGES = {0, 5000, 10000, 20000, 40000, 70000, 100000, Long.MAX_VALUE};

    private final StandInServer server;

    JdMallArea(final StandInServer server) {
        this.server = server;
        server.route("MSI/GiftMallHomePage/allGoodsTypeList", true, call -> {
            List<JsonObject> types = where("jdGoodsTypes", "isShopFlag", call.param("isShopFlag"));
            return object("allGoodsTypeList", page(types, call));
        });
        server.route("MSI/GiftMallHomePage/allSonGoodsTypeList", true, call ->
                object("allSonGoodsTypeList", page(where("jdGoodsSonTypes", "parentId", call.param("typeId")), call)));
        server.route("MSI/GiftMallHomePage/allJDGoodsList", true, call -> goodsList(call, "jdGoods"));
        server.route("MSI/GiftMallHomePage/allShopJDGoodsList", true, call -> goodsList(call, "jdShopGoods"));
        server.route("MSI/GiftMallHomePage/goodsInfo", true, call -> {
            JsonObject goods = goods(call.param("goodsId"), call.param("isShopFlag"));
            JsonObject info = new JsonObject();
            for (String field : new String[]{"goodsId", "goodsName", "agreeMoney", "scorePrice", "saleNum", "introduction", "goodsParam"}) {
                info.addProperty(field, text(goods, field));
            }
            info.addProperty("showPrice", text(goods, "goodsPrice"));
            info.addProperty("picPath", address(text(goods, "picPath")));
            return info;
        });
        server.route("MSI/JDShopCar/shoppingCarts", true, call -> {
            List<JsonObject> items = cart(call.user, call.param("isShopFlag"));
            long count = 0;
            JsonArray list = new JsonArray();
            for (JsonObject item : items) {
                count += item.get("commodityCount").getAsLong();
            }
            for (JsonObject item : page(items, call)) {
                JsonObject goods = goods(item.get("commodityId").getAsString(), item.get("isShopFlag").getAsString());
                JsonObject row = new JsonObject();
                row.add("commodityId", goods.get("goodsId"));
                row.add("commodityName", goods.get("goodsName"));
                row.add("goodsPrice", goods.get("goodsPrice"));
                row.add("agreeMoney", goods.get("agreeMoney"));
                row.add("scorePrice", goods.get("scorePrice"));
                row.addProperty("commodityCount", item.get("commodityCount").getAsString());
                row.addProperty("picUrl", address(text(goods, "picPath")));
                list.add(row);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("count", String.valueOf(count));
            if (!"1".equals(call.param("flag"))) {
                reply.add("listShoppingCart", list);
            }
            return reply;
        });
        server.route("MSI/JDShopCar/shoppingCart", true, call -> {
            String isShopFlag = call.param("isShopFlag");
            String goodsId = goods(call.param("commodityId"), isShopFlag).get("goodsId").getAsString();
            long count = Long.parseLong(call.param("commodityCount"));
            JsonObject item = cartItem(call.user, isShopFlag, goodsId);
            if (item == null) {
                item = new JsonObject();
                item.add("userId", call.user.get("userId"));
                item.addProperty("isShopFlag", isShopFlag);
                item.addProperty("commodityId", goodsId);
                item.addProperty("commodityCount", 0L);
                server.list("jdCarts").add(item);
            }
            // flag "0" adds to the cart (goods detail), "1" sets the count (the cart's -/+)
            item.addProperty("commodityCount", "0".equals(call.param("flag")) ? item.get("commodityCount").getAsLong() + count : count);
            return new JsonObject();
        });
        server.route("MSI/JDShopCar/deleteShoppingCart", true, call -> {
            JsonObject item = cartItem(call.user, call.param("isShopFlag"), call.param("goodsId"));
            if (item == null) {
                throw new StandInServer.Failure("购物车中没有该商品");
            }
            server.list("jdCarts").remove(item);
            return "删除成功";
        });
        server.route("MSI/JDOrder/insertOrder", true, call -> call.body.has("goodsList") ? insertOrder(call) : orderInfo(order(call)));
        server.route("MSI/JDOrder/queryProvince", true, call -> object("mapList", areas("")));
        server.route("MSI/JDOrder/queryCity", true, call -> object("mapList", areas(call.param("provinceCode"))));
        server.route("MSI/JDOrder/queryDistrict", true, call -> object("mapList", areas(call.param("cityCode"))));
        server.route("MSI/JDOrder/queryStreet", true, call -> object("mapList", areas(call.param("districtCode"))));
        server.route("MSI/JDOrder/queryFourth", true, call -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("flag", areas(call.param("id")).size() > 0 ? "0" : "1");
            return reply;
        });
        server.route("MSI/JDOrder/updateAddress", true, call -> updateAddress(call));
        server.route("MSI/JDOrder/JDOrderDone", true, call -> orderDone(call));
        server.route("jd/jdMsi/payOrder", true, call -> payOrder(call));
    }

    private Object goodsList(StandInServer.Call call, String list) {
        List<JsonObject> goods = where(list, "goodsId", null);
        goods.removeIf(g -> !matches(g, "typeId", call.param("typeId")) || !matches(g, "sonTypeId", call.param("sonTypeId"))
                || !matches(g, "hytType", call.param("hytType")));
        String word = call.param("searchWord");
        if (word != null && !word.isEmpty()) {
            goods.removeIf(g -> !g.get("goodsName").getAsString().contains(word));
        }
        String range = call.param("priceRange");
        if (range != null && !range.isEmpty()) {
            int r = Integer.parseInt(range);
            goods.removeIf(g -> score(g) < RANGES[r - 1] || score(g) >= RANGES[r]);
        }
        if ("2".equals(call.param("sortType"))) {
            goods.sort(Comparator.comparingLong(JdMallArea::score));
        } else if ("3".equals(call.param("sortType"))) {
            goods.sort(Comparator.comparingLong(JdMallArea::score).reversed());
        }
        JsonArray page = new JsonArray();
        for (JsonObject g : page(goods, call)) {
            JsonObject row = new JsonObject();
            for (String field : new String[]{"goodsId", "goodsName", "scorePrice"}) {
                row.add(field, g.get(field));
            }
            row.addProperty("picPath", address(text(g, "picPath")));
            page.add(row);
        }
        return object("allJDGoodsList", page);
    }

    private Object insertOrder(StandInServer.Call call) {
        String isShopFlag = call.param("isShopFlag");
        JsonArray lines = new JsonArray();
        long total = 0;
        for (JsonElement element : call.body.getAsJsonArray("goodsList")) {
            JsonObject goods = goods(element.getAsJsonObject().get("goodsId").getAsString(), isShopFlag);
            long count = new BigDecimal(element.getAsJsonObject().get("count").getAsString()).longValueExact();
            JsonObject line = new JsonObject();
            line.add("goodsId", goods.get("goodsId"));
            line.add("goodsName", goods.get("goodsName"));
            line.addProperty("picUrl", address(text(goods, "picPath")));
            line.add("scorePrice", goods.get("scorePrice"));
            line.add("showPrice", goods.get("goodsPrice"));
            line.addProperty("count", String.valueOf(count));
            lines.add(line);
            total += score(goods) * count;
            if ("2".equals(call.param("flag"))) {
                server.list("jdCarts").remove(cartItem(call.user, isShopFlag, goods.get("goodsId").getAsString()));
            }
        }
        if (lines.size() == 0) {
            throw new StandInServer.Failure("请选择商品");
        }
        JsonArray orders = server.list("jdOrders");
        JsonObject order = new JsonObject();
        order.addProperty("orderNumber", String.format(Locale.US, "JD%s%04d", new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()), orders.size() + 1));
        order.add("userId", call.user.get("userId"));
        order.addProperty("isShopFlag", isShopFlag);
        order.addProperty("remark", call.param("remark"));
        order.addProperty("orderTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        order.addProperty("orderStatus", "1");
        order.addProperty("orderTotalScore", String.valueOf(total));
        order.addProperty("addressId", "");
        order.add("consignee", call.user.get("customerName"));
        order.add("consigneeNumber", call.user.get("userPhone"));
        order.addProperty("resultAddress", "");
        order.add("goodsList", lines);
        orders.add(order);
        return object("orderNumber", order.get("orderNumber"));
    }

    private JsonObject orderInfo(JsonObject order) {
        JsonObject info = order.deepCopy();
        long total = order.get("orderTotalScore").getAsLong();
        long balance = balance(server.find("users", "userId", order.get("userId").getAsString()));
        if ("1".equals(order.get("orderStatus").getAsString())) {
            long points = Math.min(total, balance);
            info.addProperty("payScore", String.valueOf(points));
            info.addProperty("payMoney", money(total - points));
        }
        info.addProperty("balanceIntegral", String.valueOf(balance));
        JsonArray rules = server.list("jdOrderRules");
        info.add("flagOne", rules.get(0));
        info.add("flagTwo", rules.get(1));
        info.add("flagThree", rules.get(2));
        info.add("payTypeList", server.list("jdPayTypes"));
        return info;
    }

    private Object updateAddress(StandInServer.Call call) {
        JsonObject order = order(call);
        JsonObject province = area(call.param("provinceId"), "", "请选择省份");
        JsonObject city = area(call.param("cityId"), call.param("provinceId"), "请选择城市");
        JsonObject district = area(call.param("districtId"), call.param("cityId"), "请选择区县");
        String street = "";
        if (areas(call.param("districtId")).size() > 0) {
            street = area(call.param("streetId"), call.param("districtId"), "请选择街道").get("name").getAsString();
        }
        String detail = call.param("detailAddress");
        if (detail == null || detail.isEmpty()) {
            throw new StandInServer.Failure("请填写详细地址");
        }
        JsonArray addresses = server.list("jdAddresses");
        String addressId = call.param("addressId");
        JsonObject address = addressId == null || addressId.isEmpty() ? null : server.find("jdAddresses", "addressId", addressId);
        if (address == null || !address.get("userId").equals(call.user.get("userId"))) {
            address = new JsonObject();
            address.addProperty("addressId", "AD" + (addresses.size() + 1));
            address.add("userId", call.user.get("userId"));
            addresses.add(address);
        }
        for (String field : new String[]{"provinceId", "cityId", "districtId", "streetId", "consigneeName", "consigneePhone", "detailAddress"}) {
            address.addProperty(field, call.param(field));
        }
        order.add("addressId", address.get("addressId"));
        order.addProperty("consignee", call.param("consigneeName"));
        order.addProperty("consigneeNumber", call.param("consigneePhone"));
        order.addProperty("resultAddress", province.get("name").getAsString() + city.get("name").getAsString()
                + district.get("name").getAsString() + street + detail);
        return new JsonObject();
    }

    private Object orderDone(StandInServer.Call call) {
        JsonObject order = order(call);
        if (!"1".equals(order.get("orderStatus").getAsString())) {
            throw new StandInServer.Failure("订单已支付");
        }
        String phone = null;
        JsonObject codes = server.data.getAsJsonObject("checkCodes");
        for (String key : codes.keySet()) {
            JsonObject code = codes.getAsJsonObject(key);
            if (code.get("userKey").getAsString().equals(call.param("userKey")) && code.get("checkCode").getAsString().equals(call.param("passWord"))) {
                phone = key;
            }
        }
        if (phone == null) {
            throw new StandInServer.Failure("验证码错误");
        }
        if (order.get("addressId").getAsString().isEmpty()) {
            throw new StandInServer.Failure("请先填写收货信息");
        }
        codes.remove(phone);
        long total = order.get("orderTotalScore").getAsLong();
        long balance = balance(call.user);
        JsonObject reply = new JsonObject();
        if (balance >= total) {
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            JsonObject used = new JsonObject();
            used.add("customerId", call.user.get("userId"));
            used.addProperty("createTime", now);
            used.addProperty("value", String.valueOf(total));
            server.list("integralUsed").add(used);
            order.addProperty("orderStatus", "2");
            order.addProperty("payScore", String.valueOf(total));
            order.addProperty("payMoney", money(0));
            long last = 0;
            for (JsonElement other : server.list("jdOrders")) {
                if (other.getAsJsonObject().has("JDorderNumber")) {
                    last = Math.max(last, other.getAsJsonObject().get("JDorderNumber").getAsLong());
                }
            }
            order.addProperty("JDorderNumber", String.valueOf(last + 1));
            track(order, order.get("orderTime").getAsString(), "您提交了订单，请等待系统确认");
            track(order, now, "您的订单已支付，等待出库");
            reply.addProperty("isMoney", "0");
        } else {
            reply.addProperty("isMoney", "1");
        }
        return reply;
    }

    /** A tracking entry of the order's JD order number, in the form of the seeded ones. */
    private void track(JsonObject order, String time, String content) {
        JsonObject track = new JsonObject();
        track.add("JDorderNumber", order.get("JDorderNumber"));
        track.addProperty("msgTime", time);
        track.addProperty("content", content);
        server.list("jdOrderTracks").add(track);
    }

    private Object payOrder(StandInServer.Call call) {
        JsonObject order = order(call);
        if (!"1".equals(order.get("orderStatus").getAsString())) {
            throw new StandInServer.Failure("订单已支付");
        }
        JsonObject info = orderInfo(order);
        String amount = info.get("payMoney").getAsString();
        order.addProperty("spbillCreateIp", call.param("spbillCreateIp"));
        JsonObject reply = new JsonObject();
        if ("1".equals(call.param("payType"))) {
            reply.addProperty("tn", "out_trade_no=" + order.get("orderNumber").getAsString() + "&total_amount=" + amount + "&subject=" + order.getAsJsonArray("goodsList").get(0).getAsJsonObject().get("goodsName").getAsString());
        } else if ("2".equals(call.param("payType"))) {
            JsonObject wx = server.data.getAsJsonObject("jdWxPay");
            reply.add("appid", wx.get("appid"));
            reply.add("partnerid", wx.get("partnerid"));
            reply.addProperty("prepayid", "wx" + order.get("orderNumber").getAsString() + new BigDecimal(amount).movePointRight(2).longValue());
            reply.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            reply.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            reply.add("partnerKey", wx.get("partnerKey"));
            reply.addProperty("sign", md5("appid=" + reply.get("appid").getAsString() + "&noncestr=" + reply.get("noncestr").getAsString()
                    + "&package=Sign=WXPay&partnerid=" + reply.get("partnerid").getAsString() + "&prepayid=" + reply.get("prepayid").getAsString()
                    + "&timestamp=" + reply.get("timestamp").getAsString() + "&key=" + wx.get("partnerKey").getAsString()));
        } else {
            throw new StandInServer.Failure("不支持的支付方式");
        }
        order.addProperty("payType", call.param("payType"));
        return reply;
    }

    private JsonObject order(StandInServer.Call call) {
        JsonObject order = server.find("jdOrders", "orderNumber", String.valueOf(call.param("orderNumber")));
        if (order == null || !order.get("userId").equals(call.user.get("userId"))) {
            throw new StandInServer.Failure("订单不存在");
        }
        return order;
    }

    private long balance(JsonObject user) {
        long balance = 0;
        for (JsonObject gain : where("integralGains", "customerId", user.get("userId").getAsString())) {
            balance += gain.get("value").getAsLong();
        }
        for (JsonObject use : where("integralUsed", "customerId", user.get("userId").getAsString())) {
            balance -= use.get("value").getAsLong();
        }
        return balance;
    }

    private String money(long points) {
        return BigDecimal.valueOf(points).divide(server.data.get("jdPointsPerYuan").getAsBigDecimal(), 2, RoundingMode.UP).toPlainString();
    }

    /** Goods of the store ("1") or of the gift hall (any other flag). */
    private JsonObject goods(String goodsId, String isShopFlag) {
        JsonObject goods = server.find("1".equals(isShopFlag) ? "jdShopGoods" : "jdGoods", "goodsId", String.valueOf(goodsId));
        if (goods == null) {
            throw new StandInServer.Failure("商品不存在");
        }
        return goods;
    }

    private List<JsonObject> cart(JsonObject user, String isShopFlag) {
        List<JsonObject> items = where("jdCarts", "userId", user.get("userId").getAsString());
        items.removeIf(item -> !matches(item, "isShopFlag", isShopFlag));
        return items;
    }

    private JsonObject cartItem(JsonObject user, String isShopFlag, String goodsId) {
        for (JsonObject item : cart(user, isShopFlag)) {
            if (item.get("commodityId").getAsString().equals(goodsId)) {
                return item;
            }
        }
        return null;
    }

    /** The places under a parent ("" for provinces), as {name, id}. */
    private JsonArray areas(String parentId) {
        JsonArray list = new JsonArray();
        for (JsonElement element : server.list("jdAreas")) {
            JsonObject area = element.getAsJsonObject();
            if (!area.get("parentId").getAsString().equals(parentId)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("name", area.get("name"));
            row.add("id", area.get("id"));
            list.add(row);
        }
        return list;
    }

    private JsonObject area(String id, String parentId, String missing) {
        JsonObject area = server.find("jdAreas", "id", String.valueOf(id));
        if (area == null || !area.get("parentId").getAsString().equals(parentId)) {
            throw new StandInServer.Failure(missing);
        }
        return area;
    }

    /** The elements of a list whose field equals the value; all of them for a null or "" value. */
    private List<JsonObject> where(String list, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : server.list(list)) {
            if (matches(element.getAsJsonObject(), field, value)) {
                found.add(element.getAsJsonObject());
            }
        }
        return found;
    }

    private static boolean matches(JsonObject object, String field, String value) {
        return value == null || value.isEmpty() || (object.has(field) && object.get(field).getAsString().equals(value));
    }

    /** One page by rowNumber and pageNumber (from 1); the whole list when either is empty. */
    private static List<JsonObject> page(List<JsonObject> items, StandInServer.Call call) {
        List<JsonObject> page = new ArrayList<>();
        String rows = call.param("rowNumber");
        String number = call.param("pageNumber");
        boolean all = rows == null || rows.isEmpty() || number == null || number.isEmpty();
        int size = all ? items.size() : Integer.parseInt(rows);
        int from = all ? 0 : (Integer.parseInt(number) - 1) * size;
        for (int i = Math.max(from, 0); i < items.size() && i < from + size; i++) {
            page.add(items.get(i));
        }
        return page;
    }

    private static JsonObject object(String field, Object value) {
        JsonObject object = new JsonObject();
        object.add(field, value instanceof JsonElement ? (JsonElement) value : new Gson().toJsonTree(value));
        return object;
    }

    private static String text(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
    }

    private String address(String path) {
        return path.isEmpty() ? "" : server.root() + path;
    }

    private static long score(JsonObject goods) {
        return goods.get("scorePrice").getAsLong();
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
