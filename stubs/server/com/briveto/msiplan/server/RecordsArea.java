/*
 * The stand-in backend's "my records" endpoints: feedback detail, scan complaints by date, SN
 * reports, the user's activity entries, comments on a home-page item and marking it read.
 */
package com.briveto.msiplan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

class RecordsArea {

    private final StandInServer server;

    RecordsArea(final StandInServer server) {
        this.server = server;
        server.route("msi/person/feedbackDetail", true, call -> {
            JsonObject feedback = server.find("feedbacks", "feedbackId", String.valueOf(call.param("feedbackId")));
            if (feedback == null || !feedback.get("userId").equals(call.user.get("userId"))) {
                throw new StandInServer.Failure("反馈不存在");
            }
            JsonObject reply = feedback.deepCopy();
            JsonArray images = new JsonArray();
            for (JsonElement path : feedback.getAsJsonArray("images")) {
                JsonObject image = new JsonObject();
                image.addProperty("imageUrl", server.root() + path.getAsString());
                images.add(image);
            }
            reply.add("feedbackImageList", images);
            return reply;
        });
        server.route("msi/scan/complaints", true, call -> {
            List<String> dates = new ArrayList<>();
            for (JsonObject complaint : mine("complaints", "userId", call.user.get("userId").getAsString())) {
                if (!dates.contains(complaint.get("complaintDate").getAsString())) {
                    dates.add(complaint.get("complaintDate").getAsString());
                }
            }
            dates.sort(Comparator.reverseOrder());
            JsonArray dateList = new JsonArray();
            page(dates, call).forEach(dateList::add);
            JsonObject reply = new JsonObject();
            reply.add("dateList", dateList);
            return reply;
        });
        server.route("msi/scan/complaintDetails", true, call -> {
            List<JsonObject> ofDate = new ArrayList<>();
            for (JsonObject complaint : mine("complaints", "userId", call.user.get("userId").getAsString())) {
                if (complaint.get("complaintDate").getAsString().equals(call.param("date"))) {
                    ofDate.add(complaint);
                }
            }
            JsonArray complaints = new JsonArray();
            for (JsonObject complaint : page(ofDate, call)) {
                JsonObject row = new JsonObject();
                row.add("snCode", complaint.get("snCode"));
                row.add("status", complaint.get("status"));
                complaints.add(row);
            }
            JsonObject reply = new JsonObject();
            reply.add("complaints", complaints);
            return reply;
        });
        server.route("msi/scan/querySnReport", true, call -> {
            List<JsonObject> reports = mine("snReports", "phone", String.valueOf(call.param("phone")));
            reports.sort((a, b) -> b.get("appTime").getAsString().compareTo(a.get("appTime").getAsString()));
            JsonArray list = new JsonArray();
            page(reports, call).forEach(list::add);
            JsonObject reply = new JsonObject();
            reply.add("list", list);
            return reply;
        });
        server.route("MSI/homePage/myActivityLogs", true, call -> {
            List<JsonObject> logs = mine("activityLogs", "userId", call.user.get("userId").getAsString());
            logs.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
            JsonArray activityLogs = new JsonArray();
            for (JsonObject log : page(logs, call)) {
                JsonObject row = log.deepCopy();
                JsonArray picUrls = new JsonArray();
                for (JsonElement path : log.getAsJsonArray("pics")) {
                    picUrls.add(server.root() + path.getAsString());
                }
                row.add("picUrls", picUrls);
                activityLogs.add(row);
            }
            JsonObject reply = new JsonObject();
            reply.add("activityLogs", activityLogs);
            return reply;
        });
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
            count(item, "discussNum");
            return discussion.get("discussId").getAsString();
        });
        server.route("MSI/homePage/readhomePageDiscussNum", true, call -> {
            JsonObject item = item(call.param("fkId"));
            if (!item.has("readers")) {
                item.add("readers", new JsonArray());
            }
            JsonArray readers = item.getAsJsonArray("readers");
            if (!readers.contains(call.user.get("userId"))) {
                readers.add(call.user.get("userId"));
                count(item, "readNum");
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

    /** Adds one to the item's count that the home page shows, where it has one. */
    private static void count(JsonObject item, String field) {
        if (item.has(field)) {
            item.addProperty(field, String.valueOf(Integer.parseInt(item.get(field).getAsString()) + 1));
        }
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
