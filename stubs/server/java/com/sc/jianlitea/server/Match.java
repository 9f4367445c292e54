/*
 * Part of the server stand-in: the match (大赛). Hot events with banners, the areas to sign up in,
 * contestants registered by getBaoMing, their votes, comments and gift records, the rankings, and
 * each user's match profile and records. Seeded from the "match" key of seed.json.
 */
package com.sc.jianlitea.server;

import static com.sc.jianlitea.server.State.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class Match {
    private static final Map<StandInServer, Match> BY_SERVER = new WeakHashMap<>();

    private final StandInServer server;
    /** appGetInfo: the match home image and the live page. */
    private final String img;
    private final String link;
    /** Banners of the hot-events list. */
    private final JsonArray banner;
    /** 赛区 → 城市 → 分区 (key/name, value, info); each top entry names its event_id. */
    private final JsonArray areas;
    /** Events: event_id, event_name, city, renqi (base), end (ms), ad, url, ad2, url2, shuoming, saizhi, banner. */
    public final List<JsonObject> events = new ArrayList<>();
    /** Contestants: student_id, event_id, uid, name, ..., zan, renqi, gifts, votes, comments. */
    public final List<JsonObject> students = new ArrayList<>();
    /** 打Call items. */
    private final List<JsonObject> gifts = new ArrayList<>();
    /** Visitors (uids) per event: the visit count. */
    private final Map<String, Set<String>> visitors = new java.util.HashMap<>();

    private Match(StandInServer server) {
        this.server = server;
        JsonObject seed = (JsonObject) urls(server.state.seed.getAsJsonObject("match").deepCopy());
        img = seed.get("img").getAsString();
        link = seed.get("link").getAsString();
        banner = seed.getAsJsonArray("banner");
        areas = seed.getAsJsonArray("areas");
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("events")) {
            JsonObject event = e.getAsJsonObject();
            event.addProperty("end", now + event.get("end_days").getAsLong() * 24 * 3600 * 1000);
            events.add(event);
        }
        for (JsonElement e : seed.getAsJsonArray("students")) {
            JsonObject student = e.getAsJsonObject();
            addStudent(student, student.get("qaddr").getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("gifts")) {
            gifts.add(e.getAsJsonObject());
        }
    }

    /** This server's match state. */
    public static synchronized Match of(StandInServer server) {
        return BY_SERVER.get(server);
    }

    static void routes(StandInServer server) {
        Match match = new Match(server);
        synchronized (Match.class) {
            BY_SERVER.put(server, match);
        }
        // 大赛首页图片、直播链接
        server.route("Admin/API/appGetInfo", request -> StandInServer.ok(null).put("img", match.img).put("link", match.link));
        // 赛区列表
        server.route("Admin/API/GetTypeList", request -> {
            server.state.user(request.str("uid"));
            return StandInServer.ok(match.areas);
        });
        // 报名
        server.route("Admin/API/GetBaoMing", match::signUp);
        // 上报定位
        server.route("Admin/API/setlocationinfo", request -> {
            JsonObject user = server.state.user(request.str("uid"));
            String[] lngLat = request.str("info").split(",");
            try {
                double lng = Double.parseDouble(lngLat[0]);
                double lat = Double.parseDouble(lngLat[1]);
                if (lngLat.length != 2 || Math.abs(lng) > 180 || Math.abs(lat) > 90) {
                    throw new NumberFormatException();
                }
                user.addProperty("lng", lng);
                user.addProperty("lat", lat);
            } catch (RuntimeException e) {
                throw new StandInServer.Refusal("定位信息有误");
            }
            return StandInServer.ok(null);
        });
        // 热点赛事
        server.route("Admin/API/appshowlist", request -> {
            server.state.user(request.str("uid"));
            String city = request.str("info");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject event : match.events) {
                String eventCity = event.get("city").getAsString();
                if (city.isEmpty() || eventCity.isEmpty() || eventCity.equals(city)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("event_id", event.get("event_id").getAsString());
                    item.addProperty("event_name", event.get("event_name").getAsString());
                    item.addProperty("renqi", match.renqi(event));
                    list.add(item);
                }
            }
            return StandInServer.ok(list).put("banner", match.banner);
        });
        // 赛事详情：参赛者（按人气排名）、大赛信息、轮播图
        server.route("Admin/API/appindexlist", request -> {
            String uid = request.str("uid");
            JsonObject event = match.event(request.str("id"));
            String eventId = event.get("event_id").getAsString();
            match.visitors.computeIfAbsent(eventId, k -> new HashSet<>()).add(uid);
            String name = request.str("name").trim();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject student : match.ranking(eventId)) {
                if (student.get("name").getAsString().contains(name)) {
                    list.add(match.allIn(student));
                }
            }
            JsonObject info = new JsonObject();
            for (String key : new String[]{"ad", "url", "ad2", "url2", "shuoming", "saizhi"}) {
                info.add(key, event.get(key));
            }
            info.addProperty("countnum", String.valueOf(match.ranking(eventId).size()));
            info.addProperty("pv", String.valueOf(match.visitors.get(eventId).size()));
            info.addProperty("renqi", String.valueOf(match.renqi(event)));
            info.addProperty("end_time", left(event.get("end").getAsLong()));
            return StandInServer.ok(list).put("info", info).put("banner", event.get("banner"));
        });
        // 参赛者详情 / 记录(type 1) / 评论(type 3) / 投票(type 4)
        server.route("Admin/API/appstudentlist", match::student);
        // 打Call 礼物
        server.route("Admin/API/getShowShopList", request -> {
            String uid = request.str("uid");
            String sid = match.student(request.str("sid"), "参赛者不存在").get("student_id").getAsString();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject gift : match.gifts) {
                JsonObject item = gift.deepCopy();
                item.addProperty("link", "http://shop.example/index.php/Mobile/Glele/indexDetail.html?ios=1&type=1&id="
                        + gift.get("id").getAsString() + "&sid=" + sid + "&uid=" + uid);
                list.add(item);
            }
            return StandInServer.ok(list);
        });
        // 大赛个人中心
        server.route("Admin/API/appUserlist", request -> {
            JsonObject user = server.state.user(request.str("uid"));
            JsonObject mine = match.studentOf(user.get("uid").getAsString());
            JsonObject data = new JsonObject();
            data.addProperty("type", mine == null ? 0 : 1);
            data.addProperty("name", mine == null ? match.userName(user) : mine.get("name").getAsString());
            data.addProperty("logo", mine == null ? str(user, "logo") : mine.get("logo").getAsString());
            data.addProperty("renqi", mine == null ? "0" : mine.get("renqi").getAsString());
            data.addProperty("paiming", mine == null ? "" : match.rank(mine));
            return StandInServer.ok(data);
        });
        // 留言(type 1 我的留言, 4 收到的留言) / 记录(2 我的点赞, 3 消费记录, 5 收到的礼物, 6 收到的赞)
        server.route("Admin/API/appUserInfo", match::userRecords);
    }

    private StandInServer.Answer signUp(StandInServer.Request request) throws StandInServer.Refusal {
        JsonObject user = server.state.user(request.str("uid"));
        String uid = user.get("uid").getAsString();
        JsonObject student = new JsonObject();
        student.addProperty("uid", uid);
        student.addProperty("username", userName(user));
        student.addProperty("name", request.required("name", "请输入姓名"));
        String mobile = request.required("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) {
            throw new StandInServer.Refusal("手机号格式不正确");
        }
        student.addProperty("mobile", mobile);
        student.addProperty("sex", request.required("sex", "请选择性别"));
        student.addProperty("age", request.required("age", "请输入年龄"));
        student.addProperty("comment", request.required("content", "请输入参赛宣言"));
        String qaddr = request.required("qaddr", "请选择赛区");
        student.addProperty("imgs", request.required("imgs", "请选择参赛图片"));
        student.addProperty("video", request.required("video", "请选择参赛视频"));
        student.addProperty("dnum", request.str("dnum"));
        student.addProperty("qid", request.str("qid"));
        student.addProperty("zan", 0);
        student.addProperty("renqi", 0);
        student.add("gifts", new JsonArray());
        List<JsonObject> path = areaPath(qaddr);
        if (path == null) {
            throw new StandInServer.Refusal("赛区不存在");
        }
        String eventId = path.get(0).get("event_id").getAsString();
        for (JsonObject other : students) {
            if (uid.equals(other.get("uid").getAsString()) && other.get("event_id").getAsString().equals(eventId)) {
                throw new StandInServer.Refusal("您已报名该赛事");
            }
        }
        addStudent(student, qaddr);
        return StandInServer.answer(200, "报名成功", null);
    }

    private StandInServer.Answer student(StandInServer.Request request) throws StandInServer.Refusal {
        String uid = request.str("uid");
        JsonObject student = student(request.str("id"), "参赛者不存在");
        String type = request.str("type");
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        if (type.isEmpty()) {
            JsonObject data = new JsonObject();
            for (String key : new String[]{"student_id", "event_id", "name", "comment", "logo", "imgs", "video", "addr", "zan", "renqi"}) {
                data.addProperty(key, student.get(key).getAsString());
            }
            data.addProperty("status", "1");
            data.addProperty("area_name", student.get("addr").getAsString());
            data.addProperty("paiming", rank(student));
            JsonArray banner = new JsonArray();
            for (String img : student.get("imgs").getAsString().split("@#@")) {
                JsonObject slide = new JsonObject();
                slide.addProperty("logo", img);
                slide.addProperty("url", "#");
                banner.add(slide);
            }
            JsonArray msglist = new JsonArray();
            for (JsonElement e : student.getAsJsonArray("comments")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject m = new JsonObject();
                m.add("username", c.get("username"));
                m.add("comment", c.get("comment"));
                m.add("url", c.get("url"));
                msglist.add(m);
            }
            return StandInServer.ok(data).put("banner", banner).put("msglist", msglist);
        } else if ("1".equals(type)) {
            return StandInServer.ok(null).put("givelist", records(student.getAsJsonArray("gifts")))
                    .put("zanlist", records(student.getAsJsonArray("votes")));
        } else if ("3".equals(type)) {
            JsonObject user = server.state.user(uid);
            String text = request.required("comment", "请输入评论内容");
            JsonObject comment = new JsonObject();
            comment.addProperty("uid", uid);
            comment.addProperty("username", userName(user));
            comment.addProperty("comment", text);
            comment.addProperty("url", str(user, "logo"));
            comment.addProperty("time", now);
            student.getAsJsonArray("comments").add(comment);
            return StandInServer.answer(200, "评论成功", null);
        } else if ("4".equals(type)) {
            JsonObject user = server.state.user(uid);
            for (JsonElement e : student.getAsJsonArray("votes")) {
                JsonObject vote = e.getAsJsonObject();
                if (uid.equals(vote.get("uid").getAsString()) && vote.get("time").getAsString().startsWith(now.substring(0, 10))) {
                    throw new StandInServer.Refusal("今天已经投过票了");
                }
            }
            JsonObject vote = new JsonObject();
            vote.addProperty("uid", uid);
            vote.addProperty("info", userName(user) + " 投了一票");
            vote.addProperty("num", "1");
            vote.addProperty("time", now);
            vote.addProperty("url", str(user, "logo"));
            student.getAsJsonArray("votes").add(vote);
            student.addProperty("zan", student.get("zan").getAsInt() + 1);
            student.addProperty("renqi", student.get("renqi").getAsInt() + 1);
            return StandInServer.answer(200, "投票成功", null);
        }
        throw new StandInServer.Refusal("参数错误");
    }

    private StandInServer.Answer userRecords(StandInServer.Request request) throws StandInServer.Refusal {
        JsonObject user = server.state.user(request.str("uid"));
        String uid = user.get("uid").getAsString();
        JsonObject mine = studentOf(uid);
        String type = request.str("type");
        JsonArray list = new JsonArray();
        switch (type) {
            case "1": // 我的留言
                for (JsonObject student : students) {
                    for (JsonElement e : student.getAsJsonArray("comments")) {
                        JsonObject c = e.getAsJsonObject();
                        if (uid.equals(c.get("uid").getAsString())) {
                            list.add(leaveMsg(student.get("name"), c));
                        }
                    }
                }
                break;
            case "4": // 收到的留言
                if (mine != null) {
                    for (JsonElement e : mine.getAsJsonArray("comments")) {
                        list.add(leaveMsg(e.getAsJsonObject().get("username"), e.getAsJsonObject()));
                    }
                }
                break;
            case "2": // 我的点赞
            case "3": // 消费记录
                for (JsonObject student : students) {
                    for (JsonElement e : student.getAsJsonArray("2".equals(type) ? "votes" : "gifts")) {
                        JsonObject r = e.getAsJsonObject();
                        if (uid.equals(r.get("uid").getAsString())) {
                            list.add(r.get("time").getAsString() + " 为 " + student.get("name").getAsString()
                                    + ("2".equals(type) ? " 投了一票" : " 送出 ×" + r.get("num").getAsString()));
                        }
                    }
                }
                break;
            case "5": // 收到的礼物
            case "6": // 收到的赞
                if (mine != null) {
                    for (JsonElement e : mine.getAsJsonArray("5".equals(type) ? "gifts" : "votes")) {
                        JsonObject r = e.getAsJsonObject();
                        list.add(r.get("info").getAsString() + " ×" + r.get("num").getAsString() + " " + r.get("time").getAsString());
                    }
                }
                break;
            default:
                throw new StandInServer.Refusal("参数错误");
        }
        return StandInServer.ok(list);
    }

    private static JsonObject leaveMsg(JsonElement name, JsonObject comment) {
        JsonObject m = new JsonObject();
        m.add("name", name);
        m.add("comment", comment.get("comment"));
        m.add("time", comment.get("time"));
        return m;
    }

    private static JsonArray records(JsonArray list) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject r = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String key : new String[]{"info", "time", "num", "url"}) {
                row.add(key, r.get(key));
            }
            out.add(row);
        }
        return out;
    }

    /** Registers a contestant in the event of its area (the area exists). */
    private void addStudent(JsonObject student, String qaddr) {
        List<JsonObject> path = areaPath(qaddr);
        StringBuilder addr = new StringBuilder();
        for (JsonObject level : path) {
            addr.append(addr.length() == 0 ? "" : " ").append(level.has("key") ? level.get("key").getAsString() : level.get("name").getAsString());
        }
        student.addProperty("student_id", String.valueOf(students.size() + 1));
        student.addProperty("event_id", path.get(0).get("event_id").getAsString());
        student.addProperty("area_id", qaddr);
        student.addProperty("addr", addr.toString());
        student.addProperty("logo", student.get("imgs").getAsString().split("@#@")[0]);
        for (String list : new String[]{"gifts", "votes", "comments"}) {
            if (!student.has(list)) {
                student.add(list, new JsonArray());
            }
        }
        students.add(student);
    }

    /** The chain of areas from the top entry down to the one whose value (or top key) is qaddr. */
    private List<JsonObject> areaPath(String qaddr) {
        for (JsonElement top : areas) {
            JsonObject area = top.getAsJsonObject();
            if (area.get("key").getAsString().equals(qaddr)) {
                return list(area);
            }
            for (JsonElement c : area.getAsJsonArray("info")) {
                JsonObject city = c.getAsJsonObject();
                if (city.get("value").getAsString().equals(qaddr)) {
                    return list(area, city);
                }
                for (JsonElement d : city.getAsJsonArray("info")) {
                    if (d.getAsJsonObject().get("value").getAsString().equals(qaddr)) {
                        return list(area, city, d.getAsJsonObject());
                    }
                }
            }
        }
        return null;
    }

    private static List<JsonObject> list(JsonObject... levels) {
        return new ArrayList<>(java.util.Arrays.asList(levels));
    }

    private JsonObject event(String id) throws StandInServer.Refusal {
        JsonObject event = State.find(events, "event_id", id);
        if (event == null) {
            throw new StandInServer.Refusal("赛事不存在");
        }
        return event;
    }

    private JsonObject student(String id, String msg) throws StandInServer.Refusal {
        JsonObject student = State.find(students, "student_id", id);
        if (student == null) {
            throw new StandInServer.Refusal(msg);
        }
        return student;
    }

    private JsonObject studentOf(String uid) {
        return State.find(students, "uid", uid);
    }

    /** The event's contestants, most popular first. */
    private List<JsonObject> ranking(String eventId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject student : students) {
            if (student.get("event_id").getAsString().equals(eventId)) {
                list.add(student);
            }
        }
        list.sort((a, b) -> b.get("renqi").getAsInt() - a.get("renqi").getAsInt());
        return list;
    }

    private String rank(JsonObject student) {
        return String.valueOf(ranking(student.get("event_id").getAsString()).indexOf(student) + 1);
    }

    private int renqi(JsonObject event) {
        int sum = event.get("renqi").getAsInt();
        for (JsonObject student : ranking(event.get("event_id").getAsString())) {
            sum += student.get("renqi").getAsInt();
        }
        return sum;
    }

    private JsonObject allIn(JsonObject student) {
        JsonObject bean = new JsonObject();
        for (String key : new String[]{"student_id", "event_id", "uid", "name", "sex", "age", "tel", "addr", "area_id", "comment", "logo", "imgs", "video", "dnum", "qid", "zan", "renqi"}) {
            JsonElement value = "tel".equals(key) ? student.get("mobile") : student.get(key);
            bean.addProperty(key, value == null ? "" : value.getAsString());
        }
        bean.addProperty("status", "1");
        return bean;
    }

    private String userName(JsonObject user) {
        for (String key : new String[]{"name", "nickname", "username"}) {
            if (!str(user, key).isEmpty()) {
                return str(user, key);
            }
        }
        String mobile = str(user, "mobile");
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    /** Time left until end as "d:h:m:s"; "0:0:0:0" once it has passed. */
    private static String left(long end) {
        long s = Math.max(0, (end - System.currentTimeMillis()) / 1000);
        return (s / 86400) + ":" + (s % 86400 / 3600) + ":" + (s % 3600 / 60) + ":" + (s % 60);
    }

    /** Seeded image names, anywhere in the tree, become URLs of the stored files. */
    private JsonElement urls(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                field.setValue(urls(field.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, urls(array.get(i)));
            }
        } else if (e.isJsonPrimitive() && server.state.files.containsKey(e.getAsString())) {
            return new JsonPrimitive(server.fileUrl(e.getAsString()));
        }
        return e;
    }
}
