/*
 * Part of the server stand-in: news (by category, keyword and city), the circle (posts, likes,
 * collections, comments and the messages they make) and the user's collections of products and
 * posts. Uploads are Files.java's, merchants (APPindex) Catalogue.java's.
 */
package com.sc.jianlitea.server;

import static com.sc.jianlitea.server.State.now;
import static com.sc.jianlitea.server.State.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class Circle {
    private static final int PAGE_SIZE = 10;
    private static final Map<StandInServer, Circle> BY_SERVER = new WeakHashMap<>();

    /** One post: id, suid, title, imgs (URLs), check (1 images, 2 video), time, name/logo of a seeded author. */
    public static class Post {
        public final JsonObject fields;
        public final Set<String> likes = new LinkedHashSet<>();
        public final Set<String> collectors = new LinkedHashSet<>();
        public final List<JsonObject> comments = new ArrayList<>();

        Post(JsonObject fields) {
            this.fields = fields;
        }

        public String id() {
            return fields.get("id").getAsString();
        }
    }

    private final StandInServer server;
    private final State state;
    private final List<JsonObject> newsCategories;
    private final List<JsonObject> news;
    /** Newest first. */
    public final List<Post> posts = new ArrayList<>();
    /** Per uid: the newest message (comment id) the user has seen in the message list. */
    private final Map<String, Integer> seen = new HashMap<>();

    private Circle(StandInServer server) {
        this.server = server;
        this.state = server.state;
        JsonObject seed = state.seed.getAsJsonObject("circle");
        newsCategories = state.objects(seed.getAsJsonArray("newsCategories"));
        news = state.objects(seed.getAsJsonArray("news"));
        for (JsonObject fields : state.objects(seed.getAsJsonArray("posts"))) {
            fields.addProperty("id", state.nextId("post"));
            fields.addProperty("suid", "");
            JsonArray imgs = new JsonArray();
            for (JsonElement img : fields.getAsJsonArray("imgs")) {
                imgs.add(server.fileUrl(img.getAsString()));
            }
            fields.add("imgs", imgs);
            fields.addProperty("check", isVideo(imgs) ? 2 : 1);
            posts.add(0, new Post(fields));
        }
    }

    /** This server's circle state (tests read it). */
    public static synchronized Circle of(StandInServer server) {
        return BY_SERVER.get(server);
    }

    static void routes(StandInServer server) {
        Circle circle = new Circle(server);
        synchronized (Circle.class) {
            BY_SERVER.put(server, circle);
        }
        // 资讯列表：分类、关键字、城市
        server.route("Admin/API/APPZXShop", circle::news);
        // 圈子：列表、发布、评论、点赞、收藏、详情、消息
        server.route("admin/code/messageinfo", circle::messageinfo);
        // 我的收藏：商品 (nc 1)、动态 (nc 3)；pid 收藏/取消收藏商品
        server.route("Admin/API/GetMapList", circle::collections);
    }

    // ---- news ----

    private StandInServer.Answer news(StandInServer.Request request) {
        String type = request.str("type").trim();
        String key = request.str("key").trim();
        String city = request.str("city").trim();
        List<JsonObject> found = new ArrayList<>();
        for (int i = news.size() - 1; i >= 0; i--) {
            JsonObject item = news.get(i);
            String itemCity = str(item, "city");
            if ((type.isEmpty() || type.equals(str(item, "cate")))
                    && (key.isEmpty() || str(item, "name").contains(key))
                    && (city.isEmpty() || itemCity.isEmpty() || city.equals(itemCity))) {
                found.add(item);
            }
        }
        return StandInServer.ok(State.page(found, request.integer("page", 1), PAGE_SIZE))
                .put("catelist", newsCategories);
    }

    // ---- circle ----

    private StandInServer.Answer messageinfo(StandInServer.Request request) throws StandInServer.Refusal {
        if (request.integer("nc", 0) == 1) {
            return messages(request);
        }
        if (!request.has("type")) {
            return feed(request);
        }
        switch (request.integer("type", 0)) {
            case 1:
                return publish(request);
            case 2:
                return comment(request);
            case 3:
                return toggle(request, true);
            case 4:
                return toggle(request, false);
            case 5:
                return detail(request);
            default:
                throw new StandInServer.Refusal("参数错误");
        }
    }

    private StandInServer.Answer feed(StandInServer.Request request) {
        String uid = request.str("uid");
        String suid = request.str("suid");
        List<JsonObject> rows = new ArrayList<>();
        for (Post post : posts) {
            if (suid.isEmpty() || suid.equals(str(post.fields, "suid"))) {
                rows.add(row(post, uid));
            }
        }
        return StandInServer.ok(State.page(rows, request.integer("page", 1), PAGE_SIZE))
                .put("dian", unread(uid))
                .put("videoext", "");
    }

    private StandInServer.Answer publish(StandInServer.Request request) throws StandInServer.Refusal {
        JsonObject user = state.user(request.str("uid"));
        String title = request.str("title").trim();
        JsonArray imgs = new JsonArray();
        for (String url : request.str("imgs").split("@#@")) {
            if (!url.trim().isEmpty()) {
                imgs.add(url.trim());
            }
        }
        if (title.isEmpty() && imgs.size() == 0) {
            throw new StandInServer.Refusal("请输入内容");
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("id", state.nextId("post"));
        fields.addProperty("suid", str(user, "uid"));
        fields.addProperty("title", title);
        fields.add("imgs", imgs);
        fields.addProperty("check", isVideo(imgs) ? 2 : 1);
        fields.addProperty("time", now());
        posts.add(0, new Post(fields));
        return StandInServer.answer(200, "发布成功", null);
    }

    private StandInServer.Answer comment(StandInServer.Request request) throws StandInServer.Refusal {
        JsonObject user = state.user(request.str("uid"));
        Post post = post(request.str("id"));
        String title = request.str("title").trim();
        if (title.isEmpty()) {
            throw new StandInServer.Refusal("请输入回复内容");
        }
        String tid = request.str("tid").trim();
        if (!tid.isEmpty()) {
            state.user(tid);
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", Integer.parseInt(state.nextId("comment")));
        comment.addProperty("pid", post.id());
        comment.addProperty("fuid", str(user, "uid"));
        comment.addProperty("tid", tid);
        comment.addProperty("title", title);
        comment.addProperty("time", now());
        post.comments.add(comment);
        return StandInServer.answer(200, "评论成功", null);
    }

    private StandInServer.Answer toggle(StandInServer.Request request, boolean like) throws StandInServer.Refusal {
        String uid = str(state.user(request.str("uid")), "uid");
        Post post = post(request.str("id"));
        Set<String> set = like ? post.likes : post.collectors;
        boolean on = set.add(uid);
        if (!on) {
            set.remove(uid);
        }
        String msg = like ? (on ? "点赞成功" : "已取消点赞") : (on ? "收藏成功" : "已取消收藏");
        return StandInServer.answer(200, msg, null);
    }

    private StandInServer.Answer detail(StandInServer.Request request) throws StandInServer.Refusal {
        Post post = post(request.str("id"));
        JsonObject data = row(post, request.str("uid"));
        for (String count : new String[]{"zannum", "cangnum", "paynum"}) {
            data.addProperty(count, data.get(count).getAsString());
        }
        List<JsonObject> datalist = new ArrayList<>();
        for (JsonObject comment : post.comments) {
            JsonObject item = new JsonObject();
            String tid = str(comment, "tid");
            item.addProperty("tid", tid.isEmpty() ? 0 : Integer.parseInt(tid));
            item.addProperty("fuid", str(comment, "fuid"));
            item.addProperty("name", name(str(comment, "fuid"), null));
            item.addProperty("pname", tid.isEmpty() ? "" : name(tid, null));
            item.addProperty("time", str(comment, "time"));
            item.addProperty("title", str(comment, "title"));
            datalist.add(item);
        }
        return StandInServer.ok(data).put("datalist", datalist).put("videoext", "");
    }

    /** Comments on the user's posts and replies to the user, by others, newest first. */
    private List<JsonObject> messagesOf(String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (Post post : posts) {
            for (JsonObject comment : post.comments) {
                String tid = str(comment, "tid");
                boolean toMe = tid.isEmpty() ? uid.equals(str(post.fields, "suid")) : uid.equals(tid);
                if (toMe && !uid.equals(str(comment, "fuid"))) {
                    list.add(comment);
                }
            }
        }
        list.sort(Comparator.comparingInt((JsonObject c) -> c.get("id").getAsInt()).reversed());
        return list;
    }

    private int unread(String uid) {
        int last = seen.getOrDefault(uid, 0);
        int count = 0;
        for (JsonObject comment : messagesOf(uid)) {
            if (comment.get("id").getAsInt() > last) {
                count++;
            }
        }
        return count;
    }

    private StandInServer.Answer messages(StandInServer.Request request) throws StandInServer.Refusal {
        String uid = str(state.user(request.str("uid")), "uid");
        List<JsonObject> all = messagesOf(uid);
        if (!all.isEmpty()) {
            seen.put(uid, Math.max(seen.getOrDefault(uid, 0), all.get(0).get("id").getAsInt()));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject comment : State.page(all, request.integer("page", 1), PAGE_SIZE)) {
            JsonObject row = new JsonObject();
            row.addProperty("fuid", str(comment, "fuid"));
            row.addProperty("pid", str(comment, "pid"));
            row.addProperty("name", name(str(comment, "fuid"), null));
            row.addProperty("title", str(comment, "title"));
            row.addProperty("time", str(comment, "time"));
            rows.add(row);
        }
        return StandInServer.ok(rows);
    }

    // ---- collections ----

    private StandInServer.Answer collections(StandInServer.Request request) throws StandInServer.Refusal {
        JsonObject user = state.user(request.str("uid"));
        String uid = str(user, "uid");
        if (!user.has("collects")) {
            user.add("collects", new JsonArray());
        }
        JsonArray collects = user.getAsJsonArray("collects");
        int page = request.integer("page", 1);
        if (request.has("pid")) {
            JsonObject product = state.product(request.str("pid"));
            boolean removed = collects.remove(product.get("id"));
            if (!removed) {
                collects.add(product.get("id"));
            }
            return StandInServer.answer(200, removed ? "已取消收藏" : "收藏成功", null);
        }
        List<JsonObject> rows = new ArrayList<>();
        switch (request.integer("nc", 0)) {
            case 1:
                for (JsonElement id : collects) {
                    JsonObject product = state.product(id.getAsString());
                    JsonObject row = new JsonObject();
                    row.addProperty("id", str(product, "id"));
                    row.addProperty("name", str(product, "name"));
                    row.addProperty("logo", product.has("logo") ? str(product, "logo") : str(product, "img"));
                    row.addProperty("price", str(product, "price"));
                    row.addProperty("issells", product.has("issells") ? str(product, "issells") : str(product, "stock"));
                    row.addProperty("link", product.has("link") ? str(product, "link")
                            : "http://shop.example/index.php/Mobile/Glele/indexDetail.html?id=" + str(product, "id"));
                    rows.add(row);
                }
                break;
            case 3:
                for (Post post : posts) {
                    if (post.collectors.contains(uid)) {
                        rows.add(row(post, uid));
                    }
                }
                break;
            default:
                throw new StandInServer.Refusal("参数错误");
        }
        return StandInServer.ok(State.page(rows, page, PAGE_SIZE)).put("videoext", "");
    }

    // ---- helpers ----

    private Post post(String id) throws StandInServer.Refusal {
        for (Post post : posts) {
            if (post.id().equals(id)) {
                return post;
            }
        }
        throw new StandInServer.Refusal("动态不存在");
    }

    /** A post as the lists show it (CircleBean), seen by uid. */
    private JsonObject row(Post post, String uid) {
        JsonObject row = post.fields.deepCopy();
        String suid = str(post.fields, "suid");
        row.addProperty("name", name(suid, post.fields));
        row.addProperty("logo", suid.isEmpty() ? str(post.fields, "logo") : logo(suid));
        row.addProperty("zancheck", post.likes.contains(uid) ? 1 : 0);
        row.addProperty("zannum", post.likes.size());
        row.addProperty("cangcheck", post.collectors.contains(uid) ? 1 : 0);
        row.addProperty("cangnum", post.collectors.size());
        row.addProperty("paynum", post.comments.size());
        return row;
    }

    /** A user's shown name (nickname, else mobile); a seeded author's own name. */
    private String name(String uid, JsonObject seeded) {
        JsonObject user = State.find(state.users, "uid", uid);
        if (user == null) {
            return seeded == null ? "" : str(seeded, "name");
        }
        return user.has("nickname") && !str(user, "nickname").isEmpty() ? str(user, "nickname") : str(user, "mobile");
    }

    private String logo(String uid) {
        JsonObject user = State.find(state.users, "uid", uid);
        return user != null && user.has("logo") ? str(user, "logo") : server.fileUrl("post.png");
    }

    private static boolean isVideo(JsonArray imgs) {
        for (JsonElement img : imgs) {
            String url = img.getAsString().toLowerCase(Locale.ROOT);
            if (url.endsWith(".mp4") || url.endsWith(".3gp") || url.endsWith(".mov")) {
                return true;
            }
        }
        return false;
    }
}
