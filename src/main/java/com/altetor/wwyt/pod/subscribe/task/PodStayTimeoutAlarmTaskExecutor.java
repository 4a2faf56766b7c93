/*
 * Runs each delayed stay-timeout message through the stay rule that AlarmRuleCreator builds from
 * the raw message, and checks it. It shares its task name with PodStayTimeoutAlarmTaskProducer,
 * and every alarm decision is made inside that rule.
 */
package com.altetor.wwyt.pod.subscribe.task;

import com.altetor.wwyt.pod.alarm.rule.AlarmRuleCreator;
import com.altetor.wwyt.pod.task.AbstractTaskExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PodStayTimeoutAlarmTaskExecutor extends AbstractTaskExecutor {
    private static final Logger log = org.slf4j.LoggerFactory.getLogger(PodStayTimeoutAlarmTaskExecutor.class);

    @Autowired
    private AlarmRuleCreator alarmRuleCreator;

    public PodStayTimeoutAlarmTaskExecutor() {
        super("wwyt_pod_stay_timeout_alarm_task");
    }

    @Override
    public void handle(String message) {
        // 停留报警
        alarmRuleCreator.createStayAsyncRule(message).check();
    }
}
