/*
 * Stand-in backend for tests (stubs/server), NOT the real service. One loopback HTTP server (plain JDK
 * com.sun.net.httpserver) serving every path of ../shared/api.md at the root (with or without a leading
 * slash), the WeChat OAuth calls (sns/...), OSS PUT uploads and their download URLs (oss/<bucket>/<key>),
 * the error log, media files (files/...) and H5 pages (h5/...). Data: resources/stubserver/seed.json.
 *
 * Start by itself (Maven puts stubs/server/java and stubs/server/resources on the test class path):
 *   java -cp <gson-2.8.6.jar>:target/test-classes stubserver.StubServer [port]     (default port 8077)
 * From tests: StubServer s = StubServer.start(0); ... s.baseUrl() ... s.stop();
 */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs one loopback HTTP server whose handler sorts each request by method and path prefix: PUT
 * stores the body as an upload, files/ and oss/ return bundled media or earlier uploads (with
 * single byte ranges), h5/ returns a bundled or generated page, sns/ answers OAuth calls, and any
 * other path gets a test's fixed reply or else the Store's answer. Handlers run on a pool of
 * daemon threads, and the public test methods read and change the same Store under its lock. JSON
 * answers have {HOST} replaced by the request's host so that returned URLs lead back here. start
 * must run before use, and stop ends both the server and the pool.
 */
public final class StubServer {
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    private final Store store = new Store();
    private final Map<String, String> fixedReplies = new HashMap<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    /** Loads the seed and starts listening on loopback ({@code port} 0 picks a free port). */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    public int port() { return http.getAddress().getPort(); }

    /** {@code http://localhost:<port>/} */
    public String baseUrl() { return "http://localhost:" + port() + "/"; }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8077);
        System.out.println("Stand-in backend for tests listening on " + s.baseUrl() + " (Ctrl-C to stop)");
    }

    // ------------------------------------------------------------------ state for tests

    /** The last code sent to this phone, or null. */
    public String codeFor(String phone) { synchronized (store) { return store.codes.get(phone); } }

    /** Raw bodies received by the error-log endpoint, oldest first. */
    public List<String> errorLogs() { synchronized (store) { return new ArrayList<>(store.errLogs); } }

    /** Bytes uploaded under this OSS key (e.g. "nk/audio/user/x.mp3"), or null. */
    public byte[] uploaded(String key) { synchronized (store) { byte[] b = store.uploads.get(key); return b == null ? null : b.clone(); } }

    /** A copy of the user record with this phone (reply keys plus union_id, openid, default_class, unlocked, collected), or null. */
    public JsonObject user(String phone) { synchronized (store) { JsonObject u = store.byPhone(phone); return u == null ? null : u.deepCopy(); } }

    /** The login-type switch (seed "1"); "0" hides the WeChat login button. */
    public void setLoginTypeSwitch(String value) { synchronized (store) { store.d.addProperty("login_type_switch", value); } }

    /** A fresh token for the user with this phone (as a login would issue), or null when there is no such user. */
    public String tokenFor(String phone) { synchronized (store) { JsonObject u = store.byPhone(phone); return u == null ? null : store.issue(u); } }

    /** The version the upgrade call offers (seed: "2.5.4", the installed one), with forced 1 (dialog with "later") or 2. */
    public void setAppVersion(String version, int forced) {
        synchronized (store) { store.version.addProperty("version", version); store.version.addProperty("forced", forced); }
    }

    public void setAppVersion(String version) { setAppVersion(version, 1); }

    /** Whether the upgrade answer orders a logged-in user to be logged out (isLoginout 1). */
    public void setLoginout(boolean on) {
        synchronized (store) { store.version.addProperty("isLoginout", on ? 1 : 0); }
    }

    /** "METHOD /path?query" of every request received, oldest first. */
    public List<String> requests() { synchronized (store) { return new ArrayList<>(store.requests); } }

    /** From now on this path (e.g. "service/nk/v1/list/class") is answered with this body as it stands, status 200. */
    public void reply(String path, String body) { synchronized (store) { fixedReplies.put(path, body); } }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            // The raw target, not URI.getPath(): "//api/..." would parse as an authority.
            String target = ex.getRequestURI().toString().replaceFirst("^[a-zA-Z]+://[^/]*", "");
            int qm = target.indexOf('?');
            String method = ex.getRequestMethod(), rawQuery = qm < 0 ? null : target.substring(qm + 1);
            String path = URLDecoder.decode((qm < 0 ? target : target.substring(0, qm)).replace("+", "%2B"), "UTF-8")
                    .replaceAll("^/+", "").replaceAll("/+$", "");
            byte[] body = readAll(ex.getRequestBody());
            String host = host(ex);
            synchronized (store) { store.requests.add(method + " /" + path + (rawQuery == null ? "" : "?" + rawQuery)); }
            if (method.equals("PUT")) {
                ossPut(ex, path.replaceFirst("^oss/[^/]+/", ""), body);
            } else if (path.startsWith("files/") || path.startsWith("oss/")) {
                String key = path.startsWith("files/") ? path.substring(6) : path.replaceFirst("^oss/[^/]+/", "");
                byte[] b = path.startsWith("files/") && !key.contains("..") ? resource("media/" + key) : null;
                String type = type(key);
                if (b == null) synchronized (store) { b = store.uploads.get(key); if (store.uploadTypes.containsKey(key)) type = store.uploadTypes.get(key); }
                if (b == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else sendFile(ex, type, b);
            } else if (path.startsWith("h5/")) {
                page(ex, path.substring(3), rawQuery, host);
            } else if (path.startsWith("sns/")) {
                sendJson(ex, 200, oauth(path, params(rawQuery, null)), host);
            } else {
                String answer;
                synchronized (store) { answer = fixedReplies.get(path); }
                if (answer != null) { sendJson(ex, 200, answer, host); return; }
                try {
                    answer = store.answer(path, params(rawQuery, body), ex.getRequestHeaders().getFirst("token"), new String(body, StandardCharsets.UTF_8));
                } catch (Store.Unauthorized u) {
                    sendJson(ex, 401, "{\"code\":401,\"message\":\"登录失效，请重新登录\",\"data\":null}", host);
                    return;
                }
                if (answer == null) sendJson(ex, 404, "{\"code\":404,\"message\":\"not found\",\"errcode\":404,\"errmsg\":\"not found\"}", host);
                else sendJson(ex, 200, answer, host);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Base URL (no trailing slash) used in answers: a host NAME, so the OSS SDK sends "PUT /<key>". */
    private String host(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        if (h == null || h.startsWith("localhost") || h.startsWith("127.") || h.startsWith("[::1]")) return "http://localhost:" + port();
        return "http://" + h;
    }

    /** Query parameters plus the body's fields (JSON object or form-encoded). */
    private static Map<String, String> params(String rawQuery, byte[] body) {
        Map<String, String> p = new HashMap<>();
        parseForm(rawQuery, p);
        String b = body == null ? "" : new String(body, StandardCharsets.UTF_8).trim();
        if (b.startsWith("{")) {
            try {
                JsonObject o = Store.GSON.fromJson(b, JsonObject.class);
                o.entrySet().forEach(e -> {
                    if (!e.getValue().isJsonNull()) p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                });
            } catch (RuntimeException ignored) { /* not JSON after all */ }
        } else if (b.contains("=")) {
            parseForm(b, p);
        }
        return p;
    }

    private static void parseForm(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            try {
                p.put(URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8").replaceFirst("^\\?+", ""), eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            } catch (Exception ignored) { /* skip a malformed pair */ }
        }
    }

    /**
     * Any Authorization header is ignored and every PUT is stored, whereas a real OSS bucket
     * checks the request signature unless it allows public writes; the quoted upper-case MD5 ETag
     * and the x-oss-request-id header follow what OSS returns for a simple upload.
     */
    private void ossPut(HttpExchange ex, String key, byte[] body) throws Exception {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        synchronized (store) {
            store.uploads.put(key, body);
            store.uploadTypes.put(key, type == null ? type(key) : type);
        }
        StringBuilder etag = new StringBuilder("\"");
        for (byte b : MessageDigest.getInstance("MD5").digest(body)) etag.append(String.format("%02X", b));
        ex.getResponseHeaders().set("ETag", etag.append('"').toString());
        ex.getResponseHeaders().set("x-oss-request-id", "stub-" + System.nanoTime());
        ex.sendResponseHeaders(200, -1);
    }

    /** WeChat OAuth stand-in (api.md §13.2): the code names a seeded profile, any other code gets one derived from it. */
    private String oauth(String path, Map<String, String> p) {
        String code;
        // Only code is read: appid, secret and grant_type are ignored, and the same code may be
        // used any number of times, whereas WeChat checks the app's credentials and accepts a code
        // only once and for a short time.
        if (path.equals("sns/oauth2/access_token")) {
            code = Store.s(p, "code", "");
            if (code.isEmpty()) return "{\"errcode\":41008,\"errmsg\":\"missing code\"}";
            JsonObject prof = profile(code), o = new JsonObject();
            o.addProperty("access_token", "at-" + code); o.addProperty("expires_in", 7200);
            o.addProperty("refresh_token", "rt-" + code); o.add("openid", prof.get("openid"));
            o.addProperty("scope", "snsapi_userinfo"); o.add("unionid", prof.get("unionid"));
            return o.toString();
        }
        // Only the access_token is checked, by its "at-" prefix; the openid parameter that
        // WeChat's userinfo call also takes is ignored here, and the profile is rebuilt from the
        // code inside the token.
        if (path.equals("sns/userinfo")) {
            String at = Store.s(p, "access_token", "");
            if (!at.startsWith("at-")) return "{\"errcode\":40001,\"errmsg\":\"invalid credential\"}";
            return Store.GSON.toJson(profile(at.substring(3)));
        }
        return "{\"errcode\":40066,\"errmsg\":\"invalid url\"}";
    }

    private JsonObject profile(String code) {
        synchronized (store) {
            for (com.google.gson.JsonElement e : store.arr("wechat_profiles")) {
                JsonObject o = e.getAsJsonObject();
                if (code.equals(Store.str(o, "code"))) return Store.pick(o, "openid", "unionid", "sex", "nickname", "headimgurl");
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("openid", "openid-" + code); o.addProperty("unionid", "union-" + code);
        o.addProperty("sex", 1); o.addProperty("nickname", "微信用户" + code); o.addProperty("headimgurl", Store.PIC);
        return o;
    }

    /** h5/<name>[.html]: a file of resources/stubserver/h5 when there is one (bridge.html), else a small generated page. */
    private void page(HttpExchange ex, String name, String rawQuery, String host) throws IOException {
        byte[] file = name.contains("..") ? null : resource("h5/" + name);
        if (file != null) { sendFile(ex, "text/html; charset=utf-8", file); return; }
        String key = name.split("/")[0].replaceAll("\\.html?$", ""), title;
        synchronized (store) {
            JsonObject pages = store.d.getAsJsonObject("pages");
            title = pages.has(key) ? pages.get(key).getAsString() : key;
        }
        String q = rawQuery == null ? "" : rawQuery.replace("&", "&amp;").replace("<", "&lt;");
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head>\n<body><h1>" + title + "</h1>\n<p id=\"page\">" + name.replace("<", "&lt;")
                + "</p>\n<p id=\"query\">" + q + "</p>\n<p><a href=\"{HOST}/h5/bridge.html\">bridge</a></p></body></html>\n";
        sendFile(ex, "text/html; charset=utf-8", html.replace("{HOST}", host).getBytes(StandardCharsets.UTF_8));
    }

    private static String type(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (n.endsWith(".html")) return "text/html; charset=utf-8";
        if (n.endsWith(".json")) return "application/json; charset=utf-8";
        return "application/octet-stream";
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/" + name)) {
            return in == null ? null : readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A file with Content-Length, honouring a single "Range: bytes=a-b" (206) for media players. */
    private static void sendFile(HttpExchange ex, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d*-\\d*") && !range.equals("bytes=-") && b.length > 0) {
            String[] se = range.substring(6).split("-", -1);
            int start = se[0].isEmpty() ? Math.max(0, b.length - Integer.parseInt(se[1])) : Integer.parseInt(se[0]);
            int end = se[0].isEmpty() || se[1].isEmpty() ? b.length - 1 : Math.min(b.length - 1, Integer.parseInt(se[1]));
            if (start >= b.length || start > end) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + b.length);
                send(ex, 416, type, new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + b.length);
            send(ex, 206, type, Arrays.copyOfRange(b, start, end + 1));
            return;
        }
        send(ex, 200, type, b);
    }

    private static void sendJson(HttpExchange ex, int status, String json, String host) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json.replace("{HOST}", host).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(b.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
    }
}
