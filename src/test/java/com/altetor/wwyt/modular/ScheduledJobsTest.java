/*
 * Runs scheduled tasks and the seed-reset job directly, without waiting for their schedules, and
 * checks their effects on the database, MongoDB and the label online state. The tasks finish
 * asynchronously, so the tests poll with await until the expected state appears or 15 seconds
 * pass. Each test removes the rows it seeded, both before and after its run.
 */
package com.altetor.wwyt.modular;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altetor.wwyt.core.quartz.ResetTimeSequenceBizCodesSeedJob;
import com.altetor.wwyt.modular.schedule.task.TasksForAloneEnv;
import com.altetor.wwyt.pod.entity.PodLabelLocation;
import com.altetor.wwyt.pod.service.PodLabelOnOffLineService;

import java.time.LocalDateTime;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

/** The single-node schedules of TasksForAloneEnv (run asynchronously) and the daily reset of business-code seeds. */
class ScheduledJobsTest extends ModularTestBase {

    @Autowired
    TasksForAloneEnv tasks;
    @Autowired
    MongoTemplate mongo;
    @Autowired
    PodLabelOnOffLineService onOff;
    @Autowired
    ResetTimeSequenceBizCodesSeedJob seedJob;

    /**
     * Calls the check every 200 ms and fails with "not done in time" once 15 s have passed. An
     * exception thrown by the check ends the wait at once.
     */
    static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.call()) {
            assertTrue(System.currentTimeMillis() < end, "not done in time");
            Thread.sleep(200);
        }
    }

    @Test
    void stopsDrillsRunningOverEightHours() throws Exception {
        jdbc.update("DELETE FROM wwyt_pod_emergency_rehearse_plan WHERE id IN ('9401001', '9401002')");
        String insert = "INSERT INTO wwyt_pod_emergency_rehearse_plan (id, build_id, tenent_id, org_code, plan_title, plan_status,"
                + " actual_start_time, deleted) VALUES (?, ?, 1, ?, ?, 1, ?, 0)";
        // Both drills have status 1 (running). One started 9 hours ago and one started 1 hour ago,
        // which puts them on either side of the eight-hour limit.
        jdbc.update(insert, "9401001", BUILD, ORG, "modular long drill", LocalDateTime.now().minusHours(9));
        jdbc.update(insert, "9401002", BUILD, ORG, "modular short drill", LocalDateTime.now().minusHours(1));

        tasks.emergencyRehearseTimeoutStopTask();

        String status = "SELECT plan_status FROM wwyt_pod_emergency_rehearse_plan WHERE id = ?";
        // Only the long drill is expected to move to status 2. The short one is checked
        // afterwards, once the task has visibly finished its work.
        await(() -> jdbc.queryForObject(status, Integer.class, "9401001") == 2);
        assertEquals(1, jdbc.queryForObject(status, Integer.class, "9401002"));
        jdbc.update("DELETE FROM wwyt_pod_emergency_rehearse_plan WHERE id IN ('9401001', '9401002')");
    }

    @Test
    void marksLabelsOfflineThatStoppedReporting() throws Exception {
        // Earlier positions for these serial numbers are removed first, so only the two readings
        // inserted here decide the outcome.
        mongo.remove(new Query(Criteria.where("sn").in("MOD9401", "MOD9402")), PodLabelLocation.class);
        long now = System.currentTimeMillis();
        // One label last reported an hour ago and the other reported just now.
        mongo.insert(location("MOD9401", now - 3_600_000L));
        mongo.insert(location("MOD9402", now));
        // Both labels are marked online first, so the task has an online state to switch off.
        onOff.makeLabelOnLine(ORG, 1L, "MOD9401");
        onOff.makeLabelOnLine(ORG, 1L, "MOD9402");

        tasks.labelOfflineCheckTask();

        // The stale label is expected to go offline, while the fresh one stays online.
        await(() -> !onOff.checkLabelOnLine(ORG, 1L, "MOD9401"));
        assertTrue(onOff.checkLabelOnLine(ORG, 1L, "MOD9402"));
        mongo.remove(new Query(Criteria.where("sn").in("MOD9401", "MOD9402")), PodLabelLocation.class);
    }

    static PodLabelLocation location(String sn, long time) {
        PodLabelLocation l = new PodLabelLocation();
        l.setSn(sn);
        l.setBuildId(BUILD);
        l.setTime(time);
        l.setTenentId(1L);
        l.setOrgCode(ORG);
        return l;
    }

    @Test
    void resetsTheDailyBusinessCodeSeedsOnly() {
        jdbc.update("DELETE FROM wwyt_base_biz_code_seed WHERE id IN (9401, 9402)");
        String insert = "INSERT INTO wwyt_base_biz_code_seed (id, biz_point, length, org_code, prefix, seed, tenent_id, type, version)"
                + " VALUES (?, ?, 5, ?, ?, ?, 9401, ?, 0)";
        // Row 9401 has type 1 and seed 57, and row 9402 has type 0 and seed 9. After the reset,
        // only the type-1 row is expected to go back to 1.
        jdbc.update(insert, 9401, "MD", ORG, "MD", 57, 1);
        jdbc.update(insert, 9402, "MY", ORG, "MY", 9, 0);

        seedJob.reset();

        String seed = "SELECT seed FROM wwyt_base_biz_code_seed WHERE id = ?";
        assertEquals(1, jdbc.queryForObject(seed, Integer.class, 9401));
        assertEquals(9, jdbc.queryForObject(seed, Integer.class, 9402));
        jdbc.update("DELETE FROM wwyt_base_biz_code_seed WHERE id IN (9401, 9402)");
    }
}
