// Stand-in for the meeting server and the platform server that the app's net/HttpService.kt talks to
// (MeetHttpClient and MeetListHttpClient): a small HTTP server on 127.0.0.1 doing their work over
// users, meetings, participants, QR ciphers and app versions loaded from stubs/server/seed.json.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class MeetServer {
    private static final String SEED = "stubs/server/seed.json";
    private static final String EXPIRED = "登录已失效,请重新登录";
    private static final Gson GSON = new Gson();
    private static final Pattern PART_NAME = Pattern.compile("(?i)content-disposition:[^\r\n]*?\\bname=\"([^\"]*)\"");

    private interface Endpoint {
        JsonObject answer(Map<String, String> p, JsonObject user);
    }

    private final HttpServer http;
    private final List<JsonObject> users, meetings, customers, entries;
    private final JsonObject ciphers, versions;
    private final Map<String, JsonObject> tokens = new HashMap<>();

    public static MeetServer start(int port) {
        try {
            MeetServer server = new MeetServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8090).baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private MeetServer(int port) throws IOException {
        // The system property "meet.seed" names another seed file (e.g. one with another latest version).
        JsonObject seed = GSON.fromJson(new String(Files.readAllBytes(Paths.get(System.getProperty("meet.seed", SEED))), UTF_8), JsonObject.class);
        users = list(seed, "users");
        meetings = list(seed, "meetings");
        customers = list(seed, "customers");
        entries = list(seed, "participants");
        ciphers = seed.getAsJsonObject("ciphers");
        versions = seed.getAsJsonObject("versions");
        // The default executor runs every exchange on one thread, so the state needs no locking.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        JsonObject emptyPage = page(new ArrayList<>(), new ArrayList<>(), new HashMap<>());
        route("meeting/meeting/api/app/login", false, null, this::login);
        route("appcenter/meetings/coming_upcoming", true, obj("length", 0, "meeting_list", new JsonArray()), this::meetingList);
        route("meeting/meeting/api/app/search_participant_sign_info_list", true, emptyPage, this::signInfoList);
        route("meeting/meeting/api/app/sign/identify_qr_code", true, obj("customer_id", ""), this::identifyQrCode);
        route("meeting/meeting/api/app/sign/search_sign_participant_list", true, emptyPage, this::participantList);
        route("meeting/meeting/api/app/sign/sign", true, obj("sign_channel", "", "sign_pic", "", "sign_time", ""), this::sign);
        route("meeting/meeting/api/app/sence_register", true, null, this::register);
        route("appcenter/app/check_version", false, null, this::checkVersion);
    }

    /** Serves path; a guarded one refuses a request without a valid token, with refusalData (null: a ResponseInfo). */
    private void route(String path, boolean guarded, JsonElement refusalData, Endpoint endpoint) {
        http.createContext("/" + path, ex -> {
            Map<String, String> p = params(ex);
            JsonObject user = session(p.get("meeting_token"), p.get("user_id"));
            if (user == null) {
                user = session(ex.getRequestHeaders().getFirst("meeting_token"), ex.getRequestHeaders().getFirst("user_id"));
            }
            send(ex, guarded && user == null ? reply(false, 401, EXPIRED, refusalData) : endpoint.answer(p, user));
        });
    }

    private JsonObject login(Map<String, String> p, JsonObject signedIn) {
        for (JsonObject user : users) {
            if (str(user, "username").equals(p.get("username")) && str(user, "password").equals(p.get("password"))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, user);
                return reply(true, 0, "登录成功", obj("user_id", str(user, "user_id"), "meeting_token", token));
            }
        }
        // No data on a refusal: the app takes any LoginInfo as a successful login.
        return reply(false, 1, "用户名或密码错误", null);
    }

    private JsonObject meetingList(Map<String, String> p, JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonObject meeting : meetings) {
            if (has(meeting, "title", p.get("meeting_title"))) {
                JsonObject item = meeting.deepCopy();
                item.remove("sign_meeting_status");
                item.addProperty("time", "");
                list.add(item);
            }
        }
        return reply(true, 0, "", obj("length", list.size(), "meeting_list", list));
    }

    /** One meeting's participants by pic/name/company/phone; sign_status narrows the rows, not the statistics. */
    private JsonObject signInfoList(Map<String, String> p, JsonObject user) {
        JsonObject meeting = find(meetings, "mark_id", p.get("meeting_no"));
        List<JsonObject> rows = new ArrayList<>(), counted = new ArrayList<>();
        for (JsonObject entry : entries) {
            JsonObject row = row(entry);
            if (meeting != null && str(entry, "meeting_id").equals(str(meeting, "id")) && has(row, "pic", p.get("pic"))
                    && has(row, "customer_name", p.get("name")) && has(row, "company_name", p.get("company"))
                    && has(row, "phone", p.get("phone"))) {
                counted.add(row);
                String status = p.getOrDefault("sign_status", "");
                if (status.isEmpty() || status.equals(str(row, "sign_status"))) {
                    rows.add(row);
                }
            }
        }
        return reply(true, 0, "", page(rows, counted, p));
    }

    private JsonObject identifyQrCode(Map<String, String> p, JsonObject user) {
        String customerId = str(ciphers, p.getOrDefault("cipher", ""));
        return customerId.isEmpty() ? reply(false, 1, "无效的二维码", obj("customer_id", ""))
                : reply(true, 0, "", obj("customer_id", customerId));
    }

    /** Participant-in-meeting rows by customer id and/or a keyword over name, company and phone; neither finds none. */
    private JsonObject participantList(Map<String, String> p, JsonObject user) {
        String customerId = p.getOrDefault("customer_id", ""), keyword = p.get("keyword");
        List<JsonObject> rows = new ArrayList<>();
        if (customerId.isEmpty() && (keyword == null || keyword.isEmpty())) {
            return reply(true, 0, "", page(rows, rows, p));
        }
        for (JsonObject entry : entries) {
            JsonObject row = row(entry);
            if ((customerId.isEmpty() || customerId.equals(str(row, "customer_id")))
                    && (has(row, "customer_name", keyword) || has(row, "company_name", keyword) || has(row, "phone", keyword))) {
                rows.add(row);
            }
        }
        return reply(true, 0, "", page(rows, rows, p));
    }

    private JsonObject sign(Map<String, String> p, JsonObject user) {
        JsonObject entry = null;
        for (JsonObject e : entries) {
            if (str(e, "customer_id").equals(p.get("customer_id")) && str(e, "meeting_id").equals(p.get("meeting_id"))) {
                entry = e;
            }
        }
        if (entry == null || "1".equals(str(entry, "sign_status"))) {
            String msg = entry == null ? "未找到该参会人" : "该参会人已签到";
            return reply(false, 1, msg, obj("sign_channel", "", "sign_pic", "", "sign_time", ""));
        }
        entry.addProperty("sign_status", "1");
        entry.addProperty("sign_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        entry.addProperty("sign_channel", p.getOrDefault("sign_channel", ""));
        entry.addProperty("sign_pic", str(user, "name"));
        return reply(true, 0, "签到成功", obj("sign_channel", str(entry, "sign_channel"),
                "sign_pic", str(entry, "sign_pic"), "sign_time", str(entry, "sign_time")));
    }

    /** On-site registration: a new customer, unsigned, in the meeting with mark_id meeting_no. */
    private JsonObject register(Map<String, String> p, JsonObject user) {
        JsonObject meeting = find(meetings, "mark_id", p.get("meeting_no"));
        if (meeting == null) {
            return reply(false, 1, "会议不存在", null);
        }
        String[][] required = {{"company", "公司名称"}, {"name", "姓名"}, {"position", "职位"}, {"phone", "电话"}};
        for (String[] field : required) {
            if (p.getOrDefault(field[0], "").trim().isEmpty()) {
                return reply(false, 1, field[1] + "不能为空", null);
            }
        }
        String id;
        int n = customers.size();
        do {
            id = "C" + (1001 + n++);
        } while (find(customers, "customer_id", id) != null);
        customers.add(obj("customer_id", id, "customer_code", "KH" + id.substring(1), "customer_name", p.get("name"),
                "company_name", p.get("company"), "position", p.get("position"), "phone", p.get("phone")));
        entries.add(obj("customer_id", id, "meeting_id", str(meeting, "id"), "pic", "", "purpose", "", "sponsor_type", "",
                "visit", "0", "identity", "0", "sign_status", "0", "sign_time", "", "sign_channel", "", "sign_pic", "",
                "amount", p.getOrDefault("amount", "")));
        return reply(true, 0, "添加成功", null);
    }

    private JsonObject checkVersion(Map<String, String> p, JsonObject user) {
        JsonObject latest = versions.getAsJsonObject(p.getOrDefault("device_type", ""));
        JsonObject v = latest == null ? new JsonObject() : latest;
        boolean update = latest != null && compareVersions(str(v, "version"), p.getOrDefault("app_version", "")) > 0;
        JsonObject data = obj("version", str(v, "version"), "update", update, "title", update ? str(v, "title") : "",
                "desc", update ? str(v, "desc") : "", "link", update ? str(v, "link") : "", "force", update && "true".equals(str(v, "force")));
        return latest == null ? reply(false, 1, "未知的设备类型", data) : reply(true, 0, "", data);
    }

    /** A participant entry joined with its customer and its meeting: the fields of ParticipantMeetInfo and PersonSignInfo. */
    private JsonObject row(JsonObject entry) {
        JsonObject row = entry.deepCopy();
        JsonObject customer = find(customers, "customer_id", str(entry, "customer_id"));
        for (Map.Entry<String, JsonElement> field : customer.entrySet()) {
            row.add(field.getKey(), field.getValue());
        }
        JsonObject meeting = find(meetings, "id", str(entry, "meeting_id"));
        row.addProperty("meeting_name", str(meeting, "title"));
        row.addProperty("meeting_status", str(meeting, "sign_meeting_status"));
        return row;
    }

    /** Page number p.page (from 1) of p.limit rows, with the sign statistics of counted. */
    private static JsonObject page(List<JsonObject> rows, List<JsonObject> counted, Map<String, String> p) {
        int page = Math.max(1, number(p.get("page"), 1)), limit = number(p.get("limit"), 10), signed = 0;
        limit = limit < 1 ? 10 : limit;
        JsonArray list = new JsonArray();
        for (int i = (int) Math.min(rows.size(), (long) (page - 1) * limit); i < rows.size() && list.size() < limit; i++) {
            list.add(rows.get(i));
        }
        for (JsonObject row : counted) {
            signed += "1".equals(str(row, "sign_status")) ? 1 : 0;
        }
        return obj("limit", limit, "list", list, "page", page, "total", rows.size(),
                "statistics", obj("total", counted.size(), "signed", signed, "unsign", counted.size() - signed));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? number(x[i].replaceAll("\\D", ""), 0) : 0,
                    i < y.length ? number(y[i].replaceAll("\\D", ""), 0) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private JsonObject session(String token, String userId) {
        JsonObject user = token == null ? null : tokens.get(token);
        return user != null && str(user, "user_id").equals(userId) ? user : null;
    }

    /** Query parameters plus the fields of a url-encoded or multipart/form-data body. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        decode(ex.getRequestURI().getRawQuery(), p);
        String body = new String(ex.getRequestBody().readAllBytes(), ISO_8859_1);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decode(body, p);
        } else if (type.startsWith("multipart/form-data")) {
            String boundary = type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : body.split(Pattern.quote("--" + boundary))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher name = PART_NAME.matcher(head < 0 ? "" : part.substring(0, head));
                if (name.find()) {
                    String value = part.substring(head + 4);
                    value = value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value;
                    p.put(name.group(1), new String(value.getBytes(ISO_8859_1), UTF_8));
                }
            }
        }
        return p;
    }

    private static void decode(String encoded, Map<String, String> p) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                    URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), UTF_8));
        }
    }

    private static void send(HttpExchange ex, JsonObject reply) throws IOException {
        byte[] bytes = reply.toString().getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** {success, code, msg, message, data}; without data it is a ResponseInfo. */
    private static JsonObject reply(boolean success, int code, String msg, JsonElement data) {
        JsonObject reply = obj("success", success, "code", code, "msg", msg, "message", msg);
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        }
        return o;
    }

    private static List<JsonObject> list(JsonObject seed, String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static JsonObject find(List<JsonObject> list, String field, String value) {
        for (JsonObject o : list) {
            if (str(o, field).equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** Whether field contains part; a missing or empty part matches anything. */
    private static boolean has(JsonObject o, String field, String part) {
        return part == null || str(o, field).contains(part);
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
