/*
 * Schedules delayed voice-broadcast messages under the same prefix that BgtOneTaskExecutor passes
 * to its parent.
 */
package com.altetor.wwyt.pod.alarm.bgt;

import com.altetor.wwyt.pod.task.AbstractorTaskProducer;

import org.springframework.stereotype.Component;

@Component
public class BgtOneTaskProducer extends AbstractorTaskProducer {

    public BgtOneTaskProducer() {
        super("wwyt_bgt1_alarm_send_");
    }
}
