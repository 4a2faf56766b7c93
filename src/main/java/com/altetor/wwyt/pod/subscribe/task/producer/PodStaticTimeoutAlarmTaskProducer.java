/*
 * Declares only its task name, which matches PodStaticTimeoutAlarmTaskExecutor's; all other
 * behavior is inherited.
 */
package com.altetor.wwyt.pod.subscribe.task.producer;

import com.altetor.wwyt.pod.task.AbstractorTaskProducer;

import org.springframework.stereotype.Component;

@Component
public class PodStaticTimeoutAlarmTaskProducer extends AbstractorTaskProducer {
    public PodStaticTimeoutAlarmTaskProducer() {
        super("wwyt_pod_static_timeout_alarm_task");
    }
}
