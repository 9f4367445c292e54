/*
 * Part of the server stand-in: cart, checkout, payment and orders.
 *
 * The cart lives on the user ("cart": rows {id, pid, num, buy}; buy rows are the buy-now and
 * exchange rows the product pages and the red shop make, not shown in the cart list). Orders are
 * State.orders: {oid, uid, status, statusinfo, type (2 = 香叶 exchange), fenqi, price, items
 * [{pid, num}], list (the goods as OrderBean), amounts, address, ...}. Status 1 unpaid, 2 paid
 * and waiting for shipment, 3 shipped, 5 received (to review), 6 reviewed, 9 waiting for pickup
 * at a service centre, 0 cancelled, 7 returned.
 *
 * Paying: ios_pay / WechatPay pay an order when nothing is left to pay by outside money: the
 * coupon and, when isdikou is 1, the user's 香贝 (pingguo) cover a cash order; a 香叶 exchange is
 * paid from the user's 香叶 (hongzao, booked as Wallet's 兑换 and 香叶 records) and has only its
 * freight (yf) as cash fee; its shiprice and yingprice are in 香叶. Then they answer 111.
 * Otherwise the order stays unpaid and they answer 200 with an Alipay order string (ios_pay) or
 * WeChat pay parameters (WechatPay); the Alipay and WeChat stand-ins pay nothing. Too few 香叶 or an
 * unusable coupon is refused before an order is stored. Shipping is the seller's job: ship()
 * (used by tests as the seller).
 */
package com.sc.jianlitea.server;

import static com.sc.jianlitea.server.State.now;
import static com.sc.jianlitea.server.State.distance;
import static com.sc.jianlitea.server.State.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Orders {
    static final int CART_PAGE = 10;
    private static final String[] STATUS = {"已取消", "待付款", "待发货", "待收货", "", "待评价", "已完成", "已退货", "", "待自提"};

    /** One goods line of a checkout: a cart row, or a product bought directly (isjin). */
    private static class Line {
        JsonObject product;
        int num;
        String rowId;
    }

    static void routes(StandInServer server) {
        State state = server.state;
        JsonObject seed = state.seed.getAsJsonObject("checkout");
        List<JsonObject> coupons = state.objects(seed.getAsJsonArray("coupons"));
        List<JsonObject> centers = state.objects(seed.getAsJsonArray("centers"));

        // 购物车: list (nc), delete (ids), change quantity (set), add (id; ispay 1 = buy now)
        server.route("Admin/API/GetCartList", request -> {
            JsonObject user = state.user(request.str("uid"));
            JsonArray cart = cart(user);
            if (request.has("ids")) {
                for (String id : request.required("ids", "请选择商品").split(",")) {
                    cart.remove(row(cart, id));
                }
                return StandInServer.answer(200, "删除成功", null);
            }
            if ("1".equals(request.str("set"))) {
                JsonObject row = row(cart, request.str("id"));
                int num = request.integer("num", 0);
                if (num < 1) {
                    throw new StandInServer.Refusal("数量不能小于1");
                }
                row.addProperty("num", num);
                return StandInServer.answer(200, "修改成功", null);
            }
            if (request.has("id")) {
                JsonObject product = state.product(request.str("id"));
                boolean buy = "1".equals(request.str("ispay"));
                JsonObject row = null;
                for (JsonElement e : cart) {
                    JsonObject r = e.getAsJsonObject();
                    if (!buy && !r.get("buy").getAsBoolean() && r.get("pid").getAsString().equals(product.get("id").getAsString())) {
                        row = r;
                    }
                }
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("id", state.nextId("cart"));
                    row.addProperty("pid", product.get("id").getAsString());
                    row.addProperty("num", 0);
                    row.addProperty("buy", buy);
                    cart.add(row);
                }
                row.addProperty("num", row.get("num").getAsInt() + Math.max(1, request.integer("num", 1)));
                return StandInServer.answer(200, buy ? "成功" : "加入购物车成功", null).put("id", row.get("id").getAsString());
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : cart) {
                JsonObject r = e.getAsJsonObject();
                if (!r.get("buy").getAsBoolean()) {
                    JsonObject p = state.product(r.get("pid").getAsString());
                    JsonObject bean = new JsonObject();
                    bean.addProperty("id", r.get("id").getAsString());
                    bean.addProperty("name", p.get("name").getAsString());
                    bean.addProperty("logo", str(p, "img"));
                    bean.addProperty("link", link(p));
                    bean.addProperty("infostr", str(p, "info"));
                    bean.add("price", p.get("price"));
                    bean.addProperty("pricebak", p.get("price").getAsString());
                    bean.addProperty("num", r.get("num").getAsInt());
                    list.add(bean);
                }
            }
            return StandInServer.ok(State.page(list, request.integer("page", 1), CART_PAGE));
        });

        // 确认订单: the goods of cart rows (or of a product with isjin), amounts, default address
        server.route("Admin/API/bayInfo", request -> {
            JsonObject user = state.user(request.str("uid"));
            List<Line> lines = lines(state, user, request);
            boolean red = isRed(lines);
            JsonObject data = new JsonObject();
            JsonArray shop = new JsonArray();
            int count = 0;
            BigDecimal per = goods(lines).divide(new BigDecimal(seed.get("qishu").getAsInt()), 2, RoundingMode.UP);
            for (Line line : lines) {
                JsonObject p = line.product;
                JsonObject bean = new JsonObject();
                bean.addProperty("id", Integer.parseInt(line.rowId == null ? p.get("id").getAsString() : line.rowId));
                bean.addProperty("name", p.get("name").getAsString());
                bean.addProperty("logo", str(p, "img"));
                bean.addProperty("link", link(p));
                bean.addProperty("price", p.get("price").getAsString());
                bean.addProperty("pricebak", p.get("price").getAsString());
                bean.addProperty("priceend", p.get("price").getAsString() + (red ? "香叶" : ""));
                bean.addProperty("num", line.num);
                bean.addProperty("fenqiinfo", per + " × " + seed.get("qishu").getAsInt() + "期");
                shop.add(bean);
                count += line.num;
            }
            data.add("shop", shop);
            String goods = red ? goods(lines).toBigInteger().toString() : money(goods(lines));
            data.addProperty("all_price", goods);
            data.addProperty("all_pricebak", goods);
            data.addProperty("all_priceend", goods);
            data.addProperty("all_info", red ? goods : money(goods(lines).add(freight(seed, lines))));
            data.addProperty("yf", money(freight(seed, lines)));
            data.addProperty("sag", money(balance(user, "pingguo")));
            data.addProperty("cd8", balance(user, "hongzao").toBigInteger().toString());
            JsonObject addr = defaultAddr(user);
            if (addr != null) {
                data.addProperty("uname", addr.get("name").getAsString());
                data.addProperty("mobile", addr.get("mobile").getAsString());
                data.addProperty("uaddr", addr.get("addr").getAsString() + addr.get("addrinfo").getAsString());
            }
            return StandInServer.answer(addr == null ? 777 : 200, addr == null ? "请添加收货地址" : "成功", data)
                    .put("shopnums", String.valueOf(count)).put("man", seed.get(red ? "redman" : "man").getAsString())
                    .put("dlcheck", user.has("dlname") ? 0 : 1)
                    .put("checks", red && freight(seed, lines).signum() > 0 ? 1 : 0);
        });

        // 优惠券: those the order's amount reaches and the user has not used
        server.route("Admin/API/GetYouHuiList", request -> {
            JsonObject user = state.user(request.str("uid"));
            BigDecimal price = amount(request.str("price"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : coupons) {
                if (price.compareTo(new BigDecimal(c.get("min").getAsString())) >= 0 && !used(user, c.get("id").getAsString())) {
                    list.add(c);
                }
            }
            return StandInServer.ok(list);
        });

        StandInServer.Handler pay = request -> pay(server, seed, coupons, request, false);
        StandInServer.Handler wechat = request -> pay(server, seed, coupons, request, true);
        // 下单并支付 / 支付订单 / 支付分期账单
        server.route("Admin/Loginpay/ios_pay", pay);
        server.route("Admin/Loginpay/WechatPay", wechat);

        // 快递或服务中心自提下单 (ConfirmOrderActivity): always paid by Alipay or WeChat
        StandInServer.Handler older = request -> {
            JsonObject user = state.user(request.str("uid"));
            boolean pickup = "1".equals(request.str("ztType"));
            if (pickup && State.find(centers, "id", request.str("ztFuwu")) == null) {
                throw new StandInServer.Refusal("请选择服务中心");
            }
            JsonObject order = order(server, seed, user, lines(state, user, request), pickup, request.str("id"));
            order.addProperty("express", request.str("express"));
            return unpaid(order, request.path.contains("wechatpay"));
        };
        server.route("Mobile/Login1/ios_pay", older);
        server.route("Mobile/Login1/WechatPay", older);

        // 服务中心: nearest first
        server.route("Mobile/KuaiDi/GetServiceCenter", request -> {
            state.user(request.str("uid"));
            String here = request.str("lnglat");
            List<JsonObject> list = new ArrayList<>(centers);
            list.sort((a, b) -> Double.compare(distance(here, a), distance(here, b)));
            return StandInServer.ok(list);
        });

        // 保证金: Alipay or WeChat only
        StandInServer.Handler deposit = request -> {
            JsonObject user = state.user(request.str("uid"));
            if (user.has("paytime")) {
                throw new StandInServer.Refusal("保证金已缴纳");
            }
            JsonObject order = new JsonObject();
            order.addProperty("oid", "BZ" + user.get("uid").getAsString());
            order.addProperty("pay", seed.get("deposit").getAsString());
            return unpaid(order, request.path.contains("wechatpay"));
        };
        server.route("Mobile/Login2/ios_pay", deposit);
        server.route("Mobile/Login2/WechatPay", deposit);

        // 充值香贝: Alipay or WeChat only
        StandInServer.Handler recharge = request -> {
            state.user(request.str("uid"));
            BigDecimal price = amount(request.str("price"));
            if (price.signum() <= 0) {
                throw new StandInServer.Refusal("请输入正确的金额");
            }
            JsonObject order = new JsonObject();
            order.addProperty("oid", "CZ" + state.nextId("recharge"));
            order.addProperty("pay", money(price));
            return unpaid(order, request.path.contains("wechatpay"));
        };
        server.route("Admin/Loginpay/ios_paypingguo", recharge);
        server.route("Admin/Loginpay/WechatPayPingGuo", recharge);

        // 分期下单: waits for the referrer's approval (GetFenQiInfo), then its bills are paid one by one
        server.route("Admin/Loginpay/payfenqi", request -> {
            JsonObject user = state.user(request.str("uid"));
            JsonObject referrer = state.userByMobile(request.required("fenqimobile", "请输入推荐人手机号"));
            if (referrer == null || referrer == user) {
                throw new StandInServer.Refusal("推荐人不存在");
            }
            JsonObject order = order(server, seed, user, lines(state, user, request), "1".equals(request.str("ishexiao")), "");
            order.addProperty("fenqi", 1);
            order.addProperty("fenqimobile", referrer.get("mobile").getAsString());
            order.addProperty("fenqicheck", "0");
            int qishu = seed.get("qishu").getAsInt();
            BigDecimal total = new BigDecimal(order.get("pay").getAsString());
            BigDecimal per = total.divide(new BigDecimal(qishu), 2, RoundingMode.DOWN);
            JsonArray bills = new JsonArray();
            for (int i = 1; i <= qishu; i++) {
                JsonObject bill = new JsonObject();
                bill.addProperty("id", state.nextId("bill"));
                bill.addProperty("qi", "第" + i + "期");
                bill.addProperty("price", money(i < qishu ? per : total.subtract(per.multiply(new BigDecimal(qishu - 1)))));
                bill.addProperty("jiezhitime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + i * 30L * 86_400_000L)));
                bill.addProperty("checks", 0);
                bills.add(bill);
            }
            JsonObject info = new JsonObject();
            info.add("list", bills);
            order.add("fenqiinfo", info);
            fenqiState(order);
            return StandInServer.answer(200, "提交成功", null);
        });

        // 订单: list by type, cancel (del 1), confirm receipt (del 3), one order (del 9; same path
        // as order_detail: paths match without regard to case)
        server.route("Admin/Code/GetOrderInfo", request -> {
            JsonObject user = state.user(request.str("uid"));
            String del = request.str("del");
            if (del.isEmpty()) {
                String type = request.str("type");
                List<JsonObject> list = new ArrayList<>();
                for (int i = state.orders.size() - 1; i >= 0; i--) {
                    JsonObject o = state.orders.get(i);
                    int status = o.has("status") ? o.get("status").getAsInt() : -1;
                    if (mine(o, user) && o.has("list") && ("0".equals(type) || String.valueOf(status).equals(type)
                            || "4".equals(type) && (status == 5 || status == 6))) {
                        list.add(o);
                    }
                }
                return StandInServer.ok(list);
            }
            JsonObject order = State.find(state.orders, "oid", request.str("oid"));
            if (order == null || !mine(order, user)) {
                throw new StandInServer.Refusal("订单不存在");
            }
            int status = order.get("status").getAsInt();
            switch (del) {
                case "9":
                    return StandInServer.ok(order);
                case "1":
                    if (status != 1 && status != 2) {
                        throw new StandInServer.Refusal("该订单不能取消");
                    }
                    if (status == 2) {
                        refund(user, order);
                    }
                    setStatus(order, 0);
                    return StandInServer.answer(200, "订单已取消", new ArrayList<>());
                case "3":
                    if (status != 3) {
                        throw new StandInServer.Refusal("该订单不能确认收货");
                    }
                    setStatus(order, 5);
                    return StandInServer.answer(200, "确认收货成功", new ArrayList<>());
                default:
                    throw new StandInServer.Refusal("参数错误");
            }
        });

        // 评价 (EvaluateActivity): one review text per goods line of a received order
        server.route("Admin/API/getOrderInfo", request -> {
            JsonObject user = state.user(request.str("uid"));
            JsonObject order = State.find(state.orders, "oid", request.str("oid"));
            if (order == null || !mine(order, user) || order.get("status").getAsInt() != 5) {
                throw new StandInServer.Refusal("该订单不能评价");
            }
            JsonArray list = request.json.has("list") && request.json.get("list").isJsonArray() ? request.json.getAsJsonArray("list") : new JsonArray();
            JsonArray pings = new JsonArray();
            for (JsonElement e : list) {
                String content = str(e.getAsJsonObject(), "content").trim();
                if (content.isEmpty()) {
                    throw new StandInServer.Refusal("请填写评价内容");
                }
                JsonObject ping = new JsonObject();
                ping.addProperty("content", content);
                ping.add("imgs", new JsonArray());
                pings.add(ping);
            }
            if (pings.size() == 0) {
                throw new StandInServer.Refusal("请填写评价内容");
            }
            order.add("pinglist", pings);
            setStatus(order, 6);
            return StandInServer.answer(200, "评价成功", null);
        });

        // 提货: the goods the user keeps in the cloud warehouse (paid orders' items less pick-ups)
        server.route("Admin/API/BayInfobaks", request -> {
            JsonObject user = state.user(request.str("uid"));
            JsonObject product = state.product(request.str("id"));
            if (stored(state, user, product) < 1) {
                throw new StandInServer.Refusal("云仓中没有该商品");
            }
            JsonObject data = new JsonObject();
            data.addProperty("name", product.get("name").getAsString());
            data.addProperty("logo", str(product, "img"));
            JsonObject addr = defaultAddr(user);
            if (addr != null) {
                data.addProperty("uname", addr.get("name").getAsString());
                data.addProperty("mobile", addr.get("mobile").getAsString());
                data.addProperty("uaddr", addr.get("addr").getAsString() + addr.get("addrinfo").getAsString());
            }
            return StandInServer.answer(addr == null ? 777 : 200, addr == null ? "请添加收货地址" : "成功", data);
        });
        server.route("Admin/API/TiHuoInfo", request -> {
            JsonObject user = state.user(request.str("uid"));
            JsonObject product = state.product(request.str("id"));
            int num = stored(state, user, product);
            if (num < 1) {
                throw new StandInServer.Refusal("云仓中没有该商品");
            }
            JsonObject addr = defaultAddr(user);
            if (addr == null) {
                throw new StandInServer.Refusal("请添加收货地址");
            }
            JsonObject order = new JsonObject();
            order.addProperty("oid", state.nextId("order"));
            order.addProperty("uid", user.get("uid").getAsString());
            order.addProperty("kind", "tihuo");
            order.addProperty("status", 2);
            order.addProperty("price", "0");
            JsonArray items = new JsonArray();
            items.add(item(product.get("id").getAsString(), num));
            order.add("items", items);
            order.addProperty("uaddr", addr.get("addr").getAsString() + addr.get("addrinfo").getAsString());
            state.orders.add(order);
            return StandInServer.answer(200, "提货成功，等待发货", null);
        });

        // 核销: a service centre takes a pickup code; its redeemed orders and commissions
        server.route("Mobile/KuaiDi/Hexiao", request -> {
            JsonObject user = state.user(request.str("uid"));
            String code = request.required("num", "请输入核销码");
            JsonObject order = State.find(state.orders, "ztnumber", code);
            if (order == null || order.get("status").getAsInt() != 9) {
                throw new StandInServer.Refusal("核销码无效");
            }
            setStatus(order, 5);
            order.addProperty("hxuid", user.get("uid").getAsString());
            BigDecimal commission = new BigDecimal(cash(order)).multiply(new BigDecimal(seed.get("commission").getAsString()));
            JsonObject record = new JsonObject();
            record.addProperty("info", "核销订单" + order.get("oid").getAsString());
            record.addProperty("dateline", now());
            record.addProperty("num", money(commission));
            if (!user.has("hexiaolu")) {
                user.add("hexiaolu", new JsonArray());
            }
            user.getAsJsonArray("hexiaolu").add(record);
            return StandInServer.answer(200, "核销成功", null);
        });
        server.route("Mobile/KuaiDi/getOrderInfo", request -> {
            JsonObject user = state.user(request.str("uid"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : state.orders) {
                if (user.get("uid").getAsString().equals(str(o, "hxuid"))) {
                    JsonObject first = o.getAsJsonArray("list").get(0).getAsJsonObject();
                    JsonObject bean = new JsonObject();
                    bean.addProperty("oid", o.get("oid").getAsString());
                    bean.addProperty("logo", str(first, "logo"));
                    bean.addProperty("name", str(first, "name"));
                    bean.addProperty("info", o.get("uname").getAsString() + " " + o.get("mobile").getAsString());
                    bean.addProperty("payprice", cash(o));
                    bean.addProperty("num", o.get("num").getAsString());
                    list.add(bean);
                }
            }
            return StandInServer.ok(list);
        });
        server.route("Mobile/KuaiDi/HeXiaoLu", request -> {
            JsonObject user = state.user(request.str("uid"));
            List<JsonObject> list = new ArrayList<>();
            if (user.has("hexiaolu")) {
                for (JsonElement e : user.getAsJsonArray("hexiaolu")) {
                    list.add(0, e.getAsJsonObject());
                }
            }
            return StandInServer.ok(list);
        });
    }

    /** The seller ships a paid order (status 2 -> 3) with a courier and number. */
    public static void ship(StandInServer server, String oid) {
        synchronized (server.state) {
            JsonObject order = State.find(server.state.orders, "oid", oid);
            setStatus(order, 3);
            order.addProperty("wlname", "顺丰速运");
            order.addProperty("wloid", "SF" + (1000000 + Integer.parseInt(oid)));
        }
    }

    /** ios_pay and WechatPay: an instalment bill, an existing order, or a new order from goods. */
    private static StandInServer.Answer pay(StandInServer server, JsonObject seed, List<JsonObject> coupons,
                                            StandInServer.Request request, boolean wechat) throws StandInServer.Refusal {
        State state = server.state;
        JsonObject user = state.user(request.str("uid"));
        boolean dikou = "1".equals(request.str("isdikou"));
        if (request.has("oid")) {
            JsonObject order = State.find(state.orders, "oid", request.str("oid"));
            if (order == null || !mine(order, user)) {
                throw new StandInServer.Refusal("订单不存在");
            }
            if (order.has("fenqiinfo")) {
                return payBills(user, order, request.required("ids", "请选择账单"), dikou, wechat);
            }
            if (order.get("status").getAsInt() != 1) {
                throw new StandInServer.Refusal("订单已支付");
            }
            return unpaid(order, wechat);
        }
        List<Line> lines = lines(state, user, request);
        boolean pickup = "1".equals(request.str("ishexiao"));
        BigDecimal goods = goods(lines);
        BigDecimal fee = pickup ? BigDecimal.ZERO : freight(seed, lines);
        BigDecimal due = goods.add(fee);
        String pid = request.str("pid");
        JsonObject c = State.find(coupons, "id", pid);
        if (isRed(lines) && balance(user, "hongzao").compareTo(goods) < 0) {
            throw new StandInServer.Refusal("香叶不足");
        }
        if (!isRed(lines) && !pid.isEmpty() && (c == null || used(user, pid) || due.compareTo(new BigDecimal(c.get("min").getAsString())) < 0)) {
            throw new StandInServer.Refusal("优惠券不可用");
        }
        JsonObject order = order(server, seed, user, lines, pickup, "1".equals(request.str("isjin")) ? "" : request.str("id"));
        if (!request.str("dlname").isEmpty()) {
            user.addProperty("dlname", request.str("dlname"));
        }
        if (isRed(lines)) {
            if (fee.signum() == 0) {
                Wallet.of(server).book(user, "hongzao", goods.negate(), "兑换订单" + order.get("oid").getAsString(), Wallet.CD8DH, Wallet.CD8);
                order.addProperty("leaves", goods.toPlainString());
                paid(order, pickup);
                return StandInServer.answer(111, "兑换成功", null);
            }
            return unpaid(order, wechat);
        }
        BigDecimal coupon = c == null ? BigDecimal.ZERO : new BigDecimal(c.get("price").getAsString());
        if (c != null) {
            order.addProperty("coupon", pid);
        }
        due = due.subtract(coupon).max(BigDecimal.ZERO);
        BigDecimal deduct = dikou ? balance(user, "pingguo").min(due) : BigDecimal.ZERO;
        order.addProperty("youhui", money(coupon));
        order.addProperty("milian", money(deduct));
        order.addProperty("pay", money(due.subtract(deduct)));
        order.addProperty("yingprice", money(due.subtract(deduct)));
        if (due.subtract(deduct).signum() == 0) {
            user.addProperty("pingguo", balance(user, "pingguo").subtract(deduct).toPlainString());
            if (!pid.isEmpty()) {
                usedCoupons(user).add(pid);
            }
            paid(order, pickup);
            return StandInServer.answer(111, "支付成功", null);
        }
        return unpaid(order, wechat);
    }

    /** Pays the chosen bills of an approved instalment order from 香贝, or answers for Alipay/WeChat. */
    private static StandInServer.Answer payBills(JsonObject user, JsonObject order, String ids, boolean dikou, boolean wechat)
            throws StandInServer.Refusal {
        if (!"1".equals(str(order, "fenqicheck"))) {
            throw new StandInServer.Refusal("分期申请待推荐人审核");
        }
        List<JsonObject> bills = new ArrayList<>();
        BigDecimal due = BigDecimal.ZERO;
        for (String id : ids.split(",")) {
            JsonObject bill = null;
            for (JsonElement e : order.getAsJsonObject("fenqiinfo").getAsJsonArray("list")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    bill = e.getAsJsonObject();
                }
            }
            if (bill == null || bill.get("checks").getAsInt() == 1) {
                throw new StandInServer.Refusal("账单不存在或已还款");
            }
            bills.add(bill);
            due = due.add(new BigDecimal(bill.get("price").getAsString()));
        }
        if (dikou && balance(user, "pingguo").compareTo(due) < 0) {
            throw new StandInServer.Refusal("香贝不足");
        }
        if (!dikou) {
            JsonObject pay = new JsonObject();
            pay.addProperty("oid", order.get("oid").getAsString());
            pay.addProperty("pay", money(due));
            return unpaid(pay, wechat);
        }
        user.addProperty("pingguo", balance(user, "pingguo").subtract(due).toPlainString());
        for (JsonObject bill : bills) {
            bill.addProperty("checks", 1);
        }
        if (order.get("status").getAsInt() == 1) {
            paid(order, "1".equals(str(order, "hexiao")));
        }
        fenqiState(order);
        return StandInServer.answer(111, "还款成功", null);
    }

    /** The current bill, the amount left and whether all are paid, from the bills. */
    private static void fenqiState(JsonObject order) {
        JsonObject info = order.getAsJsonObject("fenqiinfo");
        JsonArray bills = info.getAsJsonArray("list");
        BigDecimal left = BigDecimal.ZERO;
        JsonObject current = null;
        for (JsonElement e : bills) {
            JsonObject bill = e.getAsJsonObject();
            if (bill.get("checks").getAsInt() == 0) {
                left = left.add(new BigDecimal(bill.get("price").getAsString()));
                current = current == null ? bill : current;
            }
        }
        JsonObject shown = current == null ? bills.get(bills.size() - 1).getAsJsonObject() : current;
        info.addProperty("qishu", String.valueOf(bills.size()));
        info.addProperty("qi", shown.get("qi").getAsString().replaceAll("\\D", ""));
        info.addProperty("price", shown.get("price").getAsString());
        info.addProperty("endtime", shown.get("jiezhitime").getAsString());
        info.addProperty("ids", current == null ? "" : current.get("id").getAsString());
        info.addProperty("payprice", money(left));
        order.addProperty("ids", info.get("ids").getAsString());
        order.addProperty("fenqiok", current == null ? 1 : 0);
    }

    /**
     * A new unpaid order of the goods; the cart rows it came from (rows) leave the cart. An unpaid
     * order made earlier from the same rows (a payment tried again) is replaced.
     */
    private static JsonObject order(StandInServer server, JsonObject seed, JsonObject user, List<Line> lines, boolean pickup,
                                    String rows) {
        State state = server.state;
        state.orders.remove(pending(state, user, rows));
        boolean red = isRed(lines);
        JsonObject order = new JsonObject();
        String oid = state.nextId("order");
        order.addProperty("oid", oid);
        order.addProperty("uid", user.get("uid").getAsString());
        order.addProperty("type", red ? 2 : 1);
        order.addProperty("istype", red ? 1 : 0);
        order.addProperty("fenqi", 0);
        order.addProperty("hexiao", pickup ? "1" : "0");
        JsonArray items = new JsonArray();
        JsonArray list = new JsonArray();
        int count = 0;
        for (Line line : lines) {
            JsonObject p = line.product;
            items.add(item(p.get("id").getAsString(), line.num));
            JsonObject bean = new JsonObject();
            bean.addProperty("id", p.get("id").getAsString());
            bean.addProperty("oid", oid);
            bean.addProperty("name", p.get("name").getAsString());
            bean.addProperty("logo", str(p, "img"));
            bean.addProperty("price", p.get("price").getAsString());
            bean.addProperty("num", String.valueOf(line.num));
            bean.addProperty("type", red ? 2 : 1);
            list.add(bean);
            count += line.num;
            if (line.rowId != null) {
                cart(user).remove(State.find(objects(cart(user)), "id", line.rowId));
            }
        }
        order.add("items", items);
        order.add("list", list);
        order.addProperty("rows", rows);
        order.addProperty("num", String.valueOf(count));
        BigDecimal goods = goods(lines);
        BigDecimal yf = pickup ? BigDecimal.ZERO : freight(seed, lines);
        order.addProperty("price", red ? goods.toPlainString() : money(goods));
        order.addProperty("yf", money(yf));
        order.addProperty("shiprice", red ? goods.toPlainString() : money(goods.add(yf)));
        order.addProperty("pay", money(red ? yf : goods.add(yf)));
        order.addProperty("yingprice", red ? goods.toPlainString() : order.get("pay").getAsString());
        order.addProperty("youhui", "0.00");
        order.addProperty("milian", "0.00");
        JsonObject addr = defaultAddr(user);
        order.addProperty("uname", addr == null ? "" : addr.get("name").getAsString());
        order.addProperty("mobile", addr == null ? "" : addr.get("mobile").getAsString());
        order.addProperty("uaddr", addr == null ? "" : addr.get("addr").getAsString() + addr.get("addrinfo").getAsString());
        order.addProperty("dateline", now());
        order.add("pinglist", new JsonArray());
        if (pickup) {
            order.addProperty("ztnumber", String.valueOf(80000000 + Integer.parseInt(oid) * 7919));
            order.addProperty("quanimg", server.fileUrl(seed.get("quan").getAsString()));
        }
        setStatus(order, 1);
        state.orders.add(order);
        return order;
    }

    /** The unpaid order made earlier from the same cart rows (a payment tried again). */
    private static JsonObject pending(State state, JsonObject user, String ids) {
        for (JsonObject o : state.orders) {
            if (mine(o, user) && o.has("rows") && !ids.isEmpty() && ids.equals(o.get("rows").getAsString())
                    && o.get("status").getAsInt() == 1) {
                return o;
            }
        }
        return null;
    }

    /** The order's cash total (a 香叶 exchange's shiprice is in 香叶; its cash is the freight). */
    private static String cash(JsonObject order) {
        return order.get(order.get("type").getAsInt() == 2 ? "yf" : "shiprice").getAsString();
    }

    private static void paid(JsonObject order, boolean pickup) {
        order.addProperty("ctime", now());
        setStatus(order, pickup ? 9 : 2);
    }

    /** Gives back what a paid order took from the user's balances. */
    private static void refund(JsonObject user, JsonObject order) {
        user.addProperty("pingguo", balance(user, "pingguo").add(amount(str(order, "milian"))).toPlainString());
        user.addProperty("hongzao", balance(user, "hongzao").add(amount(str(order, "leaves"))).toPlainString());
        usedCoupons(user).remove(new com.google.gson.JsonPrimitive(str(order, "coupon")));
    }

    /** 200 with an Alipay order string (ios_pay) or WeChat pay parameters (WechatPay) for "pay". */
    private static StandInServer.Answer unpaid(JsonObject order, boolean wechat) {
        String oid = order.get("oid").getAsString();
        String pay = order.get("pay").getAsString();
        if (wechat) {
            // Unlike WeChat Pay, whose app-payment parameters also carry package "Sign=WXPay" and
            // a sign computed over all the parameters with the merchant key, this stub gives no
            // package field, and its sign is only the upper-case hex hash code of oid, amount and
            // time.
            JsonObject wx = new JsonObject();
            long time = System.currentTimeMillis() / 1000;
            wx.addProperty("appid", "wx0standin");
            wx.addProperty("partnerid", "1900000109");
            wx.addProperty("prepayid", "wx" + oid + "p" + pay.replace(".", ""));
            wx.addProperty("noncestr", Long.toHexString(oid.hashCode() * 31L + time));
            wx.addProperty("timestamp", String.valueOf(time));
            wx.addProperty("sign", Integer.toHexString((oid + pay + time).hashCode()).toUpperCase());
            return StandInServer.ok(wx);
        }
        // Unlike an Alipay app-pay order string, whose values are URL-encoded and whose sign is an
        // RSA2 signature, this string leaves biz_content unencoded, and its sign is only the hex
        // hash code of the string.
        String info = "app_id=2021000000000000&biz_content={\"out_trade_no\":\"" + oid + "\",\"total_amount\":\"" + pay
                + "\",\"subject\":\"订单" + oid + "\"}&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2";
        return StandInServer.ok(null).put("orderinfo", info + "&sign=" + Integer.toHexString(info.hashCode()));
    }

    /** The goods a checkout names: comma-joined cart row ids, or a product id and num with isjin. */
    private static List<Line> lines(State state, JsonObject user, StandInServer.Request request) throws StandInServer.Refusal {
        List<Line> lines = new ArrayList<>();
        String ids = request.required("id", "请选择商品");
        if ("1".equals(request.str("isjin"))) {
            Line line = new Line();
            line.product = state.product(ids);
            line.num = Math.max(1, request.integer("num", 1));
            lines.add(line);
            return lines;
        }
        JsonObject pending = pending(state, user, ids);
        if (pending != null) {
            for (JsonElement e : pending.getAsJsonArray("items")) {
                Line line = new Line();
                line.product = state.product(e.getAsJsonObject().get("pid").getAsString());
                line.num = e.getAsJsonObject().get("num").getAsInt();
                lines.add(line);
            }
            return lines;
        }
        for (String id : ids.split(",")) {
            JsonObject row = row(cart(user), id);
            Line line = new Line();
            line.product = state.product(row.get("pid").getAsString());
            line.num = row.get("num").getAsInt();
            line.rowId = id;
            lines.add(line);
        }
        return lines;
    }

    private static boolean isRed(List<Line> lines) {
        return !lines.isEmpty() && "red".equals(str(lines.get(0).product, "shop"));
    }

    private static BigDecimal goods(List<Line> lines) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Line line : lines) {
            sum = sum.add(new BigDecimal(line.product.get("price").getAsString()).multiply(new BigDecimal(line.num)));
        }
        return sum;
    }

    /** Freight (cash): none from the free-shipping amount on ("man", "redman" in 香叶). */
    private static BigDecimal freight(JsonObject seed, List<Line> lines) {
        BigDecimal man = new BigDecimal(seed.get(isRed(lines) ? "redman" : "man").getAsString());
        return goods(lines).compareTo(man) >= 0 ? BigDecimal.ZERO : new BigDecimal(seed.get("yf").getAsString());
    }

    /** How many of a product the user keeps in the cloud warehouse. */
    private static int stored(State state, JsonObject user, JsonObject product) {
        int num = 0;
        for (JsonObject o : state.orders) {
            int status = o.has("status") ? o.get("status").getAsInt() : 0;
            if (mine(o, user) && status != 0 && status != 1 && o.has("items")) {
                for (JsonElement e : o.getAsJsonArray("items")) {
                    JsonObject item = e.getAsJsonObject();
                    if (item.get("pid").getAsString().equals(product.get("id").getAsString())) {
                        num += ("tihuo".equals(str(o, "kind")) ? -1 : 1) * item.get("num").getAsInt();
                    }
                }
            }
        }
        return num;
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    static JsonArray cart(JsonObject user) {
        if (!user.has("cart")) {
            user.add("cart", new JsonArray());
        }
        return user.getAsJsonArray("cart");
    }

    private static JsonObject row(JsonArray cart, String id) throws StandInServer.Refusal {
        for (JsonElement e : cart) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new StandInServer.Refusal("商品不存在");
    }

    private static JsonObject defaultAddr(JsonObject user) {
        JsonObject first = null;
        for (JsonElement e : Me.addrs(user)) {
            JsonObject a = e.getAsJsonObject();
            first = first == null ? a : first;
            if (a.has("check") && a.get("check").getAsInt() == 1) {
                return a;
            }
        }
        return first;
    }

    private static JsonArray usedCoupons(JsonObject user) {
        if (!user.has("coupons")) {
            user.add("coupons", new JsonArray());
        }
        return user.getAsJsonArray("coupons");
    }

    private static boolean used(JsonObject user, String id) {
        return usedCoupons(user).contains(new com.google.gson.JsonPrimitive(id));
    }

    private static JsonObject item(String pid, int num) {
        JsonObject item = new JsonObject();
        item.addProperty("pid", pid);
        item.addProperty("num", num);
        return item;
    }

    private static void setStatus(JsonObject order, int status) {
        order.addProperty("status", status);
        order.addProperty("statusinfo", STATUS[status]);
    }

    private static boolean mine(JsonObject order, JsonObject user) {
        return user.get("uid").getAsString().equals(str(order, "uid"));
    }

    private static String link(JsonObject product) {
        return "http://shop.example/index.php/Mobile/Glele/" + ("red".equals(str(product, "shop")) ? "indexRedDetail" : "indexDetail")
                + ".html?id=" + product.get("id").getAsString();
    }

    private static BigDecimal balance(JsonObject user, String field) {
        return amount(str(user, field));
    }

    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
