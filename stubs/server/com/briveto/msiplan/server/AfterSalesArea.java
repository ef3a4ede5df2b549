/*
 * The stand-in backend's after-sales endpoints: provinces, the cities of a province (by name), and
 * service points filtered by province and city names, paged.
 */
package com.briveto.msiplan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class AfterSalesArea {

    AfterSalesArea(final StandInServer server) {
        server.route("MSI/provinceList", true, call -> {
            JsonObject reply = new JsonObject();
            reply.add("provinceList", server.list("serviceProvinces"));
            return reply;
        });
        server.route("MSI/cityList", true, call -> {
            JsonObject province = server.find("serviceProvinces", "province", String.valueOf(call.param("province")));
            if (province == null) {
                throw new StandInServer.Failure("请先选择省");
            }
            JsonArray cities = new JsonArray();
            for (JsonObject city : PointsArea.where(server.list("serviceCities"), "provinceCode", province.get("provinceCode").getAsString())) {
                JsonObject item = new JsonObject();
                item.add("city", city.get("city"));
                item.add("cityCode", city.get("cityCode"));
                cities.add(item);
            }
            JsonObject reply = new JsonObject();
            reply.add("cityList", cities);
            return reply;
        });
        server.route("MSI/serviceList", true, call -> {
            List<JsonObject> points = new ArrayList<>();
            for (JsonElement element : server.list("servicePoints")) {
                JsonObject point = element.getAsJsonObject();
                if ((PointsArea.empty(call.param("province")) || point.get("province").getAsString().equals(call.param("province")))
                        && (PointsArea.empty(call.param("city")) || point.get("city").getAsString().equals(call.param("city")))) {
                    points.add(point);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("afterServiceList", PointsArea.page(points, call));
            return reply;
        });
    }
}
