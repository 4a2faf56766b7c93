/*
 * Every two hours, after a 45-minute initial delay, puts patrol tasks with status 1 back to status
 * 0 so that workers will pick them up again. A shared Redis counter lets only one caller do the
 * reset per window.
 */
package com.altetor.wwyt.pod.task.patrol;

import com.altetor.wwyt.pod.entity.PodPatrolTask;
import com.altetor.wwyt.pod.repository.PodPatrolTaskDao;

import java.util.concurrent.TimeUnit;

import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class PatrolTaskChecker {
    private static final Logger log = LoggerFactory.getLogger(PatrolTaskChecker.class);
    private static final String REDIS_KEY = "wwytPodTaskCheckerLockKey";
    @Autowired
    private PodPatrolTaskDao podPatrolTaskDao;
    @Autowired
    private RedissonClient redissonClient;

    @Scheduled(initialDelay = 1000 * 60 * 45, fixedDelay = 1000 * 60 * 120)
    public void check() {
        // The first increment returns 1, and later increments within the window return 2 or more
        // and skip the reset. Each call also pushes the key's expiry 30 seconds further out.
        long count = redissonClient.getAtomicLong(REDIS_KEY).incrementAndGet();
        redissonClient.getAtomicLong(REDIS_KEY).expire(30, TimeUnit.SECONDS);
        if (count == 1) {
            //定时将执行中的任务状态重置为未开始
            PodPatrolTask lastTask = findLastTask();
            // Each pass resets one task and queries again, until no status-1 task is left. This
            // includes any task a worker is running at that moment.
            while (lastTask != null) {
                lastTask.setStatus(0);
                podPatrolTaskDao.updateStatusFromExecuting2NotStart(lastTask);
                log.info("reset patrol task status {}", lastTask);
                lastTask = findLastTask();
            }
        }


    }

    private PodPatrolTask findLastTask() {
        return podPatrolTaskDao.findLastOne(1);
    }
}
