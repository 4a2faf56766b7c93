/*
 * Records a job alarm at most once for each job type, alarm type and sn across service instances
 * by pairing Redis set-if-absent keys with a database check. The caller that claims the
 * short-lived generating key saves and pushes the alarm, then sets the alarming key for five
 * seconds. Callers that lose are retried once, 50 ms later, on a shared scheduler, and go on only
 * if they can claim the alarming key. realAlarm skips saving when a matching event with status 1
 * already exists.
 */
package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.api.services.ApiAlarmPushService;
import com.altetor.wwyt.pod.entity.PodJobAlarmEvent;
import com.altetor.wwyt.pod.repository.PodJobAlarmEventDao;
import com.altetor.wwyt.pod.service.PodDangerJobAlarmService;

import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.redisson.api.RBucket;
import org.redisson.api.RedissonClient;
import org.redisson.client.codec.IntegerCodec;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 作业告警，使用redis实现了分布式的锁，保证只有一次告警会入库
 */
@Service
public class PodDangerJobAlarmServiceImpl implements PodDangerJobAlarmService {
    private final static Logger log = LoggerFactory.getLogger(PodDangerJobAlarmServiceImpl.class);

    @Autowired
    private PodJobAlarmEventDao podJobAlarmEventDao;

    @Autowired
    private RedissonClient rc;

    @Autowired
    private ApiAlarmPushService apiAlarmPushService;

    /**
     * Four core threads shared by every instance of the class; tasks the executor rejects are
     * dropped without an error.
     */
    private static ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(4, new ThreadPoolExecutor.DiscardPolicy());


    @Override
    public void alarm(final PodJobAlarmEvent event) {
        /*
            分布式锁的key，保证同sn 同alarmType 同jobType只有一次告警入库
         */
        final String k1 = "JobAlarmGenerating_" + event.getJobType() + "_" + event.getAlarmType() + "_" + event.getSn();
        final String k2 = "JobAlarming_" + event.getJobType() + "_" + event.getAlarmType() + "_" + event.getSn();

        final RBucket<Integer> v1 = rc.getBucket(k1, IntegerCodec.INSTANCE);

        //lock
        if (v1.compareAndSet(null, 1)) {
            v1.expire(50, TimeUnit.MILLISECONDS);
            realAlarm(event);
            final RBucket<Integer> v2 = rc.getBucket(k2, IntegerCodec.INSTANCE);
            v2.compareAndSet(null, 1);
            v2.expire(5, TimeUnit.SECONDS);
        } else {
            // The counter caps pending delayed retries at 150; past that, a losing event is not
            // retried. A retry that finds the alarming key already set does nothing.
            if (i < 150) {
                executor.schedule(() -> {
                    final RBucket<Integer> bucket = rc.getBucket(k2, IntegerCodec.INSTANCE);
                    if (bucket.compareAndSet(null, 1)) {
                        realAlarm(event);
                    }
                    // Releases this task's slot of the retry limit.
                    i--;
                }, 50, TimeUnit.MILLISECONDS);
                i++;
            }
        }
    }

    // 限制延迟重试任务的数量
    volatile int i = 0;

    /**
     * Nothing is saved or pushed while an open event (status 1) exists for the same keys. The push
     * uses the id assigned by save.
     */
    private void realAlarm(final PodJobAlarmEvent event) {
        final List<PodJobAlarmEvent> events = this.podJobAlarmEventDao.findByAlarmStatusAndJobTypeAndAlarmTypeAndSn(1, event.getJobType(), event.getAlarmType(), event.getSn());
        if (CollectionUtils.isEmpty(events)) {
            final PodJobAlarmEvent save = this.podJobAlarmEventDao.save(event);
            this.apiAlarmPushService.jobAlarmPush(save.getTenentId(), save.getOrgCode(), save.getId());
        }
    }
}
