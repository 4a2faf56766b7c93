/*
 * Declares only its task name, which matches PodStayTimeoutAlarmTaskExecutor's; all other behavior
 * is inherited.
 */
package com.altetor.wwyt.pod.subscribe.task.producer;

import com.altetor.wwyt.pod.task.AbstractorTaskProducer;

import org.springframework.stereotype.Component;

@Component
public class PodStayTimeoutAlarmTaskProducer extends AbstractorTaskProducer {
    public PodStayTimeoutAlarmTaskProducer() {
        super("wwyt_pod_stay_timeout_alarm_task");
    }
}
