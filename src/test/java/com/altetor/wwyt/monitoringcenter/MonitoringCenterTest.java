/*
 * Checks the monitoring dashboard: the risk-level statistics, the alarm queue and the required id
 * when processing. It also checks that a new alarm is reported by exactly one poll, and that a
 * point's detail keeps only its ten latest alarms. The poll and alarm timestamps have one-second
 * resolution, so the tests sleep past a second where ordering matters.
 */
package com.altetor.wwyt.monitoringcenter;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.altetor.wwyt.risk.RiskTestBase;
import com.altetor.wwyt.risk.RiskTestData;

/** Major hazards and the monitoring dashboard that shows them. */
class MonitoringCenterTest extends RiskTestBase {


    @Test
    void riskStatisticsAndAlarmQueue() throws Exception {
        HttpResponse<String> stats = get("/monitoring-center/risk-level-statistics");
        assertTrue(stats.body().contains("\"name\":\"重大风险\""), stats.body());
        // An offset of -1 with a large count is expected to be accepted.
        assertTrue(get("/monitoring-center/alarm-message-queue?offset=-1&count=5000").body().contains("\"code\":0"));
        // Processing without an id is refused with a message about the missing id.
        assertTrue(get("/monitoring-center/process-alarm-message?type=重大危险源").body().contains("id不能为空"));
    }

    /** A new alarm is answered by the next poll of new-alarm-message, and not again by the one after. */
    @Test
    void reportsANewAlarmOnce() throws Exception {
        get("/monitoring-center/new-alarm-message");
        Thread.sleep(1100); // the poll's timeline counts whole seconds
        String detail = "riskT新告警" + System.nanoTime();
        // The alarm is added after the first poll, so only the next poll should report it.
        assertTrue(postForm("/risk/alarm/add", "detail", detail, "riskLevel", "2", "state", "0").body().contains("\"code\":0"));
        String alarm = "\"id\":" + jdbc.queryForObject("select ID from WWYT_RISK_EVALUATION_ALARM_MESAGE where DETAIL=?", Long.class, detail)
                + ",\"module\":\"风险分区\"";
        HttpResponse<String> first = get("/monitoring-center/new-alarm-message");
        assertTrue(first.body().contains(alarm), first.body());
        // A third poll no longer reports the alarm, since the previous poll already returned it.
        assertFalse(get("/monitoring-center/new-alarm-message").body().contains(alarm));
    }

    /** A point's detail lists its ten latest alarms: of eleven, the newest shows and the oldest drops. */
    @Test
    void pointDetailListsTheLatestAlarms() throws Exception {
        // Seeds the data the point save relies on, such as the monitoring type with id 77 used
        // below.
        RiskTestData.seeds(jdbc, "WX");
        String code = "RTD" + System.nanoTime();
        // Alarm thresholds of 80 and 90 put every reading from 91 to 101 above both of them.
        assertTrue(postJson("/mh/monitoring-point/save", "{\"name\":\"riskT详情点\",\"pointCode\":\"" + code
                + "\",\"highValue1\":80,\"highValue2\":90,\"mhMonitoringType\":{\"id\":77}}").body().contains("\"code\":0"));
        Long pointId = jdbc.queryForObject("select Id from wwyt_mh_monitoring_point where POINT_CODE=?", Long.class, code);
        String newest = "select max(ID) from wwyt_mh_alarm_message where MONITORING_POINT_ID=?";
        for (int i = 1; i <= 11; i++) {
            Thread.sleep(i == 2 ? 1100 : 0); // alarm times count whole seconds: the first is the oldest
            // The newest alarm id is read before each reading, so the inner loop can wait for the
            // alarm that reading raises.
            Long before = jdbc.queryForObject(newest, Long.class, pointId);
            alarmOnReading(code, 90 + i);
            // Polls every 100 ms, up to 100 times, until a new newest id appears, so each save
            // below targets that reading's alarm and not the previous one.
            for (int k = 0; k < 100 && java.util.Objects.equals(before, jdbc.queryForObject(newest, Long.class, pointId)); k++) {
                Thread.sleep(100);
            }
            postForm("/mh/alarm-message/save", "id", "" + jdbc.queryForObject(newest, Long.class, pointId));
        }
        HttpResponse<String> detail = get("/monitoring-center/monitoring-point-detail?id=" + pointId);
        // Eleven alarms with readings 91 to 101. The ten latest are 92 to 101, so 101.0 shows and
        // 91.0 has dropped out.
        assertTrue(detail.body().contains("\"value\":\"101.0m\"") && !detail.body().contains("\"value\":\"91.0m\""), detail.body());
    }
}
