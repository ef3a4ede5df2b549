/*
 * The stand-in backend's training endpoints: the course list with the user's state of each
 * course, recording a study, the exam's explanation and questions (the correct answers stay
 * here), scoring answers and storing the result, and the course documents themselves.
 */
package com.briveto.msiplan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

class TrainArea {

    private static final String DOCUMENTS = "MSI/train/document/";

    TrainArea(final StandInServer server) {
        server.route("MSI/train/queryMsiTrainList", true, call -> {
            String status = call.param("status");
            JsonArray trains = new JsonArray();
            for (JsonElement element : server.list("trains")) {
                JsonObject train = element.getAsJsonObject().deepCopy();
                JsonObject record = record(server, call.user, train.get("trainId").getAsString());
                train.addProperty("trainStatus", record == null ? "0" : record.get("trainStatus").getAsString());
                train.addProperty("totalScore", record == null ? "" : record.get("totalScore").getAsString());
                train.addProperty("htmlUrl", server.url() + DOCUMENTS + train.remove("document").getAsString());
                if (status == null || status.isEmpty() || status.equals(train.get("trainStatus").getAsString())) {
                    trains.add(train);
                }
            }
            int rows = Integer.parseInt(call.param("rowNumber"));
            int from = (Integer.parseInt(call.param("pageNumber")) - 1) * rows;
            JsonArray page = new JsonArray();
            for (int i = Math.max(from, 0); i < Math.min(from + rows, trains.size()); i++) {
                page.add(trains.get(i));
            }
            JsonObject reply = new JsonObject();
            reply.add("trainList", page);
            return reply;
        });
        server.route("MSI/train/createMsiTrainCus", true, call -> {
            String trainId = train(server, call.param("trainId")).get("trainId").getAsString();
            if (record(server, call.user, trainId) == null) {
                save(server, call.user, trainId, "1", "");
            }
            return new JsonObject();
        });
        server.route("MSI/train/queryExamExplain", true, call -> {
            JsonObject reply = new JsonObject();
            reply.add("explainUrl", exam(server, call.param("examId")).get("explainUrl"));
            return reply;
        });
        server.route("MSI/train/queryAllExam", true, call -> {
            JsonArray questions = new JsonArray();
            for (JsonElement question : exam(server, call.param("examId")).getAsJsonArray("examList")) {
                JsonObject shown = question.getAsJsonObject().deepCopy();
                shown.remove("correct");
                questions.add(shown);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("examCount", String.valueOf(questions.size()));
            reply.add("examList", questions);
            return reply;
        });
        server.route("MSI/train/queryMsiTrainScore", true, call -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("totalScore", String.valueOf(score(server, call.body.getAsJsonArray("examAllList"))));
            return reply;
        });
        server.route("MSI/train/commitExam", true, call -> {
            String trainId = train(server, call.param("trainId")).get("trainId").getAsString();
            String score = String.valueOf(score(server, call.body.getAsJsonArray("examAllList")));
            JsonObject record = record(server, call.user, trainId);
            if (record == null) {
                save(server, call.user, trainId, "2", score);
            } else {
                record.addProperty("trainStatus", "2");
                record.addProperty("totalScore", score);
            }
            return new JsonObject();
        });
        for (JsonElement element : server.list("trainDocuments")) {
            final JsonObject document = element.getAsJsonObject();
            server.route(DOCUMENTS + document.get("name").getAsString(), false,
                    call -> document.get("content").getAsString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonObject train(StandInServer server, String trainId) {
        JsonObject train = trainId == null ? null : server.find("trains", "trainId", trainId);
        if (train == null) {
            throw new StandInServer.Failure("培训不存在");
        }
        return train;
    }

    private static JsonObject exam(StandInServer server, String examId) {
        JsonObject exam = examId == null ? null : server.find("exams", "examId", examId);
        if (exam == null) {
            throw new StandInServer.Failure("考试不存在");
        }
        return exam;
    }

    /** The user's state of a course, or null while the user has not studied it. */
    private static JsonObject record(StandInServer server, JsonObject user, String trainId) {
        for (JsonElement element : server.list("trainRecords")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("userId").equals(user.get("userId")) && record.get("trainId").getAsString().equals(trainId)) {
                return record;
            }
        }
        return null;
    }

    private static void save(StandInServer server, JsonObject user, String trainId, String status, String score) {
        JsonObject record = new JsonObject();
        record.add("userId", user.get("userId"));
        record.addProperty("trainId", trainId);
        record.addProperty("trainStatus", status);
        record.addProperty("totalScore", score);
        server.list("trainRecords").add(record);
    }

    /** The sum of the scores of the questions whose chosen answers are exactly the correct ones. */
    private static int score(StandInServer server, JsonArray answered) {
        int total = 0;
        for (JsonElement element : answered) {
            JsonObject answer = element.getAsJsonObject();
            JsonObject question = question(server, answer.get("titleId").getAsString());
            if (ids(answer.getAsJsonArray("answerList")).equals(ids(question.getAsJsonArray("correct")))) {
                total += question.get("titleScore").getAsInt();
            }
        }
        return total;
    }

    private static JsonObject question(StandInServer server, String titleId) {
        for (JsonElement exam : server.list("exams")) {
            for (JsonElement question : exam.getAsJsonObject().getAsJsonArray("examList")) {
                if (question.getAsJsonObject().get("titleId").getAsString().equals(titleId)) {
                    return question.getAsJsonObject();
                }
            }
        }
        throw new StandInServer.Failure("题目不存在");
    }

    private static Set<String> ids(JsonArray array) {
        Set<String> ids = new HashSet<>();
        for (JsonElement id : array) {
            ids.add(id.getAsString());
        }
        return ids;
    }
}
