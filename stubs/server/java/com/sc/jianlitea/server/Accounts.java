/*
 * Part of the server stand-in: accounts (SMS codes, register, log in, third-party sign-in follow-ups,
 * password reset and change), the daily sign-in and the 同日缘 member profiles. An SMS code is an
 * outside service: a code is made per mobile, printed and kept here (smsCode) for tests to read.
 */
package com.sc.jianlitea.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

public class Accounts {
    private static final Map<StandInServer, Map<String, String>> CODES = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<StandInServer, List<JsonObject>> MEMBERS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Random RANDOM = new Random();

    /** The last SMS code sent to mobile, or null. */
    public static String smsCode(StandInServer server, String mobile) {
        return CODES.get(server).get(mobile);
    }

    /** 同日缘 profiles: seeded members and the users' own (with uid). */
    public static List<JsonObject> members(StandInServer server) {
        return MEMBERS.get(server);
    }

    static void routes(StandInServer server) {
        State state = server.state;
        Map<String, String> codes = new HashMap<>();
        CODES.put(server, codes);
        List<JsonObject> members = state.seed.has("members") ? state.objects(state.seed.getAsJsonArray("members")) : new ArrayList<>();
        MEMBERS.put(server, members);

        // 获取验证码
        server.route("Admin/API/getVerifyCode", request -> {
            String mobile = request.required("mobile", "请输入手机号");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            codes.put(mobile, code);
            System.out.println("[stand-in] SMS code for " + mobile + ": " + code);
            return StandInServer.answer(200, "验证码已发送", null);
        });

        // 注册 (RegActivity, LoginActivity, BCZLActivity)
        server.route("Admin/API/Register", request -> {
            String mobile = request.required("mobile", "请输入手机号");
            checkCode(codes, mobile, request);
            String pwd = request.required("Pwd", "请输入密码");
            if (request.has("Check_Pwd") && !pwd.equals(request.str("Check_Pwd"))) {
                throw new StandInServer.Refusal("两次密码不一致");
            }
            if (state.userByMobile(mobile) != null) {
                throw new StandInServer.Refusal("该手机号已注册");
            }
            JsonObject user = state.addUser(mobile, pwd);
            for (String field : new String[]{"name", "idcard", "code", "openid"}) {
                if (!request.str(field).isEmpty()) {
                    user.addProperty(field.equals("code") ? "invite" : field, request.str(field));
                }
            }
            return StandInServer.answer(200, "注册成功", Collections.singletonList(uidOf(user)));
        });

        // 登录：手机号或账号 (uid) 与密码
        server.route("Admin/API/Login", request -> {
            String name = request.required("mobile", "请输入手机号/账号");
            JsonObject user = state.userByMobile(name);
            if (user == null) {
                user = State.find(state.users, "uid", name);
            }
            if (user == null) {
                throw new StandInServer.Refusal("账号不存在");
            }
            if (!user.get("pwd").getAsString().equals(request.str("Pwd"))) {
                throw new StandInServer.Refusal("密码错误");
            }
            return StandInServer.answer(200, "登录成功", uidOf(user));
        });

        // 第三方登录：openid 已绑定则返回 uid，否则 111 去绑定手机号
        server.route("Admin/API/GetQQWechatopenInfo", request -> {
            JsonObject user = State.find(state.users, "openid", request.required("openid", "授权失败"));
            if (user == null) {
                return StandInServer.answer(111, "请绑定手机号", null);
            }
            return StandInServer.answer(200, "登录成功", user.get("uid").getAsString());
        });

        // 第三方登录后验证手机号：已注册则绑定 openid 并登录，否则 111 去补充资料
        server.route("Admin/API/Loginauth", request -> {
            String mobile = request.required("mobile", "请输入手机号");
            checkCode(codes, mobile, request);
            JsonObject user = state.userByMobile(mobile);
            if (user == null) {
                return StandInServer.answer(111, "请补充资料", null);
            }
            bindOpenid(user, request);
            return StandInServer.answer(200, "登录成功", uidOf(user));
        });

        // 绑定手机号 (BindMobileActivity)
        server.route("Admin/API/GetLogin", request -> {
            String mobile = request.required("mobile", "请输入手机号");
            checkCode(codes, mobile, request);
            JsonObject user = state.userByMobile(mobile);
            if (user == null) {
                throw new StandInServer.Refusal("该手机号未注册");
            }
            bindOpenid(user, request);
            return StandInServer.answer(200, "绑定成功", uidOf(user));
        });

        // 找回密码
        server.route("Admin/API/FindPwd", request -> {
            String mobile = request.required("mobile", "请输入手机号");
            JsonObject user = state.userByMobile(mobile);
            if (user == null) {
                throw new StandInServer.Refusal("该手机号未注册");
            }
            checkCode(codes, mobile, request);
            user.addProperty("pwd", newPassword(request, "Pwd", "Check_Pwd"));
            return StandInServer.answer(200, "密码修改成功", new ArrayList<>());
        });

        // 修改密码
        server.route("Admin/API/SavePwd", request -> {
            JsonObject user = state.user(request.str("uid"));
            String mobile = request.required("mobile", "请输入手机号");
            if (!mobile.equals(user.get("mobile").getAsString())) {
                throw new StandInServer.Refusal("手机号与当前账号不符");
            }
            checkCode(codes, mobile, request);
            if (!user.get("pwd").getAsString().equals(request.str("old"))) {
                throw new StandInServer.Refusal("原密码错误");
            }
            user.addProperty("pwd", newPassword(request, "new", "Check_new"));
            return StandInServer.answer(200, "密码修改成功", new ArrayList<>());
        });

        // 签到：带 time (yyyy-M 或 yyyy-MM) 时返回该月已签到的日，否则签到今天
        server.route("Admin/API/getQianDao", request -> {
            JsonObject user = state.user(request.str("uid"));
            if (!user.has("signs")) {
                user.add("signs", new JsonArray());
            }
            JsonArray signs = user.getAsJsonArray("signs");
            if (request.has("time")) {
                String[] parts = request.str("time").split("-");
                YearMonth month;
                try {
                    month = YearMonth.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
                } catch (RuntimeException e) {
                    throw new StandInServer.Refusal("日期格式错误");
                }
                List<JsonObject> days = new ArrayList<>();
                for (JsonElement sign : signs) {
                    LocalDate date = LocalDate.parse(sign.getAsString());
                    if (YearMonth.from(date).equals(month)) {
                        JsonObject day = new JsonObject();
                        day.addProperty("signDate", String.valueOf(date.getDayOfMonth()));
                        days.add(day);
                    }
                }
                return StandInServer.ok(days);
            }
            String today = LocalDate.now().toString();
            for (JsonElement sign : signs) {
                if (sign.getAsString().equals(today)) {
                    throw new StandInServer.Refusal("今天已经签到过了");
                }
            }
            signs.add(today);
            return StandInServer.answer(200, "签到成功", new ArrayList<>());
        });

        // 同日缘：type 2 列表 (key 搜索, page)，type 3 本人资料，type 1 提交本人资料
        server.route("admin/code/TongRiYuanList", request -> {
            String type = request.str("type");
            if ("2".equals(type)) {
                String key = request.str("key").trim();
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject member : members) {
                    if (key.isEmpty() || matches(member, key)) {
                        found.add(member);
                    }
                }
                return StandInServer.ok(State.page(found, request.integer("page", 1), 10));
            }
            JsonObject user = state.user(request.str("uid"));
            JsonObject own = State.find(members, "uid", user.get("uid").getAsString());
            if ("3".equals(type)) {
                if (own == null) {
                    throw new StandInServer.Refusal("您还没有填写资料");
                }
                return StandInServer.ok(own);
            }
            if (!"1".equals(type)) {
                throw new StandInServer.Refusal("参数错误");
            }
            request.required("name", "请输入真实姓名");
            if (own == null) {
                own = new JsonObject();
                own.addProperty("uid", user.get("uid").getAsString());
                members.add(own);
            }
            for (String field : new String[]{"name", "wx", "email", "addrinfo", "lingyu", "jianjie", "sex", "logo"}) {
                if (request.has(field)) {
                    own.addProperty(field, request.str(field));
                }
            }
            return StandInServer.answer(200, request.has("nc") ? "修改成功" : "提交成功", null);
        });
    }

    private static void checkCode(Map<String, String> codes, String mobile, StandInServer.Request request) throws StandInServer.Refusal {
        String code = request.str("VerifyCode");
        if (code.isEmpty() || !code.equals(codes.get(mobile))) {
            throw new StandInServer.Refusal("验证码错误");
        }
    }

    private static String newPassword(StandInServer.Request request, String field, String check) throws StandInServer.Refusal {
        String pwd = request.required(field, "请输入新密码");
        if (!pwd.equals(request.str(check))) {
            throw new StandInServer.Refusal("两次密码不一致");
        }
        return pwd;
    }

    private static void bindOpenid(JsonObject user, StandInServer.Request request) {
        if (!request.str("openid").isEmpty()) {
            user.addProperty("openid", request.str("openid"));
        }
    }

    private static JsonObject uidOf(JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("uid", user.get("uid").getAsString());
        return data;
    }

    private static boolean matches(JsonObject member, String key) {
        for (String field : new String[]{"name", "wx", "addrinfo", "lingyu", "jianjie"}) {
            if (member.has(field) && member.get(field).getAsString().contains(key)) {
                return true;
            }
        }
        return false;
    }
}
