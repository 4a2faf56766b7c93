/*
 * Drives the major-hazard endpoints over HTTP on top of RiskTestBase, checking answers by
 * substrings of the JSON body and reading ids back with jdbc. Helpers build the fixtures: addType
 * inserts a monitoring type straight into the table, while addPoint and addChemical save through
 * the API and then look the row up. setUp makes a nanoTime suffix per test so that names and codes
 * from earlier runs do not clash. The alarm tests push readings with feed and then poll the newest
 * alarm message with awaitState, because the message is not in place when feed returns.
 */
package com.altetor.wwyt.mh;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.concurrent.TimeUnit;

import org.influxdb.InfluxDB;
import org.influxdb.dto.Point;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

import com.altetor.wwyt.risk.RiskTestBase;
import com.altetor.wwyt.risk.RiskTestData;

/** Hazardous chemicals, major hazards, monitoring types, real-time values and the alarm rules of points. */
class MhHazardAndRuleTest extends RiskTestBase {

    /**
     * The InfluxDB client bound to the bean named mhPointDB; realTimeValues writes a reading
     * through it that the real-time list must then show.
     */
    @Autowired
    @Qualifier("mhPointDB")
    InfluxDB mhPointDB;

    /**
     * Set per test in setUp; it suffixes names and codes so lookups by name or code find a single
     * row.
     */
    String unique;

    @BeforeEach
    void setUp() {
        // Ensures code seeds for the prefixes ZW and WX; getById later expects a major-hazard code
        // of ZW followed by digits.
        RiskTestData.seeds(jdbc, "ZW", "WX");
        unique = "" + System.nanoTime();
    }

    Long addType(String name) {
        jdbc.update("insert into wwyt_mh_monitoring_type (NAME, UNIT, DELETE_FLAG, TENENT_ID, ORG_CODE) values (?, 'm', '0', 1, '001')", name);
        // A name may repeat (both level tests add 液位), so max(Id) picks the row just inserted.
        return jdbc.queryForObject("select max(Id) from wwyt_mh_monitoring_type where NAME=?", Long.class, name);
    }

    /**
     * thresholds is a JSON fragment spliced in before mhMonitoringType, so it must be empty or end
     * with a comma, for example a level1Threshold of 50 followed by a comma.
     */
    Long addPoint(String code, Long typeId, String thresholds) throws Exception {
        HttpResponse<String> add = postJson("/mh/monitoring-point/save", "{\"name\":\"riskT点" + code + "\",\"pointCode\":\"" + code
                + "\"," + thresholds + "\"mhMonitoringType\":{\"id\":" + typeId + "}}");
        assertTrue(add.body().contains("\"code\":0"), add.body());
        // queryForObject expects exactly one row, which the unique code provides; a duplicate code
        // would make it throw.
        return jdbc.queryForObject("select Id from wwyt_mh_monitoring_point where POINT_CODE=?", Long.class, code);
    }

    Long addChemical(String name) throws Exception {
        // The code is made unique with the suffix, while the CAS number is the same fixed value in
        // every call.
        assertTrue(postJson("/mh/chem-product/save", "{\"name\":\"" + name + "\",\"code\":\"rt" + unique + "\",\"casNo\":\"74-82-8\"}")
                .body().contains("\"code\":0"));
        return jdbc.queryForObject("select id from wwyt_mh_major_hazard_chem_product where name=?", Long.class, name);
    }

    @Test
    void hazardousChemicals() throws Exception {
        String name = "riskT甲烷" + unique;
        Long id = addChemical(name);
        // Page size 500 so the new row lands on page 0 even with rows left by other tests.
        assertTrue(get("/mh/chem-product/page?page=0&size=500").body().contains("\"name\":\"" + name + "\""));
        // The edit resends name, code and casNo with the id; the renamed row is then looked for
        // through the list endpoint.
        assertTrue(postJson("/mh/chem-product/edit", "{\"id\":" + id + ",\"name\":\"" + name + "改\",\"code\":\"rt" + unique
                + "\",\"casNo\":\"74-82-8\",\"orgCode\":\"001\"}")
                .body().contains("\"code\":0"));
        assertTrue(get("/mh/chem-product/list?page=0&size=500").body().contains("\"name\":\"" + name + "改\""));
        // With no name the save is refused with the empty-name message.
        assertTrue(postJson("/mh/chem-product/save", "{\"code\":\"x\"}").body().contains("化学品名称不能为空"));
        assertTrue(postForm("/mh/chem-product/delete", "id", "" + id).body().contains("\"code\":0"));
        // Once deleted, the name no longer appears in the page.
        assertFalse(get("/mh/chem-product/page?page=0&size=500").body().contains(name));
    }

    /** A major hazard with its chemical: saved, listed with the chemical's name, read back, edited, deleted. */
    @Test
    void majorHazards() throws Exception {
        String chem = "riskT氯气" + unique;
        Long chemId = addChemical(chem);
        String name = "riskT危险源" + unique;
        HttpResponse<String> save = postJson("/mh/major-hazard/save", "{\"name\":\"" + name + "\",\"level\":\"一级\","
                + "\"mhMajorHazardChemProductRels\":[{\"id\":" + chemId + ",\"stock\":5,\"criticalStock\":20}]}");
        assertTrue(save.body().contains("\"code\":0"), save.body());
        HttpResponse<String> list = get("/mh/major-hazard/list?page=0&size=10&name=" + unique);
        // chemProductName lists the linked chemicals each followed by a comma, so one chemical
        // reads as its name plus a trailing comma.
        assertTrue(list.body().contains("\"name\":\"" + name + "\"") && list.body().contains("\"chemProductName\":\"" + chem + ",\""),
                list.body());
        Long id = jdbc.queryForObject("select id from wwyt_mh_major_hazard where name=?", Long.class, name);
        HttpResponse<String> one = get("/mh/major-hazard/getById?id=" + id);
        // The code comes from the ZW seed, and stock comes back as a double, 5.0.
        assertTrue(one.body().matches(".*\"code\":\"ZW\\d+\".*") && one.body().contains("\"stock\":5.0")
                && one.body().contains("\"name\":\"" + chem + "\""), one.body());

        // Edits with an empty rels list and level 二级; get then shows the name followed directly by
        // the new level.
        assertTrue(postJson("/mh/major-hazard/edit", "{\"id\":" + id + ",\"name\":\"" + name + "\",\"level\":\"二级\","
                + "\"mhMajorHazardChemProductRels\":[]}").body().contains("\"code\":0"));
        assertTrue(get("/mh/major-hazard/get?page=0&size=500").body().contains("\"name\":\"" + name + "\",\"level\":\"二级\""));
        // The same empty-name check as for chemicals, here for major hazards.
        assertTrue(postJson("/mh/major-hazard/save", "{\"level\":\"一级\"}").body().contains("重大危险源名称不能为空"));
        assertTrue(postForm("/mh/major-hazard/delete", "id", "" + id).body().contains("\"code\":0"));
        // Filtering by the suffix finds nothing after the delete.
        assertFalse(get("/mh/major-hazard/list?page=0&size=10&name=" + unique).body().contains(name));
    }

    /** An edit of a major hazard changes its start-use time. */
    @Test
    void majorHazardEditChangesTheStartUseTime() throws Exception {
        String name = "riskT启用" + unique;
        assertTrue(postJson("/mh/major-hazard/save", "{\"name\":\"" + name + "\",\"level\":\"一级\",\"startUseTime\":\"2020-01-01\"}")
                .body().contains("\"code\":0"));
        Long id = jdbc.queryForObject("select id from wwyt_mh_major_hazard where name=?", Long.class, name);
        // The edit sends the whole hazard again with a later startUseTime; getById must show the
        // edited value rather than the one first saved.
        assertTrue(postJson("/mh/major-hazard/edit", "{\"id\":" + id + ",\"name\":\"" + name + "\",\"level\":\"一级\","
                + "\"startUseTime\":\"2021-05-01\",\"mhMajorHazardChemProductRels\":[]}").body().contains("\"code\":0"));
        HttpResponse<String> one = get("/mh/major-hazard/getById?id=" + id);
        assertTrue(one.body().contains("\"startUseTime\":\"2021-05-01\""), one.body());
    }

    @Test
    void monitoringTypes() throws Exception {
        String type = "riskT类型" + unique;
        Long typeId = addType(type);
        // The full list carries id and name; the simple list maps the same type to value and
        // label.
        assertTrue(get("/mh/monitoring-type/list").body().contains("\"id\":" + typeId + ",\"name\":\"" + type + "\""));
        assertTrue(get("/mh/monitoring-type/simple-list").body().contains("{\"value\":" + typeId + ",\"label\":\"" + type + "\"}"));
    }

    /** A point with a reading in InfluxDB shows it as connected; one without a reading as not connected. */
    @Test
    void realTimeValues() throws Exception {
        Long typeId = addType("riskT实时" + unique);
        String code = "RTR" + unique;
        // Both points share the type; only the first gets a threshold, and only the first gets a
        // reading below.
        addPoint(code, typeId, "\"level1Threshold\":50,");
        addPoint(code + "B", typeId, "");
        // Writes 33.5, tagged with the first point's code and stamped with the current time.
        mhPointDB.write(Point.measurement("1_001").tag("tagId", code).addField("value", 33.5)
                .time(System.currentTimeMillis(), TimeUnit.MILLISECONDS).build());
        // The name filter takes the code; both point names contain it, so both rows come back.
        HttpResponse<String> list = get("/mh/monitoring-real-time/list?page=0&size=10&name=" + code);
        assertTrue(list.body().contains("\"connectState\":1,\"realtimeValue\":33.5") && list.body().contains("\"level1Threshold\":50.0"),
                list.body());
        // The second point, which has no reading, shows connectState 0 and a null value.
        assertTrue(list.body().contains("\"connectState\":0,\"realtimeValue\":null"), list.body());
        // length 2 confirms that no other point matched.
        assertTrue(list.body().contains("\"length\":2"), list.body());
    }

    /** The real-time list filtered by a point code holds only the points whose code has it. */
    @Test
    void realTimeValuesOfAPointCode() throws Exception {
        Long typeId = addType("riskT实时" + unique);
        String code = "RTC" + unique;
        addPoint(code, typeId, "");
        addPoint(code + "B", typeId, "");
        // Filtering by code+"B" must exclude the first point, whose code is only a prefix of it,
        // so exactly one row matches.
        HttpResponse<String> list = get("/mh/monitoring-real-time/list?page=0&size=10&pointCode=" + code + "B");
        assertTrue(list.body().contains("\"length\":1") && list.body().contains("riskT点" + code + "B"), list.body());
    }

    /** The alarm rules of one point (first saved, then changed) and the global rule, each read back. */
    @Test
    void alarmRulesOfAPointAndGlobal() throws Exception {
        Long typeId = addType("riskT规则" + unique);
        Long pointId = addPoint("RTU" + unique, typeId, "");
        String channel = "SMS";

        // Each array holds two entries, index 0 for level 1 and index 1 for level 2: level 1 gets
        // the department limit Y, the SMS channel by its id and user 1, while level 2 gets N and
        // empty values.
        String single = "{\"monitoringPointId\":" + pointId + ",\"infoJob\":[\"" + typeId + ",\",\"\"],\"deartLimit\":[\"Y\",\"N\"],"
                + "\"channelParserClass\":[\"" + jdbc.queryForObject("select id from wwyt_mh_inform_channel where code=?", Long.class, channel)
                + "\",\"\"],\"specifyUsers\":[\"1\",\"\"],\"defaultConfig\":[\"N\",\"N\"]}";
        assertTrue(postJson("/mh/alarm-rule/update-single", single).body().contains("\"code\":0"));
        HttpResponse<String> config = get("/mh/alarm-rule/monitor-point-config?monitorPointId=" + pointId);
        // Read back, the channel id shows as its code and user 1 as a selectUsers object; points
        // stays null for a single-point rule.
        assertTrue(config.body().contains("\"level1Config\":{\"points\":null,\"limitDepart\":true,\"channels\":[\"" + channel
                + "\"],\"selectUsers\":[{\"id\":1,"), config.body());
        assertTrue(config.body().contains("\"level2Config\":{\"points\":null,\"limitDepart\":false,\"channels\":[]"), config.body());
        // Swapping the Y/N pair moves the department limit to level 2, so a second update-single
        // must replace the first.
        assertTrue(postJson("/mh/alarm-rule/update-single", single.replace("\"Y\",\"N\"", "\"N\",\"Y\"")).body().contains("\"code\":0"));
        assertTrue(get("/mh/alarm-rule/monitor-point-config?monitorPointId=" + pointId).body().contains(
                "\"level2Config\":{\"points\":null,\"limitDepart\":true"));

        // points is a list of pairs; the global type config below answers 7 as the job for this
        // point's type, so each pair reads as type id, then job id.
        assertTrue(postJson("/mh/alarm-rule/update-global-config", "{\"level1Config\":{\"points\":[[" + typeId + ",7]],"
                + "\"limitDepart\":true,\"channels\":[\"" + channel + "\"]},\"level2Config\":{\"points\":[],\"channels\":[]}}")
                .body().contains("\"code\":0"));
        assertTrue(get("/mh/alarm-rule/global-config").body().contains("\"level1Config\":{\"points\":[[" + typeId + ",7]],"
                + "\"limitDepart\":true,\"channels\":[\"" + channel + "\"]"));
        // The point's type is typeId, so its level-1 lookup resolves to the pair's job list [7].
        assertTrue(get("/mh/alarm-rule/global-type-config?monitorPointId=" + pointId + "&level=1").body().contains("\"selectJobs\":[7]"));
        // Without monitorPointId the config is refused with the empty-id message.
        assertTrue(get("/mh/alarm-rule/monitor-point-config").body().contains("监测点ID不能为空"));
    }

    /**
     * A level (液位) point alarms in four bands: past high2 gives level 4 (二级高报); a reading back in range
     * restores the open message (state 1).
     */
    @Test
    void levelPointAlarmsAndRestores() throws Exception {
        Long typeId = addType("液位");
        String code = "RTL" + unique;
        // Four bounds, low2 10 < low1 20 < high1 80 < high2 90, the same in both level tests.
        Long pointId = addPoint(code, typeId, "\"lowValue2\":10,\"lowValue1\":20,\"highValue1\":80,\"highValue2\":90,");
        String url = RiskTestData.history();
        // A reading of 95 is above high2 90, so the message should have alarm level 4 and name
        // 90.0 as its threshold; the window string is startTime with &endTime appended and spaces
        // encoded as %20.
        feed(url, code, 1767225660L, 95, "2026-01-01%2000:00:00&endTime=2026-01-01%2000:30:00");
        // Waits for state 0, the open message.
        Integer state = awaitState(pointId, 0);
        assertEquals(0, state);
        HttpResponse<String> list = get("/mh/alarm-message/list?page=0&size=100&state=0&alarmTypeId=" + typeId);
        assertTrue(list.body().contains("\"alarmLevel\":4,\"alarmLevelName\":\"二级高报\""), list.body());
        assertTrue(list.body().contains("液位超标，阈值90.0m，当前报警数值95.00m"), list.body());

        // 50 lies between low1 20 and high1 80, back in range, so the point's newest message must
        // turn to state 1.
        feed(url, code, 1767232860L, 50, "2026-01-01%2002:00:00&endTime=2026-01-01%2002:30:00");
        assertEquals(1, awaitState(pointId, 1));
    }

    /** A level reading between high1 and high2 alarms at level 2 (一级高报), naming high1 as the threshold passed. */
    @Test
    void levelPointBetweenTheHighBoundsNamesTheFirst() throws Exception {
        Long typeId = addType("液位");
        String code = "RTH" + unique;
        Long pointId = addPoint(code, typeId, "\"lowValue2\":10,\"lowValue1\":20,\"highValue1\":80,\"highValue2\":90,");
        // 85 is above high1 80 but not above high2 90, so high1 is the threshold named in the
        // message.
        feed(RiskTestData.history(), code, 1767225660L, 85, "2026-01-01%2000:00:00&endTime=2026-01-01%2000:30:00");
        assertEquals(0, awaitState(pointId, 0));
        HttpResponse<String> list = get("/mh/alarm-message/list?page=0&size=100&state=0&alarmTypeId=" + typeId);
        assertTrue(list.body().contains("液位超标，阈值80.0m，当前报警数值85.00m"), list.body());
    }

    /**
     * PUTs one reading as a JSON array to the history service's /WRITE, then asks value-his for
     * the same tag and window with flag=1; the alarm tests wait on messages after this call, and
     * neither response is checked.
     */
    void feed(String url, String code, long time, double value, String window) throws Exception {
        http.send(HttpRequest.newBuilder(URI.create(url + "/WRITE")).PUT(HttpRequest.BodyPublishers.ofString(
                "[{\"tag\":\"" + code + "\",\"time\":" + time + ",\"value\":" + value + "}]")).build(), HttpResponse.BodyHandlers.ofString());
        get("/mh/monitoring-point/value-his?tag=" + code + "&flag=1&startTime=" + window);
    }

    /** Waits up to 10 s for the last alarm message of the point to have the state, and returns its state (or null). */
    Integer awaitState(Long pointId, int state) throws InterruptedException {
        // Stays null until a query returns a row, and is returned as is when no message ever
        // appears.
        Integer last = null;
        // 100 attempts with a 100 ms sleep after each bound the wait at about 10 s.
        for (int i = 0; i < 100; i++) {
            // Newest message first by ID; only that row's state is compared.
            java.util.List<Integer> s = jdbc.queryForList("select STATE from wwyt_mh_alarm_message where MONITORING_POINT_ID=? order by ID desc",
                    Integer.class, pointId);
            last = s.isEmpty() ? null : s.get(0);
            // last is unboxed for the comparison, so it is checked for null first.
            if (last != null && last == state) {
                return last;
            }
            Thread.sleep(100);
        }
        // On timeout the last state seen (or null) is returned, so the caller's assertEquals shows
        // what was found.
        return last;
    }
}
