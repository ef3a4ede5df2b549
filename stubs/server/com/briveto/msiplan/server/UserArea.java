/*
 * The stand-in backend's user endpoints: login, change password, store manager certification.
 */
package com.briveto.msiplan.server;

import com.google.gson.JsonObject;

class UserArea {

    UserArea(final StandInServer server) {
        server.route("MSI/login", false, call -> {
            JsonObject body = call.body.getAsJsonObject("body");
            String phone = body.get("account").getAsString().replaceFirst(",LOL$", "");
            JsonObject user = server.find("users", "userPhone", phone);
            if (user == null || !user.get("password").getAsString().equals(body.get("password").getAsString())) {
                throw new StandInServer.Failure("账号或密码错误");
            }
            JsonObject reply = user.deepCopy();
            reply.remove("password");
            reply.addProperty("token", server.login(user));
            return reply;
        });
        server.route("MSI/updatePassword", true, call -> {
            if (!call.user.get("password").getAsString().equals(call.param("oldPassword"))) {
                throw new StandInServer.Failure("原密码错误");
            }
            call.user.addProperty("password", call.param("newPassword"));
            return new JsonObject();
        });
    }
}
