/*
 * Part of the server stand-in: delivery addresses (AddAddr), and the Me tab: profile, settings,
 * real-name verification and bank card. Each user keeps them in its own JsonObject: "addrs"
 * (id, name, mobile, addr, addrinfo, check), the profile fields of InfoBean, "credit"
 * (checkstatus, errorinfo, name, idcard, handimg, backimg) and the bank fields.
 */
package com.sc.jianlitea.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class Me {
    static void routes(StandInServer server) {
        State state = server.state;

        // 收货地址: type "4" list, "5" one, "" add, "1" edit, "2" delete, "3" set default
        server.route("Admin/API/AddAddr", request -> {
            JsonObject user = state.user(request.str("uid"));
            JsonArray addrs = addrs(user);
            String type = request.str("type");
            switch (type) {
                case "4": {
                    List<JsonObject> list = new ArrayList<>();
                    for (JsonElement e : addrs) {
                        list.add(e.getAsJsonObject());
                    }
                    return StandInServer.answer(200, list.isEmpty() ? "暂无收货地址" : "成功", list);
                }
                case "5":
                    return StandInServer.ok(addr(addrs, request.str("id")));
                case "":
                case "1": {
                    String name = request.required("name", "请填写收货人");
                    String mobile = request.required("mobile", "请填写手机号");
                    String region = request.required("addr", "请选择城市区域");
                    String detail = request.required("addrinfo", "请填写详细地址");
                    JsonObject addr;
                    if (type.isEmpty()) {
                        addr = new JsonObject();
                        addr.addProperty("id", state.nextId("addr"));
                        addr.addProperty("check", 0);
                        addrs.add(addr);
                    } else {
                        addr = addr(addrs, request.str("id"));
                    }
                    addr.addProperty("name", name);
                    addr.addProperty("mobile", mobile);
                    addr.addProperty("addr", region);
                    addr.addProperty("addrinfo", detail);
                    if (request.integer("tc", 0) == 1) {
                        makeDefault(addrs, addr);
                    } else {
                        addr.addProperty("check", 0);
                    }
                    return StandInServer.answer(200, type.isEmpty() ? "添加成功" : "修改成功", null);
                }
                case "2":
                    addrs.remove(addr(addrs, request.str("id")));
                    return StandInServer.answer(200, "删除成功", null);
                case "3":
                    makeDefault(addrs, addr(addrs, request.str("id")));
                    return StandInServer.answer(200, "设置成功", new ArrayList<>());
                default:
                    throw new StandInServer.Refusal("参数错误");
            }
        });
    }

    static JsonArray addrs(JsonObject user) {
        if (!user.has("addrs")) {
            user.add("addrs", new JsonArray());
        }
        return user.getAsJsonArray("addrs");
    }

    private static JsonObject addr(JsonArray addrs, String id) throws StandInServer.Refusal {
        for (JsonElement e : addrs) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new StandInServer.Refusal("地址不存在");
    }

    private static void makeDefault(JsonArray addrs, JsonObject addr) {
        for (JsonElement e : addrs) {
            e.getAsJsonObject().addProperty("check", e == addr ? 1 : 0);
        }
    }
}
