/*
 * The stand-in backend's feedback endpoints: the user's feedback, newest first and paged (waiting
 * until it has an answer), and adding feedback with the pictures uploaded for it.
 */
package com.briveto.msiplan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

class FeedbackArea {

    FeedbackArea(final StandInServer server) {
        server.route("msi/person/feedbackList", true, call -> {
            List<JsonElement> mine = new ArrayList<>();
            JsonArray all = server.list("feedbacks");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject feedback = all.get(i).getAsJsonObject();
                if (feedback.get("userId").getAsString().equals(call.user.get("userId").getAsString())) {
                    JsonObject item = new JsonObject();
                    for (String field : new String[]{"feedbackId", "feedbackTittle", "feedbackTime"}) {
                        item.add(field, feedback.get(field));
                    }
                    item.addProperty("feedbackType", feedback.get("feedbackAnswer").getAsString().isEmpty() ? "1" : "2");
                    mine.add(item);
                }
            }
            // latest first; entries of the same second keep the later-added first
            mine.sort((a, b) -> b.getAsJsonObject().get("feedbackTime").getAsString().compareTo(a.getAsJsonObject().get("feedbackTime").getAsString()));
            JsonObject reply = new JsonObject();
            reply.add("feedbackList", StandInServer.page(mine, call.param("rowNumber"), call.param("pageNumber")));
            return reply;
        });
        server.route("msi/person/feedback", true, call -> {
            String title = call.param("feedbackTittle");
            String content = call.param("feedbackContent");
            if (title == null || title.isEmpty() || content == null || content.isEmpty()) {
                throw new StandInServer.Failure("反馈标题和问题描述不能为空");
            }
            JsonArray images = new JsonArray();
            if (call.body.has("picList")) {
                for (JsonElement picId : call.body.getAsJsonArray("picList")) {
                    JsonObject upload = server.find("uploads", "picId", picId.getAsString());
                    if (upload == null) {
                        throw new StandInServer.Failure("图片不存在，请重新上传");
                    }
                    images.add("files/" + upload.get("fileName").getAsString());
                }
            }
            JsonObject feedback = new JsonObject();
            String id = "FB" + (server.list("feedbacks").size() + 1);
            feedback.addProperty("feedbackId", id);
            feedback.addProperty("userId", call.user.get("userId").getAsString());
            feedback.addProperty("feedbackTittle", title);
            feedback.addProperty("feedbackContent", content);
            feedback.addProperty("feedbackTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            feedback.addProperty("feedbackAnswer", "");
            feedback.add("images", images);
            server.list("feedbacks").add(feedback);
            return id;
        });
    }
}
