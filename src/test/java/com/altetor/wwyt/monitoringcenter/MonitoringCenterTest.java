package com.altetor.wwyt.monitoringcenter;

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
        assertTrue(get("/monitoring-center/alarm-message-queue?offset=-1&count=5000").body().contains("\"code\":0"));
        assertTrue(get("/monitoring-center/process-alarm-message?type=重大危险源").body().contains("id不能为空"));
    }
}
