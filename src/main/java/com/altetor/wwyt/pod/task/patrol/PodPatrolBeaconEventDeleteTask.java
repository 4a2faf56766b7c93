/*
 * Every 30 minutes, after a 30-minute initial delay, deletes patrol beacon events older than two
 * days before the current date, in batches. A shared Redis counter guards each run: the instance
 * whose increment returns 1 does the purge, and the others return. The purge then alternates
 * between counting rows below the cutoff and deleting up to 1000 of them until the count reaches
 * zero.
 */
package com.altetor.wwyt.pod.task.patrol;

import com.altetor.wwyt.pod.constants.PodConstant;
import com.altetor.wwyt.pod.core.jsutil.DateUtil;
import com.altetor.wwyt.pod.repository.PatrolBeaconEventDao;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 删除Beacon上报事件定时任务
 */
@Component
public class PodPatrolBeaconEventDeleteTask {


    private static final Logger log = LoggerFactory.getLogger(PodPatrolBeaconEventDeleteTask.class);


    @Autowired
    private RedissonClient redissonClient;
    @Autowired
    private PatrolBeaconEventDao patrolBeaconEventDao;


    /**
     * 每30分钟定时执行删除任务 保留2天的数据 小于两天前
     */
    @Scheduled(initialDelay = 1000 * 60 * 30, fixedDelay = 1000 * 60 * 30)
    public void run() {
        //保证当前只有一个定时任务被执行
        long count = redissonClient.getAtomicLong("wwytPodBeaconEventDeleteCountKey").incrementAndGet();
        // The counter expires after 30 seconds, so the next tick 30 minutes later starts again
        // from 1.
        redissonClient.getAtomicLong("wwytPodBeaconEventDeleteCountKey").expire(30, TimeUnit.SECONDS);
        if (count != 1) {
            return;
        }
        Date date = DateUtil.parseDate(DateUtil.formatDate(new Date()));
        Long currentDay = date.getTime();
        long lessThanDate = currentDay - 2 * PodConstant.DAY_MSECOND;
        log.info("start delete patrol beacon event date {} start", DateUtil.formatDate(date));
        long s = patrolBeaconEventDao.findCount(lessThanDate);
        // Because the count is taken again after each batch, the loop ends only when findCount
        // reports no rows below the cutoff.
        while (s > 0) {
            //分批次删除,每次1000条
            patrolBeaconEventDao.delete(lessThanDate, 1000);
            s = patrolBeaconEventDao.findCount(lessThanDate);
        }
        log.info("start delete patrol beacon event date {} end", DateUtil.formatDate(date));
    }


}
