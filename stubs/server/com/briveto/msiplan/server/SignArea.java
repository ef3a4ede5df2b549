/*
 * The stand-in backend's daily sign-in endpoints: the sign-in page (streak, today's points, the
 * user's balance, news), signing once a day, and the month's sign-in calendar.
 */
package com.briveto.msiplan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

class SignArea {

    private final StandInServer server;

    SignArea(final StandInServer server) {
        this.server = server;
        server.route("MSI/sign/queryDaySignInfo", true, call -> {
            JsonObject rule = server.data.getAsJsonObject("signRule");
            JsonObject last = lastSign(call.user);
            boolean signedToday = last != null && today().equals(last.get("date").getAsString());
            int streak = last == null ? 0 : signedToday || yesterday().equals(last.get("date").getAsString()) ? last.get("streak").getAsInt() : 0;
            JsonObject reply = new JsonObject();
            reply.addProperty("ruleName", rule.get("ruleName").getAsString());
            reply.addProperty("ruleHtmlUrl", server.pageUrl(rule.get("rulePage").getAsString()));
            reply.addProperty("effectName", rule.get("effectName").getAsString());
            reply.addProperty("effectUrl", server.pageUrl(rule.get("effectPage").getAsString()));
            reply.addProperty("addSignIntegral", String.valueOf(signedToday ? last.get("points").getAsInt() : points(streak + 1)));
            reply.addProperty("userIntegral", String.valueOf(balance(call.user)));
            reply.addProperty("signDayCount", String.valueOf(streak));
            reply.addProperty("isSign", signedToday ? "1" : "0");
            List<JsonElement> news = new ArrayList<>();
            for (JsonElement element : server.list("signNews")) {
                JsonObject item = element.getAsJsonObject().deepCopy();
                item.addProperty("signPicUrl", server.pageUrl(item.get("signPicUrl").getAsString()));
                item.addProperty("signHtmlUrl", server.pageUrl(item.get("signHtmlUrl").getAsString()));
                news.add(item);
            }
            reply.add("newsSignList", StandInServer.page(news, call.param("rowNumber"), call.param("pageNumber")));
            return reply;
        });
        server.route("MSI/sign/insertSign", true, call -> {
            JsonObject last = lastSign(call.user);
            if (last != null && today().equals(last.get("date").getAsString())) {
                throw new StandInServer.Failure("今天已经签到过了，明天再来吧");
            }
            int streak = last != null && yesterday().equals(last.get("date").getAsString()) ? last.get("streak").getAsInt() + 1 : 1;
            JsonObject sign = new JsonObject();
            sign.addProperty("userId", call.user.get("userId").getAsString());
            sign.addProperty("date", today());
            sign.addProperty("streak", streak);
            sign.addProperty("points", points(streak));
            server.list("signs").add(sign);
            call.user.addProperty("integral", balance(call.user) + points(streak));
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
                String date = sign.get("date").getAsString();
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

    /** The user's points balance. */
    private static int balance(JsonObject user) {
        return user.has("integral") ? user.get("integral").getAsInt() : 0;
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
                    && (last == null || sign.get("date").getAsString().compareTo(last.get("date").getAsString()) > 0)) {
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
