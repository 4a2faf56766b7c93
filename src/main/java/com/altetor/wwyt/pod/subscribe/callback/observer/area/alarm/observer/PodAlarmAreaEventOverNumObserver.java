/*
 * Decides whether an open area holds more people than its configured maximum, then schedules or
 * cancels a delayed over-num alarm through PodNumAlarmTaskProducer. update first requires the tag
 * to be bound to a person. It then takes the per-area over-num Redis fair lock, waiting only 10
 * ms, so an evaluation already running for the same area usually makes this event drop out. Areas
 * with check type 2 are skipped, the area's whitelisted sns are passed to the count query, and the
 * comparison runs only inside the over active period.
 */
package com.altetor.wwyt.pod.subscribe.callback.observer.area.alarm.observer;

import com.google.common.collect.Sets;
import com.altetor.wwyt.pod.alarm.PodAreaAlarmEventTypeEnums;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.entity.PodLocationLable;
import com.altetor.wwyt.pod.pojo.PodAreaLabelSnDTO;
import com.altetor.wwyt.pod.redis.PodRedisKeyUtil;
import com.altetor.wwyt.pod.repository.PodAreaOverNumWhitelistDao;
import com.altetor.wwyt.pod.repository.PodLabelLocationDao;
import com.altetor.wwyt.pod.repository.PodNumAlarmDao;
import com.altetor.wwyt.pod.service.PodAreaCountService;
import com.altetor.wwyt.pod.service.PodAreaService;
import com.altetor.wwyt.pod.service.PodLocationLableService;
import com.altetor.wwyt.pod.subscribe.callback.ISubscribeObserver;
import com.altetor.wwyt.pod.subscribe.callback.observer.area.alarm.bean.PodAreaEventBean;
import com.altetor.wwyt.pod.subscribe.task.producer.PodNumAlarmTaskProducer;
import com.altetor.wwyt.pod.util.TimeSelectorUtil;

import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PodAlarmAreaEventOverNumObserver implements ISubscribeObserver<PodAreaEventBean> {

    private static final Logger log = LoggerFactory.getLogger(PodAlarmAreaEventOverNumObserver.class);
    private final PodAreaService podAreaService;
    private final RedissonClient redissonClient;
    private final PodAreaCountService podAreaCountService;
    private final PodLabelLocationDao podLabelLocationDao;
    private final PodLocationLableService podLocationLableService;
    private final PodAreaOverNumWhitelistDao whiteListDao;
    private final PodNumAlarmTaskProducer alarmProducer;
    private final PodNumAlarmDao numAlarmDao;

    @Override
    public void update(PodAreaEventBean podAreaEventBean) {
        long t0 = System.currentTimeMillis();
        // The label is checked before the lock is taken, so tags without a bound person never
        // touch Redis.
        PodLocationLable label = podLocationLableService.findBindPersonLabel(podAreaEventBean.getMac());
        if (label == null) {
            return;
        }
        // This key is separate from the lack-num lock key, so the over-num and lack-num checks for
        // one area can run at the same time.
        RLock lock = redissonClient.getFairLock(PodRedisKeyUtil.getOverNumAlarmLockKey(podAreaEventBean.getOpenAreaId()));
        try {
            // Waits only 10 milliseconds. If the lock is not obtained, the event is skipped
            // without a retry.
            boolean res = lock.tryLock(10, TimeUnit.MILLISECONDS);
            if (!res) {
                return;
            }
            PodArea podArea = podAreaService.findByOpenAreaId(podAreaEventBean.getOpenAreaId());
            if (podArea == null) {
                log.info("pod over num openAreaId {} not exists", podAreaEventBean.getOpenAreaId());
                return;
            }
            // checkAlarm must be exactly 1. A null value or any other value disables the area.
            if (podArea.getCheckAlarm() == null || podArea.getCheckAlarm().byteValue() != 1) {
                return;
            }
            // Areas of check type 2 return here, before the over-num settings are read.
            if (podArea.getCheckType().byteValue() == 2) {
                return;
            }
            // over num 只支持人员
            if (podArea.getCheckOver() == null || podArea.getCheckOver().byteValue() != 1 || podArea.getOverNum() == null) {
                log.info("pod over num openAreaId {} not choose checkOver {}, overNum {}", podAreaEventBean.getOpenAreaId(), podArea.getCheckOver(),
                        podArea.getOverNum());
                return;
            }
            // The period is tested against the event's timestamp, not the current time.
            if (TimeSelectorUtil.checkValid(podArea.getOverActivePeriod(), new Date(podAreaEventBean.getTime()))) {
                // The whitelist is looked up by PodArea id and goes to the count query along with
                // the single open area id.
                List<String> whiteListSn = whiteListDao.getSnByAreaId(podArea.getId());
                PodAreaLabelSnDTO podAreaLabelSnDTO = podAreaCountService.searchEachAreaLabelV2(podArea.getOrgCode(),
                        podArea.getTenentId(), Sets.newHashSet(podAreaEventBean.getOpenAreaId()), whiteListSn);
                // The test is strictly greater than. With overNum 5, five people cancel the alarm
                // and six raise it.
                if (podAreaLabelSnDTO.getPerson().size() > podArea.getOverNum()) {
                    // Only the mac of the triggering tag goes to the scheduled alarm.
                    alarm(podArea, podAreaLabelSnDTO.getPerson(), podAreaEventBean.getMac(), PodAreaAlarmEventTypeEnums.overNum.ordinal());
                } else {
                    cancelAlarm(podArea);
                }
            } else {
                log.info("pod over num not in valid time openAreaId {}", podAreaEventBean.getOpenAreaId());
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed. The finally block still releases the lock.
            log.error("pod over num error", e);
        } finally {
            try {
                if (lock.isLocked()) {
                    lock.unlock();
                }
            } catch (Exception ex) {
            }
        }

        // The elapsed time covers the label lookup, the lock wait and the evaluation.
        long t1 = System.currentTimeMillis();
        log.info(" time speed overNum other observer speed {} ", (t1 - t0));
    }

    /**
     * Schedules an overNum alarm for the open area, delayed by the area's overNumLatency and
     * stamped with the current time.
     */
    private void alarm(PodArea podArea, Set<String> sns, String sn, int eventType) {
        long eventTime = System.currentTimeMillis();
        alarmProducer.addAlarm(podArea.getOverNumLatency(), sn, podArea.getOpenAreaId(), PodAreaAlarmEventTypeEnums.overNum, eventTime);
    }

    /**
     * Cancels any pending overNum alarm for the area, matched by open area id.
     */
    private void cancelAlarm(PodArea podArea) {
        alarmProducer.cancelAlarm(podArea.getOpenAreaId(), PodAreaAlarmEventTypeEnums.overNum);
    }

    /**
     * Spring supplies every dependency through this constructor.
     */
    @Autowired
    public PodAlarmAreaEventOverNumObserver(final PodAreaService podAreaService, final RedissonClient redissonClient, final PodAreaCountService podAreaCountService, final PodLabelLocationDao podLabelLocationDao, final PodLocationLableService podLocationLableService, final PodAreaOverNumWhitelistDao whiteListDao, final PodNumAlarmTaskProducer alarmProducer, final PodNumAlarmDao numAlarmDao) {
        this.podAreaService = podAreaService;
        this.redissonClient = redissonClient;
        this.podAreaCountService = podAreaCountService;
        this.podLabelLocationDao = podLabelLocationDao;
        this.podLocationLableService = podLocationLableService;
        this.whiteListDao = whiteListDao;
        this.alarmProducer = alarmProducer;
        this.numAlarmDao = numAlarmDao;
    }
}
