/*
 * Marks a label offline when a message for it arrives. handle takes the message as a label serial
 * and looks up the label's binding. Only when a bound label is found does it log the serial and
 * mark that label offline at the current time. The constructor gives the superclass a fixed task
 * name.
 */
package com.altetor.wwyt.pod.subscribe.task;

import com.altetor.wwyt.pod.dto.SnInfoDto;
import com.altetor.wwyt.pod.service.PodLabelOnOffLineService;
import com.altetor.wwyt.pod.service.PodLocationLableService;
import com.altetor.wwyt.pod.task.AbstractTaskExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PodLabelOffLineTaskExecutor extends AbstractTaskExecutor {
    private static final Logger log = LoggerFactory.getLogger(PodLabelOffLineTaskExecutor.class);
    @Autowired
    private PodLabelOnOffLineService podLabelOnOffLineService;

    @Autowired
    private PodLocationLableService podLocationLableService;

    public PodLabelOffLineTaskExecutor() {
        super("wwyt_pod_label_offLine");
    }

    @Override
    public void handle(String sn) {
        SnInfoDto snInfo = podLocationLableService.findBindedLabel(sn);
        // A serial with no bound label is dropped without any logging.
        if (snInfo != null) {
            log.info("receive offLine sn {}", sn);
            // Org code, tenant id and serial come from the lookup result, not from the message.
            // The offline time is the moment of handling.
            podLabelOnOffLineService.makeLabelOffLine(snInfo.getOrgCode(), snInfo.getTenentId(), snInfo.getSn(), System.currentTimeMillis());
        }
    }

}
