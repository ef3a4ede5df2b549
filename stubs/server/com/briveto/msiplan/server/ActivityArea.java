/*
 * The stand-in backend's activity endpoints: an activity's detail, the photo upload its join screen
 * posts to, and joining it with the uploaded photos or a scanned code (the entry then stands in the
 * user's "activityLogs", which the my-activities list reads, waiting to be matched).
 */
package com.briveto.msiplan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

class ActivityArea {

    ActivityArea(final StandInServer server) {
        server.route("MSI/homePage/activityDetail", true, call -> {
            JsonObject activity = server.find("homeActivities", "focusId", String.valueOf(call.param("fkId")));
            if (activity == null || !activity.has("activityId")) {
                throw new StandInServer.Failure("活动不存在");
            }
            JsonObject reply = new JsonObject();
            for (String field : new String[]{"activityId", "activityName", "startDate", "endDate", "description", "imageNum"}) {
                reply.add(field, activity.get(field));
            }
            return reply;
        });
        server.route("ftp/uploadFile", true, call -> {
            JsonObject upload = server.upload(call);
            server.find("uploads", "picId", upload.get("picId").getAsString()).addProperty("userId", call.user.get("userId").getAsString());
            JsonArray names = new JsonArray();
            names.add(upload.get("fileName"));
            JsonObject reply = new JsonObject();
            reply.add("fileNames", names);
            return reply;
        });
        server.route("MSI/homePage/activityAttendLog", true, call -> {
            JsonObject activity = server.find("homeActivities", "activityId", String.valueOf(call.param("activityId")));
            if (activity == null) {
                throw new StandInServer.Failure("活动不存在");
            }
            JsonArray pics = new JsonArray();
            String picIds = call.param("picIds");
            for (String name : (picIds == null ? "" : picIds).split(",")) {
                if (name.isEmpty()) {
                    continue;
                }
                JsonObject upload = server.find("uploads", "fileName", name);
                if (upload == null || !upload.has("userId") || !upload.get("userId").getAsString().equals(call.user.get("userId").getAsString())) {
                    throw new StandInServer.Failure("照片不存在，请重新上传");
                }
                pics.add("files/" + name);
            }
            String barCode = call.param("barCode");
            if (pics.size() == 0 && (barCode == null || barCode.isEmpty())) {
                throw new StandInServer.Failure("请上传活动照片或扫描条码");
            }
            JsonObject entry = new JsonObject();
            String id = "L" + (server.list("activityLogs").size() + 1);
            entry.addProperty("logId", id);
            entry.addProperty("userId", call.user.get("userId").getAsString());
            entry.add("activityId", activity.get("activityId"));
            entry.add("activityName", activity.get("activityName"));
            entry.addProperty("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            entry.addProperty("currentStatus", "1");
            entry.add("pics", pics);
            entry.addProperty("barCode", barCode);
            server.list("activityLogs").add(entry);
            return id;
        });
    }
}
