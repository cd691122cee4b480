/*
 * Stand-in for the club's backend, written for this project. It serves the endpoints E1-E18 of
 * SERVER_API.md (plus POST /crash for crash reports) on 127.0.0.1, using the JDK's
 * com.sun.net.httpserver and Gson. The club's own content is loaded from a JSON seed file; all
 * replies are computed from that state and from what the app sends.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    /** Collections held by the server; seed keys use the same names ("liveMatch" holds one object). */
    private static final String[] KINDS = {"users", "newses", "posts", "comments", "matches", "games",
            "settings", "liveMatches", "narrations", "likes", "favorites", "devices", "crashes"};
    private static final int PAGE = 10;

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, JsonArray> store = new HashMap<>();
    private final Map<String, Long> lastIds = new HashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    private static class HttpError extends RuntimeException {
        final int code;
        HttpError(int code, String message) { super(message); this.code = code; }
    }

    public BackendServer(Reader seed) {
        for (String k : KINDS) store.put(k, new JsonArray());
        JsonObject s = JsonParser.parseReader(seed).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : s.entrySet()) {
            String kind = kind(e.getKey());
            JsonElement v = e.getValue();
            if (v.isJsonNull()) continue;
            JsonArray items = v.isJsonArray() ? v.getAsJsonArray() : single(v);
            for (JsonElement item : items) {
                JsonObject o = item.getAsJsonObject().deepCopy();
                if (!o.has("id")) o.addProperty("id", nextId(kind));
                lastIds.put(kind, Math.max(lastId(kind), num(o, "id")));
                coll(kind).add(o);
            }
        }
    }

    public static BackendServer fromFile(String path) throws IOException {
        try (Reader r = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            return new BackendServer(r);
        }
    }

    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
        server = null;
        executor = null;
    }

    /** A copy of a stored collection ("users", "newses", "posts", "devices", "crashes", ...). */
    public synchronized JsonArray list(String kind) {
        return coll(kind(kind)).deepCopy();
    }

    /** Adds content as the club would publish it; assigns a new id and dates. Returns a copy. */
    public synchronized JsonObject add(String kind, JsonObject item) {
        kind = kind(kind);
        JsonObject o = item.deepCopy();
        if (kind.equals("settings")) {
            JsonObject old = find("settings", "name", str(o, "name"));
            if (old != null) {
                old.add("value", o.get("value"));
                old.addProperty("updated_at", now());
                return old.deepCopy();
            }
        }
        String[] counters = kind.equals("newses") ? new String[] {"likes", "dislikes", "importance"}
                : kind.equals("posts") ? new String[] {"likes", "dislikes", "comments"}
                : kind.equals("comments") ? new String[] {"likes", "dislikes"} : new String[0];
        for (String c : counters) if (!o.has(c) || o.get(c).isJsonNull()) o.addProperty(c, 0);
        String created = str(o, "created_at");
        return insert(kind, o, created != null ? created : now()).deepCopy();
    }

    // ----- state helpers (callers hold the lock) -----

    private static String kind(String k) {
        if (k.equals("liveMatch") || k.equals("live-match")) return "liveMatches";
        if (k.equals("news")) return "newses";
        if (k.equals("favourites")) return "favorites";
        return k;
    }

    private JsonArray coll(String kind) {
        JsonArray a = store.get(kind);
        if (a == null) throw new IllegalArgumentException("unknown kind: " + kind);
        return a;
    }

    /** Ids start above 1 everywhere: a push notification id of 1 means "delete". */
    private long lastId(String kind) {
        Long v = lastIds.get(kind);
        return v == null ? 1 : v;
    }

    private long nextId(String kind) {
        long id = lastId(kind) + 1;
        lastIds.put(kind, id);
        return id;
    }

    private JsonObject insert(String kind, JsonObject o, String created) {
        o.addProperty("id", nextId(kind));
        o.addProperty("created_at", created);
        o.addProperty("updated_at", now());
        coll(kind).add(o);
        return o;
    }

    private JsonObject find(String kind, String key, Object value) {
        if (value == null) return null;
        for (JsonElement e : coll(kind)) {
            JsonObject o = e.getAsJsonObject();
            String v = value instanceof Long ? Long.toString(num(o, key)) : str(o, key);
            if (value.toString().equals(v)) return o;
        }
        return null;
    }

    private JsonObject get(String kind, long id) {
        JsonObject o = find(kind, "id", id);
        if (o == null) throw new HttpError(404, kind + " " + id + " not found");
        return o;
    }

    private JsonObject remove(String kind, long id) {
        JsonObject o = get(kind, id);
        coll(kind).remove(o);
        return o;
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static long num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return e.getAsJsonPrimitive().isNumber() ? e.getAsLong() : Long.parseLong(e.getAsString().trim());
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static void bump(JsonObject o, String key, int delta) {
        o.addProperty(key, Math.max(0, num(o, key) + delta));
        o.addProperty("updated_at", now());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Items of kind with id > after (or < before when before > 0), newest first, at most limit. */
    private JsonArray select(String kind, long after, long before, int limit) {
        JsonArray out = new JsonArray();
        for (JsonElement e : coll(kind)) {
            long id = num(e.getAsJsonObject(), "id");
            if (id > after && (before <= 0 || id < before)) out.add(e);
        }
        JsonArray sorted = new JsonArray();
        while (out.size() > 0 && sorted.size() < limit) {
            int best = 0;
            for (int i = 1; i < out.size(); i++)
                if (num(out.get(i).getAsJsonObject(), "id") > num(out.get(best).getAsJsonObject(), "id")) best = i;
            sorted.add(out.remove(best));
        }
        return sorted;
    }

    private JsonArray where(String kind, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : coll(kind)) if (value.equals(str(e.getAsJsonObject(), key))) out.add(e);
        return out;
    }

    private JsonArray authors(JsonArray items, JsonArray users) {
        for (JsonElement e : items) {
            JsonObject u = find("users", "id", num(e.getAsJsonObject(), "user_id"));
            if (u != null && !users.contains(u)) users.add(u);
        }
        return users;
    }

    private JsonObject currentLiveMatch() {
        JsonArray a = select("liveMatches", 0, 0, 1);
        return a.size() == 0 ? null : a.get(0).getAsJsonObject();
    }

    /** The object a like or comment of that type points at ("0" news, "1" post, "2" comment). */
    private JsonObject target(String type, long objectId) {
        String kind = "0".equals(type) ? "newses" : "1".equals(type) ? "posts" : "2".equals(type) ? "comments" : null;
        if (kind == null) throw new HttpError(400, "bad type " + type);
        return get(kind, objectId);
    }

    // ----- endpoints -----

    /** Runs the endpoint and serialises its reply under the lock, as replies share live state. */
    private synchronized String reply(String method, String[] p, Map<String, String> q, Map<String, String> f) {
        return gson.toJson(route(method, p, q, f));
    }

    private Object route(String method, String[] p, Map<String, String> q, Map<String, String> f) {
        String path = String.join("/", p);
        if (method.equals("GET")) {
            if (path.equals("client/mini/data")) return data(q);
            if (path.equals("client/mini/news")) return select("newses", 0, lnum(q, "first_news"), PAGE);
            if (path.equals("client/mini/posts")) return select("posts", 0, lnum(q, "first_post"), PAGE);
            if (p.length == 4 && path.startsWith("client/mini/") && p[3].equals("narrations"))
                return where("narrations", "liveMatchId", Long.toString(id(p[2])));
            if (p.length == 3 && path.startsWith("client/news/")) {
                JsonObject b = new JsonObject();
                b.add("news", get("newses", id(p[2])));
                JsonArray comments = comments("0", id(p[2]));
                b.add("users", authors(comments, new JsonArray()));
                b.add("comments", comments);
                return b;
            }
            if (p.length == 3 && path.startsWith("client/posts/")) {
                JsonObject post = get("posts", id(p[2]));
                JsonObject b = new JsonObject();
                b.add("post", post);
                JsonArray comments = comments("1", id(p[2]));
                b.add("comments", comments);
                b.add("users", authors(comments, authors(single(post), new JsonArray())));
                return b;
            }
            if (path.equals("favorite")) return coll("favorites");
            if (path.equals("client/live-match")) {
                JsonObject b = new JsonObject();
                JsonObject m = currentLiveMatch();
                b.add("match", m == null ? JsonNull.INSTANCE : m);
                b.add("narrations", m == null ? new JsonArray() : where("narrations", "liveMatchId", Long.toString(num(m, "id"))));
                return b;
            }
        } else if (method.equals("POST")) {
            if (path.equals("client/posts/create")) {
                JsonObject o = form(f, "post");
                o.addProperty("user_id", num(o, "user_id"));
                o.addProperty("likes", 0);
                o.addProperty("dislikes", 0);
                o.addProperty("comments", 0);
                o.addProperty("last_comment", now());
                return insert("posts", o, now());
            }
            if (path.equals("client/users/create")) return createUser(form(f, "user"));
            if (path.equals("comment")) {
                JsonObject o = form(f, "comment");
                String type = str(o, "type");
                JsonObject t = target(type, num(o, "objectId"));
                if ("1".equals(type)) {
                    bump(t, "comments", 1);
                    t.addProperty("last_comment", now());
                }
                ids(o, "user_id", "objectId");
                o.addProperty("likes", 0);
                o.addProperty("dislikes", 0);
                return insert("comments", o, now());
            }
            if (path.equals("like")) {
                JsonObject o = form(f, "like");
                bump(target(str(o, "type"), num(o, "objectId")), "1".equals(str(o, "number")) ? "likes" : "dislikes", 1);
                ids(o, "user_id", "objectId");
                return insert("likes", o, now());
            }
            if (path.equals("favorite")) {
                JsonObject o = form(f, "favorite");
                ids(o, "user_id", "object_id");
                if (!o.has("type")) o.addProperty("type", "0");
                return insert("favorites", o, now());
            }
            if (path.equals("dev")) {
                String reg = f.get("id");
                if (reg == null || reg.isEmpty()) throw new HttpError(400, "missing id");
                JsonObject d = find("devices", "registration_id", reg);
                if (d == null) {
                    d = new JsonObject();
                    d.addProperty("registration_id", reg);
                    insert("devices", d, now());
                }
                d.addProperty("user_id", lnum(f, "user_id"));
                d.addProperty("branch", f.get("branch"));
                d.addProperty("updated_at", now());
                return new JsonPrimitive(num(d, "id"));
            }
            if (path.equals("crash") || path.equals("acra")) {
                JsonObject c = new JsonObject();
                for (Map.Entry<String, String> e : f.entrySet()) c.addProperty(e.getKey(), e.getValue());
                insert("crashes", c, now());
                return new JsonObject();
            }
        } else if (method.equals("DELETE")) {
            if (p.length == 4 && path.startsWith("client/posts/delete/")) return remove("posts", id(p[3]));
            if (p.length == 2 && p[0].equals("comment")) {
                JsonObject c = remove("comments", id(p[1]));
                if ("1".equals(str(c, "type"))) {
                    JsonObject post = find("posts", "id", num(c, "objectId"));
                    if (post != null) bump(post, "comments", -1);
                }
                return c;
            }
            if (p.length == 2 && p[0].equals("like")) {
                JsonObject l = remove("likes", id(p[1]));
                try {
                    bump(target(str(l, "type"), num(l, "objectId")), "1".equals(str(l, "number")) ? "likes" : "dislikes", -1);
                } catch (HttpError gone) {
                    // its news, post or comment has been deleted since
                }
                return l;
            }
            if (p.length == 2 && p[0].equals("favorite")) return remove("favorites", id(p[1]));
        }
        throw new HttpError(404, "no route for " + method + " /" + path);
    }

    private JsonObject data(Map<String, String> q) {
        JsonObject d = new JsonObject();
        d.add("users", coll("users"));
        d.add("settings", coll("settings"));
        d.add("matches", select("matches", lnum(q, "last_match"), 0, Integer.MAX_VALUE));
        d.add("newses", select("newses", lnum(q, "last_news"), 0, lnum(q, "last_news") > 0 ? Integer.MAX_VALUE : PAGE));
        d.add("posts", select("posts", lnum(q, "last_post"), 0, lnum(q, "last_post") > 0 ? Integer.MAX_VALUE : PAGE));
        d.add("likes", new JsonArray());
        d.add("comments", new JsonArray());
        d.add("narrations", coll("narrations"));
        JsonObject m = currentLiveMatch();
        d.add("liveMatch", m == null ? JsonNull.INSTANCE : m);
        d.add("games", select("games", lnum(q, "last_game"), 0, Integer.MAX_VALUE));
        return d;
    }

    private JsonArray comments(String type, long objectId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : where("comments", "type", type))
            if (num(e.getAsJsonObject(), "objectId") == objectId) out.add(e);
        return out;
    }

    private JsonObject createUser(JsonObject in) {
        String vid = str(in, "validatedId");
        JsonObject u = vid == null || vid.isEmpty() ? null : find("users", "validatedId", vid);
        if (u == null) {
            u = new JsonObject();
            insert("users", u, now());
        }
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            String k = e.getKey();
            JsonElement v = e.getValue();
            boolean empty = v.isJsonNull() || (v.isJsonPrimitive() && v.getAsString().isEmpty());
            if (!k.equals("id") && !k.equals("created_at") && !k.equals("updated_at") && (!empty || !u.has(k)))
                u.add(k, v);
        }
        String name = str(u, "username");
        if (name == null || name.trim().isEmpty()) u.addProperty("username", "Fan");
        if (!u.has("blocked") || u.get("blocked").isJsonNull()) u.addProperty("blocked", 0);
        u.addProperty("updated_at", now());
        return u;
    }

    private static void ids(JsonObject o, String... keys) {
        for (String k : keys) o.addProperty(k, num(o, k));
    }

    private JsonObject form(Map<String, String> f, String field) {
        String v = f.get(field);
        if (v == null) throw new HttpError(400, "missing form field " + field);
        try {
            return JsonParser.parseString(v).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw new HttpError(400, "field " + field + " is not a JSON object");
        }
    }

    private static long id(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            throw new HttpError(404, "bad id " + s);
        }
    }

    private static long lnum(Map<String, String> m, String k) {
        try {
            return m.containsKey(k) ? Long.parseLong(m.get(k).trim()) : 0;
        } catch (NumberFormatException e) {
            throw new HttpError(400, "bad number " + k);
        }
    }

    // ----- HTTP plumbing -----

    private static Map<String, String> parse(String s) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            m.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String body;
        try {
            String raw = ex.getRequestURI().getRawPath();
            Map<String, String> query = parse(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            }
            String text = new String(buf.toByteArray(), StandardCharsets.UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> form;
            if (type != null && type.contains("json") && !text.trim().isEmpty()) {
                form = new HashMap<>();
                JsonElement j = JsonParser.parseString(text);
                if (j.isJsonObject()) for (Map.Entry<String, JsonElement> e : j.getAsJsonObject().entrySet())
                    form.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                else form.put("body", text);
            } else {
                form = parse(text.trim());
            }
            String[] parts = raw.replaceAll("^/+|/+$", "").split("/+");
            for (int i = 0; i < parts.length; i++) parts[i] = URLDecoder.decode(parts[i], "UTF-8");
            body = reply(ex.getRequestMethod().toUpperCase(), parts, query, form);
        } catch (HttpError e) {
            code = e.code;
            body = error(e.getMessage());
        } catch (RuntimeException e) {
            code = 400;
            body = error(String.valueOf(e.getMessage()));
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o.toString();
    }

    /** args: seed file (default stubs/seed/seed.json), port (default 0 = a free one). */
    public static void main(String[] args) throws Exception {
        BackendServer s = fromFile(args.length > 0 ? args[0] : "stubs/seed/seed.json");
        String url = s.start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println(url);
        System.out.flush();
    }
}
