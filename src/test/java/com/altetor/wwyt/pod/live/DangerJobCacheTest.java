package com.altetor.wwyt.pod.live;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altetor.wwyt.pod.entity.PodJobManage;
import com.altetor.wwyt.pod.subscribe.callback.location.dangerjob.handle.PodJobContainer;

import java.sql.Timestamp;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The in-memory cache of danger jobs that positions are checked against: cleared for an organisation by the Redis
 * topic topic:dangerJob:update (published by every node that changes a job), and of ended jobs by the daily check.
 */
class DangerJobCacheTest extends LiveBase {

    @Autowired
    private PodJobContainer container;

    /**
     * The job started an hour ago and ends endsInMillis from now. It is in progress until then.
     */
    private void job(long id, long endsInMillis) {
        jdbc.update("delete from wwyt_pod_job_manage where id = ?", id);
        jdbc.update("insert into wwyt_pod_job_manage (id, check_other_person_in, org_code, tenent_id, delete_flag, job_start_time,"
                + " job_end_time) values (?, 1, '001', 1, '0', ?, ?)", id, new Timestamp(System.currentTimeMillis() - 3600_000),
                new Timestamp(System.currentTimeMillis() + endsInMillis));
    }

    private boolean cached(long id) {
        List<PodJobManage> jobs = container.findInAlarmJob("001", 1L, System.currentTimeMillis());
        // Jobs with a null id are skipped, so the Long id is never unboxed from null.
        return jobs.stream().anyMatch(j -> j.getId() != null && j.getId() == id);
    }

    @AfterEach
    void removeJobs() {
        jdbc.update("delete from wwyt_pod_job_manage where id in (92001, 92002)");
        // Publish so that every node drops the removed jobs of organisation 001, tenant 1 before
        // the next test.
        redissonClient.getTopic("topic:dangerJob:update").publish("001_1");
    }

    @Test
    void updateMessageReloadsTheJobsOfTheOrganisation() throws Exception {
        jdbc.update("delete from wwyt_pod_job_manage where id = 92001");
        // Clear the cache first so it is reloaded without 92001. The cached list then holds no
        // 92001 before the job is inserted.
        redissonClient.getTopic("topic:dangerJob:update").publish("001_1");
        Thread.sleep(500);
        assertFalse(cached(92001));
        job(92001, 3600_000);
        // Inserting the row alone does not reach the cache. Only the update message does.
        assertFalse(cached(92001), "still the cached list");
        redissonClient.getTopic("topic:dangerJob:update").publish("001_1");
        boolean seen = false;
        for (int i = 0; i < 50 && !seen; i++) {
            Thread.sleep(100);
            seen = cached(92001);
        }
        assertTrue(seen, "reloaded after the update message");
    }

    @Test
    void dailyCheckDropsAListHoldingAnEndedJob() throws Exception {
        // The job ends 1.5 s from now.
        job(92002, 1500);
        redissonClient.getTopic("topic:dangerJob:update").publish("001_1");
        Thread.sleep(500);
        assertTrue(cached(92002));
        // Together with the 500 ms before, 2 s have now passed, so the job has ended while the
        // cached list still holds it.
        Thread.sleep(1500);
        assertTrue(cached(92002), "the cached list still holds the ended job");
        container.checkValid();
        assertFalse(cached(92002), "reloaded without it");
    }

    /**
     * A wearer who works on no danger job steps into the area of one that bars others, at a point not on a whole
     * 1000 mm row above the area's lowest edge: the entering alarm is raised.
     */
    @Test
    void aPersonSteppingIntoTheAreaOfADangerJobRaisesTheEnteringAlarm() throws Exception {
        String sn = "A1B2C3D49203";
        boundLabel(sn, 92003, "pod2 闯入");
        jdbc.update("delete from wwyt_pod_job_alarm_event where sn = ?", sn);
        jdbc.update("delete from wwyt_pod_job_manage where id = 92003");
        // The area spans x 0 to 20000 and y 500 to 1900. The point (19900, 1850) lies 1350 mm
        // above the lowest edge, not on a whole 1000 mm row.
        String rail = "{\"railName\":\"pod2 作业区\",\"floorNo\":\"Floor1\",\"pointsList\":[{\"x\":0,\"y\":500},"
                + "{\"x\":20000,\"y\":500},{\"x\":20000,\"y\":1900},{\"x\":0,\"y\":1900}]}";
        // job_person_json is empty, so the wearer is not on the job. check_other_person_in 1 makes
        // entering by others raise the alarm.
        jdbc.update("insert into wwyt_pod_job_manage (id, build_id, check_other_person_in, check_job_person_out, job_number,"
                + " job_person_json, rail_dto_json, org_code, tenent_id, delete_flag, job_start_time, job_end_time)"
                + " values (92003, ?, 1, 0, 'P2-JOB-92003', '[]', ?, '001', 1, '0', ?, ?)", BUILD, rail,
                new Timestamp(System.currentTimeMillis() - 3600_000), new Timestamp(System.currentTimeMillis() + 3600_000));
        try {
            Integer alarms = 0;
            // the areas of the building are rebuilt as a saved job does; the position is sent again until it is taken
            for (int i = 0; i < 50 && alarms == 0; i++) {
                // Every 5th pass, once a second, the cache is cleared, the areas rebuilt and the
                // position sent again.
                if (i % 5 == 0) {
                    // the wearer's cached look-up, which a node without this person may have cached as unknown
                    redissonClient.getBucket("wwyt_base_user_location_bean_v2_:" + sn).delete();
                    container.initHazardousAreas(BUILD);
                    locate(sn, "Floor1", 19900, 1850);
                }
                Thread.sleep(200);
                alarms = jdbc.queryForObject("select count(*) from wwyt_pod_job_alarm_event where sn = ? and job_manage_id = 92003"
                        + " and alarm_type = 0", Integer.class, sn);
            }
            assertEquals(1, alarms, "entering alarm");
        } finally {
            jdbc.update("delete from wwyt_pod_job_alarm_event where sn = ?", sn);
            jdbc.update("delete from wwyt_pod_job_manage where id = 92003");
            // Rebuild after the delete so the removed job's area does not stay in memory.
            container.initHazardousAreas(BUILD);
        }
    }
}
