/*
 * Drives the running program through platform stubs and checks, by polling Mongo, Redis, the
 * database and its HTTP endpoints, how it handles area messages and the stay, still, head-count
 * and boundary tasks of one area. Before each test the area row and a department are rewritten;
 * after it the area row is deleted. inArea binds a label, places it and sends the area message,
 * and areasOf waits until the program has stored the label's areas in Mongo. Task tests put a task
 * key, due now, into the Redis sorted-set shard its producer would pick, then poll the alarm list.
 * Each test uses its own label sn and person id and first clears what an earlier run of it left.
 */
package com.altetor.wwyt.pod.live;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altetor.wwyt.config.ServerConfig;
import com.altetor.wwyt.pod.alarm.bgt.PodBgtOneVoiceSender;
import com.altetor.wwyt.pod.entity.PodLabelAreaEntity;
import com.altetor.wwyt.support.Platform;

import java.io.ByteArrayInputStream;
import java.net.http.HttpResponse;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.redisson.api.RScoredSortedSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * Area messages of the platform and the static-timeout task, for an area of the building (the row a saved area
 * has, platform area id 92901) whose alarms and still check are on all day.
 */
class AreaTest extends LiveBase {

    /**
     * Used as the row's open_area_id, as the regionId of every area message and as the first part
     * of every task key, so all of these must stay equal.
     */
    static final String AREA = "92901";
    /**
     * One period covering weekdays 0 to 6 from 00:00:00 to 23:59:59; the stay-due test depends on
     * that end time.
     */
    static final String ALL_DAY = "[{\"weekdays\":\"0,1,2,3,4,5,6\",\"times\":\"00:00:00-23:59:59\"}]";

    @Autowired
    private MongoTemplate mongo;
    @Autowired
    private ServerConfig serverConfig;
    @Autowired
    private PodBgtOneVoiceSender voiceSender;

    @BeforeEach
    void area() {
        // Deleted before insert so a row left by an aborted run cannot clash with the fixed id;
        // the insert turns on alarms, the still check (60) and the stay check (60), with both
        // periods all day.
        jdbc.update("delete from wwyt_pod_area where id = 92901");
        jdbc.update("insert into wwyt_pod_area (id, area_name, build_id, check_alarm, check_still, still_time, check_type,"
                + " still_check_active_period, check_stay, stay_time, stay_active_period, open_area_id, org_code, tenent_id,"
                + " rail_fields_json, delete_flag) values (92901, 'pod2 区域', ?, 1, 1, 60, 1, ?, 1, 60, ?, ?, '001', 1, '[]', '0')",
                BUILD, ALL_DAY, ALL_DAY, AREA);
        // The department inArea moves each wearer into; the static-timeout test expects its name
        // on the alarm.
        jdbc.update("delete from wwyt_bp_depart where id = 92902");
        jdbc.update("insert into wwyt_bp_depart (id, code, delete_flag, name, org_code, tenent_id) values (92902, 'P2A', '0', 'pod2 区域部门', '001', 1)");
    }

    @AfterEach
    void removeArea() {
        // Only the area is removed; the department stays and is re-created by the next test's
        // delete and insert.
        jdbc.update("delete from wwyt_pod_area where id = 92901");
    }

    private void inArea(String sn, long personId) throws Exception {
        // The name is the person id mod 100 after a fixed prefix: 92097 gives "区域人97", which the
        // stay test asserts.
        boundLabel(sn, personId, "区域人" + personId % 100);
        jdbc.update("update wwyt_base_user set DEPART_ID = 92902 where ID = ?", personId);
        locate(sn, "Floor1", 5000, 5000);
        // Type 1 with the current time; the position above is sent first so the label already has
        // a place when the area message arrives.
        areaMessage(sn, "{\"regionId\":\"" + AREA + "\",\"regionName\":\"pod2 区域\",\"time\":" + System.currentTimeMillis() + ",\"type\":1}");
    }

    /** The platform's area message of the label: the areas it is in (items, none: it left them). */
    private void areaMessage(String sn, String items) {
        // An outer event for BUILD of type "area" wraps the label's message; an empty items string
        // gives an empty data array.
        JSONObject event = new JSONObject();
        event.put("buildId", BUILD);
        event.put("type", "area");
        event.put("data", JSON.parseObject("{\"buildId\":\"" + BUILD + "\",\"mac\":\"" + sn + "\",\"data\":[" + items + "]}"));
        Platform.stub("/stub/publish", event);
    }

    private List<String> areasOf(String sn) throws InterruptedException {
        Query bySn = new Query(Criteria.where("sn").is(sn));
        PodLabelAreaEntity e = null;
        // Polls up to 50 times, 200 ms apart (about 10 s), until the label's document lists at
        // least one area; an empty list therefore never ends the loop early, and after the limit
        // the last value read is returned.
        for (int i = 0; i < 50 && (e == null || e.getOpenAreaIds() == null || e.getOpenAreaIds().isEmpty()); i++) {
            Thread.sleep(200);
            e = mongo.findOne(bySn, PodLabelAreaEntity.class);
        }
        return e == null ? null : e.getOpenAreaIds();
    }

    @Test
    void areaMessagePutsTheLabelInTheArea() throws Exception {
        String sn = "A1B2C3D49295";
        // Removing the stored areas first means a document from an earlier run cannot satisfy
        // areasOf before this message is handled.
        mongo.remove(new Query(Criteria.where("sn").is(sn)), PodLabelAreaEntity.class);
        inArea(sn, 92095);
        assertEquals(List.of(AREA), areasOf(sn));
    }

    /** The online people export lists a wearer in the area whose label (added by addList) has sent no status yet. */
    @Test
    void onlinePeopleExportListsTheWearerOfANewLabelInTheArea() throws Exception {
        String sn = "A1B2C3D49290";
        mongo.remove(new Query(Criteria.where("sn").is(sn)), PodLabelAreaEntity.class);
        // An area tree whose rail reference lists the area, and a job for the wearer; both are
        // removed in finally.
        jdbc.update("delete from wwyt_pod_area_tree where id = 92901");
        jdbc.update("insert into wwyt_pod_area_tree (id, area_tree_name, area_rail_ref, build_id, delete_flag, org_code, tenent_id,"
                + " parent_id, sort_num) values (92901, 'pod2 区域树', '[92901]', ?, '0', '001', 1, 0, 1)", BUILD);
        jdbc.update("delete from wwyt_bp_job where id = 92902");
        jdbc.update("insert into wwyt_bp_job (id, name, staff_count, delete_flag, tenent_id, org_code)"
                + " values (92902, 'pod2 岗位', 0, '0', 1, '001')");
        try {
            inArea(sn, 92090);
            // The job is set after inArea, which has already created the person through
            // boundLabel.
            jdbc.update("update wwyt_base_user set JOB = 92902 where ID = 92090");
            // the person was written by SQL: drop the 30 s map of persons with labels, as the program's own person saves do
            redissonClient.getMap("wwytBaseUserLocationSimpleBeanKey:001:1").delete();
            assertEquals(List.of(AREA), areasOf(sn));
            // The export is an xls workbook, read below with HSSF.
            HttpResponse<byte[]> xls = http.send(request("/pod/user/export").build(), HttpResponse.BodyHandlers.ofByteArray());
            assertEquals(200, xls.statusCode());
            List<String> rows = new ArrayList<>();
            try (HSSFWorkbook wb = new HSSFWorkbook(new ByteArrayInputStream(xls.body()))) {
                // Cells 0, 2 and 4 joined by "|": for person 92090 the expected row is "区域人90|" +
                // sn + "|运动".
                wb.getSheetAt(0).forEach(row -> rows.add(row.getCell(0) + "|" + row.getCell(2) + "|" + row.getCell(4)));
            }
            assertTrue(rows.contains("区域人90|" + sn + "|运动"), rows.toString());
        } finally {
            jdbc.update("delete from wwyt_pod_area_tree where id = 92901");
            jdbc.update("delete from wwyt_bp_job where id = 92902");
        }
    }

    /** An alarm of the area names, among the people now in it, a contractor whose label is in the area. */
    @Test
    void areaAlarmNamesTheContractorInTheArea() throws Exception {
        String sn = "A1B2C3D49289";
        mongo.remove(new Query(Criteria.where("sn").is(sn)), PodLabelAreaEntity.class);
        jdbc.update("delete from wwyt_bp_job where id = 92903");
        jdbc.update("insert into wwyt_bp_job (id, name, staff_count, delete_flag, tenent_id, org_code) values (92903, 'pod2 承包岗', 0, '0', 1, '001')");
        // Made a contractor: PERSONNEL_TYPE 1 on the person, BINDED_TYPE 5 on the label; the
        // label's Redis info is deleted so it is read again after the SQL change.
        boundLabel(sn, 92089, "承包商89");
        jdbc.update("update wwyt_base_user set PERSONNEL_TYPE = 1, JOB = 92903 where ID = 92089");
        jdbc.update("update wwyt_pod_location_lable set BINDED_TYPE = 5 where SN = ?", sn);
        redissonClient.getBucket("wwytPodLabelSnInfo:" + sn).delete();
        locate(sn, "Floor1", 5000, 5000);
        areaMessage(sn, "{\"regionId\":\"" + AREA + "\",\"regionName\":\"pod2 区域\",\"time\":" + System.currentTimeMillis() + ",\"type\":1}");
        assertEquals(List.of(AREA), areasOf(sn));
        deleteAlarmsOf(sn);
        // The alarm row is written directly rather than raised by a task, so only the lookup of
        // the people in the area is tested.
        jdbc.update("insert into wwyt_pod_area_alarm_event (ALARM_TIME, ALARM_TYPE, AREA_ID, AREA_NAME, BUILD_ID, NAME, SN, STATUS, TYPE_NAME,"
                + " ALARM_INFO, ALARM_CATEGORY, TENENT_ID, ORG_CODE, X, Y, FLOOR_NO) values (now(), 1, 92901, 'pod2 区域', ?, '承包商89', ?, 1,"
                + " '0', 'pod2 越界', 1, 1, '001', 5000, 5000, 'Floor1')", BUILD, sn);
        // The newest alarm of this sn is the one just inserted, since earlier ones were deleted
        // above.
        long id = jdbc.queryForObject("select max(ID) from wwyt_pod_area_alarm_event where SN = ?", Long.class, sn);
        try {
            // the label's position and status are taken in beside its area message
            String one = await("/pod/areaAlarm/get-ai?id=" + id, b -> !json(b).getJSONObject("data").getString("currentAreaPersonnel").isEmpty());
            assertEquals("承包商89", json(one).getJSONObject("data").getString("currentAreaPersonnel"), one);
        } finally {
            deleteAlarmsOf(sn);
            jdbc.update("delete from wwyt_bp_job where id = 92903");
        }
    }

    /** Puts the task key into its queue, due now, and returns the label's alarm in the alarm list (at most 10 s). */
    private JSONObject alarmAfterTask(String queue, String key, String sn) throws Exception {
        // The shard is queue + "-" + |hashCode of key| mod the configured queue count, as the
        // producer computes it; the score "now" makes the task due at once.
        redissonClient.getScoredSortedSet(queue + "-" + Math.abs(key.hashCode()) % serverConfig.getTaskQueueNum())
                .add(System.currentTimeMillis(), key);
        JSONObject alarm = null;
        // Up to 50 polls 200 ms apart over the first 50 alarms, taking the first whose sn matches.
        for (int i = 0; i < 50 && alarm == null; i++) {
            Thread.sleep(200);
            alarm = json(get("/pod/areaAlarm/getPage?page=1&size=50").body()).getJSONArray("data").stream()
                    .map(o -> (JSONObject) o).filter(o -> sn.equals(o.getString("sn"))).findFirst().orElse(null);
        }
        return alarm;
    }

    /** Gives the wearer of sn a person template that names the area as a stay-alarm area. */
    private void stayTemplate(String sn, long personId) {
        jdbc.update("delete from wwyt_pod_person_template where id = 92902");
        // The template flags stayTimeout and holds stayAlarmAreas as a JSON string listing area id
        // 92901, hence the double escaping.
        jdbc.update("insert into wwyt_pod_person_template (id, delete_flag, name, org_code, template, tenent_id, type) values (92902,"
                + " '0', 'pod2 滞留模板', '001', ?, 1, 1)", "{\"alarmFlags\":[\"stayTimeout\"],\"stayAlarmAreas\":\"[{\\\"id\\\":92901}]\"}");
        jdbc.update("update wwyt_base_user set PERSON_TEMPLATE_ID = 92902 where ID = ?", personId);
        // The wearer's cached location bean is dropped so the new template is read.
        redissonClient.getBucket("wwyt_base_user_location_bean_v2_:" + sn).delete();
    }

    /** The stay task of a wearer whose template names the area as a stay-alarm area raises the alarm. */
    @Test
    void stayTimeoutTaskRaisesTheAlarmOfAWearerWhoseTemplateWatchesTheArea() throws Exception {
        String sn = "A1B2C3D49297";
        mongo.remove(new Query(Criteria.where("sn").is(sn)), PodLabelAreaEntity.class);
        deleteAlarmsOf(sn);
        inArea(sn, 92097);
        // The template is given after inArea, so the stay task queued below is what raises the
        // alarm.
        stayTemplate(sn, 92097);
        assertEquals(List.of(AREA), areasOf(sn));
        // the voice announcement (BgtOneSubscriber) is off as shipped (bgtSwitch=0): this test turns it on
        ReflectionTestUtils.setField(voiceSender, "bgtSwitch", 1);
        JSONObject alarm;
        try {
            // The stay key is area, sn and 1 joined by "_".
            alarm = alarmAfterTask("wwyt_pod_stay_timeout_alarm_task", AREA + "_" + sn + "_1", sn);
        } finally {
            // Reset in finally so later tests see the switch off even if polling throws.
            ReflectionTestUtils.setField(voiceSender, "bgtSwitch", 0);
        }
        assertNotNull(alarm, "stay timeout alarm raised");
        assertEquals(AREA, alarm.getString("openAreaId"), alarm.toJSONString());
        // 92097 mod 100 gives the name "区域人97" set by inArea.
        assertEquals("区域人97", alarm.getString("personNameOrAreaName"), alarm.toJSONString());
        boolean announced = false;
        // Up to 25 checks with 200 ms between them, looking in the stubbed platform's broadcasts
        // for a voice broadcast that lists sn.
        for (int i = 0; i < 25 && !announced; i++, Thread.sleep(200)) {
            announced = Platform.state(BUILD).getJSONArray("broadcasts").stream().map(o -> (JSONObject) o)
                    .anyMatch(b -> "voice-broadcast".equals(b.getString("kind")) && b.getJSONArray("macs").contains(sn));
        }
        assertTrue(announced, "the alarm was announced by voice");
    }

    /**
     * The stay task (area stay 60 min, active all day) of a label entering at 22:09 is due 60 min later; of one
     * entering at 23:09 or 23:29:40, whose stay cannot end in the day's period (it ends at 23:59:59), at the next
     * day's period start plus the stay.
     */
    @Test
    void stayTimeoutTaskIsDueAfterTheStayInTheNextPeriodWhenTheDaysPeriodCannotHoldIt() throws Exception {
        String sn = "A1B2C3D49292";
        mongo.remove(new Query(Criteria.where("sn").is(sn)), PodLabelAreaEntity.class);
        boundLabel(sn, 92092, "区域人92");
        stayTemplate(sn, 92092);
        String key = AREA + "_" + sn + "_1";
        // The same shard formula as the producer, so the score read below is this label's stay
        // task.
        RScoredSortedSet<String> tasks = redissonClient.getScoredSortedSet("wwyt_pod_stay_timeout_alarm_task-"
                + Math.abs(key.hashCode()) % serverConfig.getTaskQueueNum());
        LocalDate today = LocalDate.now();
        Double[] due = new Double[3];
        String[] entries = {"22:09", "23:09", "23:29:40"};
        for (int e = 0; e < entries.length; e++) {
            // The message time is today at the entry time, not now; the task's due time is
            // computed from it.
            areaMessage(sn, "{\"regionId\":\"" + AREA + "\",\"regionName\":\"pod2 区域\",\"time\":" + millis(today.atTime(LocalTime.parse(entries[e])))
                    + ",\"type\":1}");
            // Waits up to about 10 s for the program to queue the task.
            for (int i = 0; i < 50 && due[e] == null; i++) {
                Thread.sleep(200);
                due[e] = tasks.getScore(key);
            }
            // the label leaves the area: its task is cancelled
            areaMessage(sn, "");
            // Waits until the task is gone so the next entry's score is a new one, not the
            // previous entry's.
            for (int i = 0; i < 50 && tasks.getScore(key) != null; i++) {
                Thread.sleep(200);
            }
        }
        // 22:09 plus 60 min is 23:09, inside the day's period, so that is the due time.
        assertEquals(Double.valueOf(millis(today.atTime(23, 9))), due[0]);
        // 23:09 plus 60 min would pass 23:59:59, so the stay starts again at the next day's 00:00:
        // due at 01:00; 23:29:40 gives the same.
        assertEquals(Double.valueOf(millis(today.plusDays(1).atTime(1, 0))), due[1]);
        assertEquals(Double.valueOf(millis(today.plusDays(1).atTime(1, 0))), due[2]);
    }

    private static long millis(LocalDateTime t) {
        // Uses the system zone, the same one LocalDate.now() and the program's local times use
        // here.
        return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    @Test
    void staticTimeoutTaskRaisesTheAlarmForAMotionlessLabelInTheArea() throws Exception {
        String sn = "A1B2C3D49296";
        mongo.remove(new Query(Criteria.where("sn").is(sn)), PodLabelAreaEntity.class);
        deleteAlarmsOf(sn);
        inArea(sn, 92096);
        assertEquals(List.of(AREA), areasOf(sn));
        JSONObject still = new JSONObject();
        still.put("buildId", BUILD);
        still.put("mac", sn);
        // workStatus 2 is sent through the status stub; the test waits until the label list shows
        // it so the task sees the label still.
        still.put("workStatus", 2);
        Platform.stub("/stub/bltStatus", still);
        await("/pod/locationLable/multiQuery?page=1&size=10&sn=" + sn, b -> b.contains("\"workStatus\":2"));
        // The still key is area and sn only, without the suffix the stay key has.
        JSONObject alarm = alarmAfterTask("wwyt_pod_static_timeout_alarm_task", AREA + "_" + sn, sn);
        assertNotNull(alarm, "static timeout alarm raised");
        // The department set by inArea from the @BeforeEach row.
        assertEquals("pod2 区域部门", alarm.getString("departName"), alarm.toJSONString());
        assertEquals(AREA, alarm.getString("openAreaId"), alarm.toJSONString());
    }

    /** The head-count task of an area that allows nobody raises the over-number alarm listing who is in it. */
    @Test
    void overNumTaskRaisesTheAreaAlarmWithThePeopleInside() throws Exception {
        String sn = "A1B2C3D49298";
        // With over_num 0, one person in the area is already too many.
        jdbc.update("update wwyt_pod_area set check_over = 1, over_num = 0, over_active_period = ? where id = 92901", ALL_DAY);
        // Area references are deleted before their events since they point at them; only this
        // area's type 3 alarms are cleared.
        jdbc.update("delete from wwyt_pod_area_alarm_event_area_ref where alarm_event_id in (select id from wwyt_pod_area_alarm_event"
                + " where open_area_id = ? and alarm_type = 3)", AREA);
        jdbc.update("delete from wwyt_pod_area_alarm_event where open_area_id = ? and alarm_type = 3", AREA);
        mongo.remove(new Query(Criteria.where("sn").is(sn)), PodLabelAreaEntity.class);
        inArea(sn, 92098);
        assertEquals(List.of(AREA), areasOf(sn));
        // The head-count key is area and 3, in its own queue; polling then looks for a type 3
        // alarm of the area rather than of the label.
        String key = AREA + "_3";
        redissonClient.getScoredSortedSet("wwyt_pod_num_alarm_task-" + Math.abs(key.hashCode()) % serverConfig.getTaskQueueNum())
                .add(System.currentTimeMillis(), key);
        JSONObject alarm = null;
        for (int i = 0; i < 50 && alarm == null; i++) {
            Thread.sleep(200);
            alarm = json(get("/pod/areaAlarm/getPage?page=1&size=50").body()).getJSONArray("data").stream()
                    .map(o -> (JSONObject) o).filter(o -> AREA.equals(o.getString("openAreaId")) && o.getIntValue("alarmType") == 3)
                    .findFirst().orElse(null);
        }
        assertNotNull(alarm, "over-number alarm raised");
        assertEquals("pod2 区域", alarm.getString("personNameOrAreaName"), alarm.toJSONString());
        // The alarm's detail column is JSON whose "sns" array lists the labels counted in the
        // area.
        String detail = jdbc.queryForObject("select detail from wwyt_pod_area_alarm_event where id = ?", String.class, alarm.getLong("id"));
        assertTrue(JSON.parseObject(detail).getJSONArray("sns").contains(sn), detail);
    }

    /** The boundary task of a label that entered an area watched for entering raises the over-boundary alarm. */
    @Test
    void overBoundaryTaskRaisesTheAlarmOfALabelThatEnteredTheArea() throws Exception {
        String sn = "A1B2C3D49299";
        // Turns on over-boundary alarms for entering, active all day.
        jdbc.update("update wwyt_pod_area set over_boundary_alarm = 1, check_over_boundary_into = 1, out_active_period = ?"
                + " where id = 92901", ALL_DAY);
        deleteAlarmsOf(sn);
        mongo.remove(new Query(Criteria.where("sn").is(sn)), PodLabelAreaEntity.class);
        inArea(sn, 92099);
        assertEquals(List.of(AREA), areasOf(sn));
        // The key's parts name sn and area 92901; the alarm is expected as type 1.
        JSONObject alarm = alarmAfterTask("wwyt_pod_over_boundary_alarm_task", "pod2_ob_" + sn + "_92901_overBoundary_1_1", sn);
        assertNotNull(alarm, "over-boundary alarm raised");
        assertEquals(1, alarm.getIntValue("alarmType"), alarm.toJSONString());
        assertEquals(AREA, alarm.getString("openAreaId"));
    }
}
