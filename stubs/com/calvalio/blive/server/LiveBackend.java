package com.calvalio.blive.server;

import android.util.Log;

import com.calvalio.base.GSCBaseConfig;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the live backend behind /api/live/*: an HTTP server on this machine's loopback, at
 * the port of the gsc.base.url setting. Its rooms and filters come from rooms.json beside it; it
 * keeps each role's follow states and authorization, and records reports and comments. A room that
 * end() marks as ended leaves the list and answers not-living. It also serves the room pages and
 * their covers.
 */
public class LiveBackend {

    private static final String TAG = "LiveBackend";
    private static LiveBackend running;

    private final Gson gson = new Gson();
    private final String base;
    private final JsonObject init;
    private final List<JsonObject> rooms = new ArrayList<>();
    private final Map<String, String> follows = new HashMap<>();
    private final Set<String> authorizedRoles = new HashSet<>();
    private final Set<String> ended = new HashSet<>();
    public final List<String> reports = new ArrayList<>();
    public final List<String> comments = new ArrayList<>();

    private LiveBackend(String base) throws IOException {
        this.base = base;
        try (InputStream in = LiveBackend.class.getResourceAsStream("rooms.json")) {
            JsonObject data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            init = data.getAsJsonObject("init");
            for (JsonElement room : data.getAsJsonArray("rooms")) {
                rooms.add(room.getAsJsonObject());
            }
        }
    }

    /**
     * Starts the server once per process; null when another copy already holds the port.
     */
    public static synchronized LiveBackend start() throws IOException {
        if (running == null) {
            URI uri = URI.create(GSCBaseConfig.baseUrls.get(0));
            HttpServer server;
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
            } catch (BindException e) {
                Log.w(TAG, "port " + uri.getPort() + " is taken, the backend there answers");
                return null;
            }
            LiveBackend backend = new LiveBackend("http://127.0.0.1:" + uri.getPort());
            server.createContext("/", backend::handle);
            server.start();
            running = backend;
        }
        return running;
    }

    /**
     * Marks a room as ended: it leaves the list and its state answers not-living.
     */
    public synchronized void end(String cardId) {
        ended.add(cardId);
        Log.i(TAG, "room " + cardId + " ended");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/live/cover/")) {
                try (InputStream in = LiveBackend.class.getResourceAsStream("cover.png")) {
                    send(exchange, 200, "image/png", in.readAllBytes());
                }
            } else if (path.startsWith("/live/room/")) {
                String page = "<html><body>live room " + path.substring("/live/room/".length()) + "</body></html>";
                send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/api/live/")) {
                JsonObject params = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
                JsonElement answer = api(path, params == null ? new JsonObject() : params);
                send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "failed on " + path, e);
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String text(JsonObject params, String name) {
        JsonElement value = params.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject envelope(String code, String message, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.add("data", data);
        return answer;
    }

    private JsonObject room(String cardId) {
        for (JsonObject room : rooms) {
            if (room.get("card_id").getAsString().equals(cardId)) {
                return room;
            }
        }
        return null;
    }

    private String followState(String roleId, JsonObject room) {
        String state = follows.get(roleId + "/" + room.get("card_id").getAsString());
        return state != null ? state : room.get("follow_state").getAsString();
    }

    private synchronized JsonElement api(String path, JsonObject params) {
        String roleId = text(params, "role_id");
        if (path.equals("/api/live/init")) {
            JsonObject data = init.deepCopy();
            data.getAsJsonObject("live_auth").addProperty("follow_enable", authorizedRoles.contains(roleId));
            return envelope("0", "ok", data);
        }
        if (path.equals("/api/live/card/list")) {
            return cardList(roleId, params);
        }
        String cardId = text(params, "card_id");
        JsonObject room = room(cardId);
        if (room == null) {
            return envelope("404", "直播间不存在", null);
        }
        switch (path) {
            case "/api/live/card/state": {
                JsonObject state = new JsonObject();
                state.addProperty("live_state", ended.contains(cardId) ? "1" : "0");
                state.addProperty("in_allowed_living_time", true);
                return envelope("0", "ok", state);
            }
            case "/api/live/card/report":
                reports.add(cardId + ":" + text(params, "report_id"));
                Log.i(TAG, "report of room " + cardId + " for reason " + text(params, "report_id") + " by " + roleId);
                return envelope("0", "ok", new JsonPrimitive(true));
            case "/api/live/auth":
                authorizedRoles.add(roleId);
                Log.i(TAG, "role " + roleId + " authorized following");
                return envelope("0", "ok", new JsonPrimitive(true));
            case "/api/live/follow": {
                String action = text(params, "action");
                if ("blocked".equals(followState(roleId, room))) {
                    return envelope("1001", "由于主播设置匿名 无法关注", null);
                }
                if (!action.equals("follow") && !action.equals("unfollow")) {
                    return envelope("400", "unknown action " + action, null);
                }
                follows.put(roleId + "/" + cardId, action.equals("follow") ? "following" : "unfollowed");
                Log.i(TAG, "role " + roleId + " " + action + "s room " + cardId);
                return envelope("0", "ok", new JsonPrimitive(true));
            }
            case "/api/live/danmaku/send":
                comments.add(cardId + ":" + text(params, "content"));
                Log.i(TAG, "comment in room " + cardId + " by " + roleId + ": " + text(params, "content"));
                return envelope("0", "ok", new JsonPrimitive(true));
            default:
                return envelope("404", "unknown api " + path, null);
        }
    }

    /**
     * The rooms still living in the chosen season (0 is every season); my filter 1 keeps the rooms
     * this role follows.
     */
    private JsonObject cardList(String roleId, JsonObject params) {
        int season = params.has("season_filter") ? params.get("season_filter").getAsInt() : 0;
        int mine = params.has("my_filter") ? params.get("my_filter").getAsInt() : 0;
        JsonArray data = new JsonArray();
        for (JsonObject room : rooms) {
            String cardId = room.get("card_id").getAsString();
            String follow = followState(roleId, room);
            if (ended.contains(cardId) || season != 0 && room.get("season").getAsInt() != season
                    || mine == 1 && !"following".equals(follow)) {
                continue;
            }
            JsonObject card = room.deepCopy();
            card.addProperty("follow_state", follow);
            card.addProperty("room_url", base + "/live/room/" + cardId);
            card.addProperty("live_cover", base + "/live/cover/" + cardId + ".png");
            card.addProperty("index", data.size());
            data.add(card);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("message", "ok");
        answer.addProperty("has_next_page", false);
        answer.add("data", data);
        return answer;
    }
}
