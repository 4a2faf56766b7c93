package com.altetor.wwyt.bp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.net.http.HttpResponse;


import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altetor.wwyt.WebTestBase;

/** Logged-in session and the reading of ResultBean answers for the tests of part bp. */
abstract class BpTestBase extends WebTestBase {

    /** A name no other run or part uses. */
    protected final String tag = "bp" + Long.toString(System.nanoTime() % 100000000L, 36);

    /**
     * The building used for both the licence row and the session's chosen building.
     */
    static final String BUILD = "bp-build";

    /** The code seeds (BIZ_POINT) of the records part bp numbers. */
    private static final String[] SEEDS = {"YA", "YL", "WZ", "CB", "WR", "MR", "KZ", "KH", "DZ", "SX", "GC", "LD", "DL",
        "DH", "YB", "DT", "MB", "ZC", "SY", "ZJ", "ZZ", "GY", "SZ", "GG", "KF", "KQ", "CG", "CQ", "BM", "GW", "GZ"};

    @Autowired
    protected JdbcTemplate jdbc;

    private static JdbcTemplate licensed;

    /** A licence left behind would make the next start connect its queue at boot. */
    @AfterAll
    static void removeLicence() {
        if (licensed != null) {
            licensed.update("delete from wwyt_pod_license where BUILD_ID = ?", BUILD);
            licensed.update("delete from wwyt_base_open_user where USER_NAME = ?", "bp-open");
        }
    }

    /**
     * Logged in as admin in a licensed install: the open-platform user of tenant 1, the licence row of the building
     * {@link #BUILD} (org "001"), the building chosen for the session, and the code seeds of tenant 1 / org "001".
     */
    @BeforeEach
    void licensedSession() throws Exception {
        // "insert ignore" keeps a rerun from failing on the existing user with id 1.
        jdbc.update("insert ignore into wwyt_base_open_user (ID, USER_NAME, ORG_CODE) values (?, ?, ?)", 1L, "bp-open", "001");
        // The licence row is inserted only when none exists for this building, so repeated setups
        // leave one row.
        if (jdbc.queryForObject("select count(*) from wwyt_pod_license where BUILD_ID = ?", Integer.class, BUILD) == 0) {
            jdbc.update("insert into wwyt_pod_license (BUILD_ID, BUILD_NAME, LOGIN_ACCOUNT, ORG_CODE, TENENT_ID, VERSION)"
                    + " values (?, ?, ?, ?, ?, 0)", BUILD, "bp building", "admin", "001", 1L);
        }
        licensed = jdbc;
        // Each seed is inserted only when tenant 1 / org "001" lacks it. The prefix is the point
        // itself, the length is 5 and the seed starts at 1.
        for (String seed : SEEDS) {
            jdbc.update("insert into wwyt_base_biz_code_seed (BIZ_POINT, PREFIX, LENGTH, SEED, TYPE, TENENT_ID, ORG_CODE, VERSION)"
                    + " select ?, ?, ?, ?, ?, ?, ?, 0 from dual where not exists (select 1 from wwyt_base_biz_code_seed"
                    + " where BIZ_POINT = ? and TENENT_ID = ? and ORG_CODE = ?)", seed, seed, 5, 1L, 0, 1L, "001", seed, 1L, "001");
        }
        // Login comes first, because the building is chosen for the session that login opens.
        login();
        bindBuilding(BUILD);
    }

    /** A department of this test's own, made through /bp/depart/add. */
    protected long depart() throws Exception {
        String name = tag + "d";
        // Repeated calls in one test reuse the department instead of adding a duplicate name,
        // which would be refused.
        if (find("/bp/depart/simple-list", "name", name) == null) {
            ok(postJson("/bp/depart/add", "{\"name\":\"" + name + "\"}"));
        }
        return idOf("/bp/depart/simple-list", "name", name);
    }

    protected static JSONObject ok(HttpResponse<String> r) {
        // Both the HTTP status (200) and the ResultBean code (0) must be right.
        assertEquals(200, r.statusCode(), r.body());
        JSONObject o = JSON.parseObject(r.body());
        assertEquals(0, o.getIntValue("code"), r.body());
        return o;
    }

    protected static int code(HttpResponse<String> r) {
        // The HTTP status is not checked here. A body without "code" reads as 0.
        return JSON.parseObject(r.body()).getIntValue("code");
    }

    /** The rows of a list answer: data is the list itself or a page of it. */
    protected static JSONArray rows(JSONObject o) {
        Object d = o.get("data");
        if (d instanceof JSONArray) {
            return (JSONArray) d;
        }
        JSONObject p = (JSONObject) d;
        // These keys are tried in this order, and the first one holding an array wins.
        for (String k : new String[] {"content", "records", "list", "data"}) {
            if (p.get(k) instanceof JSONArray) {
                return p.getJSONArray(k);
            }
        }
        throw new AssertionError("no rows in " + o);
    }

    /** The row whose field (or, in simple lists, label) has the value, or null. */
    protected JSONObject find(String listPath, String field, String value) throws Exception {
        for (Object row : rows(ok(get(listPath)))) {
            JSONObject o = (JSONObject) row;
            // The label is used only when the row lacks the field, because && binds tighter than
            // ||.
            if (value.equals(o.getString(field)) || o.get(field) == null && value.equals(o.getString("label"))) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    protected long idOf(String listPath, String field, String value) throws Exception {
        JSONObject row = find(listPath, field, value);
        assertNotNull(row, value + " not in " + listPath);
        // Simple lists give the id as "value".
        return row.containsKey("id") ? row.getLongValue("id") : row.getLongValue("value");
    }
}
