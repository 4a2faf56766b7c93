package com.altetor.wwyt.pod.screens;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import com.altetor.wwyt.WebTestBase;
import com.altetor.wwyt.support.Platform;

/**
 * Logged in as admin (tenant 1, org "001") in the licensed building 9301: the licence row a licensed install has,
 * and the session's loginCookie bound to the building as /pod/building/choose binds it (JsessionService).
 */
abstract class Pod3TestBase extends WebTestBase {

    static final String BUILD = "9301";

    static JdbcTemplate db;

    @Autowired
    protected JdbcTemplate jdbc;

    @BeforeEach
    void licensedBuilding() throws Exception {
        db = jdbc;
        login();
        Platform.openUser(jdbc);
        Platform.license(jdbc, BUILD, "pod3 building", Platform.ACCOUNT, Platform.LICENCE, 1L, "001");
        bindBuilding(BUILD);
    }

    @AfterAll
    static void removeLicence() {
        if (db != null) {
            Platform.removeLicences(db);
        }
    }

    /** GET, answer body (status 200 asserted by the caller through the body). */
    protected String body(String path) throws Exception {
        HttpResponse<String> r = get(path);
        return r.statusCode() + " " + r.body();
    }
}
