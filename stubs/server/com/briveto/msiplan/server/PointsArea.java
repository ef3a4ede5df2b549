/*
 * The stand-in backend's points and scan endpoints: the user's points statistics and the gains of
 * one date, the SN point rules and their chips, scan statistics of a period, the user's scanned SNs
 * by status and date, and SN reports (kept in "snReports", which the SN reports list reads).
 */
package com.briveto.msiplan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

class PointsArea {

    PointsArea(final StandInServer server) {
        server.route("msi/integral/integrals", true, call -> {
            String userId = call.user.get("userId").getAsString();
            Map<String, Integer> byDate = new TreeMap<>(Comparator.reverseOrder());
            int gained = 0;
            for (JsonObject gain : where(server.list("integralGains"), "customerId", userId)) {
                int value = gain.get("value").getAsInt();
                byDate.merge(gain.get("createTime").getAsString().substring(0, 10), value, Integer::sum);
                gained += value;
            }
            int used = 0;
            for (JsonObject use : where(server.list("integralUsed"), "customerId", userId)) {
                used += use.get("value").getAsInt();
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Integer> day : byDate.entrySet()) {
                list.add(pair("createTime", day.getKey(), "value", String.valueOf(day.getValue())));
            }
            JsonObject detail = pair("value", String.valueOf(gained), "usedValue", String.valueOf(used));
            detail.addProperty("balance", String.valueOf(gained - used));
            JsonObject reply = new JsonObject();
            reply.add("gainIntegralList", list);
            reply.add("gainDetailEntity", detail);
            return reply;
        });
        server.route("msi/integral/integralDate", true, call -> {
            JsonArray list = new JsonArray();
            for (JsonObject gain : where(server.list("integralGains"), "customerId", call.param("customerId"))) {
                String time = gain.get("createTime").getAsString();
                if (time.startsWith(String.valueOf(call.param("date")))) {
                    list.add(pair("createTime", time, "value", gain.get("value").getAsString()));
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("gainIntegralList", list);
            return reply;
        });
        server.route("msi/scan/querySNChipList", true, call -> {
            TreeSet<String> chips = new TreeSet<>();
            for (JsonElement rule : server.list("snPointRules")) {
                chips.add(rule.getAsJsonObject().get("chip").getAsString());
            }
            JsonArray list = new JsonArray();
            for (String chip : chips) {
                JsonObject item = new JsonObject();
                item.addProperty("chip", chip);
                list.add(item);
            }
            JsonObject reply = new JsonObject();
            reply.add("chipList", list);
            return reply;
        });
        server.route("msi/scan/querySNPointList", true, call -> {
            List<JsonObject> rules = new ArrayList<>();
            for (JsonElement element : server.list("snPointRules")) {
                JsonObject rule = element.getAsJsonObject();
                if (!empty(call.param("chip")) && !rule.get("chip").getAsString().equals(call.param("chip"))
                        || !empty(call.param("modelName")) && !rule.get("modelName").getAsString().contains(call.param("modelName"))
                        || !empty(call.param("startTime")) && rule.get("appEndTime").getAsString().compareTo(call.param("startTime")) < 0
                        || !empty(call.param("endTime")) && rule.get("appStartTime").getAsString().compareTo(call.param("endTime")) > 0) {
                    continue;
                }
                rules.add(rule);
            }
            JsonObject reply = new JsonObject();
            reply.add("SNPointList", page(rules, call));
            reply.addProperty("totalCount", String.valueOf(rules.size()));
            return reply;
        });
        server.route("msi/scan/querySNPointListIOS", true, call -> {
            LocalDate[] period = period(call.param("timeType"), call.param("startTime"), call.param("endTime"));
            Map<String, JsonObject> models = new TreeMap<>();
            int granted = 0;
            int waiting = 0;
            int all = 0;
            for (JsonObject scan : where(server.list("snScans"), "phone", call.user.get("userPhone").getAsString())) {
                String date = scan.get("createDate").getAsString().substring(0, 10);
                if (date.compareTo(period[0].toString()) < 0 || date.compareTo(period[1].toString()) > 0) {
                    continue;
                }
                all++;
                granted += "2".equals(scan.get("status").getAsString()) ? 1 : 0;
                waiting += "1".equals(scan.get("status").getAsString()) ? 1 : 0;
                String model = scan.get("modelName").getAsString();
                String chip = scan.get("chip").getAsString();
                JsonObject row = models.computeIfAbsent(model + "\n" + chip, key -> {
                    JsonObject item = pair("modelName", model, "chip", chip);
                    item.addProperty("snScanCount", "0");
                    item.addProperty("snScanAllPoint", "0");
                    return item;
                });
                row.addProperty("snScanCount", String.valueOf(row.get("snScanCount").getAsInt() + 1));
                row.addProperty("snScanAllPoint", String.valueOf(row.get("snScanAllPoint").getAsInt() + scan.get("point").getAsInt()));
            }
            JsonObject reply = pair("startTime", period[0].toString(), "endTime", period[1].toString());
            reply.addProperty("allScanCount", String.valueOf(all));
            reply.addProperty("scanCodeNum", String.valueOf(granted));
            reply.addProperty("auditCodeNum", String.valueOf(waiting));
            reply.add("snPointList", page(new ArrayList<>(models.values()), call));
            return reply;
        });
        server.route("msi/scan/querySNStatisticalList", true, call -> {
            List<JsonObject> scans = new ArrayList<>();
            for (JsonObject scan : where(server.list("snScans"), "phone", call.param("phone"))) {
                String date = scan.get("createDate").getAsString().substring(0, 10);
                if (scan.get("status").getAsString().equals(call.param("status"))
                        && (empty(call.param("startCreateTime")) || date.compareTo(call.param("startCreateTime")) >= 0)
                        && (empty(call.param("endCreateTime")) || date.compareTo(call.param("endCreateTime")) <= 0)) {
                    scans.add(scan);
                }
            }
            scans.sort(Comparator.comparing((JsonObject scan) -> scan.get("createDate").getAsString()).reversed());
            JsonObject reply = new JsonObject();
            reply.add("snStatisticalList", page(scans, call));
            return reply;
        });
        server.route("msi/scan/insertSnReport", true, call -> {
            if (empty(call.param("snCode")) || empty(call.param("context"))) {
                throw new StandInServer.Failure("举报内容不能为空！");
            }
            JsonObject report = pair("snCode", call.param("snCode"), "phone", call.param("phone"));
            report.addProperty("context", call.param("context"));
            report.addProperty("appTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            report.addProperty("isCheck", "0");
            report.addProperty("feedBack", "");
            server.list("snReports").add(report);
            return new JsonObject();
        });
    }

    /** The first and last day of a period type: 1 this week, 2 this month, 3 last month, 4 this year, 5 the given dates. */
    private static LocalDate[] period(String timeType, String start, String end) {
        LocalDate today = LocalDate.now();
        switch (String.valueOf(timeType)) {
            case "1":
                LocalDate monday = today.with(DayOfWeek.MONDAY);
                return new LocalDate[]{monday, monday.plusDays(6)};
            case "2":
                return new LocalDate[]{today.withDayOfMonth(1), today.withDayOfMonth(today.lengthOfMonth())};
            case "3":
                LocalDate last = today.minusMonths(1);
                return new LocalDate[]{last.withDayOfMonth(1), last.withDayOfMonth(last.lengthOfMonth())};
            case "4":
                return new LocalDate[]{today.withDayOfYear(1), today.withDayOfYear(today.lengthOfYear())};
            case "5":
                if (empty(start) || empty(end)) {
                    throw new StandInServer.Failure("请选择开始日期和结束日期");
                }
                return new LocalDate[]{LocalDate.parse(start), LocalDate.parse(end)};
            default:
                throw new StandInServer.Failure("时间类型错误");
        }
    }

    static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    static List<JsonObject> where(JsonArray list, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : list) {
            JsonObject object = element.getAsJsonObject();
            if (object.get(field).getAsString().equals(value)) {
                found.add(object);
            }
        }
        return found;
    }

    /** One page of the list: rowNumber items of page pageNumber (from 1). */
    static JsonArray page(List<JsonObject> list, StandInServer.Call call) {
        int size = Integer.parseInt(call.param("rowNumber"));
        int from = (Integer.parseInt(call.param("pageNumber")) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, list.size()); i++) {
            page.add(list.get(i));
        }
        return page;
    }

    private static JsonObject pair(String name1, String value1, String name2, String value2) {
        JsonObject object = new JsonObject();
        object.addProperty(name1, value1);
        object.addProperty(name2, value2);
        return object;
    }
}
