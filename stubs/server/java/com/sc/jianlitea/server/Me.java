/*
 * Part of the server stand-in: delivery addresses (AddAddr), and the Me tab: profile, settings,
 * real-name verification and bank card. Each user keeps them in its own JsonObject: "addrs"
 * (id, name, mobile, addr, addrinfo, check), the profile fields of InfoBean, "credit"
 * (checkstatus, errorinfo, name, idcard, handimg, backimg) and the bank fields.
 */
package com.sc.jianlitea.server;

import static com.sc.jianlitea.server.State.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

public class Me {
    private static final Map<StandInServer, Map<String, String>> OLD_MOBILE_CODES = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Random RANDOM = new Random();

    /** The last SMS code sent to the user's own mobile by CheckOldMobile, or null. */
    public static String oldMobileCode(StandInServer server, String uid) {
        return OLD_MOBILE_CODES.get(server).get(uid);
    }

    static void routes(StandInServer server) {
        State state = server.state;
        Map<String, String> oldMobileCodes = new HashMap<>();
        OLD_MOBILE_CODES.put(server, oldMobileCodes);

        // 用户信息：资料、各项数字（由状态算出）；外层带 mobile 和 topimg9（最近三位直推成员的头像）
        server.route("Admin/API/GetUserInfo", request -> {
            JsonObject user = state.user(request.str("uid"));
            List<JsonObject> team = team(state, user);
            List<String> tops = new ArrayList<>();
            for (int i = team.size() - 1; i >= 0 && tops.size() < 3; i--) {
                tops.add(logo(server, team.get(i)));
            }
            return StandInServer.ok(info(server, user, team)).put("mobile", str(user, "mobile")).put("topimg9", tops);
        });

        // 保存资料：只改请求带来的字段；带 mobile 时是换绑手机号，须带新号码的验证码
        server.route("Admin/API/SetUserInfo", request -> {
            JsonObject user = state.user(request.str("uid"));
            if (request.has("name") && request.str("name").trim().isEmpty()) {
                throw new StandInServer.Refusal("请输入昵称");
            }
            if (request.has("mobile")) {
                String mobile = request.required("mobile", "请输入手机号");
                String code = request.str("VerifyCode");
                if (code.isEmpty() || !code.equals(Accounts.smsCode(server, mobile))) {
                    throw new StandInServer.Refusal("验证码错误");
                }
                JsonObject other = state.userByMobile(mobile);
                if (other != null && other != user) {
                    throw new StandInServer.Refusal("该手机号已被绑定");
                }
                user.addProperty("mobile", mobile);
            }
            for (String field : new String[]{"name", "alipaycode", "wechatcode", "dianpname", "logo", "city"}) {
                if (request.has(field)) {
                    user.addProperty(field, request.str(field));
                }
            }
            return StandInServer.answer(200, "保存成功", null);
        });

        // 换绑手机前验证原手机号：type "" 发验证码到原手机，type "1" 校验
        server.route("Admin/API/CheckOldMobile", request -> {
            JsonObject user = state.user(request.str("uid"));
            String uid = str(user, "uid");
            if (request.str("type").isEmpty()) {
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                oldMobileCodes.put(uid, code);
                // The code is only printed to standard output and kept in oldMobileCodes for
                // oldMobileCode to read, whereas the answer "验证码已发送" tells the app it went to the
                // user's mobile by text message.
                System.out.println("[stand-in] SMS code for " + str(user, "mobile") + ": " + code);
                return StandInServer.answer(200, "验证码已发送", null);
            }
            String code = request.required("VerifyCode", "请输入验证码");
            if (!code.equals(oldMobileCodes.get(uid))) {
                throw new StandInServer.Refusal("验证码错误");
            }
            oldMobileCodes.remove(uid);
            return StandInServer.answer(200, "验证成功", null);
        });

        // 创建店铺（店铺名）
        server.route("Admin/Code/updateName", request -> {
            JsonObject user = state.user(request.str("uid"));
            user.addProperty("dianpname", request.required("name", "请输入店铺名称"));
            user.addProperty("dianpcheck", "1");
            return StandInServer.answer(200, "操作成功", null);
        });

        // 绑定 / 修改银行卡：修改后回到审核中
        server.route("Admin/API/updateBankInfo", request -> {
            JsonObject user = state.user(request.str("uid"));
            String name = request.required("bankname", "请输入持卡人姓名");
            String no = request.required("bankno", "请输入银行卡号");
            if (!no.matches("\\d{12,19}")) {
                throw new StandInServer.Refusal("银行卡号格式错误");
            }
            String branch = request.required("bankzname", "请输入开户支行");
            String mobile = request.required("bankmobile", "请输入预留手机号");
            user.addProperty("bankname", name);
            user.addProperty("bankno", no);
            user.addProperty("bankzname", branch);
            user.addProperty("bankmobile", mobile);
            user.addProperty("bankcheck", 1);
            return StandInServer.answer(200, "提交成功", null);
        });

        // 实名认证：不带 type 是查询（checkstatus 0 未提交 1 通过 2 审核中 3 未通过 + errorinfo），type 1 是提交
        server.route("Admin/code/SetCreditStatus", request -> {
            JsonObject user = state.user(request.str("uid"));
            if (!"1".equals(request.str("type"))) {
                JsonObject status = new JsonObject();
                status.addProperty("checkstatus", credit(user).get("checkstatus").getAsInt());
                status.addProperty("errorinfo", str(credit(user), "errorinfo"));
                return StandInServer.ok(status);
            }
            submitCredit(user, request, "name", "idcard", "handimg", "backimg");
            return StandInServer.answer(200, "提交成功，请等待审核", null);
        });
        // 个人认证 (RealNameActivity)：同一份实名认证
        server.route("Admin/API/Creditinfo", request -> {
            submitCredit(state.user(request.str("uid")), request, "creditname", "creditno", "handimg", "backimg");
            return StandInServer.answer(200, "提交成功，请等待审核", null);
        });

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

    /** The user's real-name verification: checkstatus (0 none, 1 passed, 2 pending, 3 failed), errorinfo, ... */
    static JsonObject credit(JsonObject user) {
        if (!user.has("credit")) {
            JsonObject credit = new JsonObject();
            credit.addProperty("checkstatus", 0);
            credit.addProperty("errorinfo", "");
            user.add("credit", credit);
        }
        return user.getAsJsonObject("credit");
    }

    private static void submitCredit(JsonObject user, StandInServer.Request request, String nameKey, String idKey,
                                     String frontKey, String backKey) throws StandInServer.Refusal {
        JsonObject credit = credit(user);
        int status = credit.get("checkstatus").getAsInt();
        if (status == 1) {
            throw new StandInServer.Refusal("您已通过实名认证");
        }
        if (status == 2) {
            throw new StandInServer.Refusal("实名认证正在审核中");
        }
        String name = request.required(nameKey, "请输入真实姓名");
        String idcard = request.required(idKey, "请输入身份证号");
        if (!idcard.matches("\\d{17}[\\dXx]|\\d{15}")) {
            throw new StandInServer.Refusal("身份证号格式错误");
        }
        credit.addProperty("name", name);
        credit.addProperty("idcard", idcard);
        credit.addProperty("handimg", request.required(frontKey, "请上传身份证正面照"));
        credit.addProperty("backimg", request.required(backKey, "请上传身份证反面照"));
        credit.addProperty("checkstatus", 2);
        credit.addProperty("errorinfo", "");
    }

    /** Users who registered with this user's invite code (the uid), in registration order. */
    static List<JsonObject> team(State state, JsonObject user) {
        List<JsonObject> team = new ArrayList<>();
        for (JsonObject other : state.users) {
            if (str(user, "uid").equals(str(other, "invite"))) {
                team.add(other);
            }
        }
        return team;
    }

    private static String logo(StandInServer server, JsonObject user) {
        return user.has("logo") ? str(user, "logo") : server.fileUrl("avatar.png");
    }

    /** InfoBean of the user: its own fields, and the figures computed from the state. */
    private static JsonObject info(StandInServer server, JsonObject user, List<JsonObject> team) {
        State state = server.state;
        JsonObject info = new JsonObject();
        for (Map.Entry<String, JsonElement> field : user.entrySet()) {
            if (field.getValue().isJsonPrimitive() && !"pwd".equals(field.getKey())) {
                info.add(field.getKey(), field.getValue());
            }
        }
        info.addProperty("code", str(user, "uid"));
        info.addProperty("name", user.has("name") ? str(user, "name") : str(user, "mobile"));
        info.addProperty("logo", logo(server, user));
        for (String field : new String[]{"city", "alipaycode", "wechatcode", "dianpname", "bankname", "bankno",
                "bankzname", "bankmobile"}) {
            info.addProperty(field, str(user, field));
        }
        String bankno = str(user, "bankno");
        info.addProperty("banknohidden", bankno.length() > 4 ? "**** **** **** " + bankno.substring(bankno.length() - 4) : bankno);
        info.addProperty("bankcheck", user.has("bankcheck") ? user.get("bankcheck").getAsInt() : 0);
        info.addProperty("dianpcheck", user.has("dianpcheck") ? str(user, "dianpcheck") : "0");
        for (String balance : new String[]{"pingguo", "xiaoxin", "hongzao", "miliannum"}) {
            info.addProperty(balance, user.has(balance) ? str(user, balance) : "0");
        }
        int status = credit(user).get("checkstatus").getAsInt();
        info.addProperty("check", status == 1 ? "2" : status == 2 ? "1" : "0");
        info.addProperty("info", new String[]{"未实名认证", "已实名认证", "实名认证审核中", "实名认证未通过"}[status]);
        info.addProperty("tongriyuancheck", State.find(Accounts.members(server), "uid", str(user, "uid")) == null ? 0 : 2);
        // 购物车里的商品行（不算立即购买、兑换的行）
        int cnum = 0;
        for (JsonElement row : Orders.cart(user)) {
            if (!row.getAsJsonObject().get("buy").getAsBoolean()) {
                cnum++;
            }
        }
        info.addProperty("cnum", String.valueOf(cnum));
        // 个人、直推（市场）和两级团队的消费
        int direct = 0;
        int whole = 0;
        for (JsonObject member : team) {
            int spent = Catalogue.growth(state, member);
            direct += spent;
            whole += spent;
            for (JsonObject second : team(state, member)) {
                whole += Catalogue.growth(state, second);
            }
        }
        info.addProperty("gerenprice", String.valueOf(Catalogue.growth(state, user)));
        info.addProperty("shichangnum", String.valueOf(team.size()));
        info.addProperty("shiprice", String.valueOf(direct));
        info.addProperty("tuanduiprice", String.valueOf(whole));
        return info;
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
