/*
 * Stand-in for the hospital server and the Baidu object storage (BOS) that the app talks to;
 * neither can be had here. One small HTTP server on loopback answers every call of the app's
 * ApiService ("/api/...", answers {code, message, data}) and the storage ("PUT /v1/civil/<key>"
 * stores an upload, "GET /civil/<key>" serves it back). Every answer is computed from in-memory
 * state, seeded from seed.json beside this file. Text messages (log-in codes, call reminders) go
 * to an outbox instead of a phone: smsTo(phone) reads it.
 *
 * Start it alone: mvn -B -q compile exec:java            (port 8089; -Dexec.args=PORT for another)
 */
package hospitalserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HospitalServer {
    private static final String BUCKET = "civil";
    private static final String PHONE = "1\\d{10}";

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> doctors = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> areas = new HashMap<>();
    /** doctorId → userIds in the order they joined */
    private final Map<String, List<String>> queues = new HashMap<>();
    /** roomId → doctorId */
    private final Map<Integer, String> rooms = new HashMap<>();
    /** "userId/doctorId" → start of the running inquiry */
    private final Map<String, Long> inquiries = new HashMap<>();
    /** phone → the last code sent to it */
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, String> outbox = new HashMap<>();
    private final Map<String, byte[]> storage = new HashMap<>();
    /** newest first */
    private final JsonArray comments, messages, records;
    private int nextRoomId = 10001;

    public HospitalServer(int port) throws IOException {
        try (InputStream in = HospitalServer.class.getResourceAsStream("seed.json")) {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement u : seed.getAsJsonArray("users")) users.put(str(u, "id"), u.getAsJsonObject());
        for (JsonElement d : seed.getAsJsonArray("doctors")) doctors.put(str(d, "id"), d.getAsJsonObject());
        indexAreas(seed.getAsJsonArray("areas"), "");
        for (Map.Entry<String, JsonElement> q : seed.getAsJsonObject("queues").entrySet()) {
            List<String> ids = new ArrayList<>();
            for (JsonElement id : q.getValue().getAsJsonArray()) ids.add(id.getAsString());
            queues.put(q.getKey(), ids);
        }
        comments = seed.getAsJsonArray("comments");
        messages = seed.getAsJsonArray("messages");
        records = seed.getAsJsonArray("records");
        try (InputStream in = HospitalServer.class.getResourceAsStream("seed-picture.png")) {
            storePictures(seed, readAll(in));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        HospitalServer server = new HospitalServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        server.start();
        System.out.println("Hospital server and storage on http://127.0.0.1:" + server.port() + "/");
    }

    public void start() {
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The last text message sent to phone, or null. */
    public synchronized String smsTo(String phone) {
        return outbox.get(phone);
    }

    /** The stored user, as the server keeps it, or null. */
    public synchronized JsonObject user(String id) {
        JsonObject user = users.get(id);
        return user == null ? null : user.deepCopy();
    }

    /** Changes a number of the newest version (deviceVersion, isForce), as its publisher would. */
    public synchronized void setVersion(String key, int value) {
        seed.getAsJsonObject("version").addProperty(key, value);
    }

    /* ---------- HTTP ---------- */

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8");
            String host = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            String storeKey = path.startsWith("/v1/" + BUCKET + "/") ? path.substring(BUCKET.length() + 5) : null;
            // The request headers are never read, so no Authorization signature is checked, unlike
            // BOS, which refuses an unsigned PUT to a private bucket; the Content-Type sent with
            // the upload is not kept either.
            if (storeKey != null && ex.getRequestMethod().equals("PUT")) {
                byte[] body = readAll(ex.getRequestBody());
                synchronized (this) {
                    storage.put(storeKey, body);
                }
                StringBuilder md5 = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(body)) md5.append(String.format("%02x", b));
                ex.getResponseHeaders().set("ETag", md5.toString());
                send(ex, 200, "application/json", new byte[0]);
            } else if (path.startsWith("/" + BUCKET + "/")) {
                byte[] file;
                synchronized (this) {
                    file = storage.get(path.substring(BUCKET.length() + 2));
                }
                // A missing key gives a plain-text 404 here, where BOS answers with a JSON error
                // body naming the NoSuchKey code.
                if (file == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, URLConnection.guessContentTypeFromName(path), file);
            } else if (path.startsWith("/api/")) {
                Map<String, String> p = params(ex.getRequestURI().getRawQuery());
                if (ex.getRequestMethod().equals("POST"))
                    p.putAll(params(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
                JsonObject answer = new JsonObject();
                try {
                    JsonElement data;
                    synchronized (this) {
                        data = api(path.substring(5), p, host);
                    }
                    answer.addProperty("code", 200);
                    answer.addProperty("message", "成功");
                    answer.add("data", data);
                } catch (Refused e) {
                    answer.addProperty("code", 400);
                    answer.addProperty("message", e.getMessage());
                } catch (RuntimeException e) {
                    answer.addProperty("code", 400);
                    answer.addProperty("message", "参数错误");
                }
                send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                String page = page(path.substring(1));
                if (page == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** A page of the seed, or an article's page built from its title and introduction. */
    private synchronized String page(String name) {
        if (seed.getAsJsonObject("pages").has(name)) return str(seed.get("pages"), name);
        JsonObject a = find(seed.getAsJsonArray("articles"), e -> name.equals(str(e, "articleUrl")));
        return a == null ? null : "<html><head><meta charset=\"utf-8\"><title>" + str(a, "title") + "</title></head><body><h1>"
                + str(a, "title") + "</h1><p>" + str(a, "briefIntro") + "</p></body></html>";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> params(String form) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (form == null || form.isEmpty()) return map;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    /** An answer with a code other than 200; the message is shown to the user. */
    private static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    /* ---------- the calls ---------- */

    private JsonElement api(String call, Map<String, String> p, String host) {
        switch (call) {
            case "user/captcha": {
                String phone = p.get("phone");
                if (phone == null || !phone.matches(PHONE)) throw new Refused("请输入正确的手机号！");
                String code = String.format("%06d", random.nextInt(1000000));
                captchas.put(phone, code);
                outbox.put(phone, "您的验证码是" + code);
                return null;
            }
            case "user/login": {
                String phone = p.get("phone");
                checkCaptcha(phone, p.get("captcha"));
                JsonObject user = userByPhone(phone);
                if (user == null) {
                    user = new JsonObject();
                    user.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
                    user.addProperty("phone", phone);
                    user.addProperty("auditType", 0);
                    user.addProperty("hospitalId", seed.get("hospitalId").getAsInt());
                    users.put(str(user, "id"), user);
                }
                return userInfo(user, host);
            }
            case "user/auto": {
                JsonObject user = user(p);
                String card = p.get("idCardNum");
                JsonObject resident = find(seed.getAsJsonArray("residents"), r -> str(r, "idCardNum").equals(card));
                user.addProperty("idCardNum", card);
                if (resident == null) {
                    user.addProperty("auditType", -1);
                } else {
                    for (Map.Entry<String, JsonElement> e : resident.entrySet()) user.add(e.getKey(), e.getValue());
                    fromIdCard(user, card);
                    user.addProperty("auditType", 3);
                }
                return userInfo(user, host);
            }
            case "user/register": {
                JsonObject user = user(p);
                String card = p.get("idCardNum");
                user.addProperty("name", p.get("name"));
                user.addProperty("idCardNum", card);
                user.addProperty("areaId", area(p.get("locationId")));
                if (p.get("phone") != null) user.addProperty("phone", p.get("phone"));
                fromIdCard(user, card);
                user.addProperty("auditType", 1);
                JsonObject min = new JsonObject();
                min.add("adminPhone", seed.get("adminPhone"));
                return min;
            }
            case "user/info":
                return userInfo(user(p), host);
            case "user/update": {
                JsonObject user = user(p);
                if (p.containsKey("headImage")) user.addProperty("headImage", "headImage/" + p.get("headImage"));
                if (p.containsKey("locationId")) user.addProperty("areaId", area(p.get("locationId")));
                if (p.containsKey("phone")) user.addProperty("phone", freePhone(p.get("phone")));
                return userInfo(user, host);
            }
            case "user/phone": {
                JsonObject user = user(p);
                if (!str(user, "phone").equals(p.get("oldPhone"))) throw new Refused("原手机号不正确");
                checkCaptcha(p.get("newPhone"), p.get("captcha"));
                user.addProperty("phone", freePhone(p.get("newPhone")));
                return userInfo(user, host);
            }
            case "user/remove": {
                String id = str(user(p), "id");
                users.remove(id);
                for (List<String> queue : queues.values()) queue.remove(id);
                return null;
            }
            case "area/list":
                return seed.getAsJsonArray("areas");
            case "banner/list": {
                JsonArray list = new JsonArray();
                for (JsonElement b : seed.getAsJsonArray("banners")) {
                    if (str(b, "type").equals(p.get("type")) && str(b, "hospitalId").equals(p.get("hospitalId"))) {
                        JsonObject banner = new JsonObject();
                        banner.addProperty("imageUrl", url(host, str(b, "imageUrl")));
                        banner.addProperty("imageDoUrl", url(host, str(b, "imageDoUrl")));
                        list.add(banner);
                    }
                }
                return list;
            }
            case "doctor/mine": {
                JsonObject user = user(p);
                JsonObject mine = new JsonObject();
                if (user.has("doctorId")) mine.add("doctorDto", singleDoctor(doctor(str(user, "doctorId")), host));
                if (user.has("villageDoctorId")) mine.add("villageDoctorDto", singleDoctor(doctor(str(user, "villageDoctorId")), host));
                return mine;
            }
            case "doctor/detail":
                return singleDoctor(doctor(p.get("doctorId")), host);
            case "doctor/status":
                return doctor(p.get("doctorId")).get("doctorStatus");
            case "depart/list": {
                int hospital = user(p).get("hospitalId").getAsInt();
                JsonArray list = new JsonArray();
                for (JsonElement d : seed.getAsJsonArray("departs"))
                    if (d.getAsJsonObject().get("hospitalId").getAsInt() == hospital) list.add(depart(d.getAsJsonObject(), false, host));
                return list;
            }
            case "depart/detail": {
                JsonObject depart = find(seed.getAsJsonArray("departs"), d -> str(d, "featuredDepartId").equals(p.get("featuredDepartId")));
                if (depart == null) throw new Refused("科室不存在");
                return depart(depart, true, host);
            }
            case "comment/list": {
                String doctorId = str(doctor(p.get("doctorId")), "id");
                return page(comments, c -> str(c, "doctorId").equals(doctorId), p, c -> {
                    JsonObject bean = new JsonObject();
                    for (String key : new String[]{"userName", "satisfactionDegree", "comment", "gmtCreate"}) bean.add(key, c.get(key));
                    bean.addProperty("headUrl", url(host, str(c, "headUrl")));
                    return bean;
                });
            }
            case "comment/add": {
                JsonObject user = user(p);
                String json = new String(Base64.getMimeDecoder().decode(p.get("content")), StandardCharsets.UTF_8);
                JsonArray list = new JsonParser().parse(json).getAsJsonArray();
                for (JsonElement e : list) doctor(str(e, "doctorId"));
                for (JsonElement e : list) {
                    JsonObject c = new JsonObject();
                    c.add("doctorId", e.getAsJsonObject().get("doctorId"));
                    c.add("userName", user.get("name"));
                    c.add("headUrl", user.get("headImage"));
                    c.add("satisfactionDegree", e.getAsJsonObject().get("satisfactionDegree"));
                    c.add("comment", e.getAsJsonObject().get("comment"));
                    c.addProperty("gmtCreate", now());
                    insertFirst(comments, c);
                }
                return null;
            }
            case "queue/status": {
                String userId = p.get("userId"), doctorId = p.get("doctorId");
                if (queue(doctorId).contains(userId)) return num(1);
                // The doctor has not yet written the advice of the user's last consultation.
                boolean advice = find(records, r -> str(r, "userId").equals(userId) && str(r, "doctorId").equals(doctorId)
                        && !r.getAsJsonObject().has("treatAdvice")) != null;
                return num(advice ? 3 : 0);
            }
            case "queue/count":
                return num(queue(p.get("doctorId")).size());
            case "queue/rank": {
                int rank = queue(p.get("doctorId")).indexOf(p.get("userId")) + 1;
                return rank == 0 ? null : num(rank);
            }
            case "queue/inqueue":
                return bool(queuedWith(p.get("userId")) != null);
            case "queue/join": {
                String userId = str(user(p), "id");
                String doctorId = str(doctor(p.get("doctorId")), "id");
                String queued = queuedWith(userId);
                if (queued == null) queue(doctorId).add(userId);
                return bool(queued == null || queued.equals(doctorId));
            }
            case "queue/exit":
                return bool(queue(p.get("doctorId")).remove(p.get("userId")));
            case "room/create": {
                doctor(p.get("doctorId"));
                rooms.put(nextRoomId, p.get("doctorId"));
                return new JsonPrimitive(String.valueOf(nextRoomId++));
            }
            case "room/remove":
                return bool(rooms.remove(Integer.parseInt(p.get("roomId"))) != null);
            case "inquiry/start": {
                String userId = str(user(p), "id");
                JsonObject doctor = doctor(p.get("doctorId"));
                inquiries.put(userId + "/" + str(doctor, "id"), System.currentTimeMillis());
                doctor.addProperty("doctorStatus", 2);
                queue(str(doctor, "id")).remove(userId);
                return bool(true);
            }
            case "inquiry/end": {
                JsonObject doctor = doctor(p.get("doctorId"));
                Long start = inquiries.remove(p.get("userId") + "/" + str(doctor, "id"));
                if (start == null) return bool(false);
                long seconds = (System.currentTimeMillis() - start) / 1000;
                JsonObject record = new JsonObject();
                record.addProperty("userId", p.get("userId"));
                record.add("doctorId", doctor.get("id"));
                record.addProperty("chatTime", String.format("%d分%d秒", seconds / 60, seconds % 60));
                record.addProperty("gmtModified", now());
                insertFirst(records, record);
                if (doctor.get("doctorStatus").getAsInt() == 2) doctor.addProperty("doctorStatus", 1);
                return bool(true);
            }
            case "sms/remind": {
                JsonObject user = user(p);
                outbox.put(str(doctor(p.get("doctorId")), "phone"), "患者" + str(user, "name") + "正在呼叫您视频问诊，请尽快接听。");
                return null;
            }
            case "message/leave": {
                JsonObject user = user(p);
                JsonObject message = new JsonObject();
                message.addProperty("id", messages.size() + 1);
                message.add("userId", user.get("id"));
                message.add("doctorId", doctor(p.get("doctorId")).get("id"));
                message.addProperty("messageType", p.get("messageType"));
                message.addProperty("message", p.get("message"));
                JsonArray images = new JsonArray();
                if (p.get("imageUrl") != null) {
                    String json = new String(Base64.getMimeDecoder().decode(p.get("imageUrl")), StandardCharsets.UTF_8);
                    for (JsonElement name : new JsonParser().parse(json).getAsJsonArray()) images.add("messageImage/" + name.getAsString());
                }
                message.add("images", images);
                message.addProperty("isHandle", 0);
                message.addProperty("gmtCreate", now());
                insertFirst(messages, message);
                return message.get("id");
            }
            case "message/missed": {
                String userId = str(user(p), "id");
                return counted(messages, m -> str(m, "userId").equals(userId), p, "missedCallVoList", m -> {
                    JsonObject bean = byDoctor(m, host);
                    for (String key : new String[]{"message", "isHandle", "gmtCreate"}) bean.add(key, m.get(key));
                    JsonArray images = new JsonArray();
                    for (JsonElement key : m.getAsJsonArray("images")) images.add(url(host, key.getAsString()));
                    bean.add("imageUrlList", images);
                    return bean;
                });
            }
            case "record/list": {
                String userId = str(user(p), "id");
                return counted(records, r -> str(r, "userId").equals(userId), p, "medRecordList", r -> {
                    JsonObject doctor = doctors.get(str(r, "doctorId"));
                    JsonObject bean = byDoctor(r, host);
                    bean.add("hospitalName", hospital(doctor).get("name"));
                    bean.add("locationName", areaOf(doctor).get("fullName"));
                    for (String key : new String[]{"treatAdvice", "chatTime", "gmtModified"}) bean.add(key, r.get(key));
                    return bean;
                });
            }
            case "article/list": {
                JsonArray all = seed.getAsJsonArray("articles");
                return page(all, a -> str(a, "hospitalId").equals(p.get("hospitalId")), p, a -> {
                    JsonObject article = a.deepCopy();
                    article.remove("hospitalId");
                    article.addProperty("coverImage", url(host, str(a, "coverImage")));
                    article.addProperty("articleUrl", url(host, str(a, "articleUrl")));
                    JsonObject bean = new JsonObject();
                    bean.add("articleDO", article);
                    return bean;
                });
            }
            case "app/version": {
                JsonObject version = seed.getAsJsonObject("version").deepCopy();
                version.addProperty("downloadUrl", url(host, str(version, "downloadUrl")));
                return version;
            }
            case "app/config": {
                JsonObject config = new JsonObject();
                config.addProperty("aboutUsUrl", url(host, str(seed, "aboutUsUrl")));
                return config;
            }
            default:
                throw new Refused("没有这个接口：" + call);
        }
    }

    /* ---------- state ---------- */

    private void checkCaptcha(String phone, String code) {
        if (code == null || !code.equals(captchas.get(phone))) throw new Refused("验证码错误");
        captchas.remove(phone);
    }

    private String freePhone(String phone) {
        if (phone == null || !phone.matches(PHONE)) throw new Refused("请输入正确的手机号！");
        if (userByPhone(phone) != null) throw new Refused("该手机号已被使用");
        return phone;
    }

    /** Sex as the app reads it (odd 17th digit: male, 2; else female, 1) and age from the birth date in an ID card number. */
    private static void fromIdCard(JsonObject user, String card) {
        boolean longForm = card.length() == 18;
        int birthYear = longForm ? Integer.parseInt(card.substring(6, 10)) : 1900 + Integer.parseInt(card.substring(6, 8));
        int birthDay = Integer.parseInt(card.substring(longForm ? 10 : 8, longForm ? 14 : 12));
        Calendar today = Calendar.getInstance();
        int day = (today.get(Calendar.MONTH) + 1) * 100 + today.get(Calendar.DAY_OF_MONTH);
        user.addProperty("age", today.get(Calendar.YEAR) - birthYear - (day < birthDay ? 1 : 0));
        user.addProperty("sex", (card.charAt(longForm ? 16 : 14) - '0') % 2 == 1 ? 2 : 1);
    }

    private JsonObject user(Map<String, String> p) {
        JsonObject user = users.get(p.get("userId"));
        if (user == null) throw new Refused("用户不存在");
        return user;
    }

    private JsonObject userByPhone(String phone) {
        return find(users.values(), u -> phone.equals(str(u, "phone")));
    }

    private JsonObject doctor(String id) {
        JsonObject doctor = doctors.get(id);
        if (doctor == null) throw new Refused("医生不存在");
        return doctor;
    }

    private int area(String id) {
        if (id == null || !areas.containsKey(Integer.parseInt(id))) throw new Refused("请选择所在地区");
        return Integer.parseInt(id);
    }

    private List<String> queue(String doctorId) {
        return queues.computeIfAbsent(doctorId, k -> new ArrayList<>());
    }

    private String queuedWith(String userId) {
        for (Map.Entry<String, List<String>> q : queues.entrySet()) if (q.getValue().contains(userId)) return q.getKey();
        return null;
    }

    /** The pictures the seed names ("depart/1.png" and the like) are stored as one plain picture. */
    private void storePictures(JsonElement e, byte[] picture) {
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) storePictures(f.getValue(), picture);
        else if (e.isJsonArray()) for (JsonElement item : e.getAsJsonArray()) storePictures(item, picture);
        else if (e.isJsonPrimitive() && e.getAsString().matches("\\w+/[\\w.]+\\.(png|jpg)")) storage.put(e.getAsString(), picture);
    }

    private void indexAreas(JsonArray list, String parentName) {
        for (JsonElement e : list) {
            JsonObject area = e.getAsJsonObject();
            areas.put(area.get("id").getAsInt(), area);
            area.addProperty("fullName", parentName + str(area, "name"));
            if (area.has("childsArea")) indexAreas(area.getAsJsonArray("childsArea"), str(area, "fullName"));
        }
    }

    /** The area without its children. */
    private JsonObject areaOf(JsonObject owner) {
        JsonObject area = owner.has("areaId") ? areas.get(owner.get("areaId").getAsInt()) : null;
        if (area == null) return new JsonObject();
        JsonObject copy = area.deepCopy();
        copy.remove("childsArea");
        return copy;
    }

    private JsonObject hospital(JsonObject owner) {
        JsonObject hospital = find(seed.getAsJsonArray("hospitals"), h -> str(h, "id").equals(str(owner, "hospitalId")));
        return hospital == null ? new JsonObject() : hospital;
    }

    /** userSig for the IM and video services: an HMAC of the kind and the user id. */
    private String sign(String kind, String userId) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(str(seed, "signKey").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal((kind + ":" + userId).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /* ---------- answers ---------- */

    private JsonObject userInfo(JsonObject user, String host) {
        JsonObject bean = new JsonObject();
        for (String key : new String[]{"id", "name", "phone", "sex", "age", "areaId", "auditType"}) bean.add(key, user.get(key));
        bean.addProperty("headImage", url(host, str(user, "headImage")));
        bean.addProperty("userSignIm", sign("im", str(user, "id")));
        bean.addProperty("userSignVideo", sign("video", str(user, "id")));
        JsonObject info = new JsonObject();
        info.add("user", bean);
        if (user.has("areaId")) info.add("area", areaOf(user));
        info.add("systemHospitalId", user.get("hospitalId"));
        info.add("adminPhone", seed.get("adminPhone"));
        return info;
    }

    private JsonObject singleDoctor(JsonObject d, String host) {
        JsonObject doctor = new JsonObject();
        for (String key : new String[]{"id", "name", "sex", "doctorType"}) doctor.add(key, d.get(key));
        doctor.addProperty("headImage", url(host, str(d, "headImage")));
        JsonObject detail = new JsonObject();
        detail.add("doctorStatus", d.get("doctorStatus"));
        detail.addProperty("goodAt", d.get("goodAt").toString());
        detail.add("personalDetail", d.get("personalDetail"));
        JsonObject bean = new JsonObject();
        bean.add("doctor", doctor);
        bean.add("doctorDetail", detail);
        bean.add("doctorDepartment", d.get("department"));
        bean.add("doctorClassify", d.get("classify"));
        bean.add("hospital", hospital(d));
        bean.add("area", areaOf(d));
        bean.add("leaderArea", d.get("leaderArea"));
        return bean;
    }

    private JsonObject depart(JsonObject d, boolean withDoctors, String host) {
        JsonObject bean = new JsonObject();
        for (String key : new String[]{"featuredDepartId", "departmentName", "departDetail"}) bean.add(key, d.get(key));
        bean.addProperty("logoUrl", url(host, str(d, "logoUrl")));
        bean.addProperty("imageUrl", url(host, str(d, "imageUrl")));
        bean.addProperty("totalNumber", d.getAsJsonArray("doctorIds").size());
        if (withDoctors) {
            JsonArray vos = new JsonArray();
            for (JsonElement id : d.getAsJsonArray("doctorIds")) {
                JsonObject doctor = doctors.get(id.getAsString());
                JsonObject vo = new JsonObject();
                vo.add("doctorId", doctor.get("id"));
                vo.add("realName", doctor.get("name"));
                vo.addProperty("headImage", url(host, str(doctor, "headImage")));
                vo.add("classifyName", doctor.getAsJsonObject("classify").get("name"));
                vo.add("hospitalName", hospital(doctor).get("name"));
                vo.addProperty("goodAt", doctor.get("goodAt").toString());
                vo.add("doctorStatus", doctor.get("doctorStatus"));
                vos.add(vo);
            }
            bean.add("featuredDoctorVos", vos);
        }
        return bean;
    }

    /** Page "page" (from 1) of "size" entries of those that match, each mapped. */
    private static JsonArray page(JsonArray all, Predicate<JsonObject> match, Map<String, String> p,
                                  Function<JsonObject, JsonObject> map) {
        int page = Integer.parseInt(p.get("page")), size = Integer.parseInt(p.get("size"));
        JsonArray list = new JsonArray();
        int index = 0;
        for (JsonElement e : all) {
            if (!match.test(e.getAsJsonObject())) continue;
            if (index >= (page - 1) * size && index < page * size) list.add(map.apply(e.getAsJsonObject()));
            index++;
        }
        return list;
    }

    /** The page under listName, with the count of all that match. */
    private static JsonObject counted(JsonArray all, Predicate<JsonObject> match, Map<String, String> p, String listName,
                                      Function<JsonObject, JsonObject> map) {
        int total = 0;
        for (JsonElement e : all) if (match.test(e.getAsJsonObject())) total++;
        JsonObject bean = new JsonObject();
        bean.addProperty("totalCount", total);
        bean.add(listName, page(all, match, p, map));
        return bean;
    }

    /** The id, name and picture of the doctor an entry names, as the Me tab's lists show them. */
    private JsonObject byDoctor(JsonObject entry, String host) {
        JsonObject doctor = doctors.get(str(entry, "doctorId"));
        JsonObject bean = new JsonObject();
        bean.add("doctorId", doctor.get("id"));
        bean.add("doctorName", doctor.get("name"));
        bean.addProperty("doctorHeadImage", url(host, str(doctor, "headImage")));
        return bean;
    }

    /** A stored name becomes its address on this server; full addresses stay. */
    private static String url(String host, String key) {
        if (key == null || key.isEmpty() || key.startsWith("http")) return key;
        return key.endsWith(".html") ? host + key : host + BUCKET + "/" + key;
    }

    private static void insertFirst(JsonArray list, JsonObject entry) {
        list.add(entry);
        for (int i = list.size() - 1; i > 0; i--) list.set(i, list.get(i - 1));
        list.set(0, entry);
    }

    private static JsonObject find(Iterable<? extends JsonElement> list, Predicate<JsonElement> match) {
        for (JsonElement e : list) if (match.test(e)) return e.getAsJsonObject();
        return null;
    }

    private static String str(JsonElement object, String key) {
        JsonElement value = object.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonElement num(int n) {
        return new JsonPrimitive(n);
    }

    private static JsonElement bool(boolean b) {
        return new JsonPrimitive(b);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
