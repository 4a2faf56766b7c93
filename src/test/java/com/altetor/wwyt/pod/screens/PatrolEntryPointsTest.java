package com.altetor.wwyt.pod.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altetor.wwyt.pod.entity.PatrolAreaEvent;
import com.altetor.wwyt.pod.entity.PatrolBeaconEvent;
import com.altetor.wwyt.pod.entity.PodPatrolAreaResult;
import com.altetor.wwyt.pod.entity.PodPatrolGroupResult;
import com.altetor.wwyt.pod.entity.PodPatrolPathResult;
import com.altetor.wwyt.pod.entity.PodPatrolTask;
import com.altetor.wwyt.pod.subscribe.callback.location.dangerjob.handle.PodJobContainer;
import com.altetor.wwyt.pod.task.patrol.PatrolTaskChecker;
import com.altetor.wwyt.pod.task.patrol.PodPatrolAreaEventDeleteTask;
import com.altetor.wwyt.pod.task.patrol.PodPatrolBeaconEventDeleteTask;

import java.sql.Timestamp;
import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;

/**
 * The patrol summary over stored results, and the entry points that wait for a schedule, called through their
 * beans: the checker of stuck tasks, the deletion of old patrol events, and the eviction of ended work tickets.
 */
class PatrolEntryPointsTest extends Pod3TestBase {

    static final long DAY = 24 * 3600_000L;

    @Autowired
    MongoTemplate mongo;

    @Test
    void theSummaryRatesThePathsAreasAndGroupsOfTheRange() throws Exception {
        // results of tenant 1 / org "001" as PodPatrolStatisticsServiceImpl.pathCalc stores them
        LocalDateTime t = LocalDateTime.of(2001, 2, 3, 8, 0);
        for (int status = 0; status < 2; status++) {
            PodPatrolPathResult path = new PodPatrolPathResult();
            path.setTenentId(1L);
            path.setOrgCode("001");
            path.setPathId(930301L);
            path.setPathName("pod3 summary path");
            path.setPatrolTime(t.plusHours(status));
            path.setStatus(status);
            path.setIgnore(0);
            mongo.insert(path);
        }
        PodPatrolAreaResult area = new PodPatrolAreaResult();
        area.setTenentId(1L);
        area.setOrgCode("001");
        area.setAreaId(930301L);
        area.setAreaName("pod3 summary area");
        area.setPatrolTime(t);
        area.setStatus(1);
        area.setIgnore(0);
        mongo.insert(area);
        PodPatrolGroupResult group = new PodPatrolGroupResult();
        group.setTenentId(1L);
        group.setOrgCode("001");
        group.setGroupId(930301L);
        group.setGroupName("pod3 summary group");
        group.setPatrolTime(t);
        group.setStatus(1);
        group.setIgnore(0);
        group.setTimeSeconds(150);
        mongo.insert(group);

        String answer = get("/pod/patrol/statistics/summary?startTime=2001-02-03%2000:00:00&endTime=2001-02-03%2023:59:59").body();
        JSONObject s = JSON.parseObject(answer).getJSONObject("data");
        assertNotNull(s, answer);
        assertEquals(0.5, s.getDoubleValue("pathValidRate"), answer);
        assertEquals(1.0, s.getDoubleValue("areaValidRate"), answer);
        assertEquals(1, s.getIntValue("totalDays"), answer);
        assertEquals(0, s.getIntValue("validDays"), answer);
        assertEquals("[\"pod3 summary path\"]", s.getString("pathDetailNames"), answer);
        assertEquals("[\"pod3 summary group\"]", s.getString("groupDetailNames"), answer);
        assertEquals("[3]", s.getString("groupDetailAvgTimeMinutes"), answer);
        assertTrue(get("/pod/patrol/statistics/summary?endTime=2001-02-03%2023:59:59").body().contains("startTime不能为空"));
    }

    @Test
    void theCheckerResetsATaskStuckInExecuting(@Autowired PatrolTaskChecker checker) throws Exception {
        PodPatrolTask task = new PodPatrolTask();
        task.setPatrolPathId("pod3-no-such-path");
        task.setPatrolDate("2001-02-03");
        task.setPatrolTime("08:00");
        task.setStatus(1);
        task.setExecTime(System.currentTimeMillis() - DAY);
        mongo.insert(task);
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

        redissonClient.getAtomicLong("wwytPodAreaEventDeleteCountKey").delete();
        redissonClient.getAtomicLong("wwytPodBeaconEventDeleteCountKey").delete();
        areaEvents.run();
        beaconEvents.run();
        assertNull(mongo.findById(oldArea.getId(), PatrolAreaEvent.class));
        assertNotNull(mongo.findById(newArea.getId(), PatrolAreaEvent.class));
        assertNull(mongo.findById(oldBeacon.getId(), PatrolBeaconEvent.class));
        assertNotNull(mongo.findById(newBeacon.getId(), PatrolBeaconEvent.class));
    }

    @Test
    void theNightlyCheckEvictsEndedWorkTicketsFromTheCache(@Autowired PodJobContainer container) {
        String org = "p3org" + System.nanoTime() % 100000;
        long now = System.currentTimeMillis();
        jdbc.update("insert into wwyt_pod_job_manage (job_number, job_name, org_code, tenent_id, delete_flag, check_other_person_in,"
                + " check_job_person_out, job_start_time, job_end_time) values ('POD3-CACHE', '动火作业', ?, 9301, '0', 1, 0, ?, ?)",
                org, new Timestamp(now - 2 * 3600_000L), new Timestamp(now - 3600_000L));
        long during = now - 90 * 60_000L;
        assertEquals(1, container.findInAlarmJob(org, 9301L, during).size());
        jdbc.update("delete from wwyt_pod_job_manage where org_code = ?", org);
        assertEquals(1, container.findInAlarmJob(org, 9301L, during).size(), "served from the cache");
        container.checkValid();
        assertEquals(0, container.findInAlarmJob(org, 9301L, during).size());
    }
}
