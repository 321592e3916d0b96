// Stands in for the app's own server (accounts, cloud files, payments, feedback, ad bids), written from
// the requests the app's code sends and the responses it parses. Start: java stubs/server/Server.java --port 8787
// Options: --port N (0 picks a free port), --salt S (the salt ApiClient.buildRequest appends before
// hashing), --ads-key K (AdsGlobals.appKey, signed into the ad bid request). Everything is kept in memory.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPInputStream;

public final class Server {
    static final long MB = 1024L * 1024L;
    /** Quota of a signed-in account without a subscription; a guest gets none. */
    static final long FREE_CAPACITY = 100 * MB, FREE_FLOW = 200 * MB;
    static final int MAX_DEVICES = 3;
    static final long LOGIN_DAYS = 30L * 86400000L;

    static final class User {
        long id, createTime, expireTime, useCapacity, useFlow;
        int authType; // 0 guest, 2 Facebook, 3 Google
        String deviceId, openId, account = "", nickname = "", avatar = "", pushToken = "";
        final Set<String> devices = new LinkedHashSet<>();
    }

    static final class CloudFile {
        long id, userId, size, createTime;
        String name, key = token(), code;
        byte[] data;
        boolean done;
    }

    final String salt, adsKey;
    final AtomicLong ids = new AtomicLong(100000);
    final Map<Long, User> users = new HashMap<>();
    final Map<String, Long> sessions = new HashMap<>(), guests = new HashMap<>(), accounts = new HashMap<>();
    final Map<Long, CloudFile> files = new LinkedHashMap<>();
    final Map<String, Long> codes = new HashMap<>();
    final List<Object> feedback = new ArrayList<>();
    final HttpServer http;

    Server(int port, String salt, String adsKey) throws IOException {
        this.salt = salt;
        this.adsKey = adsKey;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> opt = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) opt.put(args[i], args[i + 1]);
        Server s = new Server(Integer.parseInt(opt.getOrDefault("--port", "8787")),
                opt.getOrDefault("--salt", "SIGN_SALT_PLACEHOLDER"), opt.getOrDefault("--ads-key", ""));
        s.http.start();
        System.out.println("Server listening on http://127.0.0.1:" + s.http.getAddress().getPort() + "/");
    }

    synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            String method = ex.getRequestMethod();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            if (method.equals("PUT") && path.startsWith("/upload/")) {
                putFile(ex, path.substring(8), query.get("k"));
            } else if (method.equals("GET") && path.startsWith("/download/")) {
                CloudFile f = files.get(parseLong(path.substring(10)));
                serve(ex, f != null && f.key.equals(query.get("k")) ? f : null);
            } else if (method.equals("GET") && path.startsWith("/s/")) {
                Long id = codes.get(path.substring(3));
                serve(ex, id == null ? null : files.get(id));
            } else if (method.equals("GET") && path.equals("/admin/feedback")) {
                send(ex, 200, Json.write(feedback).getBytes(StandardCharsets.UTF_8), "application/json");
            } else if (method.equals("POST")) {
                byte[] raw = ex.getRequestBody().readAllBytes();
                if (raw.length > 1 && raw[0] == (byte) 0x1f && raw[1] == (byte) 0x8b) {
                    raw = new GZIPInputStream(new ByteArrayInputStream(raw)).readAllBytes();
                }
                String text = new String(raw, StandardCharsets.UTF_8).trim();
                Object body = text.isEmpty() ? new HashMap<>() : Json.parse(text);
                Object out;
                if (ex.getRequestHeaders().getFirst("bxdf") != null) {
                    out = billingVerify(ex);
                } else if (path.endsWith("/dbid")) {
                    out = adBids(ex);
                } else {
                    out = api(ex, path, body instanceof Map ? (Map<?, ?>) body : new HashMap<>());
                }
                send(ex, 200, Json.write(out).getBytes(StandardCharsets.UTF_8), "application/json");
            } else {
                send(ex, 404, new byte[0], "text/plain");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 400, Json.write(reply(400, e.toString(), null)).getBytes(StandardCharsets.UTF_8), "application/json");
        }
    }

    // ---- the app's API: signed POSTs from ApiClient.buildRequest -------------------------------------

    Object api(HttpExchange ex, String path, Map<?, ?> body) {
        String base = header(ex, "base"), nonce = header(ex, "nonce"), time = header(ex, "timestamp");
        String signed = "base=" + base + "&nonce=" + nonce + "&timestamp=" + time + salt;
        if (!md5(signed).equals(header(ex, "sign"))) {
            return reply(10001, "sign error", null);
        }
        Object baseJson = base.isEmpty() ? null : Json.parse(base);
        String deviceId = baseJson instanceof Map ? str(((Map<?, ?>) baseJson).get("device_id")) : "";
        String ep = path.substring(path.lastIndexOf('/', path.lastIndexOf('/') - 1));
        if (ep.equals("/user/guest_login")) {
            User guest = guestOf(deviceId);
            return reply(0, "ok", userJson(guest, newSession(guest)));
        }
        String token = header(ex, "token");
        User u = users.get(sessions.get(token));
        if (u == null) {
            return reply(10003, "token invalid", null);
        }
        switch (ep) {
            case "/user/third_login":
                return thirdLogin(body, deviceId, token);
            case "/user/logout": {
                sessions.remove(token);
                u.devices.remove(deviceId);
                User guest = guestOf(deviceId);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("guest_id", guest.id);
                data.put("token", newSession(guest));
                return reply(0, "ok", data);
            }
            case "/user/subscription_check":
                return reply(0, "ok", userJson(u, token));
            case "/user/push_token":
                u.pushToken = str(body.get("push_token"));
                return reply(0, "ok", null);
            case "/system/feedback": {
                Map<String, Object> fb = new LinkedHashMap<>();
                fb.put("user_id", u.id);
                fb.put("content", str(body.get("content")));
                fb.put("attach", str(body.get("attach")));
                fb.put("contact", str(body.get("contact")));
                fb.put("time", System.currentTimeMillis());
                feedback.add(fb);
                System.out.println("feedback: " + Json.write(fb));
                return reply(0, "ok", null);
            }
            case "/pay/items":
                return reply(0, "ok", payItems());
            case "/pay/google_check":
                // No store purchase can be confirmed here, so every token is unknown: the user stays unpaid.
                return reply(10303, "purchase not found", null);
            case "/pay/order_info":
                return reply(10304, "order not found", null);
            default:
                break;
        }
        if (!ep.startsWith("/file/")) {
            return reply(404, "no such endpoint " + ep, null);
        }
        if (u.authType == 0) {
            return reply(10101, "login required", quota(u, new LinkedHashMap<>()));
        }
        switch (ep) {
            case "/file/list": {
                Map<String, Object> data = quota(u, new LinkedHashMap<>());
                List<Object> list = new ArrayList<>();
                for (CloudFile f : files.values()) {
                    if (f.userId == u.id && f.done) list.add(fileJson(f));
                }
                data.put("list", list);
                return reply(0, "ok", data);
            }
            case "/file/upload_preset": {
                long size = num(body.get("file_size"));
                if (u.useCapacity + size > maxCapacity(u)) return reply(10201, "no space", quota(u, new LinkedHashMap<>()));
                if (u.useFlow + size > maxFlow(u)) return reply(10202, "no data flow", quota(u, new LinkedHashMap<>()));
                CloudFile f = new CloudFile();
                f.id = ids.incrementAndGet();
                f.userId = u.id;
                f.name = str(body.get("file_name"));
                f.size = size;
                files.put(f.id, f);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("file_id", f.id);
                item.put("upload_url", origin(ex) + "/upload/" + f.id + "?k=" + f.key);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("list", List.of(item));
                return reply(0, "ok", data);
            }
            case "/file/upload_after": {
                CloudFile f = own(u, body.get("file_id"));
                if (f == null || f.data == null) return reply(10203, "file not uploaded", quota(u, new LinkedHashMap<>()));
                if (!f.done) {
                    if (u.useCapacity + f.data.length > maxCapacity(u)) {
                        files.remove(f.id);
                        return reply(10201, "no space", quota(u, new LinkedHashMap<>()));
                    }
                    f.done = true;
                    f.size = f.data.length;
                    f.createTime = System.currentTimeMillis();
                    u.useCapacity += f.size;
                    u.useFlow += f.size;
                }
                return reply(0, "ok", quota(u, fileJson(f)));
            }
            case "/file/download_url": {
                CloudFile f = own(u, body.get("file_id"));
                if (f == null || !f.done) return reply(10204, "file not found", null);
                if (u.useFlow + f.size > maxFlow(u)) return reply(10202, "no data flow", quota(u, new LinkedHashMap<>()));
                u.useFlow += f.size;
                Map<String, Object> data = quota(u, fileJson(f));
                data.put("download_url", origin(ex) + "/download/" + f.id + "?k=" + f.key);
                return reply(0, "ok", data);
            }
            case "/file/download_code": {
                CloudFile f = own(u, body.get("file_id"));
                if (f == null || !f.done) return reply(10204, "file not found", null);
                if (f.code == null) {
                    do {
                        f.code = token().substring(0, 6).toUpperCase();
                    } while (codes.containsKey(f.code));
                    codes.put(f.code, f.id);
                }
                Map<String, Object> data = fileJson(f);
                data.put("download_code", f.code);
                data.put("share_url", origin(ex) + "/s/" + f.code);
                return reply(0, "ok", data);
            }
            case "/file/delete": {
                Object ids = body.get("file_ids");
                int n = 0;
                for (Object id : ids instanceof List ? (List<?>) ids : List.of()) {
                    CloudFile f = own(u, id);
                    if (f != null) {
                        files.remove(f.id);
                        if (f.code != null) codes.remove(f.code);
                        if (f.done) u.useCapacity -= f.size;
                        n++;
                    }
                }
                Map<String, Object> data = quota(u, new LinkedHashMap<>());
                data.put("deleted", n);
                return n == 0 ? reply(10204, "file not found", data) : reply(0, "ok", data);
            }
            default:
                return reply(404, "no such endpoint " + ep, null);
        }
    }

    /** Signs in a Google (3) or Facebook (2) account; the provider's token is taken as given (no provider here). */
    Object thirdLogin(Map<?, ?> body, String deviceId, String oldToken) {
        int type = (int) num(body.get("auth_type"));
        String openId = str(body.get("open_id"));
        if ((type != 2 && type != 3) || openId.isEmpty()) {
            return reply(10102, "bad login request", null);
        }
        Long id = accounts.get(type + ":" + openId);
        User u = id == null ? null : users.get(id);
        if (u == null) {
            u = newUser(type);
            u.openId = openId;
            accounts.put(type + ":" + openId, u.id);
        }
        if (!u.devices.contains(deviceId) && u.devices.size() >= MAX_DEVICES) {
            return reply(10104, "exceed maximum active devices", null);
        }
        u.devices.add(deviceId);
        if (!str(body.get("account")).isEmpty()) u.account = str(body.get("account"));
        if (!str(body.get("nickname")).isEmpty()) u.nickname = str(body.get("nickname"));
        if (!str(body.get("avatar")).isEmpty()) u.avatar = str(body.get("avatar"));
        u.expireTime = System.currentTimeMillis() + LOGIN_DAYS;
        sessions.remove(oldToken);
        return reply(0, "ok", userJson(u, newSession(u)));
    }

    User guestOf(String deviceId) {
        User u = users.get(guests.get(deviceId));
        if (u == null) {
            u = newUser(0);
            u.deviceId = deviceId;
            guests.put(deviceId, u.id);
        }
        return u;
    }

    User newUser(int type) {
        User u = new User();
        u.id = ids.incrementAndGet();
        u.authType = type;
        u.createTime = System.currentTimeMillis();
        users.put(u.id, u);
        return u;
    }

    String newSession(User u) {
        String t = token();
        sessions.put(t, u.id);
        return t;
    }

    CloudFile own(User u, Object id) {
        CloudFile f = files.get(num(id));
        return f != null && f.userId == u.id ? f : null;
    }

    long maxCapacity(User u) {
        return u.authType == 0 ? 0 : FREE_CAPACITY;
    }

    long maxFlow(User u) {
        return u.authType == 0 ? 0 : FREE_FLOW;
    }

    Map<String, Object> quota(User u, Map<String, Object> m) {
        m.put("max_capacity", maxCapacity(u));
        m.put("max_flow", maxFlow(u));
        m.put("use_capacity", u.useCapacity);
        m.put("use_flow", u.useFlow);
        // No subscription is ever sold here, so it has always run out.
        m.put("vip_start_time", 0L);
        m.put("vip_end_time", 0L);
        m.put("subscription_expire_time", 0L);
        m.put("now_time", System.currentTimeMillis());
        return m;
    }

    Map<String, Object> userJson(User u, String token) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_id", u.id);
        m.put("token", token);
        m.put("auth_type", u.authType);
        m.put("open_id", u.openId == null ? "" : u.openId);
        m.put("account", u.account);
        m.put("nickname", u.nickname);
        m.put("avatar", u.avatar);
        m.put("expire_time", u.expireTime);
        m.put("vip_level", 0);
        m.put("create_time", u.createTime);
        return quota(u, m);
    }

    Map<String, Object> fileJson(CloudFile f) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("file_id", f.id);
        m.put("file_name", f.name);
        m.put("file_size", f.size);
        m.put("create_time", f.createTime);
        return m;
    }

    List<Object> payItems() {
        List<Object> list = new ArrayList<>();
        Object[][] plans = {{"vip_week", 2, "week", 2990000L}, {"vip_month", 3, "month", 6990000L},
                {"vip_year", 6, "year", 29990000L}};
        for (Object[] p : plans) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("product_id", p[0]);
            m.put("type", p[1]);
            m.put("unit", p[2]);
            m.put("price_micros", p[3]);
            m.put("price", String.format(java.util.Locale.US, "$%.2f", (Long) p[3] / 1e6));
            list.add(m);
        }
        return list;
    }

    // ---- the PUT to upload_url and the downloads -----------------------------------------------------

    void putFile(HttpExchange ex, String id, String key) throws IOException {
        CloudFile f = files.get(parseLong(id));
        byte[] data = ex.getRequestBody().readAllBytes();
        if (f == null || !f.key.equals(key) || f.done) {
            send(ex, 403, new byte[0], "text/plain");
            return;
        }
        f.data = data;
        send(ex, 200, new byte[0], "text/plain");
    }

    void serve(HttpExchange ex, CloudFile f) throws IOException {
        if (f == null || !f.done) {
            send(ex, 404, new byte[0], "text/plain");
            return;
        }
        ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + f.name.replace("\"", "") + "\"");
        send(ex, 200, f.data, "application/octet-stream");
    }

    // ---- ad bids (app/ads2 DbIdApi, signed by SignInterceptor) --------------------------------------

    Object adBids(HttpExchange ex) {
        TreeMap<String, String> p = new TreeMap<>();
        p.put("base", header(ex, "base"));
        p.put("nonce", header(ex, "nonce"));
        p.put("timestamp", header(ex, "timestamp"));
        StringBuilder sb = new StringBuilder();
        p.forEach((k, v) -> sb.append(k).append('=').append(v).append('&'));
        sb.append("key=").append(adsKey);
        Map<String, Object> m = new LinkedHashMap<>();
        boolean ok = md5(sb.toString()).toUpperCase().equals(header(ex, "sign"));
        m.put("code", ok ? 0 : 10001);
        m.put("k81f", ok);
        // No demand partner bids through this stand-in: the payload carries no items.
        m.put("ceu0", new LinkedHashMap<>());
        return m;
    }

    // ---- purchase verification of app/request (SignedRequestInterceptor) ------------------------------

    Object billingVerify(HttpExchange ex) {
        String first = "jz4c=" + header(ex, "jz4c") + "&v2wa=" + header(ex, "v2wa") + "&w194=" + header(ex, "w194")
                + "&am8n=" + header(ex, "am8n");
        Map<String, Object> m = new LinkedHashMap<>();
        if (!md5(first).toUpperCase().equals(header(ex, "bxdf"))) {
            m.put("code", 10001);
            m.put("msg", "sign error");
        } else {
            m.put("code", 10303);
            m.put("msg", "purchase not found");
        }
        return m;
    }

    // ---- helpers ---------------------------------------------------------------------------------------

    static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("success", code == 0);
        m.put("msg", msg);
        if (data != null) m.put("data", data);
        return m;
    }

    static String origin(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
    }

    static String header(HttpExchange ex, String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) m.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static String str(Object o) {
        return o == null ? "" : o instanceof Double && (Double) o == Math.rint((Double) o) ? String.valueOf(((Double) o).longValue()) : o.toString();
    }

    static long num(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : parseLong(str(o));
    }

    static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static String token() {
        byte[] b = new byte[16];
        new SecureRandom().nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Just enough JSON: objects, arrays, strings, numbers (as Double), booleans and null. */
    static final class Json {
        final String s;
        int i;

        Json(String s) {
            this.s = s;
        }

        static Object parse(String s) {
            Json j = new Json(s);
            Object v = j.value();
            j.ws();
            if (j.i != s.length()) throw new IllegalArgumentException("trailing text in JSON");
            return v;
        }

        void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                ws();
                if (s.charAt(i) == '}') {
                    i++;
                    return m;
                }
                while (true) {
                    ws();
                    String k = (String) value();
                    ws();
                    expect(':');
                    m.put(k, value());
                    ws();
                    if (s.charAt(i++) == '}') return m;
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                ws();
                if (s.charAt(i) == ']') {
                    i++;
                    return l;
                }
                while (true) {
                    l.add(value());
                    ws();
                    if (s.charAt(i++) == ']') return l;
                }
            }
            if (c == '"') {
                StringBuilder sb = new StringBuilder();
                i++;
                while (s.charAt(i) != '"') {
                    char d = s.charAt(i++);
                    if (d == '\\') {
                        char e = s.charAt(i++);
                        switch (e) {
                            case 'n': sb.append('\n'); break;
                            case 't': sb.append('\t'); break;
                            case 'r': sb.append('\r'); break;
                            case 'b': sb.append('\b'); break;
                            case 'f': sb.append('\f'); break;
                            case 'u': sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                            default: sb.append(e);
                        }
                    } else {
                        sb.append(d);
                    }
                }
                i++;
                return sb.toString();
            }
            for (String w : new String[]{"true", "false", "null"}) {
                if (s.startsWith(w, i)) {
                    i += w.length();
                    return w.equals("null") ? null : Boolean.valueOf(w);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            if (start == i) throw new IllegalArgumentException("bad JSON at " + i);
            return Double.valueOf(s.substring(start, i));
        }

        void expect(char c) {
            if (s.charAt(i++) != c) throw new IllegalArgumentException("expected " + c + " at " + (i - 1));
        }

        static String write(Object o) {
            StringBuilder sb = new StringBuilder();
            write(sb, o);
            return sb.toString();
        }

        static void write(StringBuilder sb, Object o) {
            if (o == null) {
                sb.append("null");
            } else if (o instanceof Map) {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    if (!first) sb.append(',');
                    first = false;
                    write(sb, String.valueOf(e.getKey()));
                    sb.append(':');
                    write(sb, e.getValue());
                }
                sb.append('}');
            } else if (o instanceof List) {
                sb.append('[');
                for (int k = 0; k < ((List<?>) o).size(); k++) {
                    if (k > 0) sb.append(',');
                    write(sb, ((List<?>) o).get(k));
                }
                sb.append(']');
            } else if (o instanceof String) {
                sb.append('"');
                for (char c : ((String) o).toCharArray()) {
                    if (c == '"' || c == '\\') sb.append('\\').append(c);
                    else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
                }
                sb.append('"');
            } else {
                sb.append(o);
            }
        }
    }
}
