/*
 * Drives login end to end over HTTP against the shared test program. An anonymous request is
 * redirected, a wrong and then the right password are tried, and the session cookie kept by
 * WebTestBase's client then opens the same page. The second test checks that a captcha entry in
 * Redis serves only one login attempt, and that the captcha endpoint stores a fresh four-character
 * code under the uuid it is given.
 */
package com.altetor.wwyt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** The program's start: Application comes up, a user logs in over HTTP and reaches a protected page. */
class ApplicationLoginTest extends WebTestBase {

    @Test
    void logsInAndReachesAProtectedPage() throws Exception {
        // Each test instance has its own HttpClient and cookie store, so this request carries no
        // session.
        HttpResponse<String> before = get("/base/user/getById?userId=1");
        assertEquals(302, before.statusCode(), before.body());
        assertTrue(before.headers().firstValue("Location").orElse("").contains("/login"));
        HttpResponse<String> loginPage = get("/login");
        assertEquals(200, loginPage.statusCode(), loginPage.body());
        assertTrue(loginPage.body().contains("fetch('doLogin'"), loginPage.body());

        HttpResponse<String> wrong = login("admin", "not-the-password");
        assertTrue(wrong.body().contains("102"), wrong.body());

        HttpResponse<String> ok = login();
        assertEquals(200, ok.statusCode());
        assertTrue(ok.body().contains("\"accountName\":\"admin\""), ok.body());

        HttpResponse<String> page = get("/base/user/getById?userId=1");
        assertEquals(200, page.statusCode(), page.body());
        assertTrue(page.body().contains("\"code\":0"), page.body());
    }

    @Test
    void aCaptchaCodeServesOnce() throws Exception {
        // The stored code ab12 is sent as AB12, as login() does with k7Pq, so the captcha
        // comparison ignores case.
        redissonClient.getMapCache("captcha_codes").put("once", "ab12", 5, TimeUnit.MINUTES);
        postForm("/doLogin", "username", "admin", "password", "YWRtaW4xMjM=", "uuid", "once", "captchaCode", "AB12");
        HttpResponse<String> again = postForm("/doLogin", "username", "admin", "password", "YWRtaW4xMjM=",
                "uuid", "once", "captchaCode", "AB12");
        assertTrue(again.body().contains("验证码已过期"), again.body());

        // Requesting the image under uuid fresh has to leave its code in captcha_codes under that
        // same key.
        HttpResponse<String> image = get("/captcha?uuid=fresh");
        assertEquals("image/png", image.headers().firstValue("Content-Type").orElse(""));
        assertEquals(4, String.valueOf(redissonClient.getMapCache("captcha_codes").get("fresh")).length());
    }
}
