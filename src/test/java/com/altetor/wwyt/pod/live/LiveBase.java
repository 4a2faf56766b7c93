package com.altetor.wwyt.pod.live;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altetor.wwyt.WebTestBase;
import com.altetor.wwyt.pod.redis.PodRedisKeyUtil;
import com.altetor.wwyt.support.Platform;

import java.util.function.Predicate;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Logged in as admin (tenant 1, org "001") in building {@link #BUILD}, licensed and connected to the platform
 * stand-in; labels and persons of pod2 use ids 92xxx and SNs ending in 92xx.
 */
abstract class LiveBase extends WebTestBase {

    static final String BUILD = "9201";
    private static boolean connected;
    private static JdbcTemplate jdbcRef;

    @Autowired
    protected JdbcTemplate jdbc;

    @BeforeEach
    void enterBuilding() throws Exception {
        // The static @AfterAll cannot reach the injected field, so the template is kept here.
        jdbcRef = jdbc;
        if (!connected) {
            Platform.licensedBuilding(jdbc, BUILD, "pod2 live");
            Platform.subscribe(redissonClient, BUILD);
            connected = true;
        }
        // Every test logs in and chooses the building again, because a test may replace http with
        // a client that has no session.
        login();
        Platform.chooseBuilding(http, port, BUILD);
    }

    @AfterAll
    static void removeLicence() {
        if (jdbcRef != null) {
            Platform.removeLicences(jdbcRef);
            connected = false;
        }
    }

    /** Registers the label through the program (it registers it on the platform) and binds it to a new person. */
    protected void boundLabel(String sn, long personId, String name) throws Exception {
        // Deleting the label and the person first lets a rerun start from a new label, since
        // addList then adds it.
        jdbc.update("delete from wwyt_pod_location_lable where SN = ?", sn);
        jdbc.update("delete from wwyt_base_user where ID = ? or SN = ?", personId, sn);
        JSONObject r = JSON.parseObject(postJson("/pod/locationLable/addList", "[{\"sn\":\"" + sn + "\"}]").body());
        if (r.getIntValue("code") != 0) {
            throw new IllegalStateException("label not added: " + r);
        }
        jdbc.update("insert into wwyt_base_user (ID, CODE, REAL_NAME, SN, TENENT_ID, ORG_CODE, DELETE_FLAG, CREATE_TIME)"
                + " values (?, ?, ?, ?, 1, '001', '0', now())", personId, "P2-" + personId, name, sn);
        jdbc.update("update wwyt_pod_location_lable set BINDED = 1, BINDED_TYPE = 1, BINDER_ID = ?, BIND_NAME = ? where SN = ?",
                personId, name, sn);
        // The cached label info is dropped so the next lookup reads the binding written above.
        redissonClient.getBucket("wwytPodLabelSnInfo:" + sn).delete();
        // the binding is written past the program, so the label-info version is bumped as a binding through it does
        redissonClient.getAtomicLong(PodRedisKeyUtil.getLabelBinderInfoVersionRedisKey("001", 1L)).incrementAndGet();
    }

    /** Deletes the alarms of the label (with their area links). */
    protected void deleteAlarmsOf(String sn) {
        jdbc.update("delete from wwyt_pod_area_alarm_event_area_ref where alarm_event_id in"
                + " (select id from wwyt_pod_area_alarm_event where SN = ?)", sn);
        jdbc.update("delete from wwyt_pod_area_alarm_event where SN = ?", sn);
    }

    /** The platform reports the label at (x, y) mm on the floor. */
    protected JSONObject locate(String sn, String floorNo, int x, int y) {
        JSONObject loc = new JSONObject();
        loc.put("buildId", BUILD);
        loc.put("mac", sn);
        loc.put("floorNo", floorNo);
        loc.put("x", x);
        loc.put("y", y);
        return Platform.stub("/stub/location", loc);
    }

    /** GETs path until the answer passes (at most 30 s); returns the last answer. */
    protected String await(String path, Predicate<String> done) throws Exception {
        String body = null;
        // The loop makes 150 tries 200 ms apart, which is 30 s in all.
        for (int i = 0; i < 150; i++) {
            body = get(path).body();
            if (done.test(body)) {
                return body;
            }
            Thread.sleep(200);
        }
        // The last answer is returned even when it never passed, so the caller's assertion shows
        // what came back.
        return body;
    }

    protected static JSONObject json(String text) {
        return JSON.parseObject(text);
    }
}
