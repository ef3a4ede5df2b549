/*
 * The stand-in backend's JD gift hall endpoints: the hall's home page (banners, categories, the
 * activities' titles, new arrivals, the four tiles, and the JD goods recommended, paged) and the
 * activity list, paged, latest first (the activities are the home page's, "homeActivities").
 */
package com.briveto.msiplan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class MallHomeArea {

    MallHomeArea(final StandInServer server) {
        server.route("MSI/GiftMallHomePage/homePageList", true, call -> {
            JsonObject home = server.data.getAsJsonObject("mallHome");
            JsonObject reply = new JsonObject();
            reply.add("goodsPicUrlList", pictures(server, home.getAsJsonArray("banners"), "advImgUrl", "advUrl"));
            reply.add("recommendgoodsTypeList", pictures(server, home.getAsJsonArray("types"), "goodsPicUrl"));
            JsonArray titles = new JsonArray();
            for (JsonObject activity : activities(server)) {
                JsonObject title = new JsonObject();
                title.add("activityTittle", activity.get("activityTittle"));
                titles.add(title);
            }
            reply.add("activityList", titles);
            reply.add("resuleUpNewList", pictures(server, home.getAsJsonArray("newArrivals"), "picUrl"));
            reply.add("goodsRecommdList", pictures(server, home.getAsJsonArray("tiles"), "picUrl"));
            List<JsonElement> goods = new ArrayList<>();
            pictures(server, server.list("jdGoods"), "picPath").forEach(goods::add);
            reply.add("misRecList", StandInServer.page(goods, call.param("rowNumber"), call.param("pageNumber")));
            return reply;
        });
        server.route("MSI/GiftMallHomePage/activityList", true, call -> {
            JsonArray sorted = new JsonArray();
            activities(server).forEach(sorted::add);
            List<JsonElement> activities = new ArrayList<>();
            pictures(server, sorted, "activityImgUrl", "activityUrl").forEach(activities::add);
            JsonObject reply = new JsonObject();
            reply.add("newActivityList", StandInServer.page(activities, call.param("rowNumber"), call.param("pageNumber")));
            return reply;
        });
    }

    /** The activities of the home pages, latest first. */
    private static List<JsonObject> activities(StandInServer server) {
        List<JsonObject> activities = new ArrayList<>();
        for (JsonElement element : server.list("homeActivities")) {
            activities.add(element.getAsJsonObject());
        }
        activities.sort((a, b) -> b.get("activityTime").getAsString().compareTo(a.get("activityTime").getAsString()));
        return activities;
    }

    /** Copies of the items with the named (non-empty) paths made addresses on the stand-in. */
    private static JsonArray pictures(StandInServer server, JsonArray items, String... fields) {
        JsonArray copies = new JsonArray();
        for (JsonElement element : items) {
            JsonObject copy = element.getAsJsonObject().deepCopy();
            for (String field : fields) {
                if (copy.has(field) && !copy.get(field).getAsString().isEmpty()) {
                    copy.addProperty(field, server.root() + copy.get(field).getAsString());
                }
            }
            copies.add(copy);
        }
        return copies;
    }
}
