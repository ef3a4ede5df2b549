/*
 * The stand-in backend's shop photo endpoints: the shop's photo dates with their counts (today's
 * always listed, as the day photos can be added to), the photo categories, the photos of a
 * category and date, the date check (only today takes new photos), the photo upload, and saving
 * uploaded photos into today's group.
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
import java.util.TreeMap;

class StorePhotoArea {

    StorePhotoArea(final StandInServer server) {
        server.route("MSI/photoNum", true, call -> {
            TreeMap<String, Integer> counts = new TreeMap<>();
            counts.put(LocalDate.now().toString(), 0);
            for (JsonObject photo : photos(server, call.param("shopId"), null, null)) {
                counts.merge(photo.get("pictureDate").getAsString(), 1, Integer::sum);
            }
            JsonArray dates = new JsonArray();
            for (String date : counts.descendingKeySet()) {
                JsonObject group = new JsonObject();
                group.addProperty("pictureDate", date);
                group.addProperty("pictureNum", String.valueOf(counts.get(date)));
                dates.add(group);
            }
            JsonObject reply = new JsonObject();
            reply.add("pictureList", dates);
            return reply;
        });
        server.route("MSI/photo", true, call -> {
            JsonArray types = new JsonArray();
            for (JsonElement element : server.list("storePhotoTypes")) {
                JsonObject type = element.getAsJsonObject();
                if (type.get("shopId").getAsString().equals(call.param("shopId"))) {
                    JsonObject item = new JsonObject();
                    item.add("pictureTypeId", type.get("pictureTypeId"));
                    item.add("pictureTypeName", type.get("pictureTypeName"));
                    types.add(item);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("pictureList", types);
            return reply;
        });
        server.route("MSI/pictureType", true, call -> {
            JsonArray list = new JsonArray();
            for (JsonObject photo : photos(server, call.param("shopId"), call.param("pictureTime"), call.param("pictureTypeId"))) {
                JsonObject item = photo.deepCopy();
                item.addProperty("pictureUrl", server.root() + photo.get("pictureUrl").getAsString());
                list.add(item);
            }
            JsonObject reply = new JsonObject();
            reply.add("photoInfoList", list);
            reply.addProperty("totalCount", String.valueOf(list.size()));
            return reply;
        });
        server.route("MSI/checkPicTime", true, call -> {
            if (!LocalDate.now().toString().equals(call.param("picTime"))) {
                throw new StandInServer.Failure("只能在当天的日期下新增照片");
            }
            return new JsonObject();
        });
        server.route("MSI/uploadFile1122", true, call -> {
            JsonObject upload = server.upload(call);
            JsonObject record = server.find("uploads", "picId", upload.get("picId").getAsString());
            record.addProperty("modeTypeId", call.param("modeTypeId"));
            record.addProperty("shopId", call.param("shopId"));
            record.addProperty("userId", call.user.get("userId").getAsString());
            return upload;
        });
        server.route("MSI/photoNumId", true, call -> {
            List<JsonObject> saved = new ArrayList<>();
            for (JsonElement picId : call.body.getAsJsonArray("picIdList")) {
                JsonObject upload = server.find("uploads", "picId", picId.getAsString());
                if (upload == null || !upload.has("modeTypeId")
                        || !upload.get("userId").getAsString().equals(call.user.get("userId").getAsString())) {
                    throw new StandInServer.Failure("照片不存在，请重新上传");
                }
                JsonObject photo = new JsonObject();
                photo.add("shopId", upload.get("shopId"));
                photo.add("pictureTypeId", upload.get("modeTypeId"));
                photo.addProperty("pictureDate", LocalDate.now().toString());
                photo.addProperty("pictureUrl", "files/" + upload.get("fileName").getAsString());
                photo.addProperty("pictureName", typeName(server, upload));
                photo.add("createUser", call.user.get("customerName"));
                photo.addProperty("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                saved.add(photo);
            }
            for (JsonObject photo : saved) {
                server.list("storePhotos").add(photo);
            }
            return new JsonObject();
        });
    }

    /** The shop's photos, of one date and category when those are given. */
    private static List<JsonObject> photos(StandInServer server, String shopId, String date, String typeId) {
        List<JsonObject> photos = new ArrayList<>();
        for (JsonElement element : server.list("storePhotos")) {
            JsonObject photo = element.getAsJsonObject();
            if (photo.get("shopId").getAsString().equals(shopId)
                    && (date == null || photo.get("pictureDate").getAsString().equals(date))
                    && (typeId == null || photo.get("pictureTypeId").getAsString().equals(typeId))) {
                photos.add(photo);
            }
        }
        return photos;
    }

    private static String typeName(StandInServer server, JsonObject upload) {
        for (JsonElement element : server.list("storePhotoTypes")) {
            JsonObject type = element.getAsJsonObject();
            if (type.get("shopId").getAsString().equals(upload.get("shopId").getAsString())
                    && type.get("pictureTypeId").getAsString().equals(upload.get("modeTypeId").getAsString())) {
                return type.get("pictureTypeName").getAsString();
            }
        }
        throw new StandInServer.Failure("照片类目不存在");
    }
}
