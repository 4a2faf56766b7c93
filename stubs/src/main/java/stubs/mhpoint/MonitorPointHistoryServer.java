// Stand-in for the monitoring-point history server that MonitorPointDataServiceImpl asks for history values
// (PUT <monitor.point.http.server.url>/READ, the value of config key monitor.point.http.server.url).
package stubs.mhpoint;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.concurrent.Executors;

/**
 * Keeps the readings written to it, per tag, and answers history reads from them.
 * <ul>
 * <li>PUT or POST /WRITE, body a JSON array of {"tag": "T1", "time": 1700000000, "value": 12.5} (time in epoch
 * seconds), or of {"tag": "T1", "values": [{"time": ..., "value": ...}, ...]}. A reading at a time already
 * stored replaces it. Answer {"status":"ok","stored":n}.</li>
 * <li>PUT /READ, body a JSON array of {"tag", "starttime", "endtime", "interval"} (epoch seconds), as the program
 * sends it. Answer a JSON array with, per requested tag, {"tag": tag, "values": [{"time": t, "value": v}, ...]}:
 * the readings with starttime &lt;= time &lt;= endtime, grouped in buckets of interval seconds counted from
 * starttime; each bucket gives its start time and the mean of its readings. Buckets without readings are left
 * out. An interval of 0 or less returns the readings one by one.</li>
 * <li>DELETE /WRITE: forgets all readings.</li>
 * </ul>
 * Tags are matched exactly. A body that is not valid JSON gets 400.
 * Start: {@code java stubs.mhpoint.MonitorPointHistoryServer [port]} (default 18092, loopback only).
 */
public final class MonitorPointHistoryServer {

    private final Map<String, NavigableMap<Long, Double>> readings = new LinkedHashMap<>();

    private MonitorPointHistoryServer() {
    }

    public static HttpServer start(int port) throws IOException {
        MonitorPointHistoryServer store = new MonitorPointHistoryServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", store::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18092;
        HttpServer server = start(port);
        System.out.println("monitoring-point history stand-in listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        try {
            if ("/WRITE".equals(path) && ("PUT".equals(method) || "POST".equals(method))) {
                int n = write(parseArray(readAll(exchange.getRequestBody())));
                reply(exchange, 200, "{\"status\":\"ok\",\"stored\":" + n + "}");
            } else if ("/WRITE".equals(path) && "DELETE".equals(method)) {
                synchronized (this) {
                    readings.clear();
                }
                reply(exchange, 200, "{\"status\":\"ok\",\"stored\":0}");
            } else if ("/READ".equals(path) && ("PUT".equals(method) || "POST".equals(method))) {
                reply(exchange, 200, read(parseArray(readAll(exchange.getRequestBody()))));
            } else {
                reply(exchange, 404, "{\"status\":\"error\",\"error\":\"unknown path or method\"}");
            }
        } catch (IllegalArgumentException e) {
            reply(exchange, 400, "{\"status\":\"error\",\"error\":" + quote(String.valueOf(e.getMessage())) + "}");
        } finally {
            exchange.close();
        }
    }

    private static List<Object> parseArray(String body) {
        Object parsed = new JsonReader(body).readDocument();
        if (!(parsed instanceof List)) {
            throw new IllegalArgumentException("body must be a JSON array");
        }
        @SuppressWarnings("unchecked")
        List<Object> list = (List<Object>) parsed;
        return list;
    }

    private synchronized int write(List<Object> items) {
        int n = 0;
        for (Object o : items) {
            Map<String, Object> item = asObject(o);
            String tag = asString(item.get("tag"), "tag");
            NavigableMap<Long, Double> series = readings.computeIfAbsent(tag, k -> new TreeMap<>());
            Object values = item.get("values");
            if (values instanceof List) {
                for (Object v : (List<?>) values) {
                    Map<String, Object> reading = asObject(v);
                    series.put(asNumber(reading.get("time"), "time").longValue(), asNumber(reading.get("value"), "value").doubleValue());
                    n++;
                }
            } else {
                series.put(asNumber(item.get("time"), "time").longValue(), asNumber(item.get("value"), "value").doubleValue());
                n++;
            }
        }
        return n;
    }

    private synchronized String read(List<Object> requests) {
        StringBuilder sb = new StringBuilder("[");
        boolean firstTag = true;
        for (Object o : requests) {
            Map<String, Object> req = asObject(o);
            String tag = asString(req.get("tag"), "tag");
            long start = asNumber(req.get("starttime"), "starttime").longValue();
            long end = asNumber(req.get("endtime"), "endtime").longValue();
            Object intervalValue = req.get("interval");
            long interval = intervalValue == null ? 0 : asNumber(intervalValue, "interval").longValue();
            if (!firstTag) {
                sb.append(',');
            }
            firstTag = false;
            sb.append("{\"tag\":").append(quote(tag)).append(",\"values\":[");
            NavigableMap<Long, Double> series = readings.get(tag);
            boolean firstValue = true;
            if (series != null && start <= end) {
                NavigableMap<Long, Double> range = series.subMap(start, true, end, true);
                if (interval <= 0) {
                    for (Map.Entry<Long, Double> e : range.entrySet()) {
                        firstValue = appendValue(sb, firstValue, e.getKey(), e.getValue());
                    }
                } else {
                    long bucket = Long.MIN_VALUE;
                    double sum = 0;
                    int count = 0;
                    for (Map.Entry<Long, Double> e : range.entrySet()) {
                        long b = start + ((e.getKey() - start) / interval) * interval;
                        if (b != bucket && count > 0) {
                            firstValue = appendValue(sb, firstValue, bucket, sum / count);
                            sum = 0;
                            count = 0;
                        }
                        bucket = b;
                        sum += e.getValue();
                        count++;
                    }
                    if (count > 0) {
                        appendValue(sb, firstValue, bucket, sum / count);
                    }
                }
            }
            sb.append("]}");
        }
        return sb.append(']').toString();
    }

    private static boolean appendValue(StringBuilder sb, boolean first, long time, double value) {
        if (!first) {
            sb.append(',');
        }
        sb.append("{\"time\":").append(time).append(",\"value\":").append(value).append('}');
        return false;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asObject(Object o) {
        if (!(o instanceof Map)) {
            throw new IllegalArgumentException("array items must be JSON objects");
        }
        return (Map<String, Object>) o;
    }

    private static String asString(Object o, String name) {
        if (o == null) {
            throw new IllegalArgumentException(name + " is missing");
        }
        return o.toString();
    }

    private static Number asNumber(Object o, String name) {
        if (o instanceof Number) {
            return (Number) o;
        }
        if (o instanceof String) {
            try {
                return Double.valueOf((String) o);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException(name + " is not a number");
            }
        }
        throw new IllegalArgumentException(name + " is missing or not a number");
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

    /**
     * Minimal JSON reader: objects become LinkedHashMap, arrays ArrayList, numbers Double (or Long when
     * integral), plus String, Boolean and null.
     */
    private static final class JsonReader {
        private final String s;
        private int i;

        JsonReader(String s) {
            this.s = s == null ? "" : s;
        }

        Object readDocument() {
            Object v = readValue();
            skipSpace();
            if (i != s.length()) {
                throw new IllegalArgumentException("unexpected text after JSON at " + i);
            }
            return v;
        }

        private Object readValue() {
            skipSpace();
            if (i >= s.length()) {
                throw new IllegalArgumentException("unexpected end of JSON");
            }
            char c = s.charAt(i);
            if (c == '{') {
                return readObject();
            } else if (c == '[') {
                return readArray();
            } else if (c == '"') {
                return readString();
            } else if (s.startsWith("true", i)) {
                i += 4;
                return Boolean.TRUE;
            } else if (s.startsWith("false", i)) {
                i += 5;
                return Boolean.FALSE;
            } else if (s.startsWith("null", i)) {
                i += 4;
                return null;
            }
            return readNumber();
        }

        private Map<String, Object> readObject() {
            Map<String, Object> map = new LinkedHashMap<>();
            i++;
            skipSpace();
            if (peek() == '}') {
                i++;
                return map;
            }
            while (true) {
                skipSpace();
                if (peek() != '"') {
                    throw new IllegalArgumentException("expected a name at " + i);
                }
                String key = readString();
                skipSpace();
                expect(':');
                map.put(key, readValue());
                skipSpace();
                char c = next();
                if (c == '}') {
                    return map;
                }
                if (c != ',') {
                    throw new IllegalArgumentException("expected , or } at " + (i - 1));
                }
            }
        }

        private List<Object> readArray() {
            List<Object> list = new ArrayList<>();
            i++;
            skipSpace();
            if (peek() == ']') {
                i++;
                return list;
            }
            while (true) {
                list.add(readValue());
                skipSpace();
                char c = next();
                if (c == ']') {
                    return list;
                }
                if (c != ',') {
                    throw new IllegalArgumentException("expected , or ] at " + (i - 1));
                }
            }
        }

        private String readString() {
            StringBuilder sb = new StringBuilder();
            i++;
            while (true) {
                char c = next();
                if (c == '"') {
                    return sb.toString();
                }
                if (c == '\\') {
                    char e = next();
                    switch (e) {
                        case 'n': sb.append('\n'); break;
                        case 'r': sb.append('\r'); break;
                        case 't': sb.append('\t'); break;
                        case 'b': sb.append('\b'); break;
                        case 'f': sb.append('\f'); break;
                        case 'u':
                            if (i + 4 > s.length()) {
                                throw new IllegalArgumentException("bad \\u escape");
                            }
                            sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                            i += 4;
                            break;
                        default: sb.append(e);
                    }
                } else {
                    sb.append(c);
                }
            }
        }

        private Number readNumber() {
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            String num = s.substring(start, i);
            if (num.isEmpty()) {
                throw new IllegalArgumentException("unexpected character at " + start);
            }
            try {
                if (num.matches("-?\\d+")) {
                    return Long.valueOf(num);
                }
                return Double.valueOf(num);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("bad number " + num);
            }
        }

        private void skipSpace() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private char peek() {
            return i < s.length() ? s.charAt(i) : '\0';
        }

        private char next() {
            if (i >= s.length()) {
                throw new IllegalArgumentException("unexpected end of JSON");
            }
            return s.charAt(i++);
        }

        private void expect(char c) {
            if (next() != c) {
                throw new IllegalArgumentException("expected " + c + " at " + (i - 1));
            }
        }
    }
}
