// Stand-in for the weather service that WeatherServiceImpl asks (setting weather.base.url,
// GET <base>/data/sk/<cityCode>.html and GET <base>/data/cityinfo/<cityCode>.html).
package stubs.weather;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps the latest observation reported per city code and serves it in the two formats the program reads.
 * <ul>
 * <li>PUT or POST /data/&lt;cityCode&gt;, body {"city": "杭州", "temp": "21", "WD": "东风", "WS": "2级", "SD": "60%",
 * "weather": "多云", "temp1": "15℃", "temp2": "24℃"}: stores the observation of that city (replacing the
 * previous one), stamped with the current time. Answer {"status":"ok"}.</li>
 * <li>GET /data/sk/&lt;cityCode&gt;.html: {"weatherinfo": {"city", "cityid", "temp", "WD", "WS", "SD", "time"}}
 * of the stored observation.</li>
 * <li>GET /data/cityinfo/&lt;cityCode&gt;.html: {"weatherinfo": {"city", "cityid", "temp1", "temp2", "weather"}}.</li>
 * <li>DELETE /data: forgets all observations.</li>
 * </ul>
 * A city code with no stored observation gets 404. Start: {@code java stubs.weather.WeatherServer [port]}
 * (default 18094, loopback only); point the program at it with weather.base.url=http://127.0.0.1:18094.
 */
public final class WeatherServer {

    private static final Pattern PUT_PATH = Pattern.compile("^/data/([0-9A-Za-z]+)$");
    private static final Pattern GET_PATH = Pattern.compile("^/data/(sk|cityinfo)/([0-9A-Za-z]+)\\.html$");

    private final Map<String, JSONObject> observations = new LinkedHashMap<>();

    private WeatherServer() {
    }

    public static HttpServer start(int port) throws IOException {
        WeatherServer store = new WeatherServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", store::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18094;
        HttpServer server = start(port);
        System.out.println("weather service stand-in listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        try {
            Matcher put = PUT_PATH.matcher(path);
            Matcher get = GET_PATH.matcher(path);
            if (("PUT".equals(method) || "POST".equals(method)) && put.matches()) {
                JSONObject body = JSON.parseObject(readAll(exchange.getRequestBody()));
                if (body == null || body.getString("city") == null) {
                    reply(exchange, 400, "{\"status\":\"error\",\"error\":\"city is required\"}");
                    return;
                }
                body.put("time", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")));
                synchronized (this) {
                    observations.put(put.group(1), body);
                }
                reply(exchange, 200, "{\"status\":\"ok\"}");
            } else if ("GET".equals(method) && get.matches()) {
                JSONObject obs;
                synchronized (this) {
                    obs = observations.get(get.group(2));
                }
                if (obs == null) {
                    reply(exchange, 404, "{\"status\":\"error\",\"error\":\"no observation for this city\"}");
                    return;
                }
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("city", obs.getString("city"));
                info.put("cityid", get.group(2));
                if ("sk".equals(get.group(1))) {
                    for (String k : new String[]{"temp", "WD", "WS", "SD", "time"}) {
                        info.put(k, obs.getString(k));
                    }
                } else {
                    for (String k : new String[]{"temp1", "temp2", "weather"}) {
                        info.put(k, obs.getString(k));
                    }
                }
                reply(exchange, 200, JSON.toJSONString(java.util.Collections.singletonMap("weatherinfo", info)));
            } else if ("DELETE".equals(method) && "/data".equals(path)) {
                synchronized (this) {
                    observations.clear();
                }
                reply(exchange, 200, "{\"status\":\"ok\"}");
            } else {
                reply(exchange, 404, "{\"status\":\"error\",\"error\":\"unknown path or method\"}");
            }
        } catch (RuntimeException e) {
            reply(exchange, 400, "{\"status\":\"error\",\"error\":" + JSON.toJSONString(String.valueOf(e.getMessage())) + "}");
        } finally {
            exchange.close();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
