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
        Platform.licensedBuilding(jdbc, BUILD, "risk building");
        RiskTestData.seeds(jdbc, "FX", "FD", "CN", "YJ", "YZ", "ZW", "WX", "FQ");
        login();
        bindBuilding(BUILD);
    }
}
