/*
 * Decides whether an open area holds fewer people than its configured minimum, then schedules or
 * cancels a delayed lack-num alarm. update takes a Redis fair lock keyed by the open area, so
 * events for one area are evaluated one at a time. It then drops the event when the tag has no
 * bound person label, when the area is missing or has alarms or lack checks turned off, or when
 * the event time is outside the lack active period. The head count comes from PodAreaCountService,
 * and the outcome goes to PodNumAlarmTaskProducer with the area's lack latency, so this class
 * decides but does not raise the alarm itself.
 */
package com.altetor.wwyt.pod.subscribe.callback.observer.area.alarm.observer;

import com.google.common.collect.Sets;
import com.altetor.wwyt.pod.alarm.PodAreaAlarmEventTypeEnums;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.entity.PodLocationLable;
import com.altetor.wwyt.pod.pojo.PodAreaLabelSnDTO;
import com.altetor.wwyt.pod.redis.PodRedisKeyUtil;
import com.altetor.wwyt.pod.repository.PodLabelLocationDao;
import com.altetor.wwyt.pod.repository.PodNumAlarmDao;
import com.altetor.wwyt.pod.service.PodAreaAlarmCenterService;
import com.altetor.wwyt.pod.service.PodAreaCountService;
import com.altetor.wwyt.pod.service.PodAreaService;
import com.altetor.wwyt.pod.service.PodLocationLableService;
import com.altetor.wwyt.pod.subscribe.callback.ISubscribeObserver;
import com.altetor.wwyt.pod.subscribe.callback.observer.area.alarm.bean.PodAreaEventBean;
import com.altetor.wwyt.pod.subscribe.task.producer.PodNumAlarmTaskProducer;
import com.altetor.wwyt.pod.util.TimeSelectorUtil;

import java.util.Date;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PodAlarmAreaEventLackNumObserver implements ISubscribeObserver<PodAreaEventBean> {

    private static final Logger log = LoggerFactory.getLogger(PodAlarmAreaEventLackNumObserver.class);
    private final PodAreaCountService podAreaCountService;
    private final PodAreaService podAreaService;
    private final PodLabelLocationDao podLabelLocationDao;
    private final PodAreaAlarmCenterService podAreaAlarmCenterService;
    private final RedissonClient redissonClient;
    private final PodLocationLableService podLocationLableService;
    private final PodNumAlarmTaskProducer alarmProducer;
    private final PodNumAlarmDao numAlarmDao;

    @Override
    public void update(PodAreaEventBean podAreaEventBean) {

        long t0 = System.currentTimeMillis();
        // The lock key comes from the open area id, so events for different areas run in parallel.
        // A fair lock hands the lock to waiting threads in the order they asked.
        RLock lock = redissonClient.getFairLock(PodRedisKeyUtil.getLackNumAlarmLockKey(podAreaEventBean.getOpenAreaId()));
        try {
            // Waits up to 10 seconds. If the lock is not obtained, the event is dropped with no
            // retry and only the timing log still runs.
            boolean res = lock.tryLock(10, TimeUnit.SECONDS);
            if (!res) {
                return;
            }
            // Only tags that findBindPersonLabel resolves to a bound person take part in the lack
            // check.
            PodLocationLable label = podLocationLableService.findBindPersonLabel(podAreaEventBean.getMac());
            if (label == null) {
                return;
            }
            PodArea podArea = podAreaService.findByOpenAreaId(podAreaEventBean.getOpenAreaId());
            if (podArea == null) {
                log.info("pod lack num openAreaId {} not found", podAreaEventBean.getOpenAreaId());
                return;
            }
            // checkAlarm must be exactly 1. A null value or any other value turns off every alarm
            // check for the area.
            if (podArea.getCheckAlarm() == null || podArea.getCheckAlarm().byteValue() != 1) {
                return;
            }
            // The lack check needs checkLack set to 1 and a lackNum threshold. Testing lackNum for
            // null here keeps the size comparison below from unboxing null.
            if (podArea.getCheckLack() == null || podArea.getCheckLack().byteValue() != 1 || podArea.getLackNum() == null) {
                log.info("pod lack num openAreaId {} not set lack alarm", podAreaEventBean.getOpenAreaId());
                return;
            }
            // The period is tested against the event's own timestamp, not the current time.
            if (TimeSelectorUtil.checkValid(podArea.getLackActivePeriod(), new Date(podAreaEventBean.getTime()))) {
                // Counts the people in this one open area. For example, with lackNum 3, a set {a,
                // b} gives 2 < 3 and raises the alarm, while three or more people cancel it.
                PodAreaLabelSnDTO podAreaLabelSnDTO = podAreaCountService.searchAreaStuffAndVehicleSn(podArea.getOrgCode(), podArea.getTenentId(), Sets.newHashSet(podAreaEventBean.getOpenAreaId()));
                Set<String> personSet = podAreaLabelSnDTO.getPerson();
                if (personSet.size() < podArea.getLackNum()) {
                    // Only the mac of the triggering tag is passed on to the scheduled alarm.
                    alarm(podArea, personSet, podAreaEventBean.getMac(), PodAreaAlarmEventTypeEnums.lackNum);
                } else {
                    cancelAlarm(podArea, PodAreaAlarmEventTypeEnums.lackNum.ordinal());
                }
            } else {
                log.info("pod lack num not in valid time openAreaId {}", podAreaEventBean.getOpenAreaId());
            }

        } catch (Exception e) {
            // Exceptions are logged and swallowed, so a failure on one event does not reach the
            // subscriber that calls update.
            log.error("pod lack num openAreaId {} error", podAreaEventBean.getOpenAreaId(), e);
        } finally {
            // Releases the lock on every exit path, including the early returns. Any exception
            // thrown during unlock is ignored.
            try {
                if (lock.isLocked()) {
                    lock.unlock();
                }
            } catch (Exception ex) {
            }
        }


        // The elapsed time includes any wait for the lock.
        long t1 = System.currentTimeMillis();
        log.info(" time speed lackNum other observer speed {} ", (t1 - t0));

    }

    /**
     * Schedules a lackNum alarm for the area, delayed by the area's lackNumLatency. The event time
     * given to the producer is the current time, not the time of the triggering event.
     */
    private void alarm(PodArea podArea, Set<String> sns, String sn, PodAreaAlarmEventTypeEnums eventType) {
        long eventTime = System.currentTimeMillis();
        alarmProducer.addAlarm(podArea.getLackNumLatency(), sn, podArea.getOpenAreaId(), eventType, eventTime);
    }

    /**
     * Cancels any pending lackNum alarm for the area, matched by open area id and alarm type.
     */
    private void cancelAlarm(PodArea podArea, int eventType) {
        long eventTime = System.currentTimeMillis();
        alarmProducer.cancelAlarm(podArea.getOpenAreaId(), PodAreaAlarmEventTypeEnums.lackNum);
    }

    /**
     * Spring injects every collaborator through this constructor.
     */
    @Autowired
    public PodAlarmAreaEventLackNumObserver(final PodAreaCountService podAreaCountService, final PodAreaService podAreaService, final PodLabelLocationDao podLabelLocationDao, final PodAreaAlarmCenterService podAreaAlarmCenterService, final RedissonClient redissonClient, final PodLocationLableService podLocationLableService, final PodNumAlarmTaskProducer alarmProducer, final PodNumAlarmDao numAlarmDao) {
        this.podAreaCountService = podAreaCountService;
        this.podAreaService = podAreaService;
        this.podLabelLocationDao = podLabelLocationDao;
        this.podAreaAlarmCenterService = podAreaAlarmCenterService;
        this.redissonClient = redissonClient;
        this.podLocationLableService = podLocationLableService;
        this.alarmProducer = alarmProducer;
        this.numAlarmDao = numAlarmDao;
    }
}
