/*
 * Consumes due entries from the wwyt_pod_location_disappear queues. For each device SN it looks up
 * the bound label, and when PodAreaCountService says the label should not be displayed, it sends a
 * location delete through PodLocationWebSocketService.
 */
package com.altetor.wwyt.pod.task.biz;

import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.pod.dto.SnInfoDto;
import com.altetor.wwyt.pod.service.PodAreaCountService;
import com.altetor.wwyt.pod.service.PodLocationLableService;
import com.altetor.wwyt.pod.service.PodLocationWebSocketService;
import com.altetor.wwyt.pod.task.AbstractTaskExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 检测标签是否需要显示，不需要显示，则发送删除坐标，
 */
@Component
public class PodLocationDisappearTaskExecutor extends AbstractTaskExecutor {
    private final static Logger log = LoggerFactory.getLogger(PodLocationDisappearTaskExecutor.class);
    @Autowired
    private PodLocationWebSocketService podLocationWebSocketService;

    @Autowired
    private PodAreaCountService podAreaCountService;

    @Autowired
    private PodLocationLableService podLocationLableService;

    public PodLocationDisappearTaskExecutor() {
        // The task name matches PodLocationDisappearProducer's prefix, so this polls the queues
        // that producer fills, with the default cap of five per run.
        super("wwyt_pod_location_disappear");
    }

    /**
     * 获取sn，要消失的标签，设备SN
     *
     * @param sn
     */
    @Override
    public void handle(String sn) {
        log.info("start offLine disappear sn {}", sn);
        if (log.isDebugEnabled()) {
            log.debug("start offLine disappear sn {}", sn);
        }

        //1：判断是否有值
        //2：取sn，根据sn判断标签是否还在线
        //3：标签在线，不需要显示，则发送删除定位信息
        if (StringUtil.isEmpty(sn)) {
            log.info("pod disappear sn {} is empty", sn);
            return;
        }
        /*
         * 根据SN取标签数据
         */
        SnInfoDto snInfo = podLocationLableService.findBindedLabel(sn);
        // Without a bound label there is nothing to hide, so the entry is dropped; run has already
        // removed it from the queue.
        if (snInfo == null) {
            log.info("pod snInfo sn {} is null", sn);
            return;
        }
        //如果label不显示，需要删除label
        if (!podAreaCountService.checkLabelDisplay(snInfo.getSn(), snInfo.getOrgCode(), snInfo.getTenentId())) {
            log.info("location disappear sn {}", sn);
            podLocationWebSocketService.sendDeleteLocation2Client(sn, snInfo.getOrgCode(), snInfo.getTenentId());
        }
    }
}
