/*
 * The stand-in backend's shop and scan endpoints: a shop's staff (list, add, delete), the shop's
 * points by date, the multipart uploads of photos, submitting scanned SNs and appealing refused ones.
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
import java.util.Map;
import java.util.TreeMap;

class StoreArea {

    private final StandInServer server;

    StoreArea(final StandInServer server) {
        this.server = server;
        server.route("MSI/shopCustomerList", true, call -> {
            JsonArray staff = new JsonArray();
            for (JsonElement element : server.list("staff")) {
                if (element.getAsJsonObject().get("orgId").getAsString().equals(call.param("orgId"))) {
                    staff.add(element);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("customerList", page(staff, call));
            return reply;
        });
        server.route("MSI/addCustomer", true, call -> {
            String phone = call.param("phoneNumber");
            JsonObject code = server.data.getAsJsonObject("checkCodes").getAsJsonObject(phone);
            if (code == null || !code.get("checkCode").getAsString().equals(call.param("checkCode"))) {
                throw new StandInServer.Failure("验证码错误");
            }
            if (server.find("uploads", "fileName", String.valueOf(call.param("fileName"))) == null) {
                throw new StandInServer.Failure("请上传身份证照片");
            }
            server.data.getAsJsonObject("checkCodes").remove(phone);
            JsonObject staff = new JsonObject();
            staff.addProperty("customerId", "S" + System.nanoTime());
            for (String field : new String[]{"customerName", "customerAttribute", "orgId", "customerSex", "birthday", "idNumber", "fileName"}) {
                staff.addProperty(field, call.param(field));
            }
            staff.addProperty("customerPhone", phone);
            server.list("staff").add(staff);
            return new JsonObject();
        });
        server.route("MSI/deleteCustomer", true, call -> {
            JsonObject staff = server.find("staff", "customerId", call.param("customerId"));
            if (staff == null) {
                throw new StandInServer.Failure("员工不存在");
            }
            if ("1".equals(staff.get("customerAttribute").getAsString())) {
                throw new StandInServer.Failure("不能删除店长");
            }
            server.list("staff").remove(staff);
            return new JsonObject();
        });
        server.route("MSI/queryShopintegral", true, call -> {
            Map<String, Integer> byDate = new TreeMap<>(Collections.reverseOrder());
            for (JsonElement element : server.list("snScans")) {
                JsonObject scan = element.getAsJsonObject();
                JsonObject staff = server.find("staff", "customerPhone", scan.get("phone").getAsString());
                // a refused scan ("3") earns nothing
                if (staff != null && staff.get("orgId").getAsString().equals(call.param("orgId")) && !"3".equals(scan.get("status").getAsString())) {
                    byDate.merge(scan.get("createDate").getAsString().substring(0, 10), scan.get("point").getAsInt(), Integer::sum);
                }
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Integer> entry : byDate.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("date", entry.getKey());
                row.addProperty("integral", String.valueOf(entry.getValue()));
                list.add(row);
            }
            JsonObject reply = new JsonObject();
            reply.add("integralList", list);
            return reply;
        });
        server.route("Yuanhang/uploadFile1133", true, server::upload);
        server.route("app/uploadFile1122", true, server::upload);
        server.route("msi/scan/inserSNStatistical", true, call -> {
            JsonArray errors = new JsonArray();
            String isExist = "0";
            for (JsonElement element : call.body.getAsJsonArray("snStatisticalList")) {
                JsonObject entry = element.getAsJsonObject();
                String snCode = entry.get("snCode").getAsString();
                JsonObject sn = server.find("snCodes", "snCode", snCode);
                if (sn != null && sn.has("report")) {
                    isExist = "1";
                } else if (sn == null || server.find("snScans", "snCode", snCode) != null) {
                    JsonObject error = new JsonObject();
                    error.addProperty("snCode", snCode);
                    errors.add(error);
                } else {
                    String picId = entry.has("picId") ? entry.get("picId").getAsString() : null;
                    if (picId != null && server.find("uploads", "picId", picId) == null) {
                        throw new StandInServer.Failure("图片不存在，请重新上传");
                    }
                    String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                    JsonObject scan = new JsonObject();
                    scan.addProperty("snCode", snCode);
                    scan.addProperty("phone", call.user.get("userPhone").getAsString());
                    scan.addProperty("modelName", sn.get("modelName").getAsString());
                    scan.addProperty("chip", sn.get("chip").getAsString());
                    scan.addProperty("point", point(sn));
                    scan.addProperty("status", "2");
                    scan.addProperty("createDate", now);
                    scan.addProperty("mnk", entry.has("mnk") ? entry.get("mnk").getAsString() : "");
                    scan.addProperty("picId", picId == null ? "" : picId);
                    JsonObject gain = new JsonObject();
                    gain.addProperty("customerId", call.user.get("userId").getAsString());
                    gain.addProperty("createTime", now);
                    gain.addProperty("value", point(sn));
                    server.list("integralGains").add(gain);
                    server.list("snScans").add(scan);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("errorSNList", errors);
            reply.addProperty("isExist", isExist);
            return reply;
        });
        server.route("msi/scan/insertComplaint", true, call -> {
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            for (JsonElement element : call.body.getAsJsonArray("snStatisticalList")) {
                JsonObject complaint = new JsonObject();
                complaint.addProperty("userId", call.user.get("userId").getAsString());
                complaint.addProperty("snCode", element.getAsJsonObject().get("snCode").getAsString());
                complaint.addProperty("complaintDate", today);
                complaint.addProperty("status", "1");
                server.list("complaints").add(complaint);
            }
            return new JsonObject();
        });
    }

    /** The points the SN point rule of the SN's model and chip gives. */
    private String point(JsonObject sn) {
        for (JsonElement element : server.list("snPointRules")) {
            JsonObject rule = element.getAsJsonObject();
            if (rule.get("modelName").equals(sn.get("modelName")) && rule.get("chip").equals(sn.get("chip"))) {
                return rule.get("point").getAsString();
            }
        }
        return "0";
    }

    /** The rowNumber rows of page pageNumber (from 1) of a list. */
    private static JsonArray page(JsonArray all, StandInServer.Call call) {
        int rows = Integer.parseInt(call.param("rowNumber"));
        int from = (Integer.parseInt(call.param("pageNumber")) - 1) * rows;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + rows); i++) {
            page.add(all.get(i));
        }
        return page;
    }

}
