/*
 * Calls AiAlarmHandler.aiAlarmTimer directly against the AI alarm server started by Stands.ai,
 * then checks the rows it writes to wwyt_pod_area_alarm_event. The test seeds an area, a camera in
 * that area, and the three config entries the handler uses to reach the server. It then reports an
 * alarm through the server's API and polls the handler until the event for that alarm id appears.
 * A second report checks that a later pull stores the new alarm with its type and leaves the first
 * alarm with a single event. Fixed ids in the 94xx range make each row easy to find and remove.
 */
package com.altetor.wwyt.modular;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.altetor.wwyt.modular.aiDistinguish.AiAlarmHandler;
import com.altetor.wwyt.pod.entity.PodRoleAreaAuth;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

/** AiAlarmHandler pulls the AI server's new alarms (stand-in on 8081) and stores each as an alarm of the camera's area. */
class AiAlarmHandlerTest extends ModularTestBase {

    @Autowired
    AiAlarmHandler handler;

    @Autowired
    MongoTemplate mongo;

    /**
     * Runs after each test, including a failing one, and drops the config, camera and role rows
     * and the area grant held in Mongo.
     */
    @AfterEach
    void forgetServer() {
        jdbc.update("DELETE FROM wwyt_pod_sys_config WHERE id IN (9401, 9402, 9403)");
        jdbc.update("DELETE FROM wwyt_bp_system_video WHERE id = 9401");
        jdbc.update("DELETE FROM wwyt_base_role_user_login_role WHERE role_id = 94010");
        mongo.remove(new Query(Criteria.where("roleId").is(94010L)), PodRoleAreaAuth.class);
    }

    @Test
    void storesEachNewAlarmOfTheCamerasAreaWithItsType() throws Exception {
        Stands.ai();
        // Deleting before inserting keeps a row left by an earlier run from failing the insert on
        // a duplicate id.
        jdbc.update("DELETE FROM wwyt_pod_area WHERE id = 9401");
        jdbc.update("INSERT INTO wwyt_pod_area (id, area_name, check_type, rail_fields_json, build_id, tenent_id, org_code, open_area_id,"
                + " delete_flag) VALUES (9401, 'modular ai area', 0, '[]', ?, 1, ?, 'modular-oa', '0')", BUILD, ORG);
        jdbc.update("DELETE FROM wwyt_bp_system_video WHERE id = 9401 OR ip = 'cam-modular-1'");
        jdbc.update("INSERT INTO wwyt_bp_system_video (id, ip, area_id, name, tenent_id, org_code, delete_flag) VALUES"
                + " (9401, 'cam-modular-1', 9401, 'modular camera', 1, ?, '0')", ORG);
        String cfg = "INSERT INTO wwyt_pod_sys_config (id, config_code, config_val, tenent_id, org_code) VALUES (?, ?, ?, 1, ?)";
        // Any other ai.alarm.* entries are removed as well, so the handler can only find the three
        // values inserted below.
        jdbc.update("DELETE FROM wwyt_pod_sys_config WHERE id IN (9401, 9402, 9403) OR config_code LIKE 'ai.alarm.%'");
        jdbc.update(cfg, 9401, "ai.alarm.server.ip", "127.0.0.1", ORG);
        jdbc.update(cfg, 9402, "ai.alarm.account", Stands.AI_USER, ORG);
        jdbc.update(cfg, 9403, "ai.alarm.password", Stands.AI_USER, ORG);

        int alarmId = report("危险区域闯入检测");
        List<Map<String, Object>> events = pulled(alarmId);
        assertEquals(1, events.size());
        Map<String, Object> e = events.get(0);
        assertEquals(9401L, ((Number) e.get("area_id")).longValue());
        // The stored info text is built from the area's name; the image URL comes from the report,
        // and the open area id and org come from the area row.
        assertEquals("【modular ai area】发生【危险区域闯入报警】", e.get("alarm_info"));
        assertEquals("http://pic/1.jpg", e.get("alarm_image_url"));
        assertEquals("modular-oa", e.get("open_area_id"));
        assertEquals(ORG, e.get("org_code"));
        assertTrue(e.get("alarm_time") != null);

        // a user whose role may see the camera's area lists the alarm
        PodRoleAreaAuth auth = new PodRoleAreaAuth();
        auth.setRoleId(94010L);
        auth.setOrgCode(ORG);
        auth.setTenentId(1L);
        // The role's granted open area ids include the area's open_area_id; user 1 is then given
        // this role, and the list-ai answer must contain the event.
        auth.setOpenAreaIds(List.of("modular-oa"));
        mongo.insert(auth);
        jdbc.update("INSERT INTO wwyt_base_role_user_login_role (role_id, user_id, org_code, tenent_id) VALUES (94010, 1, ?, 1)", ORG);
        String listed = get("/pod/areaAlarm/list-ai?pageSize=100").body();
        // Matching the id followed by a comma keeps, for example, id 12 from matching 123.
        assertTrue(listed.contains("\"id\":" + e.get("id") + ","), listed);

        // the next pull meets the stored alarm first and goes on to the new helmet alarm after it
        int helmetId = report("安全帽检测");
        // The second alarm must be stored with alarm_type 9, while the first alarm still has
        // exactly one event, so the later pull added no duplicate.
        assertEquals(9, pulled(helmetId).get(0).get("alarm_type"));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM wwyt_pod_area_alarm_event WHERE ai_alarm_id = ?", Integer.class, alarmId));
    }

    /** Reports an alarm of the camera to the AI stand-in; its id, with no event of that id left from an earlier run. */
    private int report(String rule) throws Exception {
        // The spareStr64_1 field carries the camera ip, which ties the alarm to camera 9401 and
        // through it to area 9401.
        String reported = http.send(HttpRequest.newBuilder(URI.create(Stands.AI + "/api/Alarms")).POST(HttpRequest.BodyPublishers.ofString(
                "{\"spareStr64_1\":\"cam-modular-1\",\"RuleNameStr\":\"" + rule + "\",\"ThumbnailPath\":\"http://pic/1.jpg\"}")).build(),
                HttpResponse.BodyHandlers.ofString()).body();
        // The server answers with a JSON array; DBAlarmID of its first element is the id the
        // handler stores as ai_alarm_id.
        int alarmId = JSON.parseArray(reported).getJSONObject(0).getIntValue("DBAlarmID");
        jdbc.update("DELETE FROM wwyt_pod_area_alarm_event WHERE ai_alarm_id = ?", alarmId);
        return alarmId;
    }

    /** Pulls until the alarm's event is stored (at most 8 s); the events of that AI alarm id. */
    private List<Map<String, Object>> pulled(int alarmId) throws Exception {
        // The handler runs at least once per call. The loop ends as soon as events exist or the 8
        // s deadline passes, and returns an empty list if nothing arrived, which then fails the
        // caller's size check.
        long end = System.currentTimeMillis() + 8_000;
        List<Map<String, Object>> events;
        do {
            handler.aiAlarmTimer();
            events = jdbc.queryForList("SELECT * FROM wwyt_pod_area_alarm_event WHERE ai_alarm_id = ?", alarmId);
        } while (events.isEmpty() && System.currentTimeMillis() < end && sleep());
        return events;
    }

    /**
     * Always returns true so it can sit at the end of the while condition; because &&
     * short-circuits, it only sleeps when another try is due.
     */
    private static boolean sleep() throws InterruptedException {
        Thread.sleep(500);
        return true;
    }
}
