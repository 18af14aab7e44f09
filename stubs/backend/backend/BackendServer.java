// Stand-in for the app's own backend (the UrlHelper endpoints), run on this machine by the start
// command and by tests; it is not part of the app. Answers are BaseBean JSON:
// {"error": 0 on success, "message": text, "data": payload}.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps device users, tokens, SMS codes, orders, feedback, questions and install reports in
 * memory. Plans, pay modes, the config and the update info come from data files in the directory
 * named by the system property "backend.data" (default stubs/backend). Every payment stays unpaid,
 * every trial or VIP-time claim is refused; only {@link #setVip} makes a user VIP.
 */
public class BackendServer {

    public static final int DEFAULT_PORT = 8391;

    /** The error code of a refused request; 2 means the token is missing or unknown, 10 a wrong SMS code. */
    static final int REFUSED = 1;
    static final int NO_TOKEN = 2;
    static final int WRONG_CODE = 10;

    static final long VIP_DAYS_MS = 30L * 24 * 60 * 60 * 1000;

    private final HttpServer server;
    private final Path dataDir;
    private final SecureRandom random = new SecureRandom();

    private int nextUserId = 100001;
    private int nextOrderId = 1;
    // user id -> user; device id -> user id; token -> user id
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, String> deviceUsers = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> inviteCodes = new HashMap<>();
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private final List<Map<String, Object>> questions = new ArrayList<>();
    private final List<Map<String, Object>> installReports = new ArrayList<>();
    private final List<Map<String, Object>> adEvents = new ArrayList<>();
    // the update answer's version, when a test sets one; else the data file's
    private String updateVersion;

    /** Starts the server on localhost; port 0 picks a free port (see {@link #port()}). */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        BackendServer backend = start(port);
        System.out.println("backend listening on " + backend.baseUrl());
    }

    private BackendServer(int port) throws IOException {
        dataDir = Paths.get(System.getProperty("backend.data", "stubs/backend"));
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for the app's "backend.url" setting. */
    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    // ---- for tests ----

    /** Makes a user VIP for 30 days from now, or takes VIP away. */
    public synchronized void setVip(String userId, boolean vip) {
        Map<String, Object> user = users.get(userId);
        if (user == null) {
            throw new IllegalArgumentException("no user " + userId);
        }
        user.put("isVip", vip ? 1 : 0);
        user.put("expireTime", vip ? System.currentTimeMillis() + VIP_DAYS_MS : 0L);
    }

    /** The version the update answer names from now on; null gives back the data file's. */
    public synchronized void setUpdateVersion(String version) {
        updateVersion = version;
    }

    /** The last SMS code made for a phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The user a token belongs to, or null. */
    public synchronized Map<String, Object> userOfToken(String accessToken) {
        String userId = tokens.get(accessToken);
        return userId == null ? null : new LinkedHashMap<>(users.get(userId));
    }

    public synchronized List<Map<String, Object>> users() {
        return copy(new ArrayList<>(users.values()));
    }

    public synchronized List<Map<String, Object>> orders() {
        return copy(orders);
    }

    public synchronized List<Map<String, Object>> feedback() {
        return copy(feedback);
    }

    public synchronized List<Map<String, Object>> questions() {
        return copy(questions);
    }

    public synchronized List<Map<String, Object>> installReports() {
        return copy(installReports);
    }

    public synchronized List<Map<String, Object>> adEvents() {
        return copy(adEvents);
    }

    private static List<Map<String, Object>> copy(List<Map<String, Object>> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> item : list) {
            out.add(new LinkedHashMap<>(item));
        }
        return out;
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            JSONObject body = parseBody(exchange.getRequestBody());
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String token = auth == null ? null : auth.substring(auth.indexOf(' ') + 1).trim();
            synchronized (this) {
                answer = route(exchange.getRequestURI().getPath(), query, body, token);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = fail(500, "server error: " + e);
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject route(String path, Map<String, String> query, JSONObject body, String token) {
        switch (path) {
            case "/user/token":
                return token(query);
            case "/user/smsCode":
                return smsCode(body);
            case "/app/update":
                return ok("", update());
            case "/advert/addevent":
                adEvents.add(body);
                return ok("", null);
            default:
                break;
        }
        Map<String, Object> user = token == null ? null : users.get(tokens.get(token));
        if (user == null) {
            return knownPath(path) ? fail(NO_TOKEN, "请先登录") : null;
        }
        String userId = (String) user.get("userId");
        switch (path) {
            case "/app/config":
                return ok("", readData("config.json"));
            case "/user/smsLogin":
                return smsLogin(body, user);
            case "/user/info":
                return ok("", new JSONObject(user));
            case "/user/cancel":
                users.remove(userId);
                tokens.values().removeIf(userId::equals);
                deviceUsers.values().removeIf(userId::equals);
                return ok("注销成功", null);
            case "/user/inviteCode":
                return ok("", data("code", inviteCode(userId)));
            case "/user/share":
                JSONObject share = new JSONObject();
                share.put("tit", "邀请好友");
                share.put("msg", "邀请你一起使用，下载地址：");
                share.put("url", "http://localhost:" + server.getAddress().getPort() + "/share?code=" + inviteCode(userId));
                return ok("", share);
            case "/user/invitePeople":
                return ok("", data("list", new ArrayList<>()));
            case "/user/inputInviteCode":
                return fail(REFUSED, "邀请码无效");
            case "/vip/claimTrial":
            case "/vip/freeTrial":
            case "/vip/use":
            case "/vip/receiveTime":
                return fail(REFUSED, "暂无可领取的会员时间");
            case "/pay/list":
                return ok("", readData("plans.json"));
            case "/pay/createOrder":
            case "/pay/alipaySign":
                return order(body, userId);
            case "/pay/success":
                return fail(REFUSED, "订单未支付");
            case "/pay/signInfo":
            case "/pay/terminateContract":
                return fail(REFUSED, "未签约");
            case "/app/install":
                installReports.add(withUser(body, userId));
                return ok("", null);
            case "/feedback/submit":
                feedback.add(withUser(body, userId));
                return ok("提交成功", null);
            case "/feedback/question":
                questions.add(withUser(body, userId));
                return ok("提交成功", null);
            default:
                return null;
        }
    }

    private static boolean knownPath(String path) {
        return path.startsWith("/user/") || path.startsWith("/app/") || path.startsWith("/vip/")
                || path.startsWith("/pay/") || path.startsWith("/feedback/");
    }

    /** A device (query "udid", else "aid") keeps its user; a request without one gets a new user. */
    private JSONObject token(Map<String, String> query) {
        String device = query.getOrDefault("udid", "");
        if (device.isEmpty()) {
            device = query.getOrDefault("aid", "");
        }
        String userId = device.isEmpty() ? null : deviceUsers.get(device);
        boolean isNew = userId == null || !users.containsKey(userId);
        if (isNew) {
            userId = String.valueOf(nextUserId++);
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("id", userId);
            user.put("userId", userId);
            user.put("isVip", 0);
            user.put("expireTime", 0L);
            user.put("ifc", 0);
            user.put("phone", "");
            users.put(userId, user);
            if (!device.isEmpty()) {
                deviceUsers.put(device, userId);
            }
        }
        String accessToken = UUID.randomUUID().toString().replace("-", "");
        tokens.put(accessToken, userId);
        JSONObject data = new JSONObject();
        data.put("accessToken", accessToken);
        data.put("tokenType", "Bearer");
        data.put("id", userId);
        data.put("am", 2);
        data.put("nu", isNew);
        return ok("", data);
    }

    /** The code is kept and written to stdout, not sent. */
    private JSONObject smsCode(JSONObject body) {
        String phone = body.getString("phone");
        if (phone == null || phone.length() != 11) {
            return fail(REFUSED, "手机号码不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("backend: SMS code for " + phone + ": " + code);
        return ok("验证码已发送", null);
    }

    private JSONObject smsLogin(JSONObject body, Map<String, Object> user) {
        String phone = body.getString("phone");
        String code = body.getString("inputCode");
        if (phone == null || code == null || !code.equals(smsCodes.get(phone))) {
            return fail(WRONG_CODE, "验证码错误");
        }
        smsCodes.remove(phone);
        user.put("phone", phone);
        return ok("登录成功", new JSONObject(user));
    }

    /** The order is kept unpaid; the answer holds both an Alipay order string and WeChat pay fields. */
    private JSONObject order(JSONObject body, String userId) {
        String orderId = String.valueOf(nextOrderId++);
        Map<String, Object> order = withUser(body, userId);
        order.put("orderId", orderId);
        order.put("status", "unpaid");
        orders.add(order);
        JSONObject data = new JSONObject();
        data.put("oId", orderId);
        // A scan-pay order answers the link its QR code carries; nothing is ever served there.
        data.put("body", "1".equals(String.valueOf(body.get("enableAliPayQrCode")))
                ? "https://qr.alipay.com/" + orderId
                : "out_trade_no=" + orderId + "&rechargeItemId=" + body.get("rechargeItemId"));
        // Unlike a real backend, these WeChat fields are fixed or made-up values: a real payment
        // needs a prepayid from WeChat Pay's order API and a sign computed with the merchant key.
        // Likewise, the Alipay order string above carries none of the app_id, biz_content or sign
        // that a real signed order string holds.
        data.put("appid", "wx_backend_stub");
        data.put("partnerid", "0");
        data.put("prepayid", "prepay_" + orderId);
        data.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        data.put("package", "Sign=WXPay");
        data.put("sign", "unsigned");
        return ok("", data);
    }

    private JSONObject update() {
        JSONObject update = (JSONObject) readData("update.json");
        if (updateVersion != null) {
            update.put("version", updateVersion);
        }
        return update;
    }

    private String inviteCode(String userId) {
        return inviteCodes.computeIfAbsent(userId, id -> "I" + id);
    }

    private static Map<String, Object> withUser(JSONObject body, String userId) {
        Map<String, Object> item = new LinkedHashMap<>(body);
        item.put("userId", userId);
        item.put("time", System.currentTimeMillis());
        return item;
    }

    private Object readData(String name) {
        try {
            return JSON.parse(new String(Files.readAllBytes(dataDir.resolve(name)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("backend data file " + dataDir.resolve(name), e);
        }
    }

    private static JSONObject data(String key, Object value) {
        JSONObject data = new JSONObject();
        data.put(key, value);
        return data;
    }

    private static JSONObject ok(String message, Object data) {
        JSONObject answer = new JSONObject();
        answer.put("error", 0);
        answer.put("message", message);
        answer.put("data", data);
        return answer;
    }

    private static JSONObject fail(int error, String message) {
        JSONObject answer = new JSONObject();
        answer.put("error", error);
        answer.put("message", message);
        answer.put("data", null);
        return answer;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static JSONObject parseBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        String text = bytes.toString(StandardCharsets.UTF_8).trim();
        JSONObject body = text.isEmpty() ? null : JSON.parseObject(text);
        return body == null ? new JSONObject() : body;
    }
}
