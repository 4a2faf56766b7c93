package com.altetor.wwyt.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altetor.wwyt.WebTestBase;
import com.altetor.wwyt.support.Platform;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Logged in as admin in a licensed install: the open-platform user of tenant 1 (on the platform stand-in), the licence row of the building
 * {@link #BUILD} (org "001") and the building chosen for the session (what /pod/building/choose stores under the
 * loginCookie), plus the staff-code seed (BIZ_POINT 'RY') of tenant 1 / org "001".
 */
abstract class CoreTestBase extends WebTestBase {

    /**
     * The building id used for the licence row and for the session's chosen building.
     */
    static final String BUILD = "9199";

    /**
     * Static and run once per class, so the JdbcTemplate comes in as a parameter, not the instance
     * field.
     */
    @AfterAll
    static void removeLicence(@Autowired JdbcTemplate jdbc) {
        // a licence row left behind makes the next start connect the building's queue at boot
        Platform.removeLicences(jdbc);
    }

    @Autowired
    protected JdbcTemplate jdbc;

    /**
     * Runs before every test. Tests that replace http lose this session and must log in again.
     */
    @BeforeEach
    void licensedSession() throws Exception {
        Platform.licensedBuilding(jdbc, BUILD, "core building");
        // Runs on every test, so it inserts only when the seed row is missing. The first seven
        // values form the row (LENGTH 5, SEED 1); the last three repeat the existence key.
        jdbc.update("insert into wwyt_base_biz_code_seed (BIZ_POINT, PREFIX, LENGTH, SEED, TYPE, TENENT_ID, ORG_CODE, VERSION)"
                + " select ?, ?, ?, ?, ?, ?, ?, 0 from dual where not exists (select 1 from wwyt_base_biz_code_seed"
                + " where BIZ_POINT = ? and TENENT_ID = ? and ORG_CODE = ?)", "RY", "RY", 5, 1L, 0, 1L, "001", "RY", 1L, "001");
        login();
        // Comes after login because the building choice is stored under the login cookie.
        bindBuilding(BUILD);
    }

    /** POSTs one file as multipart/form-data part {@code part}. */
    HttpResponse<byte[]> upload(String path, String part, String fileName, String contentType, byte[] content) throws Exception {
        // nanoTime makes the boundary unlikely to occur inside the file bytes.
        String boundary = "core" + System.nanoTime();
        java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
        // Multipart headers and delimiters need CRLF line ends.
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part + "\"; filename=\"" + fileName
                + "\"\r\nContent-Type: " + contentType + "\r\n\r\n").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        body.write(content);
        // The closing delimiter is the boundary followed by "--".
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return http.send(request(path).header("Content-Type", "multipart/form-data; boundary=" + boundary)
                .POST(java.net.http.HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())).build(),
                HttpResponse.BodyHandlers.ofByteArray());
    }

    HttpResponse<byte[]> getBytes(String path) throws Exception {
        return http.send(request(path).build(), HttpResponse.BodyHandlers.ofByteArray());
    }

    static JSONObject json(byte[] body) {
        return JSON.parseObject(new String(body, java.nio.charset.StandardCharsets.UTF_8));
    }

    static JSONObject json(HttpResponse<String> r) {
        return JSON.parseObject(r.body());
    }

    /** Inserts a department and a job of tenant 1 / org "001" with the given ids (replacing earlier ones). */
    void departAndJob(long departId, long jobId, String name) {
        // Deleting first replaces rows an earlier run left under the same ids.
        jdbc.update("delete from wwyt_bp_depart where ID = ?", departId);
        jdbc.update("delete from wwyt_bp_job where ID = ?", jobId);
        jdbc.update("insert into wwyt_bp_depart (ID, NAME, CODE, DELETE_FLAG, TENENT_ID, ORG_CODE) values (?, ?, ?, '0', 1, '001')",
                departId, name + "部门", "C" + departId);
        jdbc.update("insert into wwyt_bp_job (ID, NAME, STAFF_COUNT, DELETE_FLAG, TENENT_ID, ORG_CODE) values (?, ?, 0, '0', 1, '001')",
                jobId, name + "岗位");
    }
}
