/*
 * Calls scheduled jobs directly through their Spring beans instead of waiting for their schedules:
 * the checker of tasks stuck in executing, the two deletions of old patrol events in MongoDB, and
 * the validity check of the work ticket cache. Each test writes its own documents or rows,
 * triggers the job once, then reads back what changed. Before a job is called, the Redis atomic
 * long named for it is deleted so the call starts from a cleared key.
 */
package com.altetor.wwyt.pod.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.altetor.wwyt.pod.entity.PatrolAreaEvent;
import com.altetor.wwyt.pod.entity.PatrolBeaconEvent;
import com.altetor.wwyt.pod.entity.PodPatrolTask;
import com.altetor.wwyt.pod.subscribe.callback.location.dangerjob.handle.PodJobContainer;
import com.altetor.wwyt.pod.task.patrol.PatrolTaskChecker;
import com.altetor.wwyt.pod.task.patrol.PodPatrolAreaEventDeleteTask;
import com.altetor.wwyt.pod.task.patrol.PodPatrolBeaconEventDeleteTask;

import java.sql.Timestamp;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;

/**
 * The entry points that wait for a schedule, called through their beans: the checker of stuck tasks, the deletion of
 * old patrol events, and the eviction of ended work tickets.
 */
class PatrolEntryPointsTest extends Pod3TestBase {

    /**
     * Milliseconds in a day: 24 * 3600_000 = 86_400_000.
     */
    static final long DAY = 24 * 3600_000L;

    @Autowired
    MongoTemplate mongo;

    @Test
    void theCheckerResetsATaskStuckInExecuting(@Autowired PatrolTaskChecker checker) throws Exception {
        // A task in status 1 whose exec time is one day old, tied to a path id that matches no
        // path.
        PodPatrolTask task = new PodPatrolTask();
        task.setPatrolPathId("pod3-no-such-path");
        task.setPatrolDate("2001-02-03");
        task.setPatrolTime("08:00");
        task.setStatus(1);
        task.setExecTime(System.currentTimeMillis() - DAY);
        mongo.insert(task);
        // Clears the checker's lock key so the direct call does not find it already set.
        redissonClient.getAtomicLong("wwytPodTaskCheckerLockKey").delete();
        checker.check();
        // back to "not started" (0); the task workers may then already have taken it to "done" (2)
        long end = System.currentTimeMillis() + 40_000;
        while (mongo.findById(task.getId(), PodPatrolTask.class).getStatus() == 1 && System.currentTimeMillis() < end) {
            Thread.sleep(200);
        }
        assertNotEquals(1, mongo.findById(task.getId(), PodPatrolTask.class).getStatus());
    }

    @Test
    void patrolEventsOlderThanTwoDaysAreDeleted(@Autowired PodPatrolAreaEventDeleteTask areaEvents,
                                                @Autowired PodPatrolBeaconEventDeleteTask beaconEvents) {
        long now = System.currentTimeMillis();
        PatrolAreaEvent oldArea = new PatrolAreaEvent();
        oldArea.setSn("AC233F009331");
        // Three days old, past the two days the test name sets, while newArea carries the current
        // time and must survive.
        oldArea.setTime(now - 3 * DAY);
        PatrolAreaEvent newArea = new PatrolAreaEvent();
        newArea.setSn("AC233F009331");
        newArea.setTime(now);
        mongo.insert(oldArea);
        mongo.insert(newArea);
        PatrolBeaconEvent oldBeacon = new PatrolBeaconEvent();
        oldBeacon.setSn("AC233F009332");
        oldBeacon.setPatrolEventDate(now - 3 * DAY);
        PatrolBeaconEvent newBeacon = new PatrolBeaconEvent();
        newBeacon.setSn("AC233F009332");
        newBeacon.setPatrolEventDate(now);
        mongo.insert(oldBeacon);
        mongo.insert(newBeacon);

        // Both delete counters are cleared before the jobs run.
        redissonClient.getAtomicLong("wwytPodAreaEventDeleteCountKey").delete();
        redissonClient.getAtomicLong("wwytPodBeaconEventDeleteCountKey").delete();
        areaEvents.run();
        beaconEvents.run();
        // Only the three day old event of each kind is gone; the current ones remain.
        assertNull(mongo.findById(oldArea.getId(), PatrolAreaEvent.class));
        assertNotNull(mongo.findById(newArea.getId(), PatrolAreaEvent.class));
        assertNull(mongo.findById(oldBeacon.getId(), PatrolBeaconEvent.class));
        assertNotNull(mongo.findById(newBeacon.getId(), PatrolBeaconEvent.class));
    }

    @Test
    void theNightlyCheckEvictsEndedWorkTicketsFromTheCache(@Autowired PodJobContainer container) {
        // An org code unique to the run, so the cache holds no other ticket for it.
        String org = "p3org" + System.nanoTime() % 100000;
        long now = System.currentTimeMillis();
        // The ticket ran from two hours ago to one hour ago for tenant 9301, so it has already
        // ended.
        jdbc.update("insert into wwyt_pod_job_manage (job_number, job_name, org_code, tenent_id, delete_flag, check_other_person_in,"
                + " check_job_person_out, job_start_time, job_end_time) values ('POD3-CACHE', '动火作业', ?, 9301, '0', 1, 0, ?, ?)",
                org, new Timestamp(now - 2 * 3600_000L), new Timestamp(now - 3600_000L));
        // 90 minutes ago lies between the ticket's start and end.
        long during = now - 90 * 60_000L;
        // The first lookup finds the ticket in the table and holds it in the container.
        assertEquals(1, container.findInAlarmJob(org, 9301L, during).size());
        // With the row deleted, the next lookup can only find the ticket through the container's
        // cache.
        jdbc.update("delete from wwyt_pod_job_manage where org_code = ?", org);
        assertEquals(1, container.findInAlarmJob(org, 9301L, during).size(), "served from the cache");
        // The check evicts the ended ticket, so the same lookup then comes back empty.
        container.checkValid();
        assertEquals(0, container.findInAlarmJob(org, 9301L, during).size());
    }
}
