/*
 * Listens for pod area events and, for each one, builds a stay rule from the event through
 * AlarmRuleCreator and runs that rule's check. Any exception from building or checking the rule is
 * logged and swallowed, so a bad event never reaches the notifying caller.
 */
package com.altetor.wwyt.pod.subscribe.callback.observer.area.alarm.observer;

import com.altetor.wwyt.pod.alarm.rule.AlarmRuleCreator;
import com.altetor.wwyt.pod.subscribe.callback.ISubscribeObserver;
import com.altetor.wwyt.pod.subscribe.callback.observer.area.alarm.bean.PodAreaEventBean;

import lombok.Data;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Data
public class PodAlarmAreaEventStayTimeoutObserver implements ISubscribeObserver<PodAreaEventBean> {

    private static final Logger log = LoggerFactory.getLogger(PodAlarmAreaEventStayTimeoutObserver.class);

    private final AlarmRuleCreator alarmRuleCreator;

    @Autowired
    public PodAlarmAreaEventStayTimeoutObserver(final AlarmRuleCreator alarmRuleCreator) {
        this.alarmRuleCreator = alarmRuleCreator;
    }

    @Override
    public void update(PodAreaEventBean podAreaEventBean) {
        try {
            alarmRuleCreator.createStayRule(podAreaEventBean).check();
        } catch (Exception e) {
            log.error("pod stay time out error", e);
        }
    }
}
