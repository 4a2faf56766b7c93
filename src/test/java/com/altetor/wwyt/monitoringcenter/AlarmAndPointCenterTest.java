/*
 * Covers the alarm centre and the monitoring-point centre over HTTP. It builds districts, alarms,
 * monitoring types, points, live InfluxDB values and alarm messages, then checks the JSON the
 * dashboards return. Names carry System.nanoTime() so repeated runs do not collide on the text
 * used in lookups and assertions.
 */
package com.altetor.wwyt.monitoringcenter;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URLEncoder;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.influxdb.InfluxDB;
import org.influxdb.dto.Point;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

import com.altetor.wwyt.risk.RiskTestBase;

/** The alarm centre (risk and hazard alarms together) and the monitoring-point centre. */
class AlarmAndPointCenterTest extends RiskTestBase {

    /**
     * The qualifier selects the InfluxDB bean that holds monitoring-point readings, which the
     * point card reads for its live value.
     */
    @Autowired
    @Qualifier("mhPointDB")
    InfluxDB mhPointDB;

    /**
     * Adds a district through the API, then looks up its id by the unique name, since the add
     * response is only checked for code 0.
     */
    Long addDistrict(String name) throws Exception {
        assertTrue(postForm("/risk/district/add", "name", name).body().contains("\"code\":0"));
        return jdbc.queryForObject("select ID from WWYT_RISK_DISTRICT where NAME=?", Long.class, name);
    }

    /** A risk alarm of a district is listed as unhandled, named after its district, and its detail read back. */
    @Test
    void alarmCentreListsAndDetails() throws Exception {
        String district = "riskT告警区" + System.nanoTime();
        Long districtId = addDistrict(district);
        String detail = "riskT告警" + System.nanoTime();
        assertTrue(postForm("/risk/alarm/add", "riskDistrictId", "" + districtId, "detail", detail, "riskLevel", "2",
                "state", "0").body().contains("\"code\":0"));
        Long id = jdbc.queryForObject("select ID from WWYT_RISK_EVALUATION_ALARM_MESAGE where DETAIL=?", Long.class, detail);

        HttpResponse<String> unhandled = get("/alarm-center/unhandledList?pageNumber=1&pageSize=1000");
        // The body is cut at the alarm's own row, so startsWith checks its fields and their order
        // without matching another row.
        String row = unhandled.body().substring(unhandled.body().indexOf("{\"id\":" + id + ","));
        assertTrue(row.startsWith("{\"id\":" + id + ",\"alarmArea\":\"" + district + "\",\"alarmType\":\"风险等级提升\","
                + "\"alarmContent\":\"[" + district + "]" + detail + "\""), row);
        assertFalse(get("/alarm-center/handledList?pageNumber=1&pageSize=1000").body().contains(detail));

        // handled on the monitoring dashboard, it moves to the handled list with the remark and reason given there
        String module = URLEncoder.encode("风险分区", StandardCharsets.UTF_8);
        // Handling an alarm goes through the monitoring dashboard endpoint, using the same module
        // name that the detail lookup needs below.
        assertTrue(get("/monitoring-center/process-alarm-message?type=x&module=" + module + "&id=" + id + "&msg=ok1&alarmReason="
                + URLEncoder.encode("阀门泄漏", StandardCharsets.UTF_8)).body().contains("\"code\":0"));
        assertTrue(get("/alarm-center/handledList?pageNumber=1&pageSize=1000").body().contains(detail));
        assertFalse(get("/alarm-center/unhandledList?pageNumber=1&pageSize=1000").body().contains(detail));
        HttpResponse<String> one = get("/alarm-center/getAlarmDetail?id=" + id + "&module=" + module);
        // The detail is expected to echo the handling message and reason given above, along with
        // the handler name the response records.
        assertTrue(one.body().contains("\"msg\":\"ok1\",\"alarmReason\":\"阀门泄漏\",\"handleBy\":\"管理员\""), one.body());
    }

    /** The point card (live value, alarm record), the districts with their levels, a district's evaluation. */
    @Test
    void monitoringPointCentre() throws Exception {
        String type = "riskT中心" + System.nanoTime();
        // The type carries the unit that the point card later shows next to the live value.
        jdbc.update("insert into wwyt_mh_monitoring_type (NAME, UNIT, DELETE_FLAG, TENENT_ID, ORG_CODE) values (?, '℃', '0', 1, '001')", type);
        Long typeId = jdbc.queryForObject("select Id from wwyt_mh_monitoring_type where NAME=?", Long.class, type);
        String code = "RTC" + System.nanoTime();
        assertTrue(postJson("/mh/monitoring-point/save", "{\"name\":\"riskT中心点\",\"pointCode\":\"" + code
                + "\",\"unit\":\"℃\",\"mhMonitoringType\":{\"id\":" + typeId + "}}").body().contains("\"code\":0"));
        Long pointId = jdbc.queryForObject("select Id from wwyt_mh_monitoring_point where POINT_CODE=?", Long.class, code);
        // The reading is written under measurement 1_001 and tagged with the point code. The card
        // is expected to show it as the string 41.5.
        mhPointDB.write(Point.measurement("1_001").tag("tagId", code).addField("value", 41.5)
                .time(System.currentTimeMillis(), TimeUnit.MILLISECONDS).build());
        // An unhandled alarm message at level 2, linked to the point and its type, feeds the level
        // and status fields of the card.
        jdbc.update("insert into wwyt_mh_alarm_message (code, detail, level, state, alarm_time, delete_flag, tenent_id, org_code,"
                + " monitoring_point_id, monitoring_type_id) values ('rt', 'riskT', 2, 0, now(), '0', 1, '001', ?, ?)", pointId, typeId);
        Long msgId = jdbc.queryForObject("select max(ID) from wwyt_mh_alarm_message where monitoring_point_id=?", Long.class, pointId);

        // Every card parameter is given the point id, except cid, which is given the alarm message
        // id.
        HttpResponse<String> card = get("/monitoring-Point-center/mh-list?aid=" + pointId + "&cid=" + msgId + "&id=" + pointId
                + "&pid=" + pointId);
        assertTrue(card.body().contains("\"dangerList\":[{\"name\":\"riskT中心点\",\"type\":\"" + type + "\""), card.body());
        assertTrue(card.body().contains("\"airList\":[{\"value\":\"41.5\",\"unit\":\"℃\"}]"), card.body());
        // The card spells the level field as vlaue, and the assertion matches that spelling as it
        // stands.
        assertTrue(card.body().contains("\"vlaue\":\"2级\"") && card.body().contains("\"solveStatus\":\"未处理\""), card.body());

        String district = "riskT中心区" + System.nanoTime();
        Long districtId = addDistrict(district);
        // A stable risk level of 3 is expected to show as level 3 for the district in the zoning
        // list.
        postForm("/risk/district-evaluation/add", "riskDistrictId", "" + districtId, "stableRiskLevel", "3",
                "evaluationUserId", "1", "evaluationTime", "2026/12/01 10:00:00");
        assertTrue(get("/monitoring-Point-center/mh-risk-zoning").body().contains(
                "{\"id\":" + districtId + ",\"name\":\"" + district + "\",\"level\":3,"));
        Long evaluationId = jdbc.queryForObject("select Id from WWYT_RISK_DISTRICT_EVALUATION where RISK_DISTRICT_ID=?",
                Long.class, districtId);
        String districtCode = jdbc.queryForObject("select CODE from WWYT_RISK_DISTRICT where ID=?", String.class, districtId);
        // The evaluation list is looked up by the evaluation id and is expected to show the
        // district's code as its number.
        assertTrue(get("/monitoring-Point-center/list?id=" + evaluationId).body().contains("\"number\":\"" + districtCode + "\""));
    }
}
