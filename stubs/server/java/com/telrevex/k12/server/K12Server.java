/*
 * Stand-in for the app's server: the REST API under /api (ApiService), the legacy device/... paths
 * (NetworkManager), the agreement and ad pages, images and courseware files, served from
 * stubs/server/seed.json with the server's rules (tokens, SMS codes, orders, wallet, lessons).
 */
package com.telrevex.k12.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Start with {@link #start(int)}. All state is in memory; times come from java.time (not
 * System.currentTimeMillis, which Robolectric fakes inside its sandbox).
 */
public class K12Server {

    private static final long DAY = 86400000L, MINUTE = 60000L, ORDER_MINUTES = 30, REFRESH_DAYS = 30;
    private static final String[] WEEK = {"", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxx");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private final HttpServer http;
    private final ExecutorService pool;
    private final ZoneId zone = ZoneId.systemDefault();
    /** The moment the seed's relative times count from: the last reset. */
    private long startMs;
    /** How far this server's clock runs ahead of the real one (later()); reset() sets it back. */
    private static volatile long aheadMs;
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private final JsonObject seed;
    private final List<JsonObject> categories = new ArrayList<>(), teachers = new ArrayList<>(), orgs = new ArrayList<>(),
            courses = new ArrayList<>(), coursewares = new ArrayList<>(), faqs = new ArrayList<>(), ads = new ArrayList<>(),
            users = new ArrayList<>(), orders = new ArrayList<>(), bills = new ArrayList<>(), messages = new ArrayList<>(),
            lessons = new ArrayList<>(), recharges = new ArrayList<>();
    /** token -> {user id, expiry ms}, for access and refresh tokens. */
    private final Map<String, long[]> accessTokens = new HashMap<>();
    private final Map<String, long[]> refreshTokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<Integer, Set<String>> deviceTokens = new HashMap<>();
    /** WeChat's access tokens, for its one known user: the seed's user with an openid. */
    private final Set<String> wxTokens = new HashSet<>();
    private int nextId = 1000;
    /** Paths whose next request fails as a server error does (failNext). */
    private final List<String> failing = new ArrayList<>();
    /** Paths whose next request is answered three seconds late, as over a slow network (slowNext). */
    private final List<String> slow = new ArrayList<>();

    private K12Server(int port) throws IOException {
        String file = System.getProperty("k12.seed", "stubs/server/seed.json");
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "k12-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 picks any free port. */
    public static K12Server start(int port) {
        try {
            return new K12Server(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Forgets every change: the data is the seed's again, and no token or code is known. */
    public synchronized void reset() {
        aheadMs = 0;
        startMs = now();
        for (List<?> list : Arrays.asList(categories, teachers, orgs, courses, coursewares, faqs, ads, users, orders, bills,
                messages, lessons, recharges)) {
            list.clear();
        }
        accessTokens.clear();
        refreshTokens.clear();
        smsCodes.clear();
        deviceTokens.clear();
        wxTokens.clear();
        failing.clear();
        slow.clear();
        for (String name : new String[]{"categories", "teachers", "organizations", "courses", "coursewares", "faqs", "ads",
                "users", "orders", "pay_bills", "messages"}) {
            List<JsonObject> list = listFor(name);
            for (JsonElement e : seed.getAsJsonArray(name)) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                if (o.has("days") || o.has("minutes")) o.addProperty("_at", at(o, "days", "minutes"));
                if (o.has("answer_days")) o.addProperty("_answered", at(o, "answer_days", null));
                list.add(o);
            }
        }
        billBalances();
        makeLessons();
    }

    /** Moves the server's clock on by this many minutes (e.g. past an unpaid order's 30 minutes). */
    public synchronized void later(long minutes) {
        aheadMs += minutes * MINUTE;
    }

    /** The next request whose path starts with this prefix fails with a server error (500). */
    public synchronized void failNext(String pathPrefix) {
        failing.add(pathPrefix);
    }

    /** The next request whose path starts with this prefix is answered three seconds late. */
    public synchronized void slowNext(String pathPrefix) {
        slow.add(pathPrefix);
    }

    /** The last SMS code sent to this phone (also printed as "[SMS] to phone: code"), or null. */
    public synchronized String lastCode(String phone) {
        return smsCodes.get(phone);
    }

    public static void main(String[] args) {
        K12Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[server] listening on " + server.baseUrl());
    }

    private List<JsonObject> listFor(String name) {
        switch (name) {
            case "categories": return categories;
            case "teachers": return teachers;
            case "organizations": return orgs;
            case "courses": return courses;
            case "coursewares": return coursewares;
            case "faqs": return faqs;
            case "ads": return ads;
            case "users": return users;
            case "orders": return orders;
            case "pay_bills": return bills;
            default: return messages;
        }
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private static final class Req {
        String method, path, host, bearer;
        String[] seg;
        Map<String, String> p = new HashMap<>();
        JsonObject user;

        String get(String k) {
            String v = p.get(k);
            return v == null || v.isEmpty() ? null : v;
        }
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Req rq = new Req();
        rq.method = ex.getRequestMethod();
        rq.path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        rq.host = "http://" + (host != null ? host : "127.0.0.1:" + port());
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Bearer ") && auth.length() > 7) rq.bearer = auth.substring(7).trim();
        parseForm(ex.getRequestURI().getRawQuery(), rq.p);
        byte[] in = ex.getRequestBody().readAllBytes();
        String ctype = ex.getRequestHeaders().getFirst("Content-Type");
        if (in.length > 0 && (ctype == null || ctype.contains("form-urlencoded"))) parseForm(new String(in, StandardCharsets.UTF_8), rq.p);
        String trimmed = rq.path.endsWith("/") && rq.path.length() > 1 ? rq.path.substring(0, rq.path.length() - 1) : rq.path;
        rq.seg = trimmed.split("/");
        boolean late;
        synchronized (this) {
            late = slow.removeIf(rq.path::startsWith);
        }
        if (late) LockSupport.parkNanos(3_000_000_000L);
        Reply r;
        try {
            synchronized (this) {
                if (failing.removeIf(rq.path::startsWith)) throw new IllegalStateException("failNext " + rq.path);
                r = route(rq);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            r = new Reply(500, "application/json; charset=utf-8", envelope(false, "10500", "服务器错误", null));
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(r.body);
        }
        System.out.println("[server] " + rq.method + " " + rq.path + " " + r.status);
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            into.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private byte[] envelope(boolean success, String code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        if (code != null) o.addProperty("error_code", code);
        if (msg != null) o.addProperty("error_msg", msg);
        if (data != null) o.add("data", data);
        return gson.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private Reply ok(JsonElement data) {
        return new Reply(200, "application/json; charset=utf-8", envelope(true, null, null, data));
    }

    private Reply ok() {
        return ok((JsonElement) null);
    }

    private Reply ok(String data) {
        return ok(new JsonPrimitive(data));
    }

    private Reply fail(String code, String msg) {
        return new Reply(200, "application/json; charset=utf-8", envelope(false, code, msg, null));
    }

    private Reply json(JsonObject o) {
        return new Reply(200, "application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private Reply notFound() {
        return new Reply(404, "application/json; charset=utf-8", envelope(false, "10404", "接口不存在", null));
    }

    private Reply route(Req rq) {
        String[] s = rq.seg;
        if (s.length >= 3 && s[1].equals("api")) return api(rq);
        if (s.length == 4 && s[1].equals("device")) return legacy(rq, s[2] + "/" + s[3]);
        if (s.length >= 3 && s[1].equals("sns")) return weixin(rq);
        if (rq.path.equals("/xieyi.html")) {
            JsonObject a = seed.getAsJsonObject("agreement");
            return html(a.get("title").getAsString(), a.getAsJsonArray("paragraphs"));
        }
        if (s.length == 3 && s[1].equals("images") && s[2].endsWith(".png")) return new Reply(200, "image/png", png(s[2]));
        if (s.length == 3 && s[1].equals("ads")) {
            for (JsonObject ad : ads) {
                if ((ad.get("id").getAsString() + ".html").equals(s[2])) return html(str(ad, "title"), ad.getAsJsonArray("paragraphs"));
            }
        }
        if (rq.path.equals("/files/K12.apk")) {
            return new Reply(200, "application/vnd.android.package-archive", ("K12 package\n").getBytes(StandardCharsets.UTF_8));
        }
        if (s.length == 4 && s[1].equals("files") && s[2].equals("coursewares")) {
            for (JsonObject w : coursewares) {
                if (s[3].equals(w.get("id").getAsString() + "." + str(w, "ext"))) {
                    String text = "K12 courseware #" + w.get("id").getAsString();
                    return str(w, "ext").equals("pdf") ? new Reply(200, "application/pdf", pdf(text))
                            : new Reply(200, "text/plain; charset=utf-8", (str(w, "name") + "\n" + text + "\n").getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        return notFound();
    }

    // ------------------------------------------------------------------ REST API

    private static final Set<String> PUBLIC = Set.of("ads", "organizations", "courses", "course_categories", "teachers",
            "verification_code", "oauth");
    private static final Set<String> KNOWN = Set.of("ads", "organizations", "courses", "course_categories", "teachers",
            "verification_code", "oauth", "faqs", "users", "user", "students", "orders", "pays", "recharges", "incomes",
            "pay_bills", "yingshi", "device_token");

    private Reply api(Req rq) {
        String[] s = rq.seg;
        String res = s[2], m = rq.method;
        String id = s.length > 3 ? s[3] : null;
        if (!KNOWN.contains(res)) return notFound();
        expireOrders();
        answerQuestions();
        if (!res.equals("oauth") && rq.bearer != null) {
            long[] t = accessTokens.get(rq.bearer);
            if (t == null) return fail("10004", "登录已失效，请重新登录");
            if (now() > t[1]) return fail("10005", "token已过期");
            rq.user = userById((int) t[0]);
        }
        boolean open = PUBLIC.contains(res) || (res.equals("faqs") && m.equals("GET"))
                || (res.equals("users") && ("signup".equals(id) || "reset_password".equals(id)))
                || (res.equals("device_token") && m.equals("DELETE"));
        if (!open && rq.user == null) return fail("10004", "请先登录");
        int uid = rq.user == null ? -1 : rq.user.get("id").getAsInt();
        switch (res) {
            case "oauth":
                if (m.equals("POST") && "token".equals(id)) return token(rq);
                break;
            case "ads":
                if (m.equals("GET")) {
                    JsonArray a = new JsonArray();
                    for (JsonObject ad : ads) {
                        JsonObject o = pick(ad, "image_url");
                        o.addProperty("detail_url", "/ads/" + ad.get("id").getAsString() + ".html");
                        a.add(o);
                    }
                    return ok(a);
                }
                break;
            case "organizations":
                if (m.equals("GET")) {
                    boolean hot = "true".equals(rq.get("hot")) || "1".equals(rq.get("hot"));
                    JsonArray a = new JsonArray();
                    for (JsonObject o : orgs) if (!hot || o.get("hot").getAsBoolean()) a.add(orgOut(o));
                    return ok(a);
                }
                break;
            case "course_categories":
                if (m.equals("GET")) return ok(categoriesOf(rq.get("parent_id")));
                break;
            case "courses":
                if (m.equals("GET") && id == null) return ok(page(rq, findCourses(rq), c -> courseOut(c, rq.user, rq.host)));
                JsonObject c = id == null ? null : byId(courses, id);
                if (c == null) return fail("10404", "课程不存在");
                if (m.equals("GET") && s.length == 4) {
                    if (rq.user != null) {
                        JsonArray h = new JsonArray();
                        h.add(id);
                        for (String x : strings(rq.user.getAsJsonArray("history"))) if (!x.equals(id)) h.add(x);
                        rq.user.add("history", h);
                    }
                    return ok(courseOut(c, rq.user, rq.host));
                }
                if (m.equals("GET") && s.length == 5 && s[4].equals("coursewares")) {
                    List<JsonObject> list = filter(coursewares, w -> str(w, "course_id").equals(id));
                    return ok(page(rq, list, w -> coursewareOut(w, rq.host)));
                }
                break;
            case "teachers":
                JsonObject t = id == null ? null : byId(teachers, id);
                if (t == null) return fail("10404", "老师不存在");
                if (s.length == 4 && m.equals("GET")) return ok(t);
                if (s.length == 5 && s[4].equals("courses") && m.equals("GET")) {
                    return ok(page(rq, filter(courses, x -> strings(x.getAsJsonArray("teachers")).contains(id)), x -> courseOut(x, rq.user, rq.host)));
                }
                break;
            case "faqs":
                if (m.equals("GET")) {
                    int from = rq.get("faq_from") == null ? 0 : Integer.parseInt(rq.get("faq_from"));
                    List<JsonObject> list = filter(faqs, f -> f.get("faq_from").getAsInt() == from && answered(f)
                            && (rq.get("course_id") == null || rq.get("course_id").equals(str(f, "course_id")))
                            && (rq.get("organization_id") == null || rq.get("organization_id").equals(str(f, "organization_id"))));
                    list.sort(Comparator.comparingLong((JsonObject f) -> f.get("_at").getAsLong()).reversed());
                    return ok(page(rq, list, this::faqOut));
                }
                if (m.equals("POST")) {
                    if (rq.get("content") == null) return fail("10002", "问题内容不能为空");
                    JsonObject f = new JsonObject();
                    f.addProperty("id", String.valueOf(++nextId));
                    f.addProperty("faq_from", rq.get("faq_from") == null ? 0 : Integer.parseInt(rq.get("faq_from")));
                    String courseId = rq.get("course_id"), orgId = rq.get("organization_id");
                    JsonObject fc = courseId == null ? null : byId(courses, courseId);
                    if (courseId != null) f.addProperty("course_id", courseId);
                    if (orgId == null && fc != null) orgId = str(fc, "organization_id");
                    if (orgId != null) f.addProperty("organization_id", orgId);
                    f.addProperty("user_id", uid);
                    f.addProperty("question", rq.get("content"));
                    f.addProperty("_at", now());
                    f.addProperty("_answer_at", now() + Long.getLong("k12.answerSeconds", 60) * 1000);
                    faqs.add(f);
                    return ok();
                }
                break;
            case "verification_code":
                if (m.equals("GET") && id != null) {
                    sendCode(id);
                    return ok();
                }
                break;
            case "users":
                return users(rq, id);
            case "user":
                return userScope(rq, s);
            case "students":
                if (m.equals("GET")) return ok(rq.user.getAsJsonArray("students"));
                break;
            case "orders":
                return orders(rq, id);
            case "pays":
            case "recharges":
                if (m.equals("POST") && s.length == 5 && s[4].equals("sign")) return sign(rq, res.equals("recharges"), s[3]);
                break;
            case "incomes":
                if (m.equals("POST")) return walletPay(rq);
                break;
            case "pay_bills":
                if (m.equals("GET")) {
                    List<JsonObject> list = filter(bills, b -> b.get("user_id").getAsInt() == uid);
                    list.sort(Comparator.comparingLong((JsonObject b) -> b.get("_at").getAsLong()).reversed());
                    return ok(page(rq, list, b -> {
                        JsonObject o = pick(b, "id", "note", "balance", "amount");
                        o.addProperty("created_at", iso(b.get("_at").getAsLong()));
                        return o;
                    }));
                }
                break;
            case "yingshi":
                if (m.equals("GET") && "access_token".equals(id)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("accessToken", "at." + hex(16));
                    return ok(o);
                }
                break;
            case "device_token":
                if (m.equals("POST") && s.length == 3) {
                    if (rq.get("device_token") != null) deviceTokens.computeIfAbsent(uid, k -> new HashSet<>()).add(rq.get("device_token"));
                    return ok();
                }
                if (m.equals("DELETE")) {
                    for (Set<String> set : deviceTokens.values()) set.remove(id);
                    return ok();
                }
                break;
            default:
                break;
        }
        return notFound();
    }

    private Reply token(Req rq) {
        JsonObject user = null;
        JsonObject o = new JsonObject();
        if ("password".equals(rq.get("grant_type"))) {
            user = userByName(rq.get("username"));
            if (user == null || !str(user, "password").equals(rq.get("password"))) {
                o.addProperty("error", "用户名或密码错误");
                o.addProperty("error_description", "invalid_grant");
                return json(o);
            }
        } else if ("refresh_token".equals(rq.get("grant_type"))) {
            long[] r = rq.get("refresh_token") == null ? null : refreshTokens.get(rq.get("refresh_token"));
            if (r == null || now() > r[1]) {
                o.addProperty("error", "refresh_token无效");
                o.addProperty("error_description", "invalid_grant");
                return json(o);
            }
            user = userById((int) r[0]);
        } else {
            o.addProperty("error", "unsupported_grant_type");
            o.addProperty("error_description", "grant_type只能是password或refresh_token");
            return json(o);
        }
        o.addProperty("access_token", issueToken(user));
        o.addProperty("created_at", now() / 1000);
        o.addProperty("expires_in", tokenSeconds());
        o.addProperty("refresh_token", rq.get("refresh_token") != null ? rq.get("refresh_token") : issueRefresh(user));
        return json(o);
    }

    private String issueToken(JsonObject user) {
        String t = hex(32);
        accessTokens.put(t, new long[]{user.get("id").getAsInt(), now() + tokenSeconds() * 1000});
        return t;
    }

    /** The access-token lifetime, the k12.tokenSeconds setting, read at each issue. */
    private static long tokenSeconds() {
        return Long.getLong("k12.tokenSeconds", 7200);
    }

    /** Refresh tokens last 30 days and stay valid when used, so parallel refreshes all succeed. */
    private String issueRefresh(JsonObject user) {
        String t = hex(32);
        refreshTokens.put(t, new long[]{user.get("id").getAsInt(), now() + REFRESH_DAYS * DAY});
        return t;
    }

    private String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[SMS] to " + phone + ": " + code);
        return code;
    }

    private boolean codeOk(String phone, String code) {
        if (phone == null || code == null || !code.equals(smsCodes.get(phone))) return false;
        smsCodes.remove(phone);
        return true;
    }

    private Reply users(Req rq, String id) {
        String m = rq.method;
        if ("signup".equals(id) && m.equals("POST")) {
            String name = rq.get("username"), pw = rq.get("password");
            if (name == null || pw == null || !pw.equals(rq.get("password_confirmation"))) return fail("10002", "参数错误");
            if (userByName(name) != null) return fail("10009", "用户名已存在");
            if (!codeOk(name, rq.get("verification_code"))) return fail("10001", "验证码错误");
            JsonObject u = new JsonObject();
            u.addProperty("id", ++nextId);
            u.addProperty("username", name);
            u.addProperty("password", pw);
            u.addProperty("balance", "0.00");
            u.addProperty("avatar", "");
            u.addProperty("openid", "");
            u.addProperty("nickname", "");
            u.add("students", new JsonArray());
            u.add("starred", new JsonArray());
            u.add("history", new JsonArray());
            users.add(u);
            return ok(userOut(u, rq.host));
        }
        if ("reset_password".equals(id) && m.equals("PUT")) {
            JsonObject u = userByName(rq.get("username"));
            String pw = rq.get("password");
            if (u == null) return fail("10011", "用户名不存在");
            if (pw == null || !pw.equals(rq.get("password_confirmation"))) return fail("10002", "参数错误");
            if (!codeOk(str(u, "username"), rq.get("verification_code"))) return fail("10001", "验证码错误");
            u.addProperty("password", pw);
            return ok();
        }
        if (id == null && m.equals("GET")) {
            JsonObject u = userByName(rq.get("username"));
            if (u == null) return fail("10011", "用户名不存在");
            if (u != rq.user) return fail("10003", "无权访问");
            return ok(userOut(u, rq.host));
        }
        if (id != null && rq.seg.length == 5 && !id.equals(rq.user.get("id").getAsString())) return fail("10003", "无权访问");
        if (id != null && rq.seg.length == 5 && rq.seg[4].equals("change_password") && m.equals("PUT")) {
            if (!str(rq.user, "password").equals(rq.get("old_password"))) return fail("10010", "旧密码错误");
            String pw = rq.get("password");
            if (pw == null || !pw.equals(rq.get("password_confirmation"))) return fail("10002", "参数错误");
            rq.user.addProperty("password", pw);
            return ok();
        }
        if (id != null && rq.seg.length == 5 && rq.seg[4].equals("faqs") && m.equals("GET")) {
            int uid = rq.user.get("id").getAsInt();
            List<JsonObject> list = filter(faqs, f -> f.get("user_id").getAsInt() == uid);
            list.sort(Comparator.comparingLong((JsonObject f) -> f.get("_at").getAsLong()).reversed());
            return ok(page(rq, list, this::faqOut));
        }
        return notFound();
    }

    private Reply userScope(Req rq, String[] s) {
        String m = rq.method;
        JsonObject u = rq.user;
        int uid = u.get("id").getAsInt();
        if (s.length >= 4 && s[3].equals("starred") && s.length >= 5 && s[4].equals("courses")) {
            JsonArray st = u.getAsJsonArray("starred");
            if (s.length == 5 && m.equals("GET")) {
                List<JsonObject> list = new ArrayList<>();
                for (String cid : strings(st)) if (byId(courses, cid) != null) list.add(byId(courses, cid));
                return ok(page(rq, list, c -> courseOut(c, u, rq.host)));
            }
            if (s.length == 6 && byId(courses, s[5]) == null) return fail("10404", "课程不存在");
            if (s.length == 6 && m.equals("PUT")) {
                if (!strings(st).contains(s[5])) st.add(s[5]);
                return ok();
            }
            if (s.length == 6 && m.equals("DELETE")) {
                st.remove(new JsonPrimitive(s[5]));
                return ok();
            }
        }
        if (s.length == 4 && s[3].equals("courses") && m.equals("GET")) {
            List<String> ids = new ArrayList<>(strings(u.getAsJsonArray("history")));
            for (JsonObject o : orders) {
                if (o.get("user_id").getAsInt() == uid && !ids.contains(str(o, "course_id"))) ids.add(str(o, "course_id"));
            }
            List<JsonObject> list = new ArrayList<>();
            for (String cid : ids) if (byId(courses, cid) != null) list.add(byId(courses, cid));
            return ok(page(rq, list, c -> courseOut(c, u, rq.host)));
        }
        if (s.length == 4 && s[3].equals("messages") && m.equals("GET")) {
            List<JsonObject> list = filter(messages, x -> x.get("user_id").getAsInt() == uid);
            list.sort(Comparator.comparingLong((JsonObject x) -> x.get("_at").getAsLong()).reversed());
            return ok(page(rq, list, x -> {
                JsonObject o = pick(x, "title", "text");
                o.addProperty("created_at", iso(x.get("_at").getAsLong()));
                return o;
            }));
        }
        if (s.length == 4 && s[3].equals("lessons") && m.equals("GET")) {
            String from = rq.get("start_date") == null ? "0000-00-00" : rq.get("start_date");
            String to = rq.get("end_date") == null ? "9999-99-99" : rq.get("end_date");
            List<JsonObject> list = filter(lessons, l -> l.get("_uid").getAsInt() == uid
                    && str(l, "lesson_date").compareTo(from) >= 0 && str(l, "lesson_date").compareTo(to) <= 0);
            JsonArray a = new JsonArray();
            for (JsonObject l : list) a.add(publicPart(l));
            return ok(a);
        }
        if (s.length == 6 && s[3].equals("lessons") && s[5].equals("camera_info") && m.equals("GET")) {
            JsonObject l = null;
            for (JsonObject x : lessons) {
                if (x.get("small_lesson_id").getAsString().equals(s[4]) && x.get("_uid").getAsInt() == uid) l = x;
            }
            if (l == null) return fail("10404", "课程不存在");
            if (str(l, "camera_id").isEmpty()) return fail("10014", "此课程不支持监控视频");
            long n = now(), from = l.get("_from").getAsLong(), to = l.get("_to").getAsLong();
            JsonObject o = new JsonObject();
            o.addProperty("expires_in", n >= from && n < to ? (to - n) / 1000 : 0);
            o.addProperty("serial_number", str(l, "camera_id"));
            return ok(o);
        }
        return notFound();
    }

    private Reply orders(Req rq, String id) {
        String m = rq.method;
        int uid = rq.user.get("id").getAsInt();
        if ("check".equals(id) && m.equals("GET")) {
            JsonObject c = rq.get("course_id") == null ? null : byId(courses, rq.get("course_id"));
            if (c == null) return fail("10404", "课程不存在");
            JsonObject o = new JsonObject();
            if (taken(c) >= Integer.parseInt(str(c, "total_number"))) o.addProperty("no_vacancy", "名额已满");
            for (JsonObject x : orders) {
                if (x.get("user_id").getAsInt() == uid && live(x) && str(x, "course_id").equals(str(c, "id"))
                        && str(x, "student_name").equals(rq.get("student_name"))) o.addProperty("has_registered", "该学生已报名此课程");
            }
            JsonArray conflicts = new JsonArray();
            Set<String> seen = new HashSet<>();
            for (JsonObject x : orders) {
                JsonObject oc = byId(courses, str(x, "course_id"));
                if (x.get("user_id").getAsInt() != uid || !live(x) || oc == c) continue;
                if (at(c, "start", null) > at(oc, "end", null) || at(oc, "start", null) > at(c, "end", null)) continue;
                for (JsonElement a : c.getAsJsonArray("slots")) {
                    for (JsonElement b : oc.getAsJsonArray("slots")) {
                        JsonArray sa = a.getAsJsonArray(), sb = b.getAsJsonArray();
                        if (sa.get(0).getAsInt() != sb.get(0).getAsInt() || sa.get(1).getAsString().compareTo(sb.get(2).getAsString()) >= 0
                                || sb.get(1).getAsString().compareTo(sa.get(2).getAsString()) >= 0) continue;
                        if (!seen.add(str(oc, "id") + sb)) continue;
                        JsonObject k = new JsonObject();
                        k.addProperty("conflict_couse_name", str(oc, "name"));
                        k.addProperty("conflict_date", WEEK[sb.get(0).getAsInt()]);
                        k.addProperty("conflict_time", sb.get(1).getAsString() + "-" + sb.get(2).getAsString());
                        conflicts.add(k);
                    }
                }
            }
            o.add("time_conflict", conflicts);
            return ok(o);
        }
        if (id == null && m.equals("POST")) {
            JsonObject c = rq.get("course_id") == null ? null : byId(courses, rq.get("course_id"));
            String student = rq.get("student_name");
            if (c == null || student == null) return fail("10002", "参数错误");
            if (taken(c) >= Integer.parseInt(str(c, "total_number"))) return fail("10012", "名额已满");
            JsonArray students = rq.user.getAsJsonArray("students");
            boolean known = false;
            for (JsonElement e : students) known |= str(e.getAsJsonObject(), "name").equals(student);
            if (!known) {
                JsonObject st = new JsonObject();
                st.addProperty("id", String.valueOf(++nextId));
                st.addProperty("name", student);
                st.addProperty("contact", rq.get("student_contact") == null ? "" : rq.get("student_contact"));
                students.add(st);
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(++nextId));
            o.addProperty("user_id", uid);
            o.addProperty("course_id", str(c, "id"));
            o.addProperty("student_name", student);
            o.addProperty("student_contact", rq.get("student_contact") == null ? "" : rq.get("student_contact"));
            o.addProperty("status", 0);
            o.addProperty("_at", now());
            orders.add(o);
            return ok(orderOut(o));
        }
        if (id == null && m.equals("GET")) {
            int st = rq.get("status") == null ? -1 : Integer.parseInt(rq.get("status"));
            List<JsonObject> list = filter(orders, o -> {
                int x = o.get("status").getAsInt();
                return o.get("user_id").getAsInt() == uid && (st == 99 ? x == 1 || x == 4 : st == 0 || st == 3 ? x == st : true);
            });
            list.sort(Comparator.comparingLong((JsonObject o) -> o.get("_at").getAsLong()).reversed());
            return ok(page(rq, list, this::orderOut));
        }
        JsonObject o = byId(orders, id);
        if (o == null || o.get("user_id").getAsInt() != uid) return fail("10404", "订单不存在");
        if (rq.seg.length == 4 && m.equals("GET")) return ok(orderOut(o));
        if (rq.seg.length == 5 && rq.seg[4].equals("cancel") && m.equals("PUT")) {
            int st = o.get("status").getAsInt();
            if (st == 1) return fail("10013", "订单已超期");
            if (st != 0) return fail("10006", "当前订单状态不能取消");
            o.addProperty("status", 4);
            return ok();
        }
        return notFound();
    }

    /** POST /api/pays/{ali|wx}/sign/ and /api/recharges/{ali|wx}/sign/: the string the pay SDK takes. */
    private Reply sign(Req rq, boolean recharge, String via) {
        String tradeNo, subject, body;
        BigDecimal amount;
        if (recharge) {
            try {
                amount = new BigDecimal(rq.get("total_fee")).setScale(2, RoundingMode.HALF_UP);
            } catch (RuntimeException e) {
                return fail("10002", "充值金额错误");
            }
            if (amount.signum() <= 0) return fail("10002", "充值金额错误");
            JsonObject r = new JsonObject();
            tradeNo = "R" + STAMP.format(LocalDateTime.now(zone)) + (++nextId);
            r.addProperty("out_trade_no", tradeNo);
            r.addProperty("user_id", rq.user.get("id").getAsInt());
            r.addProperty("amount", amount.toPlainString());
            recharges.add(r);
            subject = "钱包充值";
            body = "K12空间钱包充值";
        } else {
            JsonObject o = null;
            for (JsonObject x : orders) if (tradeNo(x).equals(rq.get("trade_no")) && x.get("user_id").getAsInt() == rq.user.get("id").getAsInt()) o = x;
            if (o == null) return fail("10404", "订单不存在");
            if (o.get("status").getAsInt() == 1) return fail("10013", "订单已超期");
            if (o.get("status").getAsInt() != 0) return fail("10006", "当前订单状态不能支付");
            tradeNo = tradeNo(o);
            amount = new BigDecimal(str(byId(courses, str(o, "course_id")), "price"));
            subject = rq.get("subject") == null ? "订单支付" : rq.get("subject");
            body = rq.get("body") == null ? str(byId(courses, str(o, "course_id")), "name") : rq.get("body");
        }
        JsonObject pay = seed.getAsJsonObject("pay");
        String key = str(pay, "key");
        if (via.equals("ali")) {
            Map<String, String> p = new LinkedHashMap<>();
            p.put("partner", str(pay, "alipay_partner"));
            p.put("seller_id", str(pay, "alipay_seller"));
            p.put("out_trade_no", tradeNo);
            p.put("subject", subject);
            p.put("body", body);
            p.put("total_fee", amount.toPlainString());
            p.put("notify_url", rq.host + "/notify/alipay");
            p.put("service", "mobile.securitypay.pay");
            p.put("payment_type", "1");
            p.put("_input_charset", "utf-8");
            p.put("it_b_pay", "30m");
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : p.entrySet()) sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append("=\"").append(e.getValue()).append('"');
            // The quoted key="value" string is signed here with HMAC-SHA256 under the seed's pay
            // key. Alipay's mobile.securitypay.pay instead signs it with RSA under the merchant's
            // private key.
            String sig = Base64.getEncoder().encodeToString(hmac(key, sb.toString()));
            return ok(sb + "&sign=\"" + URLEncoder.encode(sig, StandardCharsets.UTF_8) + "\"&sign_type=\"HMAC-SHA256\"");
        }
        if (via.equals("wx")) {
            String prepay = "wx" + STAMP.format(LocalDateTime.now(zone)) + hex(8), nonce = hex(16), stamp = String.valueOf(now() / 1000);
            String signed = "appid=" + str(pay, "wx_appid") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + str(pay, "mch_id")
                    + "&prepayid=" + prepay + "&timestamp=" + stamp + "&key=" + key;
            StringBuilder sig = new StringBuilder();
            for (byte b : hmac(key, signed)) sig.append(String.format("%02X", b));
            JsonObject o = new JsonObject();
            o.addProperty("appid", str(pay, "wx_appid"));
            o.addProperty("mch_id", str(pay, "mch_id"));
            o.addProperty("partnerid", str(pay, "mch_id"));
            o.addProperty("prepay_id", prepay);
            o.addProperty("package", "Sign=WXPay");
            o.addProperty("nonce_str", nonce);
            o.addProperty("timestamp", stamp);
            o.addProperty("sign", sig.toString());
            o.addProperty("out_trade_no", tradeNo);
            o.addProperty("total_fee", amount.movePointRight(2).intValue());
            return ok(gson.toJson(o));
        }
        return notFound();
    }

    /** POST /api/incomes/: pays a merchant from the wallet. */
    private Reply walletPay(Req rq) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(rq.get("amount")).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            return fail("10002", "付款金额错误");
        }
        if (amount.signum() <= 0) return fail("10002", "付款金额错误");
        BigDecimal balance = new BigDecimal(str(rq.user, "balance"));
        if (balance.compareTo(amount) < 0) return fail("20000", "余额不足");
        balance = balance.subtract(amount);
        rq.user.addProperty("balance", balance.toPlainString());
        JsonObject b = new JsonObject();
        b.addProperty("id", String.valueOf(++nextId));
        b.addProperty("user_id", rq.user.get("id").getAsInt());
        b.addProperty("note", rq.get("note") == null ? "付款" : rq.get("note"));
        b.addProperty("amount", amount.negate().toPlainString());
        b.addProperty("balance", balance.toPlainString());
        b.addProperty("_at", now());
        bills.add(b);
        return ok();
    }

    // ------------------------------------------------------------------ WeChat's OAuth (api.weixin.qq.com)

    /** /sns/oauth2/access_token (code for a token) and /sns/userinfo, as WeChat answers for its one user. */
    private Reply weixin(Req rq) {
        JsonObject wx = null;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            if (wx == null && !str(e.getAsJsonObject(), "openid").isEmpty()) wx = e.getAsJsonObject();
        }
        JsonObject o = new JsonObject();
        // Any non-null code with grant_type authorization_code gets a token here, always for the
        // first seed user with an openid, and appid and secret are not read. WeChat's endpoint
        // checks the appid, the secret and the code, and rejects an unknown or already used code.
        if (rq.path.equals("/sns/oauth2/access_token") && rq.get("code") != null && "authorization_code".equals(rq.get("grant_type"))) {
            String t = "wx." + hex(16);
            // Tokens kept in wxTokens stay valid until reset(), despite the expires_in of 7200
            // sent with them. WeChat's access tokens stop working after that time.
            wxTokens.add(t);
            o.addProperty("access_token", t);
            o.addProperty("expires_in", 7200);
            // The refresh token is not stored, and a request to /sns/oauth2/refresh_token falls to
            // the invalid-code error below. WeChat answers that path with a new access token.
            o.addProperty("refresh_token", "wxr." + hex(16));
            o.addProperty("openid", str(wx, "openid"));
            o.addProperty("scope", "snsapi_userinfo");
            o.addProperty("unionid", "u" + str(wx, "openid"));
        } else if (rq.path.equals("/sns/userinfo") && wxTokens.contains(rq.get("access_token")) && str(wx, "openid").equals(rq.get("openid"))) {
            o.addProperty("openid", str(wx, "openid"));
            o.addProperty("nickname", str(wx, "nickname"));
            o.addProperty("sex", 2);
            o.addProperty("headimgurl", rq.host + str(wx, "avatar"));
            o.add("privilege", new JsonArray());
            o.addProperty("unionid", "u" + str(wx, "openid"));
        } else {
            o.addProperty("errcode", rq.path.startsWith("/sns/oauth2") ? 40029 : 40003);
            o.addProperty("errmsg", rq.path.startsWith("/sns/oauth2") ? "invalid code" : "invalid openid");
        }
        return json(o);
    }

    // ------------------------------------------------------------------ legacy device/... paths

    private Reply legacy(Req rq, String name) {
        expireOrders();
        JsonObject res = new JsonObject();
        JsonObject result = new JsonObject();
        res.addProperty("status", 0);
        switch (name) {
            case "User/excutePhoneLoginData": {
                JsonObject u = userByName(rq.get("phonenum"));
                if (u == null || !str(u, "password").equals(rq.get("password"))) {
                    result.addProperty("res", "1");
                    result.addProperty("msg", "手机号或密码错误");
                } else {
                    legacyUser(u, result, rq.host, "登录成功");
                }
                break;
            }
            case "User/excuteLoginData": {
                JsonObject u = null;
                for (JsonObject x : users) if (rq.get("openid") != null && rq.get("openid").equals(str(x, "openid"))) u = x;
                if (u == null) {
                    result.addProperty("res", "1");
                    result.addProperty("msg", "该微信号尚未绑定手机号");
                } else {
                    legacyUser(u, result, rq.host, "登录成功");
                }
                break;
            }
            case "User/excuteData": {
                String phone = rq.get("phonenum");
                JsonObject u = userByName(phone);
                if (!codeOk(phone, rq.get("code"))) {
                    result.addProperty("res", "1");
                    result.addProperty("msg", "验证码错误");
                } else if (u == null && rq.get("password") == null) {
                    result.addProperty("res", "1");
                    result.addProperty("msg", "请设置密码");
                } else {
                    if (u == null) {
                        u = new JsonObject();
                        u.addProperty("id", ++nextId);
                        u.addProperty("username", phone);
                        u.addProperty("password", rq.get("password"));
                        u.addProperty("balance", "0.00");
                        u.addProperty("avatar", "");
                        u.add("students", new JsonArray());
                        u.add("starred", new JsonArray());
                        u.add("history", new JsonArray());
                        users.add(u);
                    }
                    u.addProperty("openid", rq.get("openid") == null ? "" : rq.get("openid"));
                    u.addProperty("nickname", rq.get("nickname") == null ? "" : rq.get("nickname"));
                    if (rq.get("headimgurl") != null) u.addProperty("avatar", rq.get("headimgurl"));
                    legacyUser(u, result, rq.host, "绑定成功");
                }
                break;
            }
            case "SendSMS/send": {
                String phone = rq.get("phonenum") != null ? rq.get("phonenum") : rq.get("mobile") != null ? rq.get("mobile") : rq.get("phone");
                if (phone != null) sendCode(phone);
                JsonObject o = new JsonObject();
                o.addProperty("success", phone != null ? "true" : "false");
                return json(o);
            }
            case "WeixinPay/WeChat_query": {
                String no = rq.get("out_trade_no");
                JsonObject o = new JsonObject();
                String state = null;
                for (JsonObject x : orders) if (tradeNo(x).equals(no)) state = x.get("status").getAsInt() == 3 ? "SUCCESS" : "NOTPAY";
                for (JsonObject x : recharges) if (str(x, "out_trade_no").equals(no)) state = "NOTPAY";
                o.addProperty("return_code", state == null ? "FAIL" : "SUCCESS");
                if (state == null) o.addProperty("return_msg", "订单不存在");
                else o.addProperty("trade_state", state);
                o.addProperty("out_trade_no", no);
                return json(o);
            }
            default:
                return notFound();
        }
        res.add("result", result);
        return json(res);
    }

    private void legacyUser(JsonObject u, JsonObject result, String host, String msg) {
        String salt = "k12" + u.get("id").getAsString();
        result.addProperty("res", "0");
        result.addProperty("msg", msg);
        result.addProperty("uid", u.get("id").getAsString());
        result.addProperty("username", str(u, "username"));
        result.addProperty("phonenum", str(u, "username"));
        result.addProperty("salt", salt);
        result.addProperty("password", sha256(salt + str(u, "password")));
        result.addProperty("access_token", issueToken(u));
        result.addProperty("refresh_token", issueRefresh(u));
        result.addProperty("expires_in", tokenSeconds());
        result.addProperty("nickname", str(u, "nickname"));
        result.addProperty("openid", str(u, "openid"));
        result.addProperty("headimgurl", userOut(u, host).get("avatar").getAsString());
        result.addProperty("user_money", str(u, "balance"));
    }

    // ------------------------------------------------------------------ data rules

    private List<JsonObject> findCourses(Req rq) {
        String org = rq.get("organization_id"), name = rq.get("name"), cat = rq.get("course_category_id");
        boolean rec = "true".equals(rq.get("recommended")) || "1".equals(rq.get("recommended"));
        List<JsonObject> list = filter(courses, c -> (org == null || org.equals(str(c, "organization_id")))
                && (name == null || str(c, "name").contains(name))
                && (cat == null || categoryMatches(c.get("category_id").getAsInt(), Integer.parseInt(cat)))
                && (!rec || c.get("recommended").getAsBoolean()));
        String by = rq.get("order_by") == null ? "created_at" : rq.get("order_by");
        Comparator<JsonObject> cmp;
        if (by.equals("price")) cmp = Comparator.comparing((JsonObject c) -> new BigDecimal(str(c, "price")));
        else if (by.equals("start_date")) cmp = Comparator.comparingLong((JsonObject c) -> at(c, "start", null));
        else cmp = Comparator.comparingLong((JsonObject c) -> at(c, "created", null));
        list.sort("asc".equals(rq.get("order")) ? cmp : cmp.reversed());
        return list;
    }

    private boolean categoryMatches(int courseCat, int wanted) {
        for (JsonObject c : categories) {
            if (c.get("id").getAsInt() == courseCat) return courseCat == wanted || c.get("parent_id").getAsInt() == wanted;
        }
        return false;
    }

    /** Top level for "0" or none; a parent's children after a "不限" entry that stands for the parent itself. */
    private JsonArray categoriesOf(String parent) {
        int pid = parent == null ? 0 : Integer.parseInt(parent);
        JsonArray a = new JsonArray();
        for (JsonObject c : categories) if (c.get("parent_id").getAsInt() == pid) a.add(pick(c, "id", "name"));
        if (a.size() > 0) {
            JsonObject all = new JsonObject();
            all.addProperty("id", pid == 0 ? -1 : pid);
            all.addProperty("name", "不限");
            JsonArray b = new JsonArray();
            b.add(all);
            b.addAll(a);
            return b;
        }
        return a;
    }

    private String courseStatus(JsonObject c) {
        if (c.has("status")) return str(c, "status");
        long n = now();
        return n < at(c, "start", null) ? "未开课" : n < at(c, "end", null) + DAY ? "已开课" : "已结课";
    }

    private int taken(JsonObject c) {
        return filter(orders, o -> live(o) && str(o, "course_id").equals(str(c, "id"))).size();
    }

    /** Unpaid (0) and paid (3) orders hold a place. */
    private static boolean live(JsonObject o) {
        int s = o.get("status").getAsInt();
        return s == 0 || s == 3;
    }

    /** An order left unpaid for 30 minutes is expired (status 1). */
    private void expireOrders() {
        for (JsonObject o : orders) {
            if (o.get("status").getAsInt() == 0 && now() - o.get("_at").getAsLong() > ORDER_MINUTES * MINUTE) o.addProperty("status", 1);
        }
    }

    /** A question asked here is answered k12.answerSeconds after it was asked (default 60). */
    private void answerQuestions() {
        for (JsonObject f : faqs) {
            if (f.has("_answer_at") && !answered(f) && now() >= f.get("_answer_at").getAsLong()) {
                f.addProperty("answer", "您好，感谢您的提问，老师会尽快与您联系。");
                f.addProperty("_answered", f.get("_answer_at").getAsLong());
            }
        }
    }

    private boolean answered(JsonObject f) {
        return f.has("answer") && !str(f, "answer").isEmpty();
    }

    /** Each pay bill's balance is what was left after it; the last one leaves the user's balance. */
    private void billBalances() {
        bills.sort(Comparator.comparingLong(b -> b.get("_at").getAsLong()));
        for (JsonObject u : users) {
            BigDecimal bal = new BigDecimal(str(u, "balance"));
            for (int i = bills.size() - 1; i >= 0; i--) {
                JsonObject b = bills.get(i);
                if (b.get("user_id").getAsInt() != u.get("id").getAsInt()) continue;
                b.addProperty("balance", bal.toPlainString());
                bal = bal.subtract(new BigDecimal(str(b, "amount")));
            }
        }
        for (int i = 0; i < bills.size(); i++) bills.get(i).addProperty("id", String.valueOf(i + 1));
    }

    /**
     * Lessons of the paid orders' courses from four weeks before to four weeks after today (within
     * each course's dates), plus one lesson of the seed's live_lesson_order in progress now.
     */
    private void makeLessons() {
        LocalDate today = LocalDate.now(zone);
        int n = 0;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders) {
            if (o.get("status").getAsInt() != 3) continue;
            JsonObject c = byId(courses, str(o, "course_id"));
            LocalDate from = max(today.minusWeeks(4), day(c, "start")), to = min(today.plusWeeks(4), day(c, "end"));
            for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                for (JsonElement e : c.getAsJsonArray("slots")) {
                    JsonArray slot = e.getAsJsonArray();
                    if (d.getDayOfWeek().getValue() != slot.get(0).getAsInt()) continue;
                    out.add(lesson(o, c, d.atTime(LocalTime.parse(slot.get(1).getAsString())), d.atTime(LocalTime.parse(slot.get(2).getAsString()))));
                }
            }
        }
        JsonObject liveOrder = seed.has("live_lesson_order") ? byId(orders, seed.get("live_lesson_order").getAsString()) : null;
        if (liveOrder != null) {
            LocalDateTime now = LocalDateTime.now(zone).withSecond(0).withNano(0);
            LocalDateTime from = now.minusMinutes(30), to = now.plusMinutes(60);
            if (!from.toLocalDate().equals(today)) from = today.atStartOfDay();
            if (!to.toLocalDate().equals(today)) to = today.atTime(23, 59, 59);
            out.add(lesson(liveOrder, byId(courses, str(liveOrder, "course_id")), from, to));
        }
        out.sort(Comparator.comparing((JsonObject l) -> str(l, "lesson_date")).thenComparing(l -> str(l, "start_time")));
        for (JsonObject l : out) l.addProperty("small_lesson_id", ++n);
        lessons.addAll(out);
    }

    private JsonObject lesson(JsonObject order, JsonObject c, LocalDateTime from, LocalDateTime to) {
        JsonObject u = userById(order.get("user_id").getAsInt());
        JsonObject student = null;
        for (JsonElement e : u.getAsJsonArray("students")) if (str(e.getAsJsonObject(), "name").equals(str(order, "student_name"))) student = e.getAsJsonObject();
        JsonObject t = byId(teachers, c.getAsJsonArray("teachers").get(0).getAsString());
        JsonObject l = new JsonObject();
        l.addProperty("lesson_id", Integer.parseInt(str(c, "id")));
        l.addProperty("course_name", str(c, "name"));
        l.addProperty("lesson_date", from.toLocalDate().toString());
        l.addProperty("start_time", TIME.format(from));
        l.addProperty("end_time", TIME.format(to));
        l.addProperty("classroom", str(c, "classroom"));
        l.addProperty("student_name", str(order, "student_name"));
        l.addProperty("student_id", student == null ? 0 : Integer.parseInt(str(student, "id")));
        l.addProperty("teacher_name", str(t, "name"));
        l.addProperty("teacher_id", Integer.parseInt(str(t, "id")));
        l.addProperty("camera_id", str(c, "camera_id"));
        l.addProperty("_uid", u.get("id").getAsInt());
        l.addProperty("_from", from.atZone(zone).toInstant().toEpochMilli());
        l.addProperty("_to", to.atZone(zone).toInstant().toEpochMilli());
        return l;
    }

    // ------------------------------------------------------------------ JSON shapes

    private JsonObject courseOut(JsonObject c, JsonObject user, String host) {
        JsonObject o = pick(c, "id", "name", "summary", "price", "logo", "lesson_count", "total_number", "schedule");
        o.addProperty("status", courseStatus(c));
        o.addProperty("start_date", day(c, "start").toString());
        o.addProperty("end_date", day(c, "end").toString());
        o.addProperty("sign_up_deadline", day(c, "deadline").toString());
        o.add("organization", orgOut(byId(orgs, str(c, "organization_id"))));
        JsonArray ts = new JsonArray();
        for (String id : strings(c.getAsJsonArray("teachers"))) ts.add(byId(teachers, id));
        o.add("teachers", ts);
        o.addProperty("starred", user != null && strings(user.getAsJsonArray("starred")).contains(str(c, "id")));
        JsonArray ws = new JsonArray();
        for (JsonObject w : coursewares) if (str(w, "course_id").equals(str(c, "id"))) ws.add(coursewareOut(w, host));
        o.add("coursewares", ws);
        JsonObject latest = null;
        for (JsonObject f : faqs) {
            if (f.get("faq_from").getAsInt() == 2 && str(c, "id").equals(str(f, "course_id")) && answered(f)
                    && (latest == null || f.get("_at").getAsLong() > latest.get("_at").getAsLong())) latest = f;
        }
        if (latest != null) o.add("latest_faq", faqOut(latest));
        return o;
    }

    private JsonObject orgOut(JsonObject org) {
        JsonObject o = pick(org, "id", "name", "logo", "images", "introduction", "phone");
        JsonArray ts = new JsonArray();
        for (String id : strings(org.getAsJsonArray("recommend_teachers"))) ts.add(byId(teachers, id));
        o.add("recommend_teachers", ts);
        return o;
    }

    private JsonObject coursewareOut(JsonObject w, String host) {
        JsonObject o = pick(w, "id", "name");
        o.addProperty("created_at", iso(w.get("_at").getAsLong()));
        o.addProperty("file_path", host + "/files/coursewares/" + w.get("id").getAsString() + "." + str(w, "ext"));
        return o;
    }

    private JsonObject faqOut(JsonObject f) {
        JsonObject o = pick(f, "id", "question", "answer");
        o.addProperty("created_at", iso(f.get("_at").getAsLong()));
        o.addProperty("updated_at", iso(f.has("_answered") ? f.get("_answered").getAsLong() : f.get("_at").getAsLong()));
        return o;
    }

    private JsonObject orderOut(JsonObject x) {
        JsonObject c = byId(courses, str(x, "course_id"));
        JsonObject o = pick(x, "id", "course_id", "student_name", "status");
        o.addProperty("order_no", "K12" + STAMP.format(Instant.ofEpochMilli(x.get("_at").getAsLong()).atZone(zone)) + str(x, "id"));
        o.addProperty("trade_no", tradeNo(x));
        o.addProperty("course_name", str(c, "name"));
        o.addProperty("course_logo", str(c, "logo"));
        o.addProperty("price", str(c, "price"));
        o.addProperty("created_at", iso(x.get("_at").getAsLong()));
        return o;
    }

    private String tradeNo(JsonObject order) {
        return "T" + STAMP.format(Instant.ofEpochMilli(order.get("_at").getAsLong()).atZone(zone)) + str(order, "id");
    }

    private JsonObject userOut(JsonObject u, String host) {
        JsonObject o = pick(u, "id", "username", "balance");
        String avatar = str(u, "avatar");
        o.addProperty("avatar", avatar.startsWith("/") ? host + avatar : avatar);
        return o;
    }

    // ------------------------------------------------------------------ helpers

    private <T> JsonArray page(Req rq, List<T> list, java.util.function.Function<T, JsonElement> out) {
        int from = 0, to = list.size();
        if (rq.get("page") != null) {
            int per = rq.get("per_page") == null ? 10 : Integer.parseInt(rq.get("per_page"));
            from = Math.min(list.size(), Math.max(0, Integer.parseInt(rq.get("page")) - 1) * per);
            to = Math.min(list.size(), from + per);
        }
        JsonArray a = new JsonArray();
        for (T t : list.subList(from, to)) a.add(out.apply(t));
        return a;
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (src.has(k)) o.add(k, src.get(k).deepCopy());
        return o;
    }

    private static JsonObject publicPart(JsonObject src) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : src.entrySet()) if (!e.getKey().startsWith("_")) o.add(e.getKey(), e.getValue());
        return o;
    }

    private static List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) if (p.test(o)) out.add(o);
        return out;
    }

    private static JsonObject byId(List<JsonObject> list, String id) {
        for (JsonObject o : list) if (o.get("id").getAsString().equals(id)) return o;
        return null;
    }

    private JsonObject userById(int id) {
        for (JsonObject u : users) if (u.get("id").getAsInt() == id) return u;
        return null;
    }

    private JsonObject userByName(String name) {
        for (JsonObject u : users) if (str(u, "username").equals(name)) return u;
        return null;
    }

    private static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        if (a != null) for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static long now() {
        return Instant.now().toEpochMilli() + aheadMs;
    }

    /** A seed time: the start-up moment moved by o[days] days or o[minutes] minutes. */
    private long at(JsonObject o, String days, String minutes) {
        if (minutes != null && o.has(minutes)) return startMs + o.get(minutes).getAsLong() * MINUTE;
        return startMs + o.get(days).getAsLong() * DAY;
    }

    private LocalDate day(JsonObject o, String days) {
        return Instant.ofEpochMilli(at(o, days, null)).atZone(zone).toLocalDate();
    }

    private static LocalDate max(LocalDate a, LocalDate b) {
        return a.isAfter(b) ? a : b;
    }

    private static LocalDate min(LocalDate a, LocalDate b) {
        return a.isBefore(b) ? a : b;
    }

    private String iso(long ms) {
        return ISO.format(Instant.ofEpochMilli(ms).atZone(zone));
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static byte[] hmac(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha256(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Reply html(String title, JsonArray paragraphs) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(title)
                .append("</title></head><body><h3>").append(title).append("</h3>");
        for (JsonElement p : paragraphs) sb.append("<p>").append(p.getAsString()).append("</p>");
        return new Reply(200, "text/html; charset=utf-8", sb.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A 320x180 picture in a colour taken from the name, with a lighter band at the bottom. */
    private static byte[] png(String name) {
        int w = 320, h = 180, hash = name.hashCode();
        int[] rgb = {70 + (hash & 0x7f), 70 + ((hash >> 8) & 0x7f), 70 + ((hash >> 16) & 0x7f)};
        byte[] raw = new byte[h * (w * 3 + 1)];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                for (int k = 0; k < 3; k++) raw[y * (w * 3 + 1) + 1 + x * 3 + k] = (byte) (y > h * 2 / 3 ? (rgb[k] + 255) / 2 : rgb[k]);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(type.getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** A one-page PDF showing one line of (ASCII) text. */
    private static byte[] pdf(String text) {
        String stream = "BT /F1 18 Tf 60 720 Td (" + text + ") Tj ET";
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] off = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            off[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : off) sb.append(String.format("%010d 00000 n \n", o));
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
