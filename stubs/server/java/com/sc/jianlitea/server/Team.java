/*
 * Part of the server stand-in: team, performance, agent, endorsed products, share card, help,
 * service centre and birthday agent. A user's team is the users who signed up with
 * their uid as invite code (Me.team), and their invitees in turn (second level). Spending is
 * Catalogue.growth, as on the Me tab; endorsed products are read from the paid orders (see
 * Wallet.paidOrders; goods in "list", each with the product id in "pid" or "id" and "num").
 */
package com.sc.jianlitea.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import static com.sc.jianlitea.server.State.str;

public class Team {
    private static final Map<StandInServer, Team> TEAMS = new WeakHashMap<>();

    /** uid -> service-centre application (the AddService fields, check "1"/"2"/"3", errorinfo). */
    public final Map<String, JsonObject> services = new HashMap<>();

    public static synchronized Team of(StandInServer server) {
        return TEAMS.computeIfAbsent(server, s -> new Team());
    }

    /** Who invited user: the invite code given at sign-up is the inviter's uid (InfoBean code). */
    static JsonObject inviter(State state, JsonObject user) {
        return State.find(state.users, "uid", str(user, "invite"));
    }

    static JsonObject member(JsonObject user) {
        JsonObject member = new JsonObject();
        String name = str(user, "name");
        member.addProperty("name", name.isEmpty() ? str(user, "mobile") : name);
        member.addProperty("logo", str(user, "logo"));
        member.addProperty("dateline", str(user, "dateline"));
        return member;
    }

    /** The product id of an order item. */
    static String productId(JsonObject item) {
        String pid = str(item, "pid");
        return pid.isEmpty() ? str(item, "id") : pid;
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
        for (JsonObject order : Wallet.paidOrders(server.state, str(user, "uid"))) {
            for (JsonObject item : items(order)) {
                if (id.equals(productId(item))) {
                    String num = str(item, "num").isEmpty() ? "1" : str(item, "num");
                    JsonObject record = new JsonObject();
                    record.addProperty("info", "订单 " + str(order, "oid"));
                    record.addProperty("pay", "+");
                    record.addProperty("num", num);
                    record.addProperty("dateline", str(order, "dateline"));
                    records.add(0, record);
                    total = total.add(new BigDecimal(num));
                }
            }
        }
        return StandInServer.ok(null).put("num", total.toPlainString()).put("list", records);
    }

    /** The user's 18-digit ID number: from real-name verification, else from sign-up; or "". */
    static String idcard(JsonObject user) {
        JsonElement credit = user.get("credit");
        String idcard = credit != null && credit.isJsonObject() ? str(credit.getAsJsonObject(), "idcard") : "";
        idcard = idcard.isEmpty() ? str(user, "idcard") : idcard;
        return idcard.matches("\\d{17}[\\dXx]") ? idcard : "";
    }

    static void routes(StandInServer server) {
        State state = server.state;
        Team team = of(server);
        JsonObject seed = state.seed.getAsJsonObject("team");
        for (String image : new String[]{str(seed, "bgimg"), str(seed, "qrimg")}) {
            try (java.io.InputStream in = Team.class.getClassLoader().getResourceAsStream("img/" + image)) {
                state.files.put(image, StandInServer.readAll(in));
            } catch (java.io.IOException | NullPointerException e) {
                throw new IllegalStateException("missing stand-in data: img/" + image, e);
            }
        }

        // 我的团队 {uid[, page]}: firstlist (invited by the user), twolist (invited by those), 10 a page
        server.route("Admin/API/rteamList", request -> {
            JsonObject user = state.user(request.str("uid"));
            List<JsonObject> first = Me.team(state, user);
            List<JsonObject> second = new ArrayList<>();
            first.forEach(u -> second.addAll(Me.team(state, u)));
            List<JsonObject> firstlist = new ArrayList<>();
            List<JsonObject> twolist = new ArrayList<>();
            first.forEach(u -> firstlist.add(member(u)));
            (request.has("page") ? State.page(second, request.integer("page", 1), 10) : second).forEach(u -> twolist.add(member(u)));
            return StandInServer.answer(200, firstlist.isEmpty() && twolist.isEmpty() ? "暂无团队成员" : "成功", null)
                    .put("firstlist", firstlist).put("twolist", twolist);
        });

        // 业绩中心 {uid,type}: own spending, the invited users' number and spending (as the Me tab's
        // figures), and those users by city
        server.route("Admin/API/GetYejiInfo", request -> {
            JsonObject user = state.user(request.str("uid"));
            List<JsonObject> members = Me.team(state, user);
            int teamSum = 0;
            Map<String, JsonObject> cities = new LinkedHashMap<>();
            for (JsonObject member : members) {
                int spent = Catalogue.growth(state, member);
                teamSum += spent;
                String city = str(member, "city").isEmpty() ? "其他" : str(member, "city");
                JsonObject row = cities.computeIfAbsent(city, c -> {
                    JsonObject r = new JsonObject();
                    r.addProperty("dailicity", c);
                    r.addProperty("nums", "0");
                    r.addProperty("price", "0");
                    return r;
                });
                row.addProperty("nums", String.valueOf(Integer.parseInt(str(row, "nums")) + 1));
                row.addProperty("price", String.valueOf(Integer.parseInt(str(row, "price")) + spent));
            }
            JsonObject data = new JsonObject();
            data.addProperty("gerenprice", String.valueOf(Catalogue.growth(state, user)));
            data.addProperty("shichangnum", String.valueOf(members.size()));
            data.addProperty("shiprice", String.valueOf(teamSum));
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
            return StandInServer.ok(null).put("name", str(member(agent), "name")).put("mobile", str(agent, "mobile"));
        });

        // 产品代言 {uid}: the products of the user's paid orders
        server.route("Admin/API/MyYanList", request -> {
            JsonObject user = state.user(request.str("uid"));
            Map<String, JsonObject> products = new LinkedHashMap<>();
            for (JsonObject order : Wallet.paidOrders(state, str(user, "uid"))) {
                for (JsonObject item : items(order)) {
                    JsonObject product = State.find(state.products, "id", productId(item));
                    if (product != null && !products.containsKey(productId(item))) {
                        JsonObject row = new JsonObject();
                        row.addProperty("id", productId(item));
                        row.addProperty("name", str(product, "name"));
                        row.addProperty("logo", str(product, "img"));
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
                    .put("bgimg", server.fileUrl(str(seed, "bgimg")))
                    .put("logo", server.fileUrl(str(seed, "qrimg")))
                    .put("top", seed.get("top").getAsInt())
                    .put("left", seed.get("left").getAsInt())
                    .put("width", seed.get("width").getAsInt())
                    .put("link", str(seed, "link") + str(user, "uid"));
        });

        // 帮助中心 {uid,type}: the seeded articles of that type
        server.route("admin/api/helpList", request -> {
            state.user(request.str("uid"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject article : state.objects(seed.getAsJsonArray("help"))) {
                if (request.str("type").equals(str(article, "type"))) {
                    list.add(article);
                }
            }
            return StandInServer.answer(200, list.isEmpty() ? "暂无帮助" : "成功", list);
        });

        // 服务中心认证状态 {uid,type}: check 0 none, 1 under review, 2 passed, 3 refused (errorinfo)
        server.route("Mobile/kuaiDi/CheckALL", request -> {
            JsonObject user = state.user(request.str("uid"));
            JsonObject service = team.services.get(str(user, "uid"));
            return StandInServer.ok(null)
                    .put("check", service == null ? "0" : str(service, "check"))
                    .put("errorinfo", service == null ? "" : str(service, "errorinfo"));
        });

        // 服务中心申请: a new application waits for review; one under review or passed is refused
        server.route("Mobile/kuaiDi/AddService", request -> {
            JsonObject user = state.user(request.str("uid"));
            JsonObject old = team.services.get(str(user, "uid"));
            if (old != null && "1".equals(str(old, "check"))) {
                throw new StandInServer.Refusal("申请正在审核中");
            }
            if (old != null && "2".equals(str(old, "check"))) {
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
            team.services.put(str(user, "uid"), service);
            return StandInServer.answer(200, "提交成功，请等待审核", null);
        });

        // 用户信息 (the Me area's GetUserInfo) gains the birthday / zodiac agent fields: birthday and
        // zodiac from the ID number on file, the seeded descriptions
        StandInServer.Handler[] userInfo = new StandInServer.Handler[1];
        userInfo[0] = server.route("Admin/API/GetUserInfo", request -> {
            StandInServer.Answer answer = userInfo[0].handle(request);
            JsonObject user = state.user(request.str("uid"));
            JsonObject info = (JsonObject) answer.get("data");
            String idcard = idcard(user);
            info.addProperty("birthday", idcard.isEmpty() ? "" : Integer.parseInt(idcard.substring(10, 12)) + "月"
                    + Integer.parseInt(idcard.substring(12, 14)) + "日");
            info.addProperty("shengxiao", idcard.isEmpty() ? "" : "鼠牛虎兔龙蛇马羊猴鸡狗猪".charAt(
                    (Integer.parseInt(idcard.substring(6, 10)) + 8) % 12) + "");
            info.addProperty("birthdayurl", str(seed, "birthdayurl"));
            info.addProperty("shengxiaourl", str(seed, "shengxiaourl"));
            info.addProperty("checkbirthday", user.has("checkbirthday") ? user.get("checkbirthday").getAsInt() : 0);
            info.addProperty("checkshengxiao", user.has("checkshengxiao") ? user.get("checkshengxiao").getAsInt() : 0);
            return answer;
        });

        // 申请代理 {uid,type}: "" birthday agent, "1" zodiac agent; needs an ID number on file
        server.route("Admin/API/GetCheckDaili", request -> {
            JsonObject user = state.user(request.str("uid"));
            String field = "1".equals(request.str("type")) ? "checkshengxiao" : "checkbirthday";
            if (user.has(field) && user.get(field).getAsInt() != 0) {
                throw new StandInServer.Refusal("您已是代理");
            }
            if (idcard(user).isEmpty()) {
                throw new StandInServer.Refusal("请先完成实名认证");
            }
            user.addProperty(field, 1);
            return StandInServer.answer(200, "申请成功", null);
        });
    }
}
