/*
 * Part of the server stand-in: team, performance, agent, endorsed products, share card, help,
 * service centre and birthday agent (issue 11). A user's team is the users who signed up with
 * their uid or mobile as invite code (the accounts area keeps it as "invite"), and their invitees
 * in turn (second level).
 * Performance and endorsed products are read from the shared orders (paid: status >= 2; items
 * in "list", each with the product id in "pid" or "id" and a quantity "num").
 */
package com.sc.jianlitea.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import static com.sc.jianlitea.server.Wallet.text;

public class Team {
    private static final Map<StandInServer, Team> TEAMS = new WeakHashMap<>();

    /** uid -> service-centre application (the AddService fields, check "1"/"2"/"3", errorinfo). */
    public final Map<String, JsonObject> services = new HashMap<>();

    public static synchronized Team of(StandInServer server) {
        return TEAMS.computeIfAbsent(server, s -> new Team());
    }

    /** Who invited user: the invite code given at sign-up names the inviter's uid or mobile. */
    static JsonObject inviter(State state, JsonObject user) {
        String code = text(user, "invite");
        if (code.isEmpty()) {
            return null;
        }
        JsonObject inviter = State.find(state.users, "uid", code);
        return inviter != null ? inviter : state.userByMobile(code);
    }

    /** The users invited by one of uids. */
    static List<JsonObject> invited(State state, List<String> uids) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject user : state.users) {
            JsonObject inviter = inviter(state, user);
            if (inviter != null && uids.contains(text(inviter, "uid"))) {
                list.add(user);
            }
        }
        return list;
    }

    static List<String> uids(List<JsonObject> users) {
        List<String> uids = new ArrayList<>();
        users.forEach(u -> uids.add(text(u, "uid")));
        return uids;
    }

    static JsonObject member(JsonObject user) {
        JsonObject member = new JsonObject();
        String name = text(user, "name");
        member.addProperty("name", name.isEmpty() ? text(user, "mobile") : name);
        member.addProperty("logo", text(user, "logo"));
        member.addProperty("dateline", text(user, "dateline"));
        return member;
    }

    static BigDecimal spent(State state, String uid) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject order : Wallet.paidOrders(state, uid)) {
            try {
                sum = sum.add(new BigDecimal(text(order, "price")));
            } catch (NumberFormatException e) {
                // an order without a price adds nothing
            }
        }
        return sum;
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The product id of an order item. */
    static String productId(JsonObject item) {
        String pid = text(item, "pid");
        return pid.isEmpty() ? text(item, "id") : pid;
    }

    static List<JsonObject> items(JsonObject order) {
        List<JsonObject> items = new ArrayList<>();
        JsonElement list = order.get("list");
        if (list != null && list.isJsonArray()) {
            list.getAsJsonArray().forEach(e -> items.add(e.getAsJsonObject()));
        }
        return items;
    }

    /** MyCD4List with an id: the user's paid order items of that product, and their total. */
    static StandInServer.Answer productRecords(StandInServer server, JsonObject user, String id) throws StandInServer.Refusal {
        server.state.product(id);
        List<JsonObject> records = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject order : Wallet.paidOrders(server.state, text(user, "uid"))) {
            for (JsonObject item : items(order)) {
                if (id.equals(productId(item))) {
                    String num = text(item, "num").isEmpty() ? "1" : text(item, "num");
                    JsonObject record = new JsonObject();
                    record.addProperty("info", "订单 " + text(order, "oid"));
                    record.addProperty("pay", "+");
                    record.addProperty("num", num);
                    record.addProperty("dateline", text(order, "dateline"));
                    records.add(0, record);
                    total = total.add(new BigDecimal(num));
                }
            }
        }
        return StandInServer.ok(null).put("num", total.toPlainString()).put("list", records);
    }

    static void routes(StandInServer server) {
        State state = server.state;
        Team team = of(server);
        JsonObject seed = state.seed.getAsJsonObject("team");
        for (String image : new String[]{text(seed, "bgimg"), text(seed, "qrimg")}) {
            try (java.io.InputStream in = Team.class.getClassLoader().getResourceAsStream("img/" + image)) {
                state.files.put(image, StandInServer.readAll(in));
            } catch (java.io.IOException | NullPointerException e) {
                throw new IllegalStateException("missing stand-in data: img/" + image, e);
            }
        }

        // 我的团队 {uid[, page]}: firstlist (invited by the user), twolist (invited by those), 10 a page
        server.route("Admin/API/rteamList", request -> {
            JsonObject user = state.user(request.str("uid"));
            List<JsonObject> first = invited(state, uids(java.util.Collections.singletonList(user)));
            List<JsonObject> second = invited(state, uids(first));
            if (request.has("page")) {
                second = State.page(second, request.integer("page", 1), 10);
            }
            List<JsonObject> firstlist = new ArrayList<>();
            List<JsonObject> twolist = new ArrayList<>();
            first.forEach(u -> firstlist.add(member(u)));
            second.forEach(u -> twolist.add(member(u)));
            return StandInServer.answer(200, firstlist.isEmpty() && twolist.isEmpty() ? "暂无团队成员" : "成功", null)
                    .put("firstlist", firstlist).put("twolist", twolist);
        });

        // 业绩中心 {uid,type}: own spending, team size and spending, team by city
        server.route("Admin/API/GetYejiInfo", request -> {
            JsonObject user = state.user(request.str("uid"));
            List<JsonObject> members = invited(state, uids(java.util.Collections.singletonList(user)));
            members.addAll(invited(state, uids(members)));
            BigDecimal teamSum = BigDecimal.ZERO;
            Map<String, JsonObject> cities = new LinkedHashMap<>();
            for (JsonObject member : members) {
                BigDecimal spent = spent(state, text(member, "uid"));
                teamSum = teamSum.add(spent);
                String city = text(member, "city").isEmpty() ? "其他" : text(member, "city");
                JsonObject row = cities.computeIfAbsent(city, c -> {
                    JsonObject r = new JsonObject();
                    r.addProperty("dailicity", c);
                    r.addProperty("nums", "0");
                    r.addProperty("price", "0.00");
                    return r;
                });
                row.addProperty("nums", String.valueOf(Integer.parseInt(text(row, "nums")) + 1));
                row.addProperty("price", money(new BigDecimal(text(row, "price")).add(spent)));
            }
            JsonObject data = new JsonObject();
            data.addProperty("gerenprice", money(spent(state, text(user, "uid"))));
            data.addProperty("shichangnum", String.valueOf(members.size()));
            data.addProperty("shiprice", money(teamSum));
            data.add("daililist", Wallet.array(new ArrayList<>(cities.values())));
            return StandInServer.ok(data);
        });

        // 所属代理商 {uid}: the inviter's name and mobile
        server.route("Mobile/Glele/User_Service", request -> {
            JsonObject user = state.user(request.str("uid"));
            JsonObject agent = inviter(state, user);
            if (agent == null) {
                throw new StandInServer.Refusal("暂无代理商");
            }
            return StandInServer.ok(null).put("name", text(member(agent), "name")).put("mobile", text(agent, "mobile"));
        });

        // 产品代言 {uid}: the products of the user's paid orders
        server.route("Admin/API/MyYanList", request -> {
            JsonObject user = state.user(request.str("uid"));
            Map<String, JsonObject> products = new LinkedHashMap<>();
            for (JsonObject order : Wallet.paidOrders(state, text(user, "uid"))) {
                for (JsonObject item : items(order)) {
                    JsonObject product = State.find(state.products, "id", productId(item));
                    if (product != null && !products.containsKey(productId(item))) {
                        JsonObject row = new JsonObject();
                        row.addProperty("id", productId(item));
                        row.addProperty("name", text(product, "name"));
                        row.addProperty("logo", text(product, "img"));
                        products.put(productId(item), row);
                    }
                }
            }
            return StandInServer.ok(null).put("list", new ArrayList<>(products.values()));
        });

        // 我的二维码 {uid}: background, QR image and its place on a 234 x 436 card, the share link
        server.route("Admin/API/GetUserErCode", request -> {
            JsonObject user = state.user(request.str("uid"));
            return StandInServer.ok(null)
                    .put("bgimg", server.fileUrl(text(seed, "bgimg")))
                    .put("logo", server.fileUrl(text(seed, "qrimg")))
                    .put("top", seed.get("top").getAsInt())
                    .put("left", seed.get("left").getAsInt())
                    .put("width", seed.get("width").getAsInt())
                    .put("link", text(seed, "link") + text(user, "uid"));
        });

        // 帮助中心 {uid,type}: the seeded articles of that type
        server.route("admin/api/helpList", request -> {
            state.user(request.str("uid"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject article : state.objects(seed.getAsJsonArray("help"))) {
                if (request.str("type").equals(text(article, "type"))) {
                    list.add(article);
                }
            }
            return StandInServer.answer(200, list.isEmpty() ? "暂无帮助" : "成功", list);
        });

        // 服务中心认证状态 {uid,type}: check 0 none, 1 under review, 2 passed, 3 refused (errorinfo)
        server.route("Mobile/kuaiDi/CheckALL", request -> {
            JsonObject user = state.user(request.str("uid"));
            JsonObject service = team.services.get(text(user, "uid"));
            return StandInServer.ok(null)
                    .put("check", service == null ? "0" : text(service, "check"))
                    .put("errorinfo", service == null ? "" : text(service, "errorinfo"));
        });

        // 服务中心申请: a new application waits for review; one under review or passed is refused
        server.route("Mobile/kuaiDi/AddService", request -> {
            JsonObject user = state.user(request.str("uid"));
            JsonObject old = team.services.get(text(user, "uid"));
            if (old != null && "1".equals(text(old, "check"))) {
                throw new StandInServer.Refusal("申请正在审核中");
            }
            if (old != null && "2".equals(text(old, "check"))) {
                throw new StandInServer.Refusal("已认证");
            }
            String[][] fields = {{"name", "中心姓名为空"}, {"creditno", "身份证号码为空"}, {"nname", "姓名为空"},
                    {"mobile", "联系方式为空"}, {"jname", "紧急联系人为空"}, {"jmobile", "紧急联系方式为空"},
                    {"addr", "请选择省市区"}, {"addrinfo", "详细地址为空"}, {"imgs", "服务中心的门头为空"}};
            JsonObject service = new JsonObject();
            for (String[] field : fields) {
                service.addProperty(field[0], request.required(field[0], field[1]));
            }
            service.addProperty("check", "1");
            service.addProperty("errorinfo", "");
            team.services.put(text(user, "uid"), service);
            return StandInServer.answer(200, "提交成功，请等待审核", null);
        });

        // 申请代理 {uid,type}: "" birthday agent, "1" zodiac agent
        server.route("Admin/API/GetCheckDaili", request -> {
            JsonObject user = state.user(request.str("uid"));
            String field = "1".equals(request.str("type")) ? "checkshengxiao" : "checkbirthday";
            if (user.has(field) && user.get(field).getAsInt() != 0) {
                throw new StandInServer.Refusal("您已是代理");
            }
            user.addProperty(field, 1);
            return StandInServer.answer(200, "申请成功", null);
        });
    }
}
