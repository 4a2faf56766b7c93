package com.altetor.wwyt;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * Base of the tests that run the program as Application starts it: one program for all tests (the
 * context is shared), on a random port, against the local MariaDB (database wwyt_test) and Redis, with
 * an in-memory MongoDB. Requests go over HTTP; {@link #login()} logs in as the first account of data.sql.
 */
@SpringBootTest(classes = Application.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "spring.datasource.url=jdbc:mariadb://localhost:3306/${wwyt.test.db:wwyt_test}?createDatabaseIfNotExist=true&useUnicode=true&characterEncoding=utf8"})
public abstract class WebTestBase {

    // Static, so one in-memory MongoDB serves every test class in the JVM.
    static final MongoServer MONGO = new MongoServer(new MemoryBackend());
    static InetSocketAddress mongoAddress;

    @DynamicPropertySource
    static void servers(DynamicPropertyRegistry registry) {
        // Bound only on the first call. Every test class then hands the shared program the same
        // port it already connected to.
        if (mongoAddress == null) {
            mongoAddress = MONGO.bind();
        }
        registry.add("spring.data.mongodb.uri", () -> "mongodb://127.0.0.1:" + mongoAddress.getPort() + "/wwyt");
    }

    @LocalServerPort
    protected int port;

    @Autowired
    protected RedissonClient redissonClient;

    /** Keeps the session cookie of the last login. */
    protected HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

    protected HttpRequest.Builder request(String path) {
        return HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + path));
    }

    protected HttpResponse<String> send(HttpRequest.Builder request) throws Exception {
        return http.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    protected HttpResponse<String> get(String path) throws Exception {
        return send(request(path));
    }

    /** POSTs name/value pairs as a form. */
    protected HttpResponse<String> postForm(String path, String... pairs) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(pairs[i]).append('=')
                    .append(URLEncoder.encode(pairs[i + 1], StandardCharsets.UTF_8));
        }
        return send(request(path).header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(body.toString())));
    }

    protected HttpResponse<String> postJson(String path, String json) throws Exception {
        return send(request(path).header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(json)));
    }

    /** Logs in as the web client does: a captcha code under a uuid in Redis, the password in Base64. */
    protected HttpResponse<String> login(String username, String password) throws Exception {
        // A fresh uuid per login, so repeated logins never share a captcha code.
        String uuid = UUID.randomUUID().toString();
        // The lower-case code with upper-case input also covers case-insensitive matching. The
        // entry lives five minutes.
        redissonClient.getMapCache("captcha_codes").put(uuid, "k7Pq", 5, TimeUnit.MINUTES);
        // The password goes as Base64 of its UTF-8 bytes: "admin123" becomes "YWRtaW4xMjM=".
        return postForm("/doLogin", "username", username,
                "password", Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8)),
                "uuid", uuid, "captchaCode", "K7PQ");
    }

    protected HttpResponse<String> login() throws Exception {
        return login("admin", "admin123");
    }

    /** Binds the logged-in session to a building, where /pod/building/choose keeps it (JsessionService). */
    protected void bindBuilding(String buildId) {
        // Works only after a login has set loginCookie. The bucket key is "wwytPod_" plus the
        // cookie value.
        for (HttpCookie c : ((CookieManager) http.cookieHandler().orElseThrow()).getCookieStore().getCookies()) {
            if ("loginCookie".equals(c.getName())) {
                redissonClient.getBucket("wwytPod_" + c.getValue()).set(buildId);
            }
        }
    }
}
