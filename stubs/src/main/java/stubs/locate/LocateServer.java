// Stand-in for the locate server that LocateServerServiceImpl asks for alarm events
// (POST <locate.server.url>/alarmEvent/list, form fields signed with the app secret).
package stubs.locate;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps the apps and alarm events posted to it and lists the events to signed requests. All requests are
 * form-urlencoded POSTs (query parameters are read as well); answers are JSON.
 * <ul>
 * <li>/app/register: appid, secret. Registers (or replaces) the secret of an app.</li>
 * <li>/alarmEvent/add: buildId and type are required; uuid (generated when absent), binderId, areaName, mac, name,
 * detail (JSON text, e.g. {"railName":"A区"}), remark, employee, time (epoch milliseconds, default now). The event
 * starts unhandled. Answer {"code":0,"msg":"success","data":{"uuid":...}}.</li>
 * <li>/alarmEvent/handle: uuid, handleRemark. Marks the event handled now.</li>
 * <li>/alarmEvent/list: buildId, handled (true/false, optional), appid, pageNum (from 1), numPerPage, signature.
 * The signature must equal upper(md5(secret + k1v1k2v2...)) over all other fields sorted by name, Chinese
 * characters written as \\uXXXX, as the program signs them. Answer
 * {"code":0,"msg":"success","data":{"records":{"recordList":[{"record":{...}}],"totalCount":n,"pageNum":p,
 * "numPerPage":s}}}, events in the order they were added. An unknown appid or a wrong signature gets
 * {"code":401,...} without data; a missing buildId gets {"code":400,...}.</li>
 * </ul>
 * Start: {@code java stubs.locate.LocateServer [port [appid:secret ...]]} (default port 18093, loopback only).
 */
public final class LocateServer {

    private final Map<String, String> secrets = new LinkedHashMap<>();

    private final List<Map<String, Object>> events = new ArrayList<>();

    private LocateServer() {
    }

    public static HttpServer start(int port) throws IOException {
        return start(port, new LocateServer());
    }

    private static HttpServer start(int port, LocateServer state) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", state::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18093;
        LocateServer state = new LocateServer();
        for (int a = 1; a < args.length; a++) {
            int colon = args[a].indexOf(':');
            if (colon > 0) {
                state.secrets.put(args[a].substring(0, colon), args[a].substring(colon + 1));
            }
        }
        HttpServer server = start(port, state);
        System.out.println("locate server stand-in listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
            params.putAll(parseForm(readAll(exchange.getRequestBody())));
            String answer;
            if ("/app/register".equals(path)) {
                answer = register(params);
            } else if ("/alarmEvent/add".equals(path)) {
                answer = add(params);
            } else if ("/alarmEvent/handle".equals(path)) {
                answer = handleEvent(params);
            } else if ("/alarmEvent/list".equals(path)) {
                answer = list(params);
            } else {
                reply(exchange, 404, error(404, "unknown path"));
                return;
            }
            reply(exchange, 200, answer);
        } finally {
            exchange.close();
        }
    }

    private synchronized String register(Map<String, String> p) {
        if (isBlank(p.get("appid")) || isBlank(p.get("secret"))) {
            return error(400, "appid and secret are required");
        }
        secrets.put(p.get("appid"), p.get("secret"));
        return "{\"code\":0,\"msg\":\"success\"}";
    }

    private synchronized String add(Map<String, String> p) {
        if (isBlank(p.get("buildId")) || isBlank(p.get("type"))) {
            return error(400, "buildId and type are required");
        }
        Map<String, Object> e = new LinkedHashMap<>();
        String uuid = isBlank(p.get("uuid")) ? UUID.randomUUID().toString().replace("-", "") : p.get("uuid");
        long time;
        try {
            time = isBlank(p.get("time")) ? System.currentTimeMillis() : Long.parseLong(p.get("time"));
        } catch (NumberFormatException ex) {
            return error(400, "time must be epoch milliseconds");
        }
        e.put("uuid", uuid);
        e.put("buildId", p.get("buildId"));
        e.put("type", p.get("type"));
        for (String k : new String[]{"binderId", "areaName", "mac", "name", "detail", "remark", "employee"}) {
            e.put(k, p.get(k));
        }
        e.put("time", time);
        e.put("createTime", System.currentTimeMillis());
        e.put("handled", Boolean.FALSE);
        e.put("handleTime", null);
        e.put("handleRemark", null);
        events.add(e);
        return "{\"code\":0,\"msg\":\"success\",\"data\":{\"uuid\":" + quote(uuid) + "}}";
    }

    private synchronized String handleEvent(Map<String, String> p) {
        for (Map<String, Object> e : events) {
            if (e.get("uuid").equals(p.get("uuid"))) {
                e.put("handled", Boolean.TRUE);
                e.put("handleTime", System.currentTimeMillis());
                e.put("handleRemark", p.get("handleRemark"));
                return "{\"code\":0,\"msg\":\"success\"}";
            }
        }
        return error(404, "no such event");
    }

    private synchronized String list(Map<String, String> p) {
        String appid = p.get("appid");
        String secret = appid == null ? null : secrets.get(appid);
        if (secret == null) {
            return error(401, "unknown appid");
        }
        String signature = p.get("signature");
        Map<String, Object> signed = new TreeMap<>(p);
        signed.remove("signature");
        if (signature == null || !signature.equals(sign(signed, secret))) {
            return error(401, "signature error");
        }
        String buildId = p.get("buildId");
        if (isBlank(buildId)) {
            return error(400, "buildId is required");
        }
        int pageNum;
        int numPerPage;
        try {
            pageNum = isBlank(p.get("pageNum")) ? 1 : Integer.parseInt(p.get("pageNum"));
            numPerPage = isBlank(p.get("numPerPage")) ? 20 : Integer.parseInt(p.get("numPerPage"));
        } catch (NumberFormatException ex) {
            return error(400, "pageNum and numPerPage must be numbers");
        }
        pageNum = Math.max(pageNum, 1);
        numPerPage = Math.max(numPerPage, 1);
        String handled = p.get("handled");
        List<Map<String, Object>> matching = new ArrayList<>();
        for (Map<String, Object> e : events) {
            if (!buildId.equals(e.get("buildId"))) {
                continue;
            }
            if (!isBlank(handled) && Boolean.parseBoolean(handled) != (Boolean) e.get("handled")) {
                continue;
            }
            matching.add(e);
        }
        StringBuilder sb = new StringBuilder("{\"code\":0,\"msg\":\"success\",\"data\":{\"records\":{\"recordList\":[");
        int from = (int) Math.min((long) (pageNum - 1) * numPerPage, matching.size());
        int to = Math.min(from + numPerPage, matching.size());
        for (int k = from; k < to; k++) {
            if (k > from) {
                sb.append(',');
            }
            sb.append("{\"record\":").append(toJson(matching.get(k))).append('}');
        }
        sb.append("],\"totalCount\":").append(matching.size())
                .append(",\"pageNum\":").append(pageNum)
                .append(",\"numPerPage\":").append(numPerPage).append("}}}");
        return sb.toString();
    }

    /**
     * upper(md5(secret + concatenated sorted key/value pairs)), null values left out, Chinese characters,
     * full-width characters and Chinese punctuation written as \\uXXXX, middle dots dropped.
     */
    static String sign(Map<String, Object> params, String secret) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : new TreeMap<>(params).entrySet()) {
            if (e.getValue() != null) {
                sb.append(e.getKey()).append(e.getValue());
            }
        }
        return md5(secret + escapeChinese(sb.toString())).toUpperCase();
    }

    private static String escapeChinese(String str) {
        str = str.replace("\u00b7", "");
        String[] classes = {"[\u4e00-\u9fa5]", "[\ufe30-\uffa0]", "[。？！，、；：“”‘’（）《》〈〉【】『』「」﹃﹄〔〕…—～﹏￥]"};
        for (String c : classes) {
            Matcher m = Pattern.compile(c).matcher(str);
            StringBuffer out = new StringBuffer();
            while (m.find()) {
                String hex = Integer.toHexString(m.group().charAt(0));
                if (hex.length() <= 2) {
                    hex = "00" + hex;
                }
                m.appendReplacement(out, Matcher.quoteReplacement("\\u" + hex));
            }
            m.appendTail(out);
            str = out.toString();
        }
        return str;
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toJson(Map<String, Object> e) {
        StringBuilder sb = new StringBuilder("{");
        boolean first = true;
        for (Map.Entry<String, Object> x : e.entrySet()) {
            if (!first) {
                sb.append(',');
            }
            first = false;
            sb.append(quote(x.getKey())).append(':');
            Object v = x.getValue();
            if (v == null) {
                sb.append("null");
            } else if (v instanceof Number || v instanceof Boolean) {
                sb.append(v);
            } else {
                sb.append(quote(v.toString()));
            }
        }
        return sb.append('}').toString();
    }

    private static String error(int code, String msg) {
        return "{\"code\":" + code + ",\"msg\":" + quote(msg) + "}";
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Map<String, String> parseForm(String form) throws UnsupportedEncodingException {
        Map<String, String> map = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            map.put(k, v);
        }
        return map;
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.append('"').toString();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
