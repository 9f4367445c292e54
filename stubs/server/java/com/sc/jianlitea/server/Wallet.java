/*
 * Part of the server stand-in: the wallet. Balances live on the user: pingguo (香贝),
 * xiaoxin (香金, cd4), hongzao (香叶, cd8), miliannum (诺金微通), named as GetUserInfo's InfoBean
 * names them. Withdrawal accounts and records are kept here per user. Transfers move an amount
 * between two users; withdrawals need real-name verification (the Me area's credit.checkstatus 1) and a
 * purchase (isxiao: a paid order in the shared orders).
 */
package com.sc.jianlitea.server;

import static com.sc.jianlitea.server.State.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class Wallet {
    /** Record lists: 香贝 提现/分佣/转让/充值, 香金 all/转让, 香叶 all/兑换, 诺金微通 转让. */
    public static final String TX = "tx", FY = "fy", ZR = "zr", CZ = "cz", CD4 = "cd4", CD4ZR = "cd4zr",
            CD8 = "cd8", CD8DH = "cd8dh", ML = "ml";
    static final String MINPRICE = "10", ALIPAYLV = "1%", WECHATLV = "1%", BANKLV = "0.5%";

    private static final Map<StandInServer, Wallet> WALLETS = new WeakHashMap<>();

    /** uid -> withdrawal accounts {id, name}. */
    private final Map<String, List<JsonObject>> accounts = new HashMap<>();
    /** uid + ":" + kind -> records, newest first. */
    private final Map<String, List<JsonObject>> records = new HashMap<>();

    public static synchronized Wallet of(StandInServer server) {
        return WALLETS.computeIfAbsent(server, s -> new Wallet());
    }

    public List<JsonObject> records(String uid, String kind) {
        return records.computeIfAbsent(uid + ":" + kind, k -> new ArrayList<>());
    }

    /** Adds amount (may be negative) to the user's balance field and records it under kinds. */
    public JsonObject book(JsonObject user, String field, BigDecimal amount, String info, String... kinds) {
        BigDecimal after = balance(user, field).add(amount);
        user.addProperty(field, after.setScale(2, RoundingMode.HALF_UP).toPlainString());
        JsonObject record = new JsonObject();
        record.addProperty("id", nextRecordId());
        record.addProperty("info", info);
        record.addProperty("pay", amount.signum() < 0 ? "-" : "+");
        record.addProperty("num", amount.abs().setScale(2, RoundingMode.HALF_UP).toPlainString());
        record.addProperty("price", user.get(field).getAsString());
        record.addProperty("dateline", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        record.addProperty("errorinfo", "");
        for (String kind : kinds) {
            records(user.get("uid").getAsString(), kind).add(0, record);
        }
        return record;
    }

    private int lastRecord;

    private String nextRecordId() {
        return String.valueOf(++lastRecord);
    }

    public static BigDecimal balance(JsonObject user, String field) {
        try {
            return new BigDecimal(user.has(field) ? user.get(field).getAsString() : "0");
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** A positive amount from the request, else refused. */
    static BigDecimal amount(StandInServer.Request request) throws StandInServer.Refusal {
        try {
            BigDecimal amount = new BigDecimal(request.str("num").trim());
            if (amount.signum() > 0) {
                return amount;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new StandInServer.Refusal("请输入正确的金额");
    }

    /** The paid orders of a user in the shared orders (status 2 and on, less 7 returned). */
    static List<JsonObject> paidOrders(State state, String uid) {
        List<JsonObject> paid = new ArrayList<>();
        for (JsonObject order : state.orders) {
            int status = order.has("status") ? order.get("status").getAsInt() : 0;
            if (uid.equals(str(order, "uid")) && status >= 2 && status != 7) {
                paid.add(order);
            }
        }
        return paid;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    static void routes(StandInServer server) {
        State state = server.state;
        Wallet wallet = of(server);

        // 提现账户: list {uid}; delete {uid,id}; add {uid,type:"1",mobile,checkmobile,name}
        server.route("Admin/API/alipayList", request -> {
            JsonObject user = state.user(request.str("uid"));
            List<JsonObject> list = wallet.accounts.computeIfAbsent(str(user, "uid"), k -> new ArrayList<>());
            if (request.has("id")) {
                JsonObject account = State.find(list, "id", request.str("id"));
                if (account == null) {
                    throw new StandInServer.Refusal("账户不存在");
                }
                list.remove(account);
                return StandInServer.answer(200, "删除成功", array(list));
            }
            if ("1".equals(request.str("type"))) {
                String name = request.required("name", "请输入姓名");
                String mobile = request.required("mobile", "请输入支付宝账号");
                if (!mobile.equals(request.str("checkmobile").trim())) {
                    throw new StandInServer.Refusal("两次输入的支付宝账号不一致");
                }
                JsonObject account = new JsonObject();
                account.addProperty("id", state.nextId("account"));
                account.addProperty("name", name + " " + mobile);
                list.add(account);
                return StandInServer.answer(200, "添加成功", array(list));
            }
            return StandInServer.ok(array(list));
        });

        // 香贝: {uid} balance, rates and the four lists; with num: a transfer (type 1) or a withdrawal
        server.route("Admin/Code/MySAGList", request -> {
            JsonObject user = state.user(request.str("uid"));
            String uid = str(user, "uid");
            if (!request.has("num")) {
                return StandInServer.ok(null)
                        .put("num", balance(user, "pingguo").setScale(2, RoundingMode.HALF_UP).toPlainString())
                        .put("isxiao", paidOrders(state, uid).size())
                        .put("list", wallet.records(uid, TX))
                        .put("fenyonglist", wallet.records(uid, FY))
                        .put("zhuanranglist", wallet.records(uid, ZR))
                        .put("chongzhilist", wallet.records(uid, CZ))
                        .put("minprice", MINPRICE).put("alipaylv", ALIPAYLV)
                        .put("banklv", BANKLV).put("wechatlv", WECHATLV);
            }
            if (request.integer("type", 0) == 1) {
                boolean cd4 = "2".equals(request.str("nc"));
                return wallet.transfer(state, user, request, cd4 ? "xiaoxin" : "pingguo", !cd4);
            }
            if (request.integer("type", 0) == 2 || request.integer("tbak", 0) == 1) {
                return wallet.withdraw(state, user, request);
            }
            throw new StandInServer.Refusal("参数错误");
        });

        // 香金 (cd4): num, data = 香金明细, list = 转让明细; with id: an endorsed product's records
        server.route("Admin/Code/MyCD4List", request -> {
            JsonObject user = state.user(request.str("uid"));
            if (request.has("id")) {
                return Team.productRecords(server, user, request.str("id"));
            }
            String uid = str(user, "uid");
            return StandInServer.ok(wallet.records(uid, CD4))
                    .put("num", balance(user, "xiaoxin").setScale(2, RoundingMode.HALF_UP).toPlainString())
                    .put("list", wallet.records(uid, CD4ZR));
        });

        // 香叶 (cd8): num, data = 兑换明细, list = 香叶明细; type "2": all 香金 into 香贝
        server.route("Admin/Code/MyCD8List", request -> {
            JsonObject user = state.user(request.str("uid"));
            String uid = str(user, "uid");
            if ("2".equals(request.str("type"))) {
                BigDecimal all = balance(user, "xiaoxin");
                if (all.signum() <= 0) {
                    throw new StandInServer.Refusal("暂无可转化的香金");
                }
                wallet.book(user, "xiaoxin", all.negate(), "转化为香贝", CD4);
                wallet.book(user, "pingguo", all, "香金转化", CZ);
                return StandInServer.answer(200, "转化成功", wallet.records(uid, CD8DH))
                        .put("list", wallet.records(uid, CD4));
            }
            return StandInServer.ok(wallet.records(uid, CD8DH))
                    .put("num", balance(user, "hongzao").setScale(2, RoundingMode.HALF_UP).toPlainString())
                    .put("list", wallet.records(uid, CD8));
        });

        // 账户明细 {type, uid}: 0 香贝 withdrawals, 1 香金, 2 香叶
        server.route("Admin/API/GetJLList", request -> {
            String uid = str(state.user(request.str("uid")), "uid");
            String type = request.str("type");
            return StandInServer.ok(wallet.records(uid, "1".equals(type) ? CD4 : "2".equals(type) ? CD8 : TX));
        });

        // 转让诺金微通 {mobile, uid, num}
        server.route("Mobile/Glele/GetMiLian", request -> {
            JsonObject user = state.user(request.str("uid"));
            BigDecimal amount = amount(request);
            JsonObject to = wallet.receiver(state, user, request.str("mobile").trim());
            if (balance(user, "miliannum").compareTo(amount) < 0) {
                throw new StandInServer.Refusal("余额不足");
            }
            wallet.book(user, "miliannum", amount.negate(), "转让", ML).addProperty("mobile", str(to, "mobile"));
            wallet.book(to, "miliannum", amount, "转入", ML).addProperty("mobile", str(user, "mobile"));
            return StandInServer.answer(200, "转让成功", null);
        });

        // 诺金微通转让记录 {uid}: mobile (the other side), dateline, type (+/-), num
        server.route("Admin/API/UserMlZR_jl", request -> {
            String uid = str(state.user(request.str("uid")), "uid");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject record : wallet.records(uid, ML)) {
                JsonObject give = record.deepCopy();
                give.addProperty("type", str(record, "pay"));
                list.add(give);
            }
            return StandInServer.ok(list);
        });
    }

    private JsonObject receiver(State state, JsonObject user, String mobile) throws StandInServer.Refusal {
        if (mobile.isEmpty()) {
            throw new StandInServer.Refusal("请输入手机号");
        }
        JsonObject to = state.userByMobile(mobile);
        if (to == null) {
            throw new StandInServer.Refusal("该用户不存在");
        }
        if (to == user) {
            throw new StandInServer.Refusal("不能转让给自己");
        }
        return to;
    }

    private StandInServer.Answer transfer(State state, JsonObject user, StandInServer.Request request, String field,
                                          boolean withPassword) throws StandInServer.Refusal {
        BigDecimal amount = amount(request);
        JsonObject to = receiver(state, user, request.str("mobile").trim());
        if (withPassword && !str(user, "pwd").equals(request.str("pwd"))) {
            throw new StandInServer.Refusal("密码错误");
        }
        if (balance(user, field).compareTo(amount) < 0) {
            throw new StandInServer.Refusal("余额不足");
        }
        String[] kinds = "xiaoxin".equals(field) ? new String[]{CD4ZR, CD4} : new String[]{ZR};
        book(user, field, amount.negate(), "转让给 " + str(to, "mobile"), kinds);
        book(to, field, amount, "来自 " + str(user, "mobile") + " 的转让", kinds);
        return StandInServer.answer(200, "转让成功", null);
    }

    private StandInServer.Answer withdraw(State state, JsonObject user, StandInServer.Request request)
            throws StandInServer.Refusal {
        BigDecimal amount = amount(request);
        if (amount.compareTo(new BigDecimal(MINPRICE)) < 0) {
            throw new StandInServer.Refusal("最低提现金额 ¥ " + MINPRICE);
        }
        if (paidOrders(state, str(user, "uid")).isEmpty()) {
            throw new StandInServer.Refusal("购买一单后才能提现");
        }
        JsonElement credit = user.get("credit");
        if (credit == null || !credit.isJsonObject() || !"1".equals(str(credit.getAsJsonObject(), "checkstatus"))) {
            return StandInServer.answer(999, "你还没有实名认证,请先认证", null);
        }
        String nc = request.has("type") ? request.str("nc") : "2";
        String channel;
        String rate;
        if ("1".equals(nc)) {
            channel = "支付宝";
            rate = ALIPAYLV;
        } else if ("2".equals(nc)) {
            channel = "银行卡";
            rate = BANKLV;
            if (request.has("bankname")) {
                channel = request.required("bankname", "请输入银行名称") + " "
                        + request.required("mobile", "请输入银行卡号") + " " + request.required("name", "请输入姓名");
            }
        } else {
            channel = "微信";
            rate = WECHATLV;
        }
        if (balance(user, "pingguo").compareTo(amount) < 0) {
            throw new StandInServer.Refusal("余额不足");
        }
        BigDecimal fee = amount.multiply(new BigDecimal(rate.replace("%", ""))).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        book(user, "pingguo", amount.negate(), "提现到" + channel + "（手续费 " + fee.toPlainString() + "）", TX);
        return StandInServer.answer(200, "提现申请已提交", null);
    }
}
