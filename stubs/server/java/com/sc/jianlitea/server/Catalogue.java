/*
 * Part of the server stand-in: the catalogue. Three shops share State's
 * categories and products, told apart by their "shop" field: the 331 shop ("main", APPredShop),
 * the red-leaf exchange shop ("red", APPredShop with istype) and the self-run shop ("self",
 * APPredShop1); keyword search, merchants (APPindex), hot search names, the instalment approval
 * (GetFenQiInfo), the cloud warehouse (CheckYun, MyYunCang, GetTiHuoList) and the product pages'
 * payment (jdios_pay: paid from the user's 香贝, pingguo, unless Alipay or WeChat is asked for).
 *
 * The cloud warehouse is computed from State.orders: an order {oid, uid, status, price,
 * items:[{pid, num}]} whose status is not 0 (cancelled) or 1 (unpaid, see Orders) counts as
 * paid; its price adds to the user's growth and its items are stored goods; an order with
 * "kind":"tihuo" is a pick-up that takes its items out again. An instalment order carries
 * "fenqimobile" (who must approve it) and "fenqicheck" ("0" pending, "1" approved).
 */
package com.sc.jianlitea.server;

import static com.sc.jianlitea.server.State.distance;
import static com.sc.jianlitea.server.State.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Catalogue {
    static final int PAGE_SIZE = 4;

    static void routes(StandInServer server) {
        State state = server.state;
        JsonObject seed = state.seed.getAsJsonObject("catalogue");
        JsonObject lunbo = seed.getAsJsonObject("lunbo");
        Map<String, List<JsonObject>> banners = new LinkedHashMap<>();
        for (String shop : lunbo.keySet()) {
            banners.put(shop, state.objects(lunbo.getAsJsonArray(shop)));
        }
        List<JsonObject> merchants = state.objects(seed.getAsJsonArray("merchants"));
        List<JsonObject> merchantCates = state.objects(seed.getAsJsonArray("merchantcates"));
        List<JsonObject> levels = state.objects(seed.getAsJsonArray("yunlevels"));
        String yunLogo = server.fileUrl(seed.get("yunlogo").getAsString());
        String yunContent = seed.get("yuncontent").getAsString();

        // 331商城 / 香叶商城 (istype): 轮播、分类、分类商品分页、关键字搜索
        server.route("Admin/API/APPredShop", request -> {
            String shop = request.has("istype") ? "red" : "main";
            String cate = request.has("type") ? request.str("type")
                    : "red".equals(shop) ? request.str("istype") : "";
            return shopPage(state, banners.get(shop), shop, cate, request);
        });
        // 诺金直营 (njself/njself1): the same, plus the "云仓 opened" notice once on a category page
        server.route("Admin/API/APPredShop1", request -> {
            StandInServer.Answer answer = shopPage(state, banners.get("self"), "self", request.str("type"), request);
            JsonObject user = State.find(state.users, "uid", request.str("uid"));
            if (user != null && request.has("type") && growth(state, user) >= levels.get(1).get("min").getAsInt()
                    && !user.has("yunshown")) {
                user.addProperty("yunshown", true);
                answer.put("showwin", 1).put("num", String.valueOf(growth(state, user)));
            }
            return answer;
        });
        // 联盟商家 / 商家推荐: by category, key and city, nearest first
        server.route("Admin/API/APPindex", request -> {
            String cate = request.str("type");
            String key = request.str("key").trim();
            String city = request.str("city").trim();
            String here = request.str("lnglat");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject m : merchants) {
                if ((cate.isEmpty() || cate.equals(m.get("cate_id").getAsString()))
                        && (city.isEmpty() || city.equals(m.get("city").getAsString()))
                        && m.get("shopname").getAsString().contains(key)) {
                    JsonObject row = m.deepCopy();
                    row.addProperty("shopaddrinfo", m.get("address").getAsString());
                    row.add("catearr", m.get("tag"));
                    found.add(row);
                }
            }
            found.sort((a, b) -> Double.compare(distance(here, a), distance(here, b)));
            List<JsonObject> data = request.has("page") ? State.page(found, request.integer("page", 1), PAGE_SIZE) : found;
            return StandInServer.ok(data).put("lunbolist", banners.get("union")).put("catelist", cates(merchantCates));
        });
        // 商品页的支付 (jdios_pay)：sid 商家，price 金额；wxpay 1 支付宝单，2 微信参数，无则从香贝余额支付
        server.route("Admin/Loginpay/jdios_pay", request -> {
            JsonObject user = state.user(request.str("uid"));
            JsonObject merchant = State.find(merchants, "id", request.str("sid"));
            if (merchant == null) {
                throw new StandInServer.Refusal("商家不存在");
            }
            BigDecimal price;
            try {
                price = new BigDecimal(request.str("price").trim());
            } catch (NumberFormatException e) {
                price = BigDecimal.ZERO;
            }
            if (price.signum() <= 0) {
                throw new StandInServer.Refusal("请输入正确的金额");
            }
            String no = "JD" + state.nextId("jdpay");
            if ("1".equals(request.str("wxpay"))) {
                // This order string is unsigned and holds only trade number, amount and subject,
                // while the Alipay SDK needs a signed order string with app_id, method and
                // biz_content, so it cannot start a real payment.
                return StandInServer.ok(null).put("orderinfo", "out_trade_no=" + no + "&total_amount=" + price.toPlainString()
                        + "&subject=" + merchant.get("shopname").getAsString());
            }
            if ("2".equals(request.str("wxpay"))) {
                // These WeChat fields are fixed text, and the sign is a Java string hash of order
                // number and amount rather than a WeChat Pay signature, so the WeChat client would
                // not accept them for a real payment.
                JsonObject wx = new JsonObject();
                wx.addProperty("appid", "wx-stand-in");
                wx.addProperty("partnerid", "stand-in");
                wx.addProperty("prepayid", no);
                wx.addProperty("noncestr", no);
                wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                wx.addProperty("sign", Integer.toHexString((no + price).hashCode()));
                return StandInServer.ok(wx);
            }
            BigDecimal balance = new BigDecimal(user.has("pingguo") ? user.get("pingguo").getAsString() : "0");
            if (balance.compareTo(price) < 0) {
                throw new StandInServer.Refusal("余额不足");
            }
            user.addProperty("pingguo", balance.subtract(price).toPlainString());
            return StandInServer.answer(200, "支付成功", null);
        });
        // 热门搜索
        server.route("Admin/Code/GetHotName", request -> StandInServer.ok(seed.getAsJsonArray("hotnames")));

        // 分期：查询（本人的已通过分期单 / 待我审核的申请），带 id 为同意该申请
        server.route("Admin/Loginpay/GetFenQiInfo", request -> {
            JsonObject user = state.user(request.str("uid"));
            String mobile = user.get("mobile").getAsString();
            if (request.has("id")) {
                JsonObject order = State.find(state.orders, "oid", request.str("id"));
                if (order == null || !mobile.equals(str(order, "fenqimobile"))) {
                    throw new StandInServer.Refusal("申请不存在");
                }
                order.addProperty("fenqicheck", "1");
                return StandInServer.answer(200, "已同意", null);
            }
            for (JsonObject order : state.orders) {
                if (user.get("uid").getAsString().equals(str(order, "uid")) && "1".equals(str(order, "fenqicheck"))) {
                    return StandInServer.ok(null).put("check", "1").put("oid", str(order, "oid"))
                            .put("status1", order.has("status") ? order.get("status").getAsInt() : 0);
                }
            }
            for (JsonObject order : state.orders) {
                if (mobile.equals(str(order, "fenqimobile")) && "0".equals(str(order, "fenqicheck"))) {
                    JsonObject applicant = State.find(state.users, "uid", str(order, "uid"));
                    return StandInServer.ok(null).put("check", "2").put("id", str(order, "oid"))
                            .put("mobile", applicant == null ? "" : applicant.get("mobile").getAsString());
                }
            }
            return StandInServer.ok(null).put("check", "0");
        });

        // 云仓：是否开通
        server.route("Admin/Code/CheckYun", request -> {
            JsonObject user = state.user(request.str("uid"));
            int isyun = growth(state, user) >= levels.get(1).get("min").getAsInt() ? 1 : 0;
            return StandInServer.ok(null).put("isyun", isyun);
        });
        // 云仓：type 1 为等级信息 (YCBean)，否则为 tp 栏的存货 (0 诺金直营, 1 331商城) 和等级名
        server.route("Admin/API/MyYunCang", request -> {
            JsonObject user = state.user(request.str("uid"));
            int growth = growth(state, user);
            int at = 0;
            for (int i = 0; i < levels.size(); i++) {
                if (growth >= levels.get(i).get("min").getAsInt()) {
                    at = i;
                }
            }
            JsonObject level = levels.get(at);
            if ("1".equals(request.str("type"))) {
                JsonObject next = levels.get(Math.min(at + 1, levels.size() - 1));
                JsonObject yc = new JsonObject();
                yc.addProperty("name", level.get("name").getAsString());
                yc.addProperty("nextname", at + 1 < levels.size() ? next.get("name").getAsString() : "已满级");
                yc.addProperty("maxnum", next.get("min").getAsInt());
                yc.addProperty("num", growth);
                yc.addProperty("logo", yunLogo);
                yc.addProperty("content", yunContent);
                return StandInServer.ok(yc);
            }
            return StandInServer.ok(stored(state, user, tabShop(request), false)).put("name", level.get("name").getAsString());
        });
        // 我的提货：tp 栏已提货的商品
        server.route("Admin/API/GetTiHuoList", request -> {
            JsonObject user = state.user(request.str("uid"));
            return StandInServer.ok(stored(state, user, tabShop(request), true));
        });
    }

    /** The answer of a shop's list: its banners and categories, and the page of its products. */
    private static StandInServer.Answer shopPage(State state, List<JsonObject> banners, String shop, String cate,
                                                 StandInServer.Request request) {
        String key = request.str("key").trim();
        List<JsonObject> cates = new ArrayList<>();
        boolean isCate = false;
        for (JsonObject c : state.categories) {
            if (shop.equals(str(c, "shop"))) {
                cates.add(c);
                isCate |= c.get("id").getAsString().equals(cate);
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : state.products) {
            if (shop.equals(str(p, "shop")) && (!isCate || cate.equals(str(p, "cate_id")))
                    && p.get("name").getAsString().contains(key)) {
                found.add(row(p, p.get("stock").getAsInt()));
            }
        }
        List<JsonObject> data = request.has("page") ? State.page(found, request.integer("page", 1), PAGE_SIZE) : found;
        return StandInServer.answer(200, data.isEmpty() ? "暂无相关商品" : "成功", data)
                .put("lunbolist", banners).put("catelist", cates(cates));
    }

    private static List<JsonObject> cates(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list) {
            JsonObject o = new JsonObject();
            o.addProperty("id", c.get("id").getAsString());
            o.addProperty("name", c.get("name").getAsString());
            out.add(o);
        }
        return out;
    }

    /** A product as the app's RedBean/SearchBean reads it; issells is the count shown. */
    private static JsonObject row(JsonObject product, int count) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "name", "img", "price"}) {
            o.add(key, product.get(key));
        }
        o.addProperty("issells", String.valueOf(count));
        return o;
    }

    private static String tabShop(StandInServer.Request request) {
        return "1".equals(request.str("tp")) ? "main" : "self";
    }

    /** The user's paid order total. */
    static int growth(State state, JsonObject user) {
        double sum = 0;
        for (JsonObject order : state.orders) {
            if (paid(order, user) && !"tihuo".equals(str(order, "kind"))) {
                sum += order.has("price") ? Double.parseDouble(order.get("price").getAsString()) : 0;
            }
        }
        return (int) sum;
    }

    /** Goods of one shop in the user's warehouse (bought less picked up), or those picked up. */
    private static List<JsonObject> stored(State state, JsonObject user, String shop, boolean pickedUp) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject order : state.orders) {
            if (!paid(order, user) || !order.has("items")) {
                continue;
            }
            boolean tihuo = "tihuo".equals(str(order, "kind"));
            if (pickedUp && !tihuo) {
                continue;
            }
            for (JsonElement e : order.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                String pid = str(item, "pid");
                int num = item.has("num") ? item.get("num").getAsInt() : 1;
                counts.merge(pid, tihuo && !pickedUp ? -num : num, Integer::sum);
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, Integer> count : counts.entrySet()) {
            JsonObject product = State.find(state.products, "id", count.getKey());
            if (product != null && shop.equals(str(product, "shop")) && count.getValue() > 0) {
                out.add(row(product, count.getValue()));
            }
        }
        return out;
    }

    private static boolean paid(JsonObject order, JsonObject user) {
        String status = str(order, "status");
        return user.get("uid").getAsString().equals(str(order, "uid")) && !status.isEmpty() && !"0".equals(status)
                && !"1".equals(status);
    }
}
