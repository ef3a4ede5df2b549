/*
 * The stand-in backend's "my records" endpoints: comments on a home-page item and marking it read.
 */
package com.briveto.msiplan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class RecordsArea {

    private final StandInServer server;

    RecordsArea(final StandInServer server) {
        this.server = server;
        server.route("MSI/homePage/homePageDiscussList", true, call -> {
            JsonObject item = item(call.param("fkId"));
            List<JsonObject> discussions = mine("discussions", "fkId", item.get("focusId").getAsString());
            discussions.sort((a, b) -> b.get("discussTime").getAsString().compareTo(a.get("discussTime").getAsString()));
            JsonArray list = new JsonArray();
            for (JsonObject discussion : page(discussions, call)) {
                JsonObject user = server.find("users", "userId", discussion.get("userId").getAsString());
                JsonObject row = new JsonObject();
                row.add("customerName", user.get("customerName"));
                row.add("customerSex", user.get("sex"));
                row.add("picPath", user.get("userPictureUrl"));
                row.add("discussContent", discussion.get("discussContent"));
                row.add("discussTime", discussion.get("discussTime"));
                list.add(row);
            }
            JsonObject reply = new JsonObject();
            reply.add("activityName", item.get("activityTittle"));
            reply.add("activityTime", item.get("activityTime"));
            reply.addProperty("discussCount", String.valueOf(discussions.size()));
            reply.add("discussList", list);
            return reply;
        });
        server.route("MSI/homePage/homePageDiscuss", true, call -> {
            JsonObject item = item(call.param("fkId"));
            JsonObject discussion = new JsonObject();
            discussion.addProperty("discussId", "D" + (server.list("discussions").size() + 1));
            discussion.add("fkId", item.get("focusId"));
            discussion.add("userId", call.user.get("userId"));
            discussion.addProperty("discussContent", call.param("editorHtml"));
            discussion.addProperty("discussTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            server.list("discussions").add(discussion);
            return discussion.get("discussId").getAsString();
        });
        server.route("MSI/homePage/readhomePageDiscussNum", true, call -> {
            JsonObject item = item(call.param("fkId"));
            JsonArray readers = item.getAsJsonArray("readers");
            if (!readers.contains(call.user.get("userId"))) {
                readers.add(call.user.get("userId"));
            }
            return String.valueOf(readers.size());
        });
    }

    private JsonObject item(String focusId) {
        JsonObject item = server.find("homeActivities", "focusId", String.valueOf(focusId));
        if (item == null) {
            throw new StandInServer.Failure("该内容不存在");
        }
        return item;
    }

    /** The objects of a list whose field has the given value, in the list's order. */
    private List<JsonObject> mine(String list, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : server.list(list)) {
            if (element.getAsJsonObject().get(field).getAsString().equals(value)) {
                found.add(element.getAsJsonObject());
            }
        }
        return found;
    }

    /** The page the request asks for by rowNumber and pageNumber (from 1). */
    private static <T> List<T> page(List<T> all, StandInServer.Call call) {
        int rows = Integer.parseInt(call.param("rowNumber"));
        int from = Math.min(all.size(), (Integer.parseInt(call.param("pageNumber")) - 1) * rows);
        return all.subList(from, Math.min(all.size(), from + rows));
    }
}
