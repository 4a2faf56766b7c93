/*
 * Spring bean offering createQueue, which accepts a queue name and does nothing with it.
 */
package com.altetor.wwyt.pod.task;

import org.springframework.stereotype.Component;

@Component
public class QueueFactory {
    public void createQueue(String queueName) {
    }
}
