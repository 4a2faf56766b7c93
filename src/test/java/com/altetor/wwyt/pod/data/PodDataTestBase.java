package com.altetor.wwyt.pod.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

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
 * Logged in as admin with the building {@link #BUILD} chosen: the building on the positioning-platform stand-in, the
 * open-platform account of tenant 1 and the building's licence row (as a licensed install has them), then
 * /pod/building/choose.
 */
abstract class PodDataTestBase extends WebTestBase {

    static final String BUILD = "9501";

    static JdbcTemplate jdbcTemplate;
    private static boolean connected;

    @Autowired
    protected JdbcTemplate jdbc;

    @BeforeEach
    void chooseBuilding() throws Exception {
        jdbcTemplate = jdbc;
        if (!connected) {
            Platform.licensedBuilding(jdbc, BUILD, "pod1 building");
            Platform.subscribe(redissonClient, BUILD); // the program connects to the platform for the building
            connected = true;
        }
        login();
        String chosen = Platform.chooseBuilding(http, port, BUILD);
        assertEquals(0, JSON.parseObject(chosen).getIntValue("code"), chosen);
    }

    @AfterAll
    static void removeLicence() {
        // a licence row left behind makes the next start connect the building's queue at boot
        if (jdbcTemplate != null) {
            Platform.removeLicences(jdbcTemplate);
            connected = false;
        }
    }

    /** The answer's JSON, after checking the HTTP status. */
    JSONObject json(HttpResponse<String> r) {
        assertEquals(200, r.statusCode(), r.body());
        return JSON.parseObject(r.body());
    }

    JSONObject getJson(String path) throws Exception {
        return json(get(path));
    }

    JSONObject form(String path, String... pairs) throws Exception {
        return json(postForm(path, pairs));
    }
}
