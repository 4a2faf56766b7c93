/*
 * Writes the four Redis message counters of every licensed build to the log. run loads all
 * PodLicense rows and, for each buildId, reads the received, handled, location and region counts
 * from JsActiveMqDevOpsHandler. It only reads the counters and never resets them, so each log line
 * shows a running total.
 */
package com.altetor.wwyt.devops;

import com.altetor.wwyt.pod.entity.PodLicense;
import com.altetor.wwyt.pod.repository.PodLicenseDao;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class JsActiveMqDevOpsTimer {

    private static final Logger log = LoggerFactory.getLogger(JsActiveMqDevOpsTimer.class);

    @Autowired
    private JsActiveMqDevOpsHandler jsActiveMqDevOpsHandler;

    @Autowired
    private PodLicenseDao podLicenseDao;

    /**
     * Each log line reads its counter separately, so the four values are not a single consistent
     * snapshot if messages arrive while it runs.
     */
    public void run() {
        List<PodLicense> licenses = podLicenseDao.selectAll();
        // No licenses means nothing is logged.
        licenses.forEach(lic -> {
            log.info("dev ops activemq buildId {} receive message size {}", lic.getBuildId(), jsActiveMqDevOpsHandler.getReceivedMessageCount(lic.getBuildId()));

            log.info("dev ops activemq buildId {} handled message size {}", lic.getBuildId(), jsActiveMqDevOpsHandler.getHandledMessageCount(lic.getBuildId()));

            log.info("dev ops activemq buildId {} location message size {}", lic.getBuildId(), jsActiveMqDevOpsHandler.getLocationCount(lic.getBuildId()));

            log.info("dev ops activemq buildId {} region message size {}", lic.getBuildId(), jsActiveMqDevOpsHandler.getAreaCount(lic.getBuildId()));
        });
    }
}
