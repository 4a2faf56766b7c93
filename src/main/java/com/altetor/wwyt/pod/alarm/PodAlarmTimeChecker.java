/*
 * Picks a valid-time checker by alarm event type and delegates the check to it. The registry is
 * filled in init after Spring constructs the bean and holds a checker for stayTimeout only. Any
 * other type, including null, is logged and answered with a result built from false.
 */
package com.altetor.wwyt.pod.alarm;

import com.google.common.collect.Maps;
import com.altetor.wwyt.pod.alarm.checker.PodAlarmValidTimeChecker;
import com.altetor.wwyt.pod.alarm.checker.PodStayTimeoutValidTimeChecker;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.util.ValidAlarmTimeResult;

import java.util.Map;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PodAlarmTimeChecker {
    private static final Logger log = LoggerFactory.getLogger(PodAlarmTimeChecker.class);
    /**
     * Written only in init; checkValidTime only reads it afterwards.
     */
    private Map<PodAreaAlarmEventTypeEnums, PodAlarmValidTimeChecker> checkers = Maps.newHashMap();

    @PostConstruct
    public void init() {
        checkers.put(PodAreaAlarmEventTypeEnums.stayTimeout, new PodStayTimeoutValidTimeChecker());
    }

    public ValidAlarmTimeResult checkValidTime(String jsOpenAreaId, long current, PodAreaAlarmEventTypeEnums alarmEventTypeEnum, PodArea podArea) {
        PodAlarmValidTimeChecker timeChecker = checkers.get(alarmEventTypeEnum);
        if (timeChecker == null) {
            log.info("pod alarm valid time not found checker {}", alarmEventTypeEnum);
            return new ValidAlarmTimeResult(false);
        } else {
            return timeChecker.check(jsOpenAreaId, current, alarmEventTypeEnum, podArea);
        }
    }

    @Autowired
    public PodAlarmTimeChecker() {
    }
}
