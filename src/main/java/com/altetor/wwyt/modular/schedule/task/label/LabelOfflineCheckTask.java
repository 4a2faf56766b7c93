/*
 * Finds stored label locations whose time is older than the configured offline period. For each
 * label that PodLabelOnOffLineService still reports online, it asks that service to mark the label
 * offline. Settings come from ServerConfig, and locations are read directly through MongoTemplate.
 * Errors are caught per label, so one failing record does not stop the scan. exec keeps no state
 * between runs, and a label already offline is left alone by the online check.
 */
package com.altetor.wwyt.modular.schedule.task.label;

import com.altetor.wwyt.config.ServerConfig;
import com.altetor.wwyt.pod.entity.PodLabelLocation;
import com.altetor.wwyt.pod.service.PodLabelOnOffLineService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * 标签离线检查：最后定位时间早于 label.offline.time 秒之前、却仍记为在线的标签，置为离线。
 * 补偿延时队列（wwyt_pod_label_offLine）中丢失或未执行的离线任务。
 */
@Service
public class LabelOfflineCheckTask {

    private final static Logger log = LoggerFactory.getLogger(LabelOfflineCheckTask.class);

    @Autowired
    private MongoTemplate mongoTemplate;

    @Autowired
    private ServerConfig serverConfig;

    @Autowired
    private PodLabelOnOffLineService podLabelOnOffLineService;

    public void exec() {
        Integer offLineSeconds = serverConfig.getOffLineTime();
        // Missing or non-positive settings disable the check; with zero, every location would
        // count as stale.
        if (offLineSeconds == null || offLineSeconds <= 0) {
            log.warn("label.offline.time 未配置或不大于0, 跳过标签离线检查");
            return;
        }
        // Seconds are widened to long before multiplying, so large settings do not overflow int.
        // For example, 300 s gives 300000 ms and a deadline five minutes before now.
        long offLineMillis = offLineSeconds * 1000L;
        long deadline = System.currentTimeMillis() - offLineMillis;
        // 最后定位时间早于 deadline 的标签（每个 sn 一条最后位置）
        Query query = new Query(Criteria.where("time").lt(deadline));
        List<PodLabelLocation> staleLocations = mongoTemplate.find(query, PodLabelLocation.class);
        int count = 0;
        for (PodLabelLocation location : staleLocations) {
            String sn = location.getSn();
            // Records without an sn, an orgCode or a tenentId cannot be addressed by the service,
            // so they are skipped and not counted.
            if (!StringUtils.hasText(sn) || !StringUtils.hasText(location.getOrgCode()) || location.getTenentId() == null) {
                continue;
            }
            try {
                // Example: a label last located at T with a 300 s setting is marked offline at T +
                // 300000.
                if (podLabelOnOffLineService.checkLabelOnLine(location.getOrgCode(), location.getTenentId(), sn)) {
                    // 离线时刻记为最后定位时间加上离线判定时长
                    podLabelOnOffLineService.makeLabelOffLine(location.getOrgCode(), location.getTenentId(), sn,
                            location.getTime() + offLineMillis);
                    count++;
                }
            } catch (Exception e) {
                log.error("标签离线检查失败 sn={}", sn, e);
            }
        }
        // The first number counts every stale location found, including skipped and failed ones.
        // The second counts only labels switched to offline.
        log.info("标签离线检查完成, 超时未定位 {} 个, 置为离线 {} 个", staleLocations.size(), count);
    }
}
