package com.altetor.wwyt.support;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.redisson.api.RedissonClient;
import org.springframework.jdbc.core.JdbcTemplate;

import stubs.platform.PositioningPlatform;

/**
 * The positioning-platform stand-in shared by all tests of this JVM, on the fixed addresses service.properties gives
 * the program (open API http://127.0.0.1:18081, broker tcp://127.0.0.1:61616), started on first use.
 * <p>
 * The program's licence check stays in force: a test inserts the rows a licensed install has, as its own setup.
 * Typical use (tenant 1 / org "001" of data.sql, logged in as admin):
 * <pre>
 *   Platform.licensedBuilding(jdbc, "9101", "pod2 building");     // platform building + open user + licence row
 *   Platform.subscribe(redissonClient, "9101");                    // the program connects its queue (Redis topic)
 *   Platform.chooseBuilding(http, port, "9101");                   // the session works in that building
 *   Platform.stub("/stub/location", ...);                          // the platform publishes; the program reacts
 *   ...
 *   &#64;AfterAll: Platform.removeLicences(jdbc);                  // else the next start subscribes them at boot
 * </pre>
 * Use your own building ids (numbers, 9000+ with your part's range).
 */
public final class Platform {

    /** open.address and activemq.broker.url of service.properties (a run may override both as system properties). */
    public static final String URL = System.getProperty("open.address", "http://127.0.0.1:18081");
    /**
     * A run may override both; PORT follows URL.
     */
    public static final String BROKER = System.getProperty("activemq.broker.url", "tcp://127.0.0.1:61616");
    /**
     * URI.getPort gives -1 if URL names no port.
     */
    public static final int PORT = URI.create(URL).getPort();

    /** The platform account of tenant 1 (row 1 of wwyt_base_open_user): all test buildings belong to it. */
    public static final String ACCOUNT = "wwyt-test-open";
    public static final String PASSWORD = "wwyt-test-open-pw";
    public static final String LICENCE = "wwyt-test-open-licence";

    /** The Redis topic on which the program connects a building's queue (JsActiveMqConnMessageTopic.TOPIC). */
    public static final String CONNECT_TOPIC = "wwytPod:subscribe_activemq_conn_topic";

    private static boolean started;
    private static final HttpClient HTTP = HttpClient.newHttpClient();
    /**
     * Building ids licensed by this JVM, so removeLicences deletes only those rows.
     */
    private static final Set<String> LICENSED = ConcurrentHashMap.newKeySet();

    private Platform() {
    }

    /**
     * Makes sure the stand-in runs: started in this JVM on first use (stopped when the JVM exits), or one already
     * serving 18081 (e.g. stubs.Main started by hand) is used; then the account {@link #ACCOUNT} is added.
     */
    public static synchronized void start() {
        if (started) {
            return;
        }
        // If something already answers on URL, nothing is started here and that server is used.
        if (!answers()) {
            PositioningPlatform p = new PositioningPlatform();
            try {
                p.start(PORT, BROKER, true);
            } catch (Exception e) {
                // A failed start is stopped so what did open is released before the error.
                p.stop();
                throw new IllegalStateException("cannot start the positioning platform stand-in on " + PORT + "/"
                        + BROKER, e);
            }
            // The platform server stops with the JVM.
            Runtime.getRuntime().addShutdownHook(new Thread(p::stop, "platform-stop"));
        }
        // Set before account, so the call back into stub cannot start again.
        started = true;
        account(ACCOUNT, PASSWORD, LICENCE);
    }

    private static boolean answers() {
        // Any answer, whatever its status, counts as running; only an exception means nothing
        // serves URL.
        try {
            HTTP.send(HttpRequest.newBuilder(URI.create(URL + "/stub/consumers"))
                    .POST(HttpRequest.BodyPublishers.ofString("{}")).build(), HttpResponse.BodyHandlers.ofString());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Adds (or replaces) the platform account user with its password and licence. */
    public static void account(String user, String password, String licence) {
        JSONObject a = new JSONObject();
        a.put("user", user);
        a.put("password", password);
        a.put("licence", licence);
        ok(stub("/stub/account", a));
    }

    /** Adds the building buildId (a number) named name to the platform account user. */
    public static void building(String user, String buildId, String name) {
        JSONObject b = new JSONObject();
        b.put("user", user);
        b.put("buildId", buildId);
        b.put("name", name);
        ok(stub("/stub/building", b));
    }

    /** Adds (or replaces) the platform account user/password/licence and adds its building buildId (a number). */
    public static void building(String user, String password, String licence, String buildId, String name) {
        account(user, password, licence);
        building(user, buildId, name);
    }

    private static JSONObject ok(JSONObject answer) {
        // A null answer or a non-zero errorCode is a refusal; getIntValue gives 0 for a missing
        // errorCode, so that counts as accepted.
        if (answer == null || answer.getIntValue("errorCode") != 0) {
            throw new IllegalStateException("stand-in refused: " + answer);
        }
        return answer;
    }

    /** Makes {@link #ACCOUNT} the open-platform user of tenant 1 (row 1 of wwyt_base_open_user). */
    public static void openUser(JdbcTemplate jdbc) {
        // The account must stay only in row 1, so any other row holding it is removed first.
        jdbc.update("delete from wwyt_base_open_user where USER_NAME = ? and ID <> 1", ACCOUNT);
        // Upsert on ID 1: row 1 becomes this account whether or not it exists.
        jdbc.update("insert into wwyt_base_open_user (ID, USER_NAME, LICENSE, ORG_CODE) values (1, ?, ?, ?) on duplicate"
                + " key update USER_NAME = values(USER_NAME), LICENSE = values(LICENSE), ORG_CODE = values(ORG_CODE)",
                ACCOUNT, LICENCE, "001");
    }

    /**
     * Replaces the wwyt_pod_license rows of the building by one row: building buildId of platform account
     * openUserName with licence openUserLic, for the tenant and org code given.
     *
     * @return the row's id
     */
    public static long license(JdbcTemplate jdbc, String buildId, String buildName, String openUserName,
                               String openUserLic, Long tenantId, String orgCode) {
        // Deleting first leaves exactly one licence row per building.
        jdbc.update("delete from wwyt_pod_license where BUILD_ID = ?", buildId);
        jdbc.update("insert into wwyt_pod_license (BUILD_ID, BUILD_NAME, LOGIN_ACCOUNT, LOGIN_ACCOUNT_ID, OPEN_USER_LIC,"
                        + " OPEN_USER_NAME, ORG_CODE, TENENT_ID, VERSION) values (?, ?, ?, ?, ?, ?, ?, ?, 0)",
                buildId, buildName, openUserName, tenantId, openUserLic, openUserName, orgCode, tenantId);
        // Recorded so removeLicences can delete the row at the end.
        LICENSED.add(buildId);
        Long id = jdbc.queryForObject("select max(ID) from wwyt_pod_license where BUILD_ID = ?", Long.class, buildId);
        // -1 when no row is found.
        return id == null ? -1 : id;
    }

    /**
     * Building buildId of {@link #ACCOUNT} on the platform, that account as tenant 1's open user, and the licence
     * row of the building for tenant 1, org "001".
     *
     * @return the licence row's id
     */
    public static long licensedBuilding(JdbcTemplate jdbc, String buildId, String name) {
        // The building is added to the platform first, then the open user and licence rows that
        // point at it.
        building(ACCOUNT, buildId, name);
        openUser(jdbc);
        return license(jdbc, buildId, name, ACCOUNT, LICENCE, 1L, "001");
    }

    /** Deletes the licence rows this JVM inserted: a licence row makes the next start connect its queue at boot. */
    public static void removeLicences(JdbcTemplate jdbc) {
        // Each building is deleted once, however often it was licensed.
        for (String buildId : LICENSED) {
            jdbc.update("delete from wwyt_pod_license where BUILD_ID = ?", buildId);
        }
        LICENSED.clear();
    }

    /**
     * Asks the program to connect the building's queue as a licence binding does (Redis topic
     * {@link #CONNECT_TOPIC}) and waits until it consumes from it.
     */
    public static void subscribe(RedissonClient redisson, String buildId) throws InterruptedException {
        // Publishing only asks for the connection; the wait confirms the program consumes the
        // queue.
        redisson.getTopic(CONNECT_TOPIC).publish(buildId);
        awaitConsumer(buildId);
    }

    /** Waits (up to 10 s) until the program consumes the building's queue. */
    public static void awaitConsumer(String buildId) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        JSONObject b = new JSONObject();
        b.put("buildId", buildId);
        // A missing "data" reads as 0, so it keeps waiting until the deadline.
        while (stub("/stub/consumers", b).getIntValue("data") < 1) {
            // After 10 s without a consumer it fails rather than waiting forever.
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("the program did not subscribe building " + buildId);
            }
            Thread.sleep(100);
        }
    }

    /**
     * Chooses the building for the logged-in session of http (as the web client does: its own loginCookie, then
     * /pod/building/choose) and returns the answer.
     */
    public static String chooseBuilding(HttpClient http, int port, String buildId) throws Exception {
        URI base = URI.create("http://127.0.0.1:" + port + "/");
        // The client must have been built with a CookieManager; otherwise this throws.
        CookieManager cookies = (CookieManager) http.cookieHandler().orElseThrow();
        // A fresh random 32-character loginCookie is set on the client's cookies, as the web
        // client does before choosing.
        HttpCookie cookie = new HttpCookie("loginCookie", UUID.randomUUID().toString().replace("-", ""));
        cookie.setPath("/");
        // Version 0 keeps the cookie in plain name=value form.
        cookie.setVersion(0);
        cookies.getCookieStore().add(base, cookie);
        return http.send(HttpRequest.newBuilder(base.resolve("/pod/building/choose?buildId=" + buildId)).build(),
                HttpResponse.BodyHandlers.ofString()).body();
    }

    /**
     * POSTs a JSON body to a path of the stand-in (e.g. "/stub/location", "/stub/state") and returns its answer
     * {errorCode, errorMsg, data}.
     */
    public static JSONObject stub(String path, Object body) {
        // The account call skips start because start itself calls account, which would otherwise
        // call back into start.
        if (!path.equals("/stub/account")) {
            start();
        }
        try {
            HttpResponse<String> r = HTTP.send(HttpRequest.newBuilder(URI.create(URL + path))
                            .header("Content-Type", "application/json")
                            .POST(HttpRequest.BodyPublishers.ofString(JSON.toJSONString(body))).build(),
                    HttpResponse.BodyHandlers.ofString());
            // An empty body parses to null, which ok treats as a refusal.
            return JSON.parseObject(r.body());
        } catch (Exception e) {
            throw new IllegalStateException("stand-in call " + path + " failed", e);
        }
    }

    /** What the stand-in keeps for the building (rails, areas, labels, tasks, published messages, ...). */
    public static JSONObject state(String buildId) {
        JSONObject s = new JSONObject();
        s.put("buildId", buildId);
        return stub("/stub/state", s).getJSONObject("data");
    }
}
