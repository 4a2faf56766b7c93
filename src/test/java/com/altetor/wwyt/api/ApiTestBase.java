package com.altetor.wwyt.api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.altetor.wwyt.WebTestBase;
import com.altetor.wwyt.support.Platform;

import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Setup of the api tests: the rows a licensed building of a third party has (open-platform user
 * "api_open" with its licence, its login account and employee, the building's wwyt_pod_license row,
 * the company's top department and the employee-code seed), all in tenant 9001, and the tokens.
 * The account and its building are also on the positioning-platform stand-in; {@link #connectPlatform()}
 * gives the program its client for jobs that call the platform.
 */
abstract class ApiTestBase extends WebTestBase {

    static final String APP_ID = "api_open";
    static final String LICENCE = "LIC-API-9001";
    static final String BUILD = "9101";
    /**
     * Only the buildId member, without braces; requests splice it in as "{" + B + ",...}".
     */
    static final String B = "\"buildId\":\"" + BUILD + "\"";

    @Autowired
    protected JdbcTemplate jdbc;

    @BeforeEach
    void licensedBuilding() {
        Platform.start();
        Platform.building(APP_ID, "api-open-pw", LICENCE, BUILD, "api楼");
        // INSERT IGNORE keeps the setup repeatable: rows with the fixed id 9001 from an earlier
        // test or run stay as they are. Tenant 9001 and org_code "001" tie all these rows
        // together.
        jdbc.update("INSERT IGNORE INTO wwyt_base_open_user (id, user_name, license, org_code) VALUES (?, ?, ?, ?)",
                9001, APP_ID, LICENCE, "001");
        jdbc.update("INSERT IGNORE INTO wwyt_base_user (id, real_name, sn, code, tenent_id, org_code, delete_flag, create_time)"
                + " VALUES (?, ?, ?, ?, ?, ?, '0', NOW())", 9001, "api开放用户", "APIOPEN", "API9001", 9001, "001");
        // user_detail_id 9001 links the login account to the wwyt_base_user row above.
        jdbc.update("INSERT IGNORE INTO wwyt_base_login_account (id, user_name, password, salt, state, role, user_detail_id,"
                + " tenent_id, org_code, delete_flag, version) VALUES (?, ?, 'x', 'x', 0, 'Super-Admin', ?, ?, ?, '0', 0)",
                9001, APP_ID, 9001, 9001, "001");
        // Links building BUILD to the open user and licence. Token requests for a build id without
        // such a row get code 1002.
        jdbc.update("INSERT IGNORE INTO wwyt_pod_license (id, build_id, build_name, login_account, login_account_id,"
                + " open_user_name, open_user_lic, org_code, tenent_id, version) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, 0)",
                9001, BUILD, "api楼", APP_ID, 9001, APP_ID, LICENCE, "001", 9001);
        // Top department 9001 with code "001". Tests use it as parentId 9001 and expect v3
        // departments without a parent under it, with codes "001-...".
        jdbc.update("INSERT IGNORE INTO wwyt_bp_depart (id, name, code, tenent_id, org_code, delete_flag, child_no, type)"
                + " VALUES (?, ?, ?, ?, ?, '0', 1, 1)", 9001, "api公司", "001", 9001, "001");
        // Code seed for biz point "RY": prefix RY, length 5, starting at 1.
        jdbc.update("INSERT IGNORE INTO wwyt_base_biz_code_seed (id, biz_point, length, org_code, prefix, seed, tenent_id, type, version)"
                + " VALUES (?, 'RY', 5, ?, 'RY', 1, ?, 0, 0)", 9001, "001", 9001);
    }

    /** A licence row makes the next start connect the building's queue at boot: none is left behind. */
    @AfterEach
    void removeLicence() {
        // Matches both id and build, so only this setup's licence row is removed. The other rows
        // stay for the next test.
        jdbc.update("DELETE FROM wwyt_pod_license WHERE id = ? AND build_id = ?", 9001, BUILD);
    }

    /** The program connects the building on the platform (its client for the account and the building's queue). */
    void connectPlatform() throws InterruptedException {
        // Uses the redissonClient of the running program. Tests whose calls reach the platform
        // call this before them.
        Platform.subscribe(redissonClient, BUILD);
    }

    /** The Authorization a third party sends: upper-case MD5 of the MD5 of user name and licence. */
    static String authorization() {
        // md5Hex gives lower-case hex. The inner hash is of "api_open" + "LIC-API-9001", the outer
        // hash is of that 32-character hex text, and the result is 32 characters of [0-9A-F].
        return DigestUtils.md5Hex(DigestUtils.md5Hex(APP_ID + LICENCE)).toUpperCase();
    }

    HttpResponse<String> tokenRequest(String path, String json, String authorization) throws Exception {
        return postJson(path, json, "Authorization", authorization);
    }

    String v2Token() throws Exception {
        HttpResponse<String> r = tokenRequest("/api/v2/get-token",
                "{\"appId\":\"" + APP_ID + "\",\"buildIdList\":[\"" + BUILD + "\"]}", authorization());
        assertEquals(200, r.statusCode(), r.body());
        // Without a match the whole body comes back, so a refused token shows up as an odd token
        // in later calls.
        return r.body().replaceAll(".*\"data\":\"([0-9A-F]+)\".*", "$1");
    }

    String v1Token() throws Exception {
        HttpResponse<String> r = tokenRequest("/api/v1/getToken",
                "{\"appid\":\"" + APP_ID + "\",\"buildIdList\":[\"" + BUILD + "\"]}", authorization());
        // Unlike v2Token, the status is not checked here. A refused request yields the unchanged
        // body.
        return r.body().replaceAll(".*\"data\":\"([0-9A-F]+)\".*", "$1");
    }

    /** POSTs json with the token header (null: none). */
    HttpResponse<String> call(String token, String path, String json) throws Exception {
        return postJson(path, json, "token", token);
    }

    /** POSTs json with the header (a null value: none). */
    private HttpResponse<String> postJson(String path, String json, String header, String value) throws Exception {
        // The JSON Content-Type is sent even for malformed bodies; the JSON-format test relies on
        // this.
        HttpRequest.Builder r = request(path).header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(json));
        if (value != null) {
            r.header(header, value);
        }
        return send(r);
    }
}
