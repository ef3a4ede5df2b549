/*
 * The stand-in backend's daily sign-in endpoints: the sign-in page (streak, today's points, the
 * user's balance, news), signing once a day (kept in "signs"; its points are a gain in
 * "integralGains"), and the month's sign-in calendar.
 */
package com.briveto.msiplan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

class SignArea {

    private final StandInServer server;

    SignArea(final StandInServer server) {
        this.server = server;
        server.route("MSI/sign/queryDaySignInfo", true, call -> {
            JsonObject rule = server.data.getAsJsonObject("signRule");
            JsonObject last = lastSign(call.user);
            boolean signedToday = last != null && today().equals(last.get("signDate").getAsString());
            int streak = last == null ? 0 : signedToday || yesterday().equals(last.get("signDate").getAsString()) ? last.get("streak").getAsInt() : 0;
            JsonObject reply = new JsonObject();
            reply.addProperty("ruleName", rule.get("ruleName").getAsString());
            reply.addProperty("ruleHtmlUrl", server.root() + rule.get("rulePage").getAsString());
            reply.addProperty("effectName", rule.get("effectName").getAsString());
            reply.addProperty("effectUrl", server.root() + rule.get("effectPage").getAsString());
            reply.addProperty("addSignIntegral", String.valueOf(signedToday ? last.get("points").getAsInt() : points(streak + 1)));
            reply.addProperty("userIntegral", String.valueOf(balance(server, call.user)));
            reply.addProperty("signDayCount", String.valueOf(streak));
            reply.addProperty("isSign", signedToday ? "1" : "0");
            List<JsonElement> news = new ArrayList<>();
            for (JsonElement element : server.list("signNews")) {
                JsonObject item = element.getAsJsonObject().deepCopy();
                item.addProperty("signPicUrl", server.root() + item.get("signPicUrl").getAsString());
                item.addProperty("signHtmlUrl", server.root() + item.get("signHtmlUrl").getAsString());
                news.add(item);
            }
            reply.add("newsSignList", StandInServer.page(news, call.param("rowNumber"), call.param("pageNumber")));
            return reply;
        });
        server.route("MSI/sign/insertSign", true, call -> {
            JsonObject last = lastSign(call.user);
            if (last != null && today().equals(last.get("signDate").getAsString())) {
                throw new StandInServer.Failure("今天已经签到过了，明天再来吧");
            }
            int streak = last != null && yesterday().equals(last.get("signDate").getAsString()) ? last.get("streak").getAsInt() + 1 : 1;
            JsonObject sign = new JsonObject();
            sign.addProperty("userId", call.user.get("userId").getAsString());
            sign.addProperty("signDate", today());
            sign.addProperty("streak", streak);
            sign.addProperty("points", points(streak));
            server.list("signs").add(sign);
            JsonObject gain = new JsonObject();
            gain.addProperty("customerId", call.user.get("userId").getAsString());
            gain.addProperty("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            gain.addProperty("value", String.valueOf(points(streak)));
            server.list("integralGains").add(gain);
            JsonObject reply = new JsonObject();
            reply.addProperty("signIntegral", String.valueOf(points(streak)));
            reply.addProperty("continueCount", String.valueOf(streak));
            return reply;
        });
        server.route("MSI/sign/queryCalendarSignInfo", true, call -> {
            JsonObject reply = new JsonObject();
            JsonArray days = new JsonArray();
            String month = today().substring(0, 8);
            String todayPoints = "";
            for (JsonElement element : server.list("signs")) {
                JsonObject sign = element.getAsJsonObject();
                String date = sign.get("signDate").getAsString();
                if (sign.get("userId").getAsString().equals(call.user.get("userId").getAsString()) && date.startsWith(month)) {
                    JsonObject day = new JsonObject();
                    day.addProperty("signDay", date.substring(8));
                    days.add(day);
                    if (date.equals(today())) {
                        todayPoints = sign.get("points").getAsString();
                    }
                }
            }
            reply.addProperty("integralNum", todayPoints);
            reply.add("dayList", days);
            return reply;
        });
    }

    /** The user's points balance: all points gained less those used. */
    private static int balance(StandInServer server, JsonObject user) {
        int balance = 0;
        for (JsonElement gain : server.list("integralGains")) {
            if (gain.getAsJsonObject().get("customerId").getAsString().equals(user.get("userId").getAsString())) {
                balance += gain.getAsJsonObject().get("value").getAsInt();
            }
        }
        for (JsonElement use : server.list("integralUsed")) {
            if (use.getAsJsonObject().get("customerId").getAsString().equals(user.get("userId").getAsString())) {
                balance -= use.getAsJsonObject().get("value").getAsInt();
            }
        }
        return balance;
    }

    /** The points a sign-in gives on the given day of a streak; the rule's days repeat. */
    private int points(int streakDay) {
        JsonArray points = server.data.getAsJsonObject("signRule").getAsJsonArray("points");
        return points.get((streakDay - 1) % points.size()).getAsInt();
    }

    private JsonObject lastSign(JsonObject user) {
        JsonObject last = null;
        for (JsonElement element : server.list("signs")) {
            JsonObject sign = element.getAsJsonObject();
            if (sign.get("userId").getAsString().equals(user.get("userId").getAsString())
                    && (last == null || sign.get("signDate").getAsString().compareTo(last.get("signDate").getAsString()) > 0)) {
                last = sign;
            }
        }
        return last;
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static String yesterday() {
        return LocalDate.now().minusDays(1).toString();
    }
}
