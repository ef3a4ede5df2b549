/*
 * The stand-in backend's points centre and points gift mall: the balance (the user's gains less
 * what was used, as in the points statistics), the shop's contact and the consignee address, the
 * province/city/district lists, gift types and gifts, the cart of each gift type, and orders that
 * are paid with points and the user's password (the payment is a new "integralUsed" entry).
 */
package com.briveto.msiplan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

class GiftMallArea {

    /** Consignee fields of the points centre's address, with the message for a missing one. */
    private static final String[][] ADDRESS = {{"consigneeName", "请输入收货人姓名"}, {"consigneePhone", "请输入收货人手机号"},
            {"province", null}, {"provinceCode", "请选择省份"}, {"city", null}, {"cityCode", "请选择城市"},
            {"district", null}, {"districtCode", "请选择区县"}, {"addressDetail", "请输入详细地址"}};
    /** The same for an order's consignee, which the order keeps under these names. */
    private static final String[][] ORDER_ADDRESS = {{"consigneeName", "请输入收货人姓名"}, {"consigneePhone", "请输入收货人手机号"},
            {"consigneeProvince", null}, {"consigneeProvinceCode", "请选择省份"}, {"consigneeCity", null}, {"consigneeCityCode", "请选择城市"},
            {"consigneeDistrict", null}, {"consigneeDistrictCode", "请选择区县"}, {"consigneeAddress", "请输入详细地址"}};
    /** Price ranges of the gift list's priceRange ids "1" to "4": from (included) and to (excluded). */
    private static final double[][] RANGES = {{0, 100}, {100, 500}, {500, 1200}, {1200, Double.MAX_VALUE}};

    private final StandInServer server;

    GiftMallArea(final StandInServer server) {
        this.server = server;
        server.route("msi/integral/integral", true, call -> {
            int pending = 0;
            for (JsonElement scan : server.list("snScans")) {
                if (scan.getAsJsonObject().get("phone").equals(call.user.get("userPhone")) && "1".equals(scan.getAsJsonObject().get("status").getAsString())) {
                    pending += scan.getAsJsonObject().get("point").getAsInt();
                }
            }
            JsonObject points = new JsonObject();
            points.addProperty("usedIntegral", String.valueOf(balance(call)));
            points.addProperty("pendingIntegral", String.valueOf(pending));
            points.addProperty("forthcomingIntegral", String.valueOf(sum("integralExpiring", userId(call))));
            JsonObject shop = new JsonObject();
            for (JsonElement element : server.list("users")) {
                JsonObject user = element.getAsJsonObject();
                if (user.get("shopId").equals(call.user.get("shopId")) && "1".equals(user.get("customerAttr").getAsString())) {
                    shop.add("customerName", user.get("customerName"));
                    shop.add("phoneNumber", user.get("userPhone"));
                }
            }
            shop.add("shopAddress", server.find("shops", "shopId", call.user.get("shopId").getAsString()).get("shopAddress"));
            JsonObject reply = new JsonObject();
            reply.add("integralBalanceEntity", points);
            reply.add("storeInfo", shop);
            reply.add("consigneeAddress", server.find("consigneeAddresses", "userId", userId(call)));
            reply.add("service", server.data.get("integralService"));
            return reply;
        });
        server.route("msi/integral/address", true, call -> {
            require(call, ADDRESS);
            JsonObject address = server.find("consigneeAddresses", "userId", userId(call));
            if (address == null) {
                address = new JsonObject();
                address.addProperty("addressId", "A" + userId(call));
                address.addProperty("userId", userId(call));
                server.list("consigneeAddresses").add(address);
            }
            copy(call, ADDRESS, address);
            return new JsonObject();
        });
        server.route("bases/address/queryDefaultStandAddr", true, call -> {
            String parent = call.param("areaCode") == null ? "" : call.param("areaCode");
            return reply("addressList", select("areas", "parentCode", parent));
        });
        server.route("msi/giftMall/giftTypes", true, call -> reply("typeList", select("giftTypes", "giftType", call.param("giftType"))));
        server.route("msi/giftMall/gifts", true, this::gifts);
        server.route("msi/giftMall/giftInfo", true, call -> reply("platformCommodityEntity", gift(call.param("platformCommodityId"))));
        server.route("msi/giftMall/shoppingCarts", true, this::cart);
        server.route("msi/giftMall/shoppingCart", true, call -> "PUT".equals(call.method) ? updateCart(call) : addToCart(call));
        server.route("msi/giftMall/order", true, call -> "POST".equals(call.method)
                ? reply("orderId", addOrder(call)) : reply("salesAuditEntity", order(call, call.param("orderId"))));
        server.route("msi/giftMall/orderAddress", true, call -> {
            JsonObject order = order(call, call.param("salesAuditId"));
            require(call, ORDER_ADDRESS);
            copy(call, ORDER_ADDRESS, order);
            return new JsonObject();
        });
        server.route("msi/giftMall/orderDone", true, this::pay);
        server.route("msi/giftMall/orders", true, call -> {
            List<JsonObject> orders = new ArrayList<>();
            for (JsonElement element : server.list("giftOrders")) {
                JsonObject order = element.getAsJsonObject();
                if (order.get("userId").getAsString().equals(userId(call)) && order.get("paid").getAsBoolean()) {
                    orders.add(0, order);
                }
            }
            return reply("orderList", page(orders, call.param("rowNumber"), call.param("pageNumber")));
        });
    }

    /** Gifts of the giftType, filtered by commodityTypeId and priceRange, sorted by sortType ("2" up, "3" down), paged. */
    private Object gifts(StandInServer.Call call) {
        String type = call.param("commodityTypeId");
        String range = call.param("priceRange");
        List<JsonObject> gifts = new ArrayList<>();
        for (JsonElement element : server.list("gifts")) {
            JsonObject gift = element.getAsJsonObject();
            double price = gift.get("listPrice").getAsDouble();
            if (gift.get("giftType").getAsString().equals(call.param("giftType"))
                    && (empty(type) || type.equals(gift.get("commodityTypeId").getAsString()))
                    && (empty(range) || price >= RANGES[Integer.parseInt(range) - 1][0] && price < RANGES[Integer.parseInt(range) - 1][1])) {
                gifts.add(gift);
            }
        }
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(gift -> gift.get("listPrice").getAsDouble());
        if ("2".equals(call.param("sortType"))) {
            gifts.sort(byPrice);
        } else if ("3".equals(call.param("sortType"))) {
            gifts.sort(byPrice.reversed());
        }
        return reply("giftList", page(gifts, call.param("rowNumber"), call.param("pageNumber")));
    }

    /** The user's cart lines of the giftType, with the total count of pieces. */
    private Object cart(StandInServer.Call call) {
        JsonArray lines = new JsonArray();
        int total = 0;
        for (JsonElement element : server.list("giftCarts")) {
            JsonObject line = element.getAsJsonObject();
            if (line.get("userId").getAsString().equals(userId(call)) && line.get("giftType").getAsString().equals(call.param("giftType"))) {
                JsonObject gift = gift(line.get("platformCommodityId").getAsString());
                JsonObject row = line.deepCopy();
                row.add("commodityName", gift.get("commodityName"));
                row.add("listPrice", gift.get("listPrice"));
                JsonObject pic = new JsonObject();
                pic.add("picPath", gift.get("picPath"));
                row.add("showPic", pic);
                lines.add(row);
                total += line.get("commodityCount").getAsInt();
            }
        }
        JsonObject reply = reply("shoppingCarts", lines);
        reply.addProperty("totalCount", String.valueOf(total));
        return reply;
    }

    /** One more piece of the gift's model in the cart: a new line, or the line's count plus one. */
    private Object addToCart(StandInServer.Call call) {
        JsonObject gift = gift(call.param("platformCommodityId"));
        JsonObject line = cartLine(call);
        if (line == null) {
            line = new JsonObject();
            line.addProperty("userId", userId(call));
            line.addProperty("giftType", call.param("giftType") == null ? gift.get("giftType").getAsString() : call.param("giftType"));
            line.add("platformCommodityId", gift.get("platformCommodityId"));
            line.add("commodityId", gift.get("commodityId"));
            line.addProperty("modelId", call.param("modelId"));
            line.addProperty("commodityCount", "0");
            server.list("giftCarts").add(line);
        }
        line.addProperty("commodityCount", String.valueOf(line.get("commodityCount").getAsInt() + 1));
        return new JsonObject();
    }

    /** Sets a cart line's count, or deletes the line when isDelete is true. */
    private Object updateCart(StandInServer.Call call) {
        JsonObject line = cartLine(call);
        if (line == null) {
            throw new StandInServer.Failure("购物车中没有该礼品");
        }
        if ("true".equals(call.param("isDelete"))) {
            server.list("giftCarts").remove(line);
        } else {
            int count = new BigDecimal(call.param("commodityCount")).intValue();
            if (count < 1) {
                throw new StandInServer.Failure("数量不能少于1");
            }
            line.addProperty("commodityCount", String.valueOf(count));
        }
        return new JsonObject();
    }

    private JsonObject cartLine(StandInServer.Call call) {
        for (JsonElement element : server.list("giftCarts")) {
            JsonObject line = element.getAsJsonObject();
            if (line.get("userId").getAsString().equals(userId(call))
                    && line.get("platformCommodityId").getAsString().equals(call.param("platformCommodityId"))
                    && line.get("modelId").getAsString().equals(String.valueOf(call.param("modelId")))) {
                return line;
            }
        }
        return null;
    }

    /** A new unpaid order of the listed gifts and amounts, priced from the gifts, sent to the user's address. */
    private String addOrder(StandInServer.Call call) {
        JsonArray items = call.body.getAsJsonArray("commodityOrderList");
        if (items == null || items.size() == 0) {
            throw new StandInServer.Failure("请选择要兑换的礼品");
        }
        JsonArray lines = new JsonArray();
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            JsonObject gift = gift(item.get("platformCommodityId").getAsString());
            BigDecimal amount = new BigDecimal(item.get("amount").getAsString());
            JsonObject line = new JsonObject();
            for (String field : new String[]{"platformCommodityId", "commodityId", "commodityName", "picPath", "listPrice"}) {
                line.add(field, gift.get(field));
            }
            line.addProperty("amount", amount.stripTrailingZeros().toPlainString());
            lines.add(line);
            sum = sum.add(amount.multiply(gift.get("listPrice").getAsBigDecimal()));
        }
        JsonObject order = new JsonObject();
        String id = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", server.list("giftOrders").size() + 1);
        order.addProperty("salesAuditId", id);
        order.addProperty("userId", userId(call));
        order.addProperty("paid", false);
        order.addProperty("platformStatus", "0");
        order.addProperty("paymentTime", "");
        order.addProperty("sumPayable", sum.stripTrailingZeros().toPlainString());
        order.add("commodityOrderList", lines);
        JsonObject address = server.find("consigneeAddresses", "userId", userId(call));
        for (int i = 0; address != null && i < ADDRESS.length; i++) {
            order.add(ORDER_ADDRESS[i][0], address.get(ADDRESS[i][0]));
        }
        server.list("giftOrders").add(order);
        return id;
    }

    /** Pays an unpaid order: the user's password must match and the balance cover the sum, which it loses. */
    private Object pay(StandInServer.Call call) {
        JsonObject order = order(call, call.param("orderId"));
        if (order.get("paid").getAsBoolean()) {
            throw new StandInServer.Failure("该订单已兑换");
        }
        if (!call.user.get("password").getAsString().equals(call.param("password"))) {
            throw new StandInServer.Failure("密码错误");
        }
        if (order.get("sumPayable").getAsBigDecimal().compareTo(BigDecimal.valueOf(balance(call))) > 0) {
            throw new StandInServer.Failure("积分不足");
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JsonObject used = new JsonObject();
        used.addProperty("customerId", userId(call));
        used.addProperty("createTime", now);
        used.add("value", order.get("sumPayable"));
        server.list("integralUsed").add(used);
        order.addProperty("paid", true);
        order.addProperty("platformStatus", "1");
        order.addProperty("paymentTime", now);
        return new JsonObject();
    }

    /** The user's points: all gains less all that was used. */
    private int balance(StandInServer.Call call) {
        return sum("integralGains", userId(call)) - sum("integralUsed", userId(call));
    }

    private int sum(String list, String customerId) {
        int sum = 0;
        for (JsonElement element : server.list(list)) {
            if (element.getAsJsonObject().get("customerId").getAsString().equals(customerId)) {
                sum += element.getAsJsonObject().get("value").getAsInt();
            }
        }
        return sum;
    }

    private JsonObject order(StandInServer.Call call, String orderId) {
        JsonObject order = server.find("giftOrders", "salesAuditId", String.valueOf(orderId));
        if (order == null || !order.get("userId").getAsString().equals(userId(call))) {
            throw new StandInServer.Failure("订单不存在");
        }
        return order;
    }

    private JsonObject gift(String platformCommodityId) {
        JsonObject gift = server.find("gifts", "platformCommodityId", String.valueOf(platformCommodityId));
        if (gift == null) {
            throw new StandInServer.Failure("礼品不存在");
        }
        return gift;
    }

    private JsonArray select(String list, String field, String value) {
        JsonArray selected = new JsonArray();
        for (JsonElement element : server.list(list)) {
            if (element.getAsJsonObject().get(field).getAsString().equals(value)) {
                selected.add(element);
            }
        }
        return selected;
    }

    private static void require(StandInServer.Call call, String[][] fields) {
        for (String[] field : fields) {
            if (field[1] != null && empty(call.param(field[0]))) {
                throw new StandInServer.Failure(field[1]);
            }
        }
    }

    private static void copy(StandInServer.Call call, String[][] fields, JsonObject into) {
        for (String[] field : fields) {
            into.addProperty(field[0], call.param(field[0]));
        }
    }

    /** The page pageNumber (from 1) of rowNumber items; all items when either is not a number. */
    private static JsonArray page(List<JsonObject> items, String rowNumber, String pageNumber) {
        int from = 0;
        int to = items.size();
        if (rowNumber != null && rowNumber.matches("\\d+") && pageNumber != null && pageNumber.matches("\\d+")) {
            from = Math.min(items.size(), (Integer.parseInt(pageNumber) - 1) * Integer.parseInt(rowNumber));
            to = Math.min(items.size(), from + Integer.parseInt(rowNumber));
        }
        JsonArray page = new JsonArray();
        for (JsonObject item : items.subList(Math.max(0, from), to)) {
            page.add(item);
        }
        return page;
    }

    private static JsonObject reply(String name, Object value) {
        JsonObject reply = new JsonObject();
        reply.add(name, value instanceof JsonElement ? (JsonElement) value : new JsonPrimitive(String.valueOf(value)));
        return reply;
    }

    private static String userId(StandInServer.Call call) {
        return call.user.get("userId").getAsString();
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }
}
