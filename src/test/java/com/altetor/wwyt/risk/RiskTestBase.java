package com.altetor.wwyt.risk;


import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import com.altetor.wwyt.WebTestBase;
import com.altetor.wwyt.support.Platform;

/**
 * Logged in as admin in a licensed install, for the tests of risk, mh, monitoringcenter and dataimport: the
 * open-platform user of tenant 1, the licence row of building {@link #BUILD} (org "001"), that building chosen for
 * the session, and the code seeds of tenant 1 / org "001" these parts number their records with.
 */
public abstract class RiskTestBase extends WebTestBase {

    /**
     * A numeric building id, within the 9000+ range the Platform class asks tests to keep to.
     */
    static final String BUILD = "9501";

    @Autowired
    protected JdbcTemplate jdbc;

    @AfterAll
    static void removeLicence(@Autowired JdbcTemplate jdbc) {
        // a licence row left behind makes the next start connect the building's queue at boot
        Platform.removeLicences(jdbc);
    }

    @BeforeEach
    void licensedSession() throws Exception {
        // The building is licensed before login and building choice, as the program's licence
        // check requires.
        Platform.licensedBuilding(jdbc, BUILD, "risk building");
        // Seeds exist before any record is added, since the records take their codes from them.
        RiskTestData.seeds(jdbc, "FX", "FD", "CN", "YJ", "YZ", "ZW", "WX", "FQ");
        login();
        bindBuilding(BUILD);
    }

    /** The alarm message raised on the point of the code by a reading of the value, read from the history server; null if none. */
    protected Long alarmOnReading(String code, double value) throws Exception {
        // The reading's time must fall inside the startTime/endTime window of the history query
        // below.
        http.send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(RiskTestData.history() + "/WRITE")).PUT(
                java.net.http.HttpRequest.BodyPublishers.ofString("[{\"tag\":\"" + code + "\",\"time\":1767225600,\"value\":" + value + "}]")).build(),
                java.net.http.HttpResponse.BodyHandlers.ofString());
        get("/mh/monitoring-point/value-his?tag=" + code + "&flag=1&startTime=2026-01-01%2000:00:00&endTime=2026-01-01%2001:00:00");
        // The alarm is written asynchronously: 100 tries 100 ms apart wait about 10 s before
        // giving up with null.
        for (int i = 0; i < 100; i++) {
            java.util.List<Long> ids = jdbc.queryForList("select m.ID from wwyt_mh_alarm_message m join wwyt_mh_monitoring_point p"
                    + " on p.Id=m.MONITORING_POINT_ID where p.POINT_CODE=?", Long.class, code);
            if (!ids.isEmpty()) {
                return ids.get(0);
            }
            Thread.sleep(100);
        }
        return null;
    }
}
