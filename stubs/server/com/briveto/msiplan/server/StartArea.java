/*
 * The stand-in backend's endpoints of the app's start: the home page, the clause, the app
 * version, person and shop info, the after-sales instruction pages, the SMS check code, store
 * manager certification, and the ID-card photo upload and its status.
 */
package com.briveto.msiplan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;

class StartArea {

    /** How many goods the home page's random exchange list shows. */
    private static final int RAND_GOODS = 6;

    private final StandInServer server;
    private final Random random = new Random();

    StartArea(final StandInServer server) {
        this.server = server;
        for (JsonElement version : server.list("appVersions")) {
            JsonObject file = version.getAsJsonObject();
            server.files.put("app/" + file.get("fileName").getAsString(), new byte[file.get("fileSize").getAsInt()]);
        }

        server.route("MSI/homePage/homePageList", true, call -> {
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            JsonObject body = new JsonObject();
            boolean signed = false;
            for (JsonElement sign : server.list("signs")) {
                signed |= text(sign, "userId").equals(text(call.user, "userId")) && today.equals(text(sign, "signDate"));
            }
            body.addProperty("isSign", signed ? today : "");
            body.addProperty("signPicUrl", address(server.data.get("signPicUrl").getAsString()));
            body.addProperty("isRead", call.user.has("isRead") ? text(call.user, "isRead") : "0");
            body.add("advList", addresses(server.list("homeBanners"), "advUrl", "advImgUrl"));
            body.add("noticeList", addresses(server.list("homeNotices"), "noticeUrl"));
            List<JsonObject> activities = objects(server.list("homeActivities"));
            activities.sort((a, b) -> b.get("activityTime").getAsString().compareTo(a.get("activityTime").getAsString()));
            body.add("activityList", addresses(page(activities, call), "activityUrl", "activityImgUrl"));
            List<JsonObject> goods = objects(server.list("jdGoods"));
            Collections.shuffle(goods, random);
            body.add("jdRandGoodsList", addresses(goods.subList(0, Math.min(RAND_GOODS, goods.size())), "picPath"));
            return body;
        });
        server.route("MSI/homePage/addTiaokuan", true, call -> {
            call.user.addProperty("isRead", "1".equals(call.param("isSure")) ? "1" : "0");
            return new JsonObject();
        });
        server.route("MSI/appVersion", true, call -> {
            JsonObject latest = null;
            for (JsonObject version : objects(server.list("appVersions"))) {
                if (version.get("appType").getAsString().equals(call.param("appType"))
                        && (latest == null || newer(version.get("version").getAsString(), latest.get("version").getAsString()))) {
                    latest = version;
                }
            }
            if (latest == null) {
                throw new StandInServer.Failure("暂无版本信息");
            }
            JsonObject body = new JsonObject();
            body.addProperty("version", latest.get("version").getAsString());
            body.addProperty("url", server.root() + "app/" + latest.get("fileName").getAsString());
            body.addProperty("picPath", address(latest.get("picPath").getAsString()));
            return body;
        });
        server.route("MSI/personInfo", true, call -> {
            JsonObject body = new JsonObject();
            for (String field : new String[]{"customerName", "customerAttr", "sex"}) {
                body.addProperty(field, text(call.user, field));
            }
            body.addProperty("headPicUrl", address(text(call.user, "headPicUrl")));
            JsonObject shop = server.find("shops", "shopId", text(call.user, "shopId"));
            body.addProperty("shopName", shop == null ? "" : text(shop, "shopName"));
            return body;
        });
        server.route("MSI/shop", true, call -> shopInfo(call.param("customerId")));
        server.route("MSI/queryInstructions", true, call -> instruction("collection"));
        server.route("MSI/queryInstructionsUrl", true, call -> instruction("product"));
        server.route("MSI/getCheckCode", false, call -> {
            String phone = call.param("phoneNumber");
            if (phone == null || !phone.matches("\\d{11}")) {
                throw new StandInServer.Failure("请输入正确的手机号");
            }
            JsonObject code = new JsonObject();
            code.addProperty("checkCode", String.format("%06d", random.nextInt(1000000)));
            code.addProperty("userKey", UUID.randomUUID().toString());
            server.data.getAsJsonObject("checkCodes").add(phone, code);
            return code;
        });
        server.route("MSI/certification", false, call -> {
            JsonObject code = server.data.getAsJsonObject("checkCodes").getAsJsonObject(call.param("phone"));
            if (code == null || !code.get("checkCode").getAsString().equals(call.param("code"))) {
                throw new StandInServer.Failure("验证码错误");
            }
            if (!"1".equals(call.param("isAgree"))) {
                throw new StandInServer.Failure("请先阅读并同意奖励计划条款");
            }
            if (server.find("uploads", "fileName", String.valueOf(call.param("fileName"))) == null) {
                throw new StandInServer.Failure("请上传身份证照片");
            }
            server.data.getAsJsonObject("checkCodes").remove(call.param("phone"));
            JsonObject certification = new JsonObject();
            for (String field : new String[]{"name", "phone", "idNumber", "fileName"}) {
                certification.addProperty(field, call.param(field));
            }
            certification.addProperty("status", "0");
            server.list("certifications").add(certification);
            return new JsonObject();
        });
        server.route("msi/scan/queryIdNumberReport", true, call -> {
            JsonObject card = server.find("idCards", "phone", String.valueOf(call.param("phone")));
            JsonObject body = new JsonObject();
            body.addProperty("appStatus", card == null ? "0" : card.get("status").getAsString());
            return body;
        });
        server.route("MSI/uploadFile1133", false, call -> {
            JsonObject upload = server.upload(call);
            String fileName = upload.get("fileName").getAsString();
            if ("103".equals(call.param("flg"))) {
                JsonObject card = server.find("idCards", "phone", String.valueOf(call.param("phoneNumber")));
                if (card == null) {
                    card = new JsonObject();
                    card.addProperty("phone", call.param("phoneNumber"));
                    server.list("idCards").add(card);
                }
                card.addProperty("fileName", fileName);
                card.addProperty("status", "1");
            }
            return upload;
        });
    }

    /** The shop of a user, with its manager, staff count and pictures. */
    private JsonObject shopInfo(String customerId) {
        JsonObject user = server.find("users", "userId", String.valueOf(customerId));
        JsonObject shop = user == null ? null : server.find("shops", "shopId", text(user, "shopId"));
        if (shop == null) {
            throw new StandInServer.Failure("未查询到店铺信息");
        }
        JsonObject body = shop.deepCopy();
        body.remove("shopName");
        body.remove("pictures");
        int staff = 0;
        for (JsonObject member : objects(server.list("users"))) {
            if (text(member, "shopId").equals(text(shop, "shopId"))) {
                staff++;
                if ("1".equals(text(member, "customerAttr"))) {
                    body.add("shopManager", member.get("customerName"));
                    body.add("shopManagerPhone", member.get("userPhone"));
                }
            }
        }
        body.addProperty("shopStaffNum", String.valueOf(staff));
        JsonArray pictures = new JsonArray();
        for (JsonElement picture : shop.getAsJsonArray("pictures")) {
            JsonObject item = new JsonObject();
            item.addProperty("picUrl", address(picture.getAsString()));
            pictures.add(item);
        }
        body.add("shopPicList", pictures);
        return body;
    }

    private JsonObject instruction(String name) {
        JsonObject body = new JsonObject();
        body.addProperty("addressUrl", address(server.data.getAsJsonObject("instructions").get(name).getAsString()));
        return body;
    }

    /** A field's text, or "" when the object lacks it. */
    private static String text(JsonElement object, String field) {
        JsonElement value = object.getAsJsonObject().get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** A served file's full address; an empty path stays empty. */
    private String address(String path) {
        return path.isEmpty() ? "" : server.root() + path;
    }

    /** Copies of the items with the named fields turned into full addresses. */
    private JsonArray addresses(Iterable<? extends JsonElement> items, String... fields) {
        JsonArray result = new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            for (String field : fields) {
                item.addProperty(field, address(text(item, field)));
            }
            result.add(item);
        }
        return result;
    }

    /** The page of the list that the request's rowNumber and pageNumber (from 1) name. */
    private static List<JsonObject> page(List<JsonObject> items, StandInServer.Call call) {
        int rows = Integer.parseInt(call.param("rowNumber"));
        int from = Math.min(items.size(), (Integer.parseInt(call.param("pageNumber")) - 1) * rows);
        return items.subList(from, Math.min(items.size(), from + rows));
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : array) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    /** Whether dotted version a is newer than b, comparing the parts as numbers ("1.10" > "1.9"). */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff > 0;
            }
        }
        return false;
    }
}
