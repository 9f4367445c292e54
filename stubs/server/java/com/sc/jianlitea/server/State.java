/*
 * Part of the server stand-in: its state in memory, seeded at start from seed.json (a small
 * catalogue). Every request runs while holding this object's lock.
 */
package com.sc.jianlitea.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class State {
    /** Stored files by name: seeded images and uploads, served under /files/. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Start-page banners: img, url. */
    public final List<JsonObject> banners = new ArrayList<>();
    /** Users: uid, mobile, pwd and what the areas keep per user (balances, profile, ...). */
    public final List<JsonObject> users = new ArrayList<>();
    /** The catalogue: categories (id, name, ...) and products (id, name, img, price, cate_id, ...). */
    public final List<JsonObject> categories = new ArrayList<>();
    public final List<JsonObject> products = new ArrayList<>();
    /** Orders of every kind: oid, uid, status, items, prices. */
    public final List<JsonObject> orders = new ArrayList<>();

    private final Map<String, Integer> lastIds = new HashMap<>();

    public final JsonObject seed;
    private final StandInServer server;

    State(StandInServer server) {
        this.server = server;
        seed = JsonParser.parseReader(new InputStreamReader(resource("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("images")) {
            String name = e.getAsString();
            try (InputStream in = resource("img/" + name)) {
                files.put(name, StandInServer.readAll(in));
            } catch (IOException ex) {
                throw new IllegalStateException(ex);
            }
        }
        banners.addAll(objects(seed.getAsJsonArray("banners")));
        if (seed.has("categories")) {
            categories.addAll(objects(seed.getAsJsonArray("categories")));
        }
        if (seed.has("products")) {
            products.addAll(objects(seed.getAsJsonArray("products")));
        }
    }

    /** A new id of the given kind: 1, 2, 3, ... (ids are strings in the app's answers). */
    public String nextId(String kind) {
        int id = lastIds.getOrDefault(kind, 0) + 1;
        lastIds.put(kind, id);
        return String.valueOf(id);
    }

    /** A new user with mobile and password; the areas add their own fields. */
    public JsonObject addUser(String mobile, String pwd) {
        JsonObject user = new JsonObject();
        user.addProperty("uid", String.valueOf(10000 + Integer.parseInt(nextId("user"))));
        user.addProperty("mobile", mobile);
        user.addProperty("pwd", pwd);
        users.add(user);
        return user;
    }

    /** The user with this uid; a request without a known uid is refused. */
    public JsonObject user(String uid) throws StandInServer.Refusal {
        JsonObject user = find(users, "uid", uid);
        if (user == null) {
            throw new StandInServer.Refusal("请先登录");
        }
        return user;
    }

    public JsonObject userByMobile(String mobile) {
        return find(users, "mobile", mobile);
    }

    public JsonObject product(String id) throws StandInServer.Refusal {
        JsonObject product = find(products, "id", id);
        if (product == null) {
            throw new StandInServer.Refusal("商品不存在");
        }
        return product;
    }

    /** The field's value as text; "" when it is missing or null. */
    public static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The time now as the app shows it: yyyy-MM-dd HH:mm. */
    public static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.ROOT).format(new java.util.Date());
    }

    /** Distance between a "lng,lat" text and an object's "lnglat"; unknown places are farthest. */
    public static double distance(String lngLat, JsonObject place) {
        double[] here = lngLat(lngLat);
        double[] there = lngLat(str(place, "lnglat"));
        return here == null || there == null ? Double.MAX_VALUE : Math.hypot(here[0] - there[0], here[1] - there[1]);
    }

    private static double[] lngLat(String text) {
        String[] parts = text.split(",");
        try {
            return parts.length == 2 ? new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The first object whose field has the value, or null. */
    public static JsonObject find(List<JsonObject> list, String field, String value) {
        for (JsonObject o : list) {
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** Page n (1-based) of size items; a page past the end is empty. */
    public static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static InputStream resource(String name) {
        InputStream in = State.class.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            throw new IllegalStateException("missing stand-in data: " + name);
        }
        return in;
    }

    /** Copies of the seeded objects; image names in "img"-like fields become absolute URLs. */
    public List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            for (Map.Entry<String, JsonElement> field : o.entrySet()) {
                JsonElement v = field.getValue();
                if (v.isJsonPrimitive() && files.containsKey(v.getAsString())) {
                    field.setValue(new com.google.gson.JsonPrimitive(server.fileUrl(v.getAsString())));
                }
            }
            list.add(o);
        }
        return list;
    }
}
