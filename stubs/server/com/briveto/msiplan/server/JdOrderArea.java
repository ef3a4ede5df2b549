/*
 * The stand-in backend's JD order and sign-page goods endpoints: the user's JD orders ("jdOrders",
 * which the JD mall's order endpoints create), newest first with their goods; an order's tracking
 * entries ("jdOrderTracks", by the JD order number of one of the user's orders), newest first; the
 * gift hall's goods ("jdGoods") whose points price is within the user's balance (their
 * "integralGains" less their "integralUsed"); and the sales ranking of those goods by the counts
 * of the gift hall's orders (isShopFlag "2") placed in the last 7 days (flag "1") or 30 days ("0").
 */
package com.briveto.msiplan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class JdOrderArea {

    JdOrderArea(final StandInServer server) {
        server.route("MSI/JDOrder/queryOrderList", true, call -> {
            List<JsonObject> orders = PointsArea.where(server.list("jdOrders"), "userId", call.user.get("userId").getAsString());
            Collections.reverse(orders);
            orders.sort(Comparator.comparing((JsonObject order) -> order.get("orderTime").getAsString()).reversed());
            JsonArray list = new JsonArray();
            for (JsonElement element : PointsArea.page(orders, call)) {
                JsonObject order = element.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("orderNumber", order.get("orderNumber"));
                row.add("JDorderNumber", order.get("JDorderNumber"));
                row.add("orderTime", order.get("orderTime"));
                row.add("payScore", order.has("payScore") ? order.get("payScore") : order.get("orderTotalScore"));
                JsonArray goods = new JsonArray();
                for (JsonElement line : order.getAsJsonArray("goodsList")) {
                    JsonObject item = new JsonObject();
                    for (String field : new String[]{"goodsName", "picUrl", "count", "scorePrice"}) {
                        item.add(field, line.getAsJsonObject().get(field));
                    }
                    goods.add(item);
                }
                row.add("goodsList", goods);
                list.add(row);
            }
            JsonObject reply = new JsonObject();
            reply.add("orderList", list);
            return reply;
        });
        server.route("MSI/JDOrder/getJDOrderTrack", true, call -> {
            String number = String.valueOf(call.param("JDorderNumber"));
            JsonObject order = server.find("jdOrders", "JDorderNumber", number);
            if (order == null || !order.get("userId").equals(call.user.get("userId"))) {
                throw new StandInServer.Failure("暂无物流信息");
            }
            List<JsonObject> tracks = PointsArea.where(server.list("jdOrderTracks"), "JDorderNumber", number);
            // entries of the same second: the later added first
            Collections.reverse(tracks);
            tracks.sort(Comparator.comparing((JsonObject track) -> track.get("msgTime").getAsString()).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject track : tracks) {
                JsonObject item = new JsonObject();
                item.add("content", track.get("content"));
                item.add("msgTime", track.get("msgTime"));
                list.add(item);
            }
            JsonObject reply = new JsonObject();
            reply.add("trackList", list);
            return reply;
        });
        server.route("MSI/sign/queryExchange", true, call -> {
            String userId = call.user.get("userId").getAsString();
            long balance = 0;
            for (JsonObject gain : PointsArea.where(server.list("integralGains"), "customerId", userId)) {
                balance += gain.get("value").getAsLong();
            }
            for (JsonObject use : PointsArea.where(server.list("integralUsed"), "customerId", userId)) {
                balance -= use.get("value").getAsLong();
            }
            List<JsonObject> goods = new ArrayList<>();
            for (JsonElement item : server.list("jdGoods")) {
                if (item.getAsJsonObject().get("scorePrice").getAsLong() <= balance) {
                    goods.add(row(item.getAsJsonObject()));
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("userIntegral", String.valueOf(balance));
            reply.add("goodsList", PointsArea.page(goods, call));
            return reply;
        });
        server.route("MSI/sign/querySaleRanking", true, call -> {
            int days;
            if ("1".equals(call.param("flag"))) {
                days = 7;
            } else if ("0".equals(call.param("flag"))) {
                days = 30;
            } else {
                throw new StandInServer.Failure("排行类型错误");
            }
            String since = LocalDateTime.now().minusDays(days).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            Map<String, Long> sold = new TreeMap<>();
            for (JsonObject order : PointsArea.where(server.list("jdOrders"), "isShopFlag", "2")) {
                if (order.get("orderTime").getAsString().compareTo(since) >= 0) {
                    for (JsonElement line : order.getAsJsonArray("goodsList")) {
                        sold.merge(line.getAsJsonObject().get("goodsId").getAsString(), line.getAsJsonObject().get("count").getAsLong(), Long::sum);
                    }
                }
            }
            List<JsonObject> ranking = new ArrayList<>();
            for (String goodsId : sold.keySet()) {
                ranking.add(row(server.find("jdGoods", "goodsId", goodsId)));
            }
            ranking.sort(Comparator.comparing((JsonObject item) -> sold.get(item.get("goodsId").getAsString())).reversed());
            JsonObject reply = new JsonObject();
            reply.add("saleRankIngList", PointsArea.page(ranking, call));
            return reply;
        });
    }

    /** A goods row of the sign page's lists. */
    private static JsonObject row(JsonObject goods) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"goodsId", "goodsName", "picPath", "scorePrice"}) {
            row.add(field, goods.get(field));
        }
        return row;
    }
}
