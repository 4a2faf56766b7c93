/*
 * Spring bean whose prefix equals PodLocationDisappearTaskExecutor's task name, so the keys it
 * sends land in the queues that executor polls.
 */
package com.altetor.wwyt.pod.task.biz;

import com.altetor.wwyt.pod.task.AbstractorTaskProducer;

import org.springframework.stereotype.Component;

@Component
public class PodLocationDisappearProducer extends AbstractorTaskProducer {
    public PodLocationDisappearProducer() {
        super("wwyt_pod_location_disappear");
    }

}
