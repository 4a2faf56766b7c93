/*
 * Exercises the licence and login endpoints of a building. An uploaded licence file is refused
 * without adding a licence row. The licence view answers for the current building as inactive and
 * refuses any other building, and choosing a building outside the account fails. A platform user's
 * first login yields a free token that logs a fresh client into the same building, and the rows
 * that login created are deleted by name in a finally block.
 */
package com.altetor.wwyt.pod.live;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;

import com.altetor.wwyt.support.Platform;

import java.net.CookieManager;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/** The licence stays in force: no uploaded licence decrypts, and a stored row without a valid licence shows inactive. */
class LicenceTest extends LiveBase {

    private JSONObject upload(String buildId, String content) throws Exception {
        String boundary = "pod2boundary";
        // The building id goes both in a form field and in the query string; the boundary must
        // match the one named in the Content-Type header.
        String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"buildId\"\r\n\r\n" + buildId + "\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"pod2.lic\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n" + content + "\r\n--" + boundary + "--\r\n";
        return json(send(request("/pod/licence/upload?buildId=" + buildId)
                .header("Content-Type", "multipart/form-data; boundary=" + boundary)
                .POST(HttpRequest.BodyPublishers.ofString(body, StandardCharsets.UTF_8))).body());
    }

    @Test
    void uploadedLicenceIsRefusedAndBindsNothing() throws Exception {
        JSONObject r = upload(BUILD, "bm90LWEtbGljZW5jZQ==");
        assertTrue(r.getIntValue("code") != 0, r.toJSONString());
        // The building still has exactly one licence row, the one present before the upload, so
        // the refused upload stored nothing.
        assertEquals(1, jdbc.queryForObject("select count(*) from wwyt_pod_license where BUILD_ID = ?", Integer.class, BUILD));
    }

    @Test
    void viewShowsCurrentBuildingInactiveAndRefusesOthers() throws Exception {
        JSONObject own = json(get("/pod/licence/get?buildId=" + BUILD).body());
        assertEquals(0, own.getIntValue("code"), own.toJSONString());
        assertFalse(own.getJSONObject("data").getBooleanValue("active"), own.toJSONString());
        // A building other than the current one answers -90.
        assertEquals(-90, json(get("/pod/licence/get?buildId=9298").body()).getIntValue("code"));
    }

    @Test
    void choosingBuildingOutsideThePlatformAccountIsRefused() throws Exception {
        JSONObject r = json(get("/pod/building/choose?buildId=9297").body());
        assertEquals(-1, r.getIntValue("code"), r.toJSONString());
    }

    /**
     * A platform user's first login makes its open user, account and person; its free token then logs a new client in
     * as that user with the user's platform building.
     */
    @Test
    void freeTokenLogsInAsTheOpenUserWithTheLicensedBuilding() throws Exception {
        String user = "pod2-first";
        Platform.building(user, "pod2-first-pw", "pod2-first-lic", BUILD, "pod2 live");
        try {
            JSONObject first = json(login(user, "pod2-first-pw").body());
            assertEquals(user, first.getJSONObject("data").getString("accountName"), first.toJSONString());
            Platform.chooseBuilding(http, port, BUILD);
            JSONObject token = json(get("/pod/freeToken/get").body()).getJSONObject("data");
            assertEquals(BUILD, token.getString("buildId"));
            // A client with a new, empty cookie store replaces the logged-in one, so the free
            // logins below start with no session.
            http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
            // An unknown token is refused with -90 before the real token is tried.
            assertEquals(-90, json(get("/pod/doFreeLogin?freeToken=pod2-no-such-token").body()).getIntValue("code"));
            JSONObject r = json(get("/pod/doFreeLogin?freeToken=" + token.getString("freeToken")).body());
            assertEquals(BUILD, r.getJSONObject("data").getJSONArray("data").getJSONObject(0).getString("buildId"), r.toJSONString());
            assertEquals("local", json(get("/pod/home/deploytype").body()).getString("data"));
        } finally {
            // Cleanup runs by user name even when an assertion fails, removing the account, user
            // and open-user rows the first login made.
            jdbc.update("delete from wwyt_base_login_account where user_name = ?", user);
            jdbc.update("delete from wwyt_base_user where real_name = ?", user);
            jdbc.update("delete from wwyt_base_open_user where user_name = ?", user);
        }
    }
}
