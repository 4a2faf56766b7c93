/*
 * Every 30 minutes, after a 45-minute initial delay, deletes patrol area events older than a
 * cut-off. The cut-off is two PodConstant.DAY_MSECOND before today's date as parsed back from its
 * formatted string. The same Redis counter pattern with a 30-second expiry lets only the first
 * caller in a window do the deletion.
 */
package com.altetor.wwyt.pod.task.patrol;

import com.altetor.wwyt.pod.constants.PodConstant;
import com.altetor.wwyt.pod.core.jsutil.DateUtil;
import com.altetor.wwyt.pod.repository.PatrolAreaEventDao;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class PodPatrolAreaEventDeleteTask {

    private static final Logger log = LoggerFactory.getLogger(PodPatrolAreaEventDeleteTask.class);
    @Autowired
    private RedissonClient redissonClient;
    @Autowired
    private PatrolAreaEventDao patrolAreaEventDao;

    @Scheduled(initialDelay = 45 * 60 * 1000, fixedDelay = 30 * 60 * 1000)
    public void run() {
        long count = redissonClient.getAtomicLong("wwytPodAreaEventDeleteCountKey").incrementAndGet();
        redissonClient.getAtomicLong("wwytPodAreaEventDeleteCountKey").expire(30, TimeUnit.SECONDS);
        if(count==1){
            // Formatting and then parsing the current time drops whatever the date format leaves
            // out. The cut-off is therefore measured from that parsed date, not from the current
            // instant.
            Date date = DateUtil.parseDate(DateUtil.formatDate(new Date()));
            long validTime = date.getTime()-2*PodConstant.DAY_MSECOND;

            log.info("start delete patrol area event date {} start", DateUtil.formatDate(date));

            // The delete call is repeated until findCount reports no events older than the
            // cut-off.
            long s = patrolAreaEventDao.findCount(validTime);
            while (s>0){
                patrolAreaEventDao.delete(validTime,1000);
                s = patrolAreaEventDao.findCount(validTime);
            }

            log.info("start delete patrol area event date {} end", DateUtil.formatDate(date));
        }
    }
}
