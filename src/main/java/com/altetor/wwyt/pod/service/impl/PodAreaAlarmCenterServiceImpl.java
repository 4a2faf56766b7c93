/*
 * Screens incoming area alarms and cancels a device's current one-key alarms. alarm runs the
 * shield checker first, then a per-type duplicate lookup against events with status 1, and only
 * when both pass does it save the event and hand it to the publisher. cancelOneKeyAlarm takes a
 * Redisson lock keyed by device sn and alarm type ordinal, then handles all of that device's
 * matching real alarms in one batch call.
 */
package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.pod.alarm.PodAreaAlarmEventTypeEnums;
import com.altetor.wwyt.pod.alarm.checker.AlarmShieldChecker;
import com.altetor.wwyt.pod.alarm.subscribe.AlarmEventPublisher;
import com.altetor.wwyt.pod.entity.PodAreaAlarmEvent;
import com.altetor.wwyt.pod.repository.PodAreaAlarmEventDao;
import com.altetor.wwyt.pod.service.PodAreaAlarmCenterService;
import com.altetor.wwyt.pod.service.PodAreaAlarmEventService;
import com.altetor.wwyt.pod.service.PodAreaAlarmShieldService;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class PodAreaAlarmCenterServiceImpl implements PodAreaAlarmCenterService {
    private static final Logger log = LoggerFactory.getLogger(PodAreaAlarmCenterServiceImpl.class);

    @Autowired
    private PodAreaAlarmShieldService podAreaAlarmShieldService;

    @Autowired
    private PodAreaAlarmEventService podAreaAlarmEventService;

    @Autowired
    private RedissonClient redissonClient;

    @Autowired
    private PodAreaAlarmEventDao podAreaAlarmEventDao;
    @Autowired
    private AlarmEventPublisher alarmEventPublisher;

    @Autowired
    private AlarmShieldChecker alarmShieldChecker;

    @Override
    public void cancelOneKeyAlarm(String sn, PodAreaAlarmEventTypeEnums oneKeyAlarm) {
        // The key joins sn and the enum ordinal, so sn ABC with ordinal 1 locks on
        // pod_area_alarm_center_lock_ABC_1; reordering the enum constants changes every key.
        RLock lock = redissonClient.getLock("pod_area_alarm_center_lock_" + sn + "_" + oneKeyAlarm.ordinal());
        try {
            try {
                // Waits at most 10 ms; when another caller holds the lock, the method returns
                // without doing anything and without error. No lease time is passed, so Redisson's
                // default lease applies.
                boolean b = lock.tryLock(10, TimeUnit.MILLISECONDS);
                if (b) {
                    List<PodAreaAlarmEvent> events = podAreaAlarmEventService.findRealAlarmBySn(sn,oneKeyAlarm);
                    List<Long> eventIds = events.stream().map(event -> event.getId()).collect(Collectors.toList());
                    if (!CollectionUtils.isEmpty(eventIds)) {
                        // The whole batch is handled with the org code and tenant id taken from
                        // the first event found.
                        String orgCode = events.get(0).getOrgCode();
                        Long tenentId = events.get(0).getTenentId();
                        podAreaAlarmEventService.handle(eventIds, "忽略", orgCode, tenentId);
                    }
                }
            } catch (Exception e) {
                // Failures are logged and swallowed, so callers never see an exception from
                // cancelling.
                log.error("pod cancel one key alarm error", e);
            }
        } finally {
            try {
                // Any exception from unlock is discarded, so cleanup never escapes the method.
                if (lock.isLocked()) {
                    lock.unlock();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void alarm(PodAreaAlarmEvent event, List<Long> alarmAreaIds, long alarmTime) {
        // allowAlarm returning false marks the alarm as shielded; such an event is neither saved
        // nor published.
        boolean isShield = !alarmShieldChecker.allowAlarm(event,alarmAreaIds,alarmTime);

        if (isShield) {
            log.info("alarm type {} sn {} alarmAreaId {} is shield", event.getAlarmType(), event.getSn(), alarmAreaIds);
            return;
        }
        boolean exists = checkIsRepeat(event);
        if (exists) {
            log.info("alarm event exists sn {} type {} ", event.getSn(), event.getAlarmType());
            return;
        }
        // Save comes before publish, so a save that throws stops the method before subscribers are
        // notified.
        podAreaAlarmEventService.save(event);
        alarmEventPublisher.publish(event);
    }

    /**
     * Returns true when a row with status 1 already matches the event on a key chosen by alarm
     * type: overBoundary matches sn, open area and detail; oneKeyAlarm and lowpower match sn
     * alone; stayTimeout and staticTimeout match sn and open area; every other type matches the
     * open area alone, whatever the sn. For example, two devices raising such an other-type alarm
     * in area 7 leave only one stored event. A null alarm type fails at intValue.
     */
    private boolean checkIsRepeat(PodAreaAlarmEvent event) {
        if(PodAreaAlarmEventTypeEnums.overBoundary.ordinal() == event.getAlarmType().intValue()){
//            插入需要判断当前告警是否存在，存在不能插入只能报警
            List<PodAreaAlarmEvent> events = podAreaAlarmEventDao.findByStatusAndAlarmTypeAndSnAndOpenAreaIdAndDetail(1, event.getAlarmType(), event.getSn(), event.getOpenAreaId(), event.getDetail());
            return !CollectionUtils.isEmpty(events);

        } else if(PodAreaAlarmEventTypeEnums.oneKeyAlarm.ordinal() == event.getAlarmType().intValue()){
//            同一个sn只能产生一个告警
            List<PodAreaAlarmEvent> events = podAreaAlarmEventDao.findByStatusAndAlarmTypeAndSn(1, event.getAlarmType(), event.getSn());
            return !CollectionUtils.isEmpty(events);

        } else if(PodAreaAlarmEventTypeEnums.stayTimeout.ordinal() == event.getAlarmType().intValue() ||
                PodAreaAlarmEventTypeEnums.staticTimeout.ordinal() == event.getAlarmType().intValue()) {
//            站位/静止超时同一个sn同一个区域产生告警
            List<PodAreaAlarmEvent> events = podAreaAlarmEventDao.findByStatusAndAlarmTypeAndSnAndOpenAreaId(1, event.getAlarmType(),
                    event.getSn(), event.getOpenAreaId());
            return !CollectionUtils.isEmpty(events);

        } else if(PodAreaAlarmEventTypeEnums.lowpower.ordinal() == event.getAlarmType().intValue()) {
//           低电量告警只支持同一个sn只能产生一个待处理告警
            List<PodAreaAlarmEvent> events = podAreaAlarmEventDao.findByStatusAndAlarmTypeAndSn(1, event.getAlarmType(),
                    event.getSn());
            return !CollectionUtils.isEmpty(events);

        } else {
            //            同一个区域只能产生一个告警
            List<PodAreaAlarmEvent> events = podAreaAlarmEventDao.findByStatusAndAlarmTypeAndOpenAreaId(1, event.getAlarmType(),
                    event.getOpenAreaId());
            return !CollectionUtils.isEmpty(events);
        }
    }
}
