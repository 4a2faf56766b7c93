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

    /**
     * The tenant's map settings that turn lng/lat into building millimetres: a 3D map whose point (0 m, 0 m) is
     * (120, 30) and (100 m, 100 m) is (121, 31). Without them the program stores (0, 0) for every point.
     */
    void useMapTransform() throws Exception {
        assertEquals(0, form("/pod/map/saveMapConfig", "mapType", "3d").getIntValue("code"));
        assertEquals(0, form("/pod/systemConfig/3DMap/CoorTransform/save", "pointOneToTheLeft", "0", "pointOneToTheTop", "0",
                "pointOneLng", "120", "pointOneLat", "30", "pointTowToTheLeft", "100", "pointTowToTheTop", "100",
                "pointTowLng", "121", "pointTowLat", "31").getIntValue("code"));
    }

    static final long ROLE = 95001;

    /** The role {@link #ROLE} of tenant 1, held by the logged-in admin (user 1), as an install's role set-up has it. */
    long withRole() {
        removeRole(ROLE);
        jdbc.update("insert into wwyt_base_role (ID, NAME, DELETE_FLAG, ORG_CODE, TENENT_ID) values (?, 'pod1-role', '0', '001', 1)", ROLE);
        jdbc.update("insert into wwyt_base_role_user_login_role (ROLE_ID, USER_ID, ORG_CODE, TENENT_ID) values (?, 1, '001', 1)", ROLE);
        return ROLE;
    }

    void removeRole(long roleId) {
        jdbc.update("delete from wwyt_base_role_user_login_role where ROLE_ID = ?", roleId);
        jdbc.update("delete from wwyt_base_role where ID = ?", roleId);
    }
}
