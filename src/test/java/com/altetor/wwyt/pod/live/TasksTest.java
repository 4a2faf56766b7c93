/*
 * Checks the program's delayed tasks, kept as scores in Redis sorted sets, its patrol workers and
 * its scheduled and start-up jobs. Queue tests put a key due now into the shard its producer would
 * choose and poll Redis, Mongo, the platform stub or HTTP endpoints for the effect. Job tests seed
 * Mongo or the database, delete the Redis key the job's run is keyed on, call the bean directly
 * and then assert on what it wrote. Each test cleans up the rows or documents it created.
 */
package com.altetor.wwyt.pod.live;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.altetor.wwyt.config.ServerConfig;
import com.altetor.wwyt.pod.entity.PatrolAreaEvent;
import com.altetor.wwyt.pod.entity.PatrolBeaconEvent;
import com.altetor.wwyt.pod.entity.PodLabelAreaEntity;
import com.altetor.wwyt.pod.entity.PodPatrolTask;
import com.altetor.wwyt.pod.subscribe.init.JsSubscriberRunner;
import com.altetor.wwyt.pod.task.patrol.PatrolProduceTaskDailyTask;
import com.altetor.wwyt.pod.task.patrol.PatrolTaskChecker;
import com.altetor.wwyt.pod.task.patrol.PodPatrolAreaEventDeleteTask;
import com.altetor.wwyt.pod.task.patrol.PodPatrolBeaconEventDeleteTask;
import com.altetor.wwyt.pod.timer.RefreshLabelAreaTimer;
import com.altetor.wwyt.support.Platform;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

/**
 * Delayed tasks the program keeps in Redis sorted sets (executors polling them every second), the patrol task
 * workers, and the scheduled and start-up jobs whose first run is too far off to wait for (called on their beans).
 */
class TasksTest extends LiveBase {

    @Autowired
    private ServerConfig serverConfig;
    @Autowired
    private MongoTemplate mongo;
    @Autowired
    private PatrolTaskChecker patrolTaskChecker;
    @Autowired
    private PodPatrolAreaEventDeleteTask patrolAreaEventDeleteTask;
    @Autowired
    private PodPatrolBeaconEventDeleteTask patrolBeaconEventDeleteTask;
    @Autowired
    private JsSubscriberRunner jsSubscriberRunner;
    @Autowired
    private RefreshLabelAreaTimer refreshLabelAreaTimer;
    @Autowired
    private PatrolProduceTaskDailyTask patrolProduceTaskDailyTask;

    /** Puts key, due now, into the shard of the queue its producer would choose. */
    private String due(String queue, String key) {
        // |hashCode| mod the configured queue count, as producers compute it; the shard name is
        // returned so the caller can read or remove its entry.
        String shard = queue + "-" + Math.abs(key.hashCode()) % serverConfig.getTaskQueueNum();
        redissonClient.getScoredSortedSet(shard).add(System.currentTimeMillis(), key);
        return shard;
    }

    private String status(String sn) throws InterruptedException {
        String s = null;
        for (int i = 0; i < 50; i++) {
            // Polls the shared status map up to 50 times, 200 ms apart, until the value starts
            // with "0_"; the last value is returned even if it never does, so a failing assert
            // shows it.
            s = (String) redissonClient.getMap("wwytPodWebSocketLabelStatus:001_1").get(sn);
            if (s != null && s.startsWith("0_")) {
                break;
            }
            Thread.sleep(200);
        }
        return s;
    }

    @Test
    void offLineTaskMarksTheLabelOffline() throws Exception {
        String sn = "A1B2C3D49261";
        boundLabel(sn, 92061, "pod2 离线");
        locate(sn, "Floor1", 100, 100);
        JSONObject data = json(await("/pod/location/get?sn=" + sn, b -> b.contains("Floor1"))).getJSONObject("data");
        assertEquals(100, data.getIntValue("x"));
        // A position queues the label's offline check in its sn's shard; the test waits for it and
        // checks it lies in the future.
        String shard = "wwyt_pod_label_offLine-" + Math.abs(sn.hashCode()) % serverConfig.getTaskQueueNum();
        for (int i = 0; i < 50 && redissonClient.getScoredSortedSet(shard).getScore(sn) == null; i++) {
            Thread.sleep(200);
        }
        Double offLineAt = redissonClient.getScoredSortedSet(shard).getScore(sn);
        assertTrue(offLineAt != null && offLineAt > System.currentTimeMillis(), "a position schedules the label's offline check");
        // Overwrites that future score with now, making the check due at once.
        due("wwyt_pod_label_offLine", sn);
        assertTrue(status(sn).startsWith("0_"), status(sn));
        // The executor takes the entry out of its queue when it handles it.
        assertEquals(null, redissonClient.getScoredSortedSet(shard).getScore(sn), "the task is taken from its queue");
    }

    /** More than five tasks due in one queue at a tick: the ones beyond the first five are handled on later ticks. */
    @Test
    void offLineTasksBeyondTheFirstFiveDueInOneQueueAreHandledToo() throws Exception {
        String sn = "A1B2C3D49264";
        boundLabel(sn, 92064, "pod2 离线多");
        locate(sn, "Floor1", 100, 100);
        await("/pod/location/get?sn=" + sn, b -> b.contains("Floor1"));
        // Set to "1_0" so that a later "0_" can only come from the offline task.
        redissonClient.getMap("wwytPodWebSocketLabelStatus:001_1").put(sn, "1_0");
        long shard = Math.abs(sn.hashCode()) % serverConfig.getTaskQueueNum();
        // the position's own offline check is queued first, so it does not replace the due task below
        for (int i = 0; i < 50 && redissonClient.getScoredSortedSet("wwyt_pod_label_offLine-" + shard).getScore(sn) == null; i++) {
            Thread.sleep(200);
        }
        long now = System.currentTimeMillis();
        java.util.Map<Object, Double> dueTasks = new java.util.HashMap<>();
        // Tries keys "F0F0F0F9" + 1000, 1001, … and keeps those landing in sn's shard until six
        // are found; their scores run from now − 60000 upward by 1, so all are due and ordered
        // before sn.
        for (int i = 0; dueTasks.size() < 6; i++) {
            String other = "F0F0F0F9" + (1000 + i);
            if (Math.abs(other.hashCode()) % serverConfig.getTaskQueueNum() == shard) {
                dueTasks.put(other, (double) (now - 60000 + dueTasks.size()));
            }
        }
        // Score now puts sn seventh in score order, after the six older keys.
        dueTasks.put(sn, (double) now);
        // Written in one call; sn's score now replaces the future score its position queued.
        redissonClient.getScoredSortedSet("wwyt_pod_label_offLine-" + shard).addAll(dueTasks);
        assertTrue(status(sn).startsWith("0_"), "the seventh due task is handled too");
    }

    @Test
    void bgtTaskRepeatsTheVoiceOfAnOpenAlarmAndRequeuesIt() throws Exception {
        String sn = "A1B2C3D49262";
        boundLabel(sn, 92062, "pod2 播报");
        // The voice message is itself the member of the BGT queue.
        String message = openAlarmVoice(sn, "pod2 播报");
        String shard = due("wwyt_bgt1_alarm_send_", message);
        JSONObject broadcast = null;
        for (int i = 0; i < 50 && broadcast == null; i++) {
            Thread.sleep(200);
            broadcast = Platform.state(BUILD).getJSONArray("broadcasts").stream().map(o -> (JSONObject) o)
                    .filter(b -> b.getJSONArray("macs").contains(sn)).findFirst().orElse(null);
        }
        assertNotNull(broadcast, "the voice went to the platform");
        assertEquals("voice-broadcast", broadcast.getString("kind"));
        Double next = redissonClient.getScoredSortedSet(shard).getScore(message);
        // Handling requeues the same message more than 60 s ahead instead of removing it.
        assertTrue(next != null && next > System.currentTimeMillis() + 60000, "asked again in two minutes");
        // Removed so the voice is not repeated in later tests.
        redissonClient.getScoredSortedSet(shard).remove(message);
    }

    /** The voice of an alarm whose tag the platform does not know fails: it is sent again once and the alarm requeued. */
    @Test
    void bgtTaskWhoseVoiceFailsIsRequeuedAtOnce() throws Exception {
        String sn = "A1B2C3D49710";
        // The sn is not bound to any label here.
        String message = openAlarmVoice(sn, "pod2 未登记");
        String shard = due("wwyt_bgt1_alarm_send_", message);
        Double next = null;
        // Waits until the score has moved past now, which shows the task ran and requeued the
        // message.
        for (int i = 0; i < 50 && (next == null || next < System.currentTimeMillis()); i++) {
            Thread.sleep(200);
            next = redissonClient.getScoredSortedSet(shard).getScore(message);
        }
        assertTrue(next != null && next > System.currentTimeMillis() + 60000, "asked again in two minutes");
        redissonClient.getScoredSortedSet(shard).remove(message);
        // The alarm row is also cleared here since no other test reuses this sn.
        deleteAlarmsOf(sn);
    }

    /** Opens a stay alarm of sn (named name) in BUILD and gives the voice message of the BGT queue for it. */
    private String openAlarmVoice(String sn, String name) {
        deleteAlarmsOf(sn);
        // An open (status 1) alarm of type 1 in BUILD.
        jdbc.update("insert into wwyt_pod_area_alarm_event (alarm_info, alarm_time, alarm_type, build_id, name, org_code, sn, status,"
                + " tenent_id) values ('pod2 滞留', now(), 1, ?, ?, '001', ?, 1, 1)", BUILD, name, sn);
        Long alarmId = jdbc.queryForObject("select max(id) from wwyt_pod_area_alarm_event where SN = ?", Long.class, sn);
        // The newest alarm id of sn is the row just inserted, as earlier ones were deleted.
        return "{\"jsOpenUser\":\"" + Platform.ACCOUNT + "\",\"buildId\":\"" + BUILD + "\",\"snList\":[\"" + sn
                + "\"],\"voiceType\":\"stayAlarm\",\"alarmId\":" + alarmId + "}";
    }

    /** A task left "executing" is put back by the checker (every 2 h) and then done by the booted worker loops. */
    @Test
    void stuckPatrolTaskIsResetByTheCheckerAndFinishedByTheWorkers() throws Exception {
        PodPatrolTask task = new PodPatrolTask();
        task.setPatrolPathId("pod2-no-such-path");
        task.setPatrolPathName("pod2 巡检");
        task.setPatrolDate("2026-01-01");
        task.setPatrolTime("08:00");
        // Status 1 with an exec time a minute ago marks it executing; the path id names no path.
        task.setStatus(1);
        task.setExecTime(System.currentTimeMillis() - 60000);
        task.setOrgCode("001");
        task.setTenentId(1L);
        String id = mongo.insert(task).getId();
        // The checker's lock key is deleted so this call is not skipped.
        redissonClient.getAtomicLong("wwytPodTaskCheckerLockKey").delete();
        patrolTaskChecker.check();
        int status = -1;
        // Up to 90 checks 500 ms apart, about 45 s, for the workers to reach status 2.
        for (int i = 0; i < 90 && status != 2; i++) {
            Thread.sleep(500);
            status = mongo.findById(id, PodPatrolTask.class).getStatus();
        }
        assertEquals(2, status, "reset to 0, then taken and done");
        mongo.remove(mongo.findById(id, PodPatrolTask.class));
    }

    /** Patrol area events and beacon check-ins older than two days are deleted (every 30 min). */
    @Test
    void patrolEventsOlderThanTwoDaysAreDeleted() {
        // One day is 86,400,000 ms; the old event is three days old and the recent one is now, on
        // either side of the two-day cut.
        long day = 24L * 3600 * 1000;
        PatrolAreaEvent old = new PatrolAreaEvent();
        old.setSn("A1B2C3D49281");
        old.setTime(System.currentTimeMillis() - 3 * day);
        PatrolAreaEvent recent = new PatrolAreaEvent();
        recent.setSn("A1B2C3D49281");
        recent.setTime(System.currentTimeMillis());
        String oldId = mongo.insert(old).getId();
        String recentId = mongo.insert(recent).getId();
        // The job's Redis counter is deleted before the run; the beacon job's counter is handled
        // the same way below.
        redissonClient.getAtomicLong("wwytPodAreaEventDeleteCountKey").delete();
        patrolAreaEventDeleteTask.run();
        assertEquals(null, mongo.findById(oldId, PatrolAreaEvent.class));
        assertNotNull(mongo.findById(recentId, PatrolAreaEvent.class));
        mongo.remove(mongo.findById(recentId, PatrolAreaEvent.class));
        PatrolBeaconEvent oldCheckIn = new PatrolBeaconEvent();
        oldCheckIn.setSn("A1B2C3D49281");
        oldCheckIn.setPatrolEventDate(System.currentTimeMillis() - 3 * day);
        PatrolBeaconEvent recentCheckIn = new PatrolBeaconEvent();
        recentCheckIn.setSn("A1B2C3D49281");
        recentCheckIn.setPatrolEventDate(System.currentTimeMillis());
        String oldCheckInId = mongo.insert(oldCheckIn).getId();
        String recentCheckInId = mongo.insert(recentCheckIn).getId();
        redissonClient.getAtomicLong("wwytPodBeaconEventDeleteCountKey").delete();
        patrolBeaconEventDeleteTask.run();
        assertEquals(null, mongo.findById(oldCheckInId, PatrolBeaconEvent.class));
        assertNotNull(mongo.findById(recentCheckInId, PatrolBeaconEvent.class));
        mongo.remove(mongo.findById(recentCheckInId, PatrolBeaconEvent.class));
    }

    /** At start the program connects the queue of every licensed building. */
    @Test
    void startUpRunnerConnectsEveryLicensedBuilding() throws Exception {
        Platform.licensedBuilding(jdbc, "9202", "pod2 start");
        // Called with null arguments.
        jsSubscriberRunner.run(null);
        // Waits until the stubbed platform sees a consumer for building 9202.
        Platform.awaitConsumer("9202");
    }

    /** Every 10 minutes the areas a label is in are recomputed from its position: a stale area is dropped. */
    @Test
    void labelAreaRefreshDropsAnAreaTheLabelIsNotIn() throws Exception {
        String sn = "A1B2C3D49263";
        boundLabel(sn, 92063, "pod2 围栏");
        // A position on Floor9 at (1, 1), where the label is not in the stale area seeded below.
        locate(sn, "Floor9", 1, 1);
        await("/pod/location/get?sn=" + sn, b -> b.contains("Floor9"));
        Query bySn = new Query(Criteria.where("sn").is(sn));
        // Upserts a stored area list naming "pod2-stale", with the fields a label document
        // carries.
        mongo.upsert(bySn, new Update().set("openAreaIds", java.util.List.of("pod2-stale")).set("version", 1L)
                .set("orgCode", "001").set("tenentId", 1L).set("buildId", BUILD), PodLabelAreaEntity.class);
        // The timer's lock key is deleted so the run is not skipped.
        redissonClient.getAtomicLong("wwytPodFixLabelAreaTimerLock").delete();
        refreshLabelAreaTimer.run();
        // After the refresh the label's list is empty.
        assertEquals("[]", String.valueOf(mongo.findOne(bySn, PodLabelAreaEntity.class).getOpenAreaIds()));
    }

    /** Just after midnight the day's patrol tasks are made from every path of every licensed organisation. */
    @Test
    void dailyRunMakesTheDaysTasksOfAPatrolPath() {
        String pathId = "pod2path" + System.nanoTime();
        // Inserted as a raw document so tenentId is stored as a 64-bit long; one time, 23:50, on
        // every weekday, with beforeTime 5 and afterTime 10.
        mongo.getCollection("pod_patrol_path").insertOne(org.bson.Document.parse("{\"_id\":\"" + pathId + "\",\"tenentId\":{\"$numberLong\":\"1\"},"
                + "\"orgCode\":\"001\",\"patrolPathName\":\"pod2 夜巡\",\"beforeTime\":5,\"afterTime\":10,\"deleteFlag\":0,"
                + "\"timeSetting\":{\"data\":{\"timeList\":[\"23:50\"],\"patrolWeek\":[0,1,2,3,4,5,6]}}}"));
        // All daily results and today's counter key are cleared so the run makes today's tasks.
        mongo.getCollection("pod_patrol_task_daily_exec_result").deleteMany(new org.bson.Document());
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // The counter key is per day, named by the date in yyyy-MM-dd, as the patrolDate assert
        // also expects.
        redissonClient.getAtomicLong("wwytPodPatrolProduceTaskDaily:" + today).delete();
        try {
            patrolProduceTaskDailyTask.run();
            PodPatrolTask task = mongo.findOne(new Query(Criteria.where("patrolPathId").is(pathId)), PodPatrolTask.class);
            assertNotNull(task, "a task for the path");
            assertEquals(today, task.getPatrolDate());
            assertEquals("23:50", task.getPatrolTime());
            assertEquals(0, task.getStatus());
            // afterMin is taken from the path's afterTime of 10.
            assertEquals(10, task.getAfterMin());
        } finally {
            mongo.remove(new Query(Criteria.where("patrolPathId").is(pathId)), PodPatrolTask.class);
            mongo.getCollection("pod_patrol_path").deleteOne(new org.bson.Document("_id", pathId));
        }
    }
}
