/*
 * Spring bean that fixes the AbstractCmdTaskProducer queue prefix to wwyt_cmdSend_mession, which
 * names its shards wwyt_cmdSend_mession-N.
 */
package com.altetor.wwyt.pod.task.biz;

import com.altetor.wwyt.pod.task.AbstractCmdTaskProducer;

import org.springframework.stereotype.Component;

@Component
public class PodCmdProducer extends AbstractCmdTaskProducer {
    public PodCmdProducer() {
        super("wwyt_cmdSend_mession");
    }

}
