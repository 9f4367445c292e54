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
