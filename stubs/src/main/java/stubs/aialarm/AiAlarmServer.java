// Stand-in for the AI video-alarm server that AiAlarmHandler polls every 10 s
// (GET http://<value of config ai.alarm.server.ip>:8081/api/Alarms?username=&pass=&start=&end=).
package stubs.aialarm;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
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
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Keeps the alarms reported to it and answers the program's alarm queries from them.
 * <ul>
 * <li>POST /api/Alarms, body one alarm or a JSON array of alarms as a camera analyser reports them:
 * {"spareStr64_1": camera IP, "RuleNameStr": rule name (e.g. 安全帽检测), "ThumbnailPath": picture URL,
 * "ManagerAlarmTime": "yyyy-MM-ddTHH:mm:ss" (default: now)}. Each alarm gets the next "DBAlarmID" (1, 2, ...).
 * Answer: the stored alarms, as a JSON array.</li>
 * <li>GET /api/Alarms?username=&amp;pass=&amp;start=&amp;end= as the program sends it: the account must match the
 * one this server was started with (else 401); answer a JSON array of the stored alarms whose ManagerAlarmTime
 * lies in [start, end] (ISO local date-times; a missing bound is open), oldest first.</li>
 * <li>DELETE /api/Alarms: forgets all alarms.</li>
 * </ul>
 * Start: {@code java stubs.aialarm.AiAlarmServer [port [username [password]]]}
 * (defaults 8081, admin, admin; loopback only). The program always uses port 8081.
 */
public final class AiAlarmServer {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private final String username;
    private final String password;
    private final List<JSONObject> alarms = new ArrayList<>();
    private int nextId = 1;

    private AiAlarmServer(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public static HttpServer start(int port, String username, String password) throws IOException {
        AiAlarmServer store = new AiAlarmServer(username, password);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/Alarms", store::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8081;
        String user = args.length > 1 ? args[1] : "admin";
        String pass = args.length > 2 ? args[2] : "admin";
        HttpServer server = start(port, user, pass);
        System.out.println("AI alarm server stand-in listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            if ("POST".equals(method)) {
                reply(exchange, 200, JSON.toJSONString(add(readAll(exchange.getRequestBody()))));
            } else if ("GET".equals(method)) {
                Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
                if (!username.equals(q.get("username")) || !password.equals(q.get("pass"))) {
                    reply(exchange, 401, "{\"error\":\"wrong username or password\"}");
                    return;
                }
                reply(exchange, 200, JSON.toJSONString(find(time(q.get("start")), time(q.get("end")))));
            } else if ("DELETE".equals(method)) {
                synchronized (this) {
                    alarms.clear();
                }
                reply(exchange, 200, "[]");
            } else {
                reply(exchange, 405, "{\"error\":\"method not allowed\"}");
            }
        } catch (RuntimeException e) {
            reply(exchange, 400, JSON.toJSONString(java.util.Collections.singletonMap("error", String.valueOf(e.getMessage()))));
        } finally {
            exchange.close();
        }
    }

    private synchronized List<JSONObject> add(String body) {
        Object parsed = JSON.parse(body);
        JSONArray items = parsed instanceof JSONArray ? (JSONArray) parsed : new JSONArray();
        if (parsed instanceof JSONObject) {
            items.add(parsed);
        }
        if (items.isEmpty()) {
            throw new IllegalArgumentException("body must be an alarm object or a non-empty array of them");
        }
        List<JSONObject> added = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            JSONObject in = items.getJSONObject(i);
            if (in.getString("spareStr64_1") == null || in.getString("RuleNameStr") == null) {
                throw new IllegalArgumentException("spareStr64_1 and RuleNameStr are required");
            }
            JSONObject alarm = new JSONObject(new LinkedHashMap<>());
            alarm.put("DBAlarmID", nextId++);
            alarm.put("spareStr64_1", in.getString("spareStr64_1"));
            alarm.put("RuleNameStr", in.getString("RuleNameStr"));
            alarm.put("ThumbnailPath", in.getString("ThumbnailPath"));
            String at = in.getString("ManagerAlarmTime");
            alarm.put("ManagerAlarmTime", at == null ? LocalDateTime.now().format(TIME) : time(at).format(TIME));
            alarms.add(alarm);
            added.add(alarm);
        }
        return added;
    }

    private synchronized List<JSONObject> find(LocalDateTime start, LocalDateTime end) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject alarm : alarms) {
            LocalDateTime at = LocalDateTime.parse(alarm.getString("ManagerAlarmTime"), TIME);
            if ((start == null || !at.isBefore(start.withNano(0))) && (end == null || !at.isAfter(end))) {
                result.add(alarm);
            }
        }
        return result;
    }

    private static LocalDateTime time(String s) {
        if (s == null || s.isEmpty()) {
            return null;
        }
        try {
            return LocalDateTime.parse(s);
        } catch (DateTimeParseException e) {
            throw new IllegalArgumentException("not an ISO local date-time: " + s);
        }
    }

    public static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    public static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    public static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
