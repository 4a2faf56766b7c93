package com.altetor.wwyt.modular;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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

/** The single-node schedules of TasksForAloneEnv (run asynchronously). */
class ScheduledJobsTest extends ModularTestBase {

    @Autowired
    TasksForAloneEnv tasks;
    @Autowired
    MongoTemplate mongo;
    @Autowired
    PodLabelOnOffLineService onOff;

    static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.call()) {
            assertTrue(System.currentTimeMillis() < end, "not done in time");
            Thread.sleep(200);
        }
    }

    @Test
    void stopsDrillsRunningOverEightHours() throws Exception {
        jdbc.update("DELETE FROM wwyt_pod_emergency_rehearse_plan WHERE id IN ('9301001', '9301002')");
        String insert = "INSERT INTO wwyt_pod_emergency_rehearse_plan (id, build_id, tenent_id, org_code, plan_title, plan_status,"
                + " actual_start_time, deleted) VALUES (?, ?, 1, ?, ?, 1, ?, 0)";
        jdbc.update(insert, "9301001", BUILD, ORG, "modular long drill", LocalDateTime.now().minusHours(9));
        jdbc.update(insert, "9301002", BUILD, ORG, "modular short drill", LocalDateTime.now().minusHours(1));

        tasks.emergencyRehearseTimeoutStopTask();

        String status = "SELECT plan_status FROM wwyt_pod_emergency_rehearse_plan WHERE id = ?";
        await(() -> jdbc.queryForObject(status, Integer.class, "9301001") == 2);
        assertEquals(1, jdbc.queryForObject(status, Integer.class, "9301002"));
        jdbc.update("DELETE FROM wwyt_pod_emergency_rehearse_plan WHERE id IN ('9301001', '9301002')");
    }

    @Test
    void marksLabelsOfflineThatStoppedReporting() throws Exception {
        mongo.remove(new Query(Criteria.where("sn").in("MOD9301", "MOD9302")), PodLabelLocation.class);
        long now = System.currentTimeMillis();
        mongo.insert(location("MOD9301", now - 3_600_000L));
        mongo.insert(location("MOD9302", now));
        onOff.makeLabelOnLine(ORG, 1L, "MOD9301");
        onOff.makeLabelOnLine(ORG, 1L, "MOD9302");

        tasks.labelOfflineCheckTask();

        await(() -> !onOff.checkLabelOnLine(ORG, 1L, "MOD9301"));
        assertTrue(onOff.checkLabelOnLine(ORG, 1L, "MOD9302"));
        mongo.remove(new Query(Criteria.where("sn").in("MOD9301", "MOD9302")), PodLabelLocation.class);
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
}
