/*
 * Declares only its task name, "wwyt_pod_label_offLine"; everything else is inherited from
 * AbstractorTaskProducer.
 */
package com.altetor.wwyt.pod.subscribe.task.producer;

import com.altetor.wwyt.pod.task.AbstractorTaskProducer;

import org.springframework.stereotype.Component;

@Component
public class PodLabelOffLineTaskProducer extends AbstractorTaskProducer {
    public PodLabelOffLineTaskProducer() {
        super("wwyt_pod_label_offLine");
    }
}
