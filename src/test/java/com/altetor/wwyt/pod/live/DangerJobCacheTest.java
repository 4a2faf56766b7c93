package com.altetor.wwyt.pod.live;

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

    private void job(long id, long endsInMillis) {
        jdbc.update("delete from wwyt_pod_job_manage where id = ?", id);
        jdbc.update("insert into wwyt_pod_job_manage (id, check_other_person_in, org_code, tenent_id, delete_flag, job_start_time,"
                + " job_end_time) values (?, 1, '001', 1, '0', ?, ?)", id, new Timestamp(System.currentTimeMillis() - 3600_000),
                new Timestamp(System.currentTimeMillis() + endsInMillis));
    }

    private boolean cached(long id) {
        List<PodJobManage> jobs = container.findInAlarmJob("001", 1L, System.currentTimeMillis());
        return jobs.stream().anyMatch(j -> j.getId() != null && j.getId() == id);
    }

    @AfterEach
    void removeJobs() {
        jdbc.update("delete from wwyt_pod_job_manage where id in (92001, 92002)");
        redissonClient.getTopic("topic:dangerJob:update").publish("001_1");
    }

    @Test
    void updateMessageReloadsTheJobsOfTheOrganisation() throws Exception {
        jdbc.update("delete from wwyt_pod_job_manage where id = 92001");
        redissonClient.getTopic("topic:dangerJob:update").publish("001_1");
        Thread.sleep(500);
        assertFalse(cached(92001));
        job(92001, 3600_000);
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
        job(92002, 1500);
        redissonClient.getTopic("topic:dangerJob:update").publish("001_1");
        Thread.sleep(500);
        assertTrue(cached(92002));
        Thread.sleep(1500);
        assertTrue(cached(92002), "the cached list still holds the ended job");
        container.checkValid();
        assertFalse(cached(92002), "reloaded without it");
    }
}
