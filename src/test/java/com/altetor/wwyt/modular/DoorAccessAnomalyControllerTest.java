/*
 * Builds a door access case across SQL tables and MongoDB collections, then checks the anomaly
 * endpoint, its export and the minute task. The case has a fence area, an area tree node that
 * refers to it, an employee with a bound label, a gate record and one swipe-in record. Each
 * refresh passes a random refreshToken, and the test later uses that token as manualUuid to delete
 * the anomalies stored for that refresh. clean removes every fixture by its fixed id or sn; it
 * runs at the start of setup and at the end of each test. The schedule test first leaves the
 * unit's enable entry out, then sets it to 1, showing the task stores nothing before and an
 * anomaly after.
 */
package com.altetor.wwyt.modular;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.altetor.wwyt.modular.schedule.task.TasksForAloneEnv;
import com.altetor.wwyt.pod.entity.PodAccessControllerArea;
import com.altetor.wwyt.pod.entity.PodAccessRecord;
import com.altetor.wwyt.pod.entity.PodLabelLocation;

import java.net.http.HttpResponse;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

/**
 * /pod/acs/locationCompareAnomaly and its minute schedule (TasksForAloneEnv.acsCompareLocation): a door area (area tree node 9401 with fence area 9401), an employee who swiped in
 * with a label that reports no position; refresh finds the anomaly and export writes the same batch.
 */
class DoorAccessAnomalyControllerTest extends ModularTestBase {

    /**
     * Config code stored per tenant and org; with value 1 for this unit, the scheduled comparison
     * records its anomalies.
     */
    static final String ENABLE = "acs.schedule.compare.location.enable";

    @Autowired
    MongoTemplate mongo;
    @Autowired
    TasksForAloneEnv tasks;

    /**
     * Matches only by fixed ids and sn values, so it is harmless when the fixtures do not exist
     * yet; the Mongo removal by sn also catches anomalies the schedule stored.
     */
    void clean() {
        mongo.remove(new Query(Criteria.where("areaTreeNodeId").is(9401L)), PodAccessControllerArea.class);
        mongo.remove(new Query(Criteria.where("areaTreeNodeId").is(9401L)), PodAccessRecord.class);
        jdbc.update("DELETE FROM wwyt_pod_location_lable WHERE sn = 'MODACS9401'");
        jdbc.update("DELETE FROM wwyt_pod_area_tree WHERE id = 9401");
        jdbc.update("DELETE FROM wwyt_pod_area WHERE id = 9411");
        jdbc.update("DELETE FROM wwyt_base_user WHERE id = 9411");
        jdbc.update("DELETE FROM wwyt_pod_sys_config WHERE id = 9404");
        mongo.remove(new Query(Criteria.where("sn").is("MODACS9401")), "pod_acs_location_compare_anomaly");
        mongo.remove(new Query(Criteria.where("sn").is("MODACS9401")), PodLabelLocation.class);
    }

    /** Door area 9401 and one swipe in by employee 9411 whose label MODACS9401 reports no position. */
    void swipeInWithoutPosition() {
        clean();
        // Fence 9411 is a small triangle on Floor1 near (90000, 90000), so a position such as
        // (1000, 1000) lies well outside the door area.
        jdbc.update("INSERT INTO wwyt_pod_area (id, area_name, check_type, rail_fields_json, build_id, tenent_id, org_code, delete_flag)"
                + " VALUES (9411, 'modular door fence', 1, ?, ?, 1, ?, '0')", "[{\"floorNo\":\"Floor1\",\"pointsList\":"
                + "[{\"x\":90000,\"y\":90000},{\"x\":90010,\"y\":90000},{\"x\":90010,\"y\":90010}]}]", BUILD, ORG);
        // area_rail_ref lists 9411, which links tree node 9401 to the fence inserted above.
        jdbc.update("INSERT INTO wwyt_pod_area_tree (id, area_tree_name, area_rail_ref, tenent_id, org_code, delete_flag, sort_num)"
                + " VALUES (9401, 'modular door area', '[9411]', 1, ?, '0', 1)", ORG);
        jdbc.update("INSERT INTO wwyt_base_user (id, code, real_name, sn, delete_flag, tenent_id, org_code)"
                + " VALUES (9411, 'MOD9411', 'modwalker', 'MOD9411', '0', 1, ?)", ORG);
        // The label is bound to user 9411 with binded_type 1, matching bindType 1 on the swipe
        // record below.
        jdbc.update("INSERT INTO wwyt_pod_location_lable (sn, binded, binded_type, binder_id, bind_name, tenent_id, org_code, delete_flag)"
                + " VALUES ('MODACS9401', 1, 1, 9411, 'modwalker', 1, ?, '0')", ORG);
        PodAccessControllerArea door = new PodAccessControllerArea();
        door.setAreaTreeNodeId(9401L);
        door.setGateMacs(List.of("modular-gate"));
        door.setTenentId(1L);
        door.setOrgCode(ORG);
        mongo.insert(door);
        // This is the swipe in of the case: accessType 0, the gate MAC registered for the door,
        // and the current time.
        PodAccessRecord in = new PodAccessRecord();
        in.setAreaTreeNodeId(9401L);
        in.setLocationLabelSn("MODACS9401");
        in.setBindId(9411L);
        in.setBindType(1);
        in.setAccessType(0);
        in.setGateMac("modular-gate");
        in.setAreaTreeNodeName("modular door area");
        in.setName("modwalker");
        in.setTime(System.currentTimeMillis());
        in.setTenentId(1L);
        in.setOrgCode(ORG);
        mongo.insert(in);
    }

    @Test
    void findsASwipeInWithoutPosition() throws Exception {
        swipeInWithoutPosition();
        // The token marks this refresh's stored anomalies; export with the same token must write
        // the same batch.
        String token = UUID.randomUUID().toString();
        JSONObject found = json(get("/pod/acs/locationCompareAnomaly?refreshToken=" + token)).getJSONObject("data");
        assertEquals(1, found.getIntValue("countStaff"), found.toJSONString());
        JSONObject anomaly = found.getJSONArray("anomalies").getJSONObject(0);
        // Type 1 is the case of a label with no position; the next test expects type 3 once the
        // label reports a position outside the area.
        assertEquals(1, anomaly.getIntValue("anomalyType"));
        assertEquals("modwalker", anomaly.getString("username"));
        assertEquals("modular door area", anomaly.getString("doorArea"));
        assertEquals("Floor1", anomaly.getString("floorNo"));

        HttpResponse<byte[]> xls = http.send(request("/pod/acs/locationCompareAnomaly/export?refreshToken=" + token).build(),
                HttpResponse.BodyHandlers.ofByteArray());
        assertEquals(200, xls.statusCode());
        assertTrue(xls.headers().firstValue("content-disposition").orElse("").endsWith(".xls"));
        // The export is read back with Hutool's Excel reader, and at least one row must contain
        // both the user name and the door area.
        List<List<Object>> rows = cn.hutool.poi.excel.ExcelUtil.getReader(new java.io.ByteArrayInputStream(xls.body())).read();
        assertTrue(rows.stream().anyMatch(r -> r.contains("modwalker") && r.contains("modular door area")), rows.toString());
        mongo.remove(new Query(Criteria.where("manualUuid").is(token)), "pod_acs_location_compare_anomaly");
        clean();

        // After clean no swipe remains, so a new refresh counts 0; a request without refreshToken
        // must be refused.
        JSONObject none = json(get("/pod/acs/locationCompareAnomaly?refreshToken=" + UUID.randomUUID())).getJSONObject("data");
        assertEquals(0, none.getIntValue("countTotal"));
        refused(get("/pod/acs/locationCompareAnomaly"));
    }

    @Test
    void findsASwipeInWhoseLabelIsOutsideTheDoorArea() throws Exception {
        swipeInWithoutPosition();
        // A Floor1 position at (1000, 1000) is far from the fence triangle, so the anomaly becomes
        // type 3 instead of 1.
        PodLabelLocation outside = ScheduledJobsTest.location("MODACS9401", System.currentTimeMillis());
        outside.setFloorNo("Floor1");
        outside.setX(1000);
        outside.setY(1000);
        outside.setBindType(1);
        mongo.insert(outside);
        String token = UUID.randomUUID().toString();
        JSONObject found = json(get("/pod/acs/locationCompareAnomaly?refreshToken=" + token)).getJSONObject("data");
        assertEquals(1, found.getIntValue("countStaff"), found.toJSONString());
        assertEquals(3, found.getJSONArray("anomalies").getJSONObject(0).getIntValue("anomalyType"));
        mongo.remove(new Query(Criteria.where("manualUuid").is(token)), "pod_acs_location_compare_anomaly");
        clean();
    }

    @Test
    void theMinuteScheduleRecordsAnomaliesOfUnitsThatEnabledIt() throws Exception {
        swipeInWithoutPosition();
        Query stored = new Query(Criteria.where("sn").is("MODACS9401"));
        // With the unit's enable entry removed, the task must store nothing; the 1.5 s pause gives
        // any background work time to finish before the count of 0 is taken.
        jdbc.update("DELETE FROM wwyt_pod_sys_config WHERE org_code = ? AND tenent_id = 1 AND config_code = ?", ORG, ENABLE);
        tasks.acsCompareLocation();
        Thread.sleep(1500);
        assertEquals(0, mongo.count(stored, "pod_acs_location_compare_anomaly"));

        // After the entry is set to 1, the task must store at least one anomaly for the label,
        // carrying userId 9411 from the label binding.
        jdbc.update("INSERT INTO wwyt_pod_sys_config (id, config_code, config_val, tenent_id, org_code) VALUES (9404, ?, '1', 1, ?)", ENABLE, ORG);
        tasks.acsCompareLocation();
        ScheduledJobsTest.await(() -> mongo.count(stored, "pod_acs_location_compare_anomaly") >= 1);
        assertEquals(9411L, mongo.findOne(stored, JSONObject.class, "pod_acs_location_compare_anomaly").getLongValue("userId"));
        clean();
    }
}
