/*
 * Decides whether a positioning label should stay visible on clients after it goes offline, and
 * schedules when it should vanish. checkLocationDisappear reads the org's offline display settings
 * and the label's status from a Redis map, then checkDisplay picks a rule by whether the label is
 * inside any area. Each rule either cancels the pending disappear task and keeps the label shown,
 * or hands the disappear producer a time 50 ms past the configured delay. When the label should
 * not show, clients get a delete-location message through the websocket service. A separate path
 * queues the label's offline task at now plus the server's configured offline time.
 */
package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.config.ServerConfig;
import com.altetor.wwyt.pod.pojo.PodLableStatus;
import com.altetor.wwyt.pod.pojo.PodOffLineDisplaySettingBean;
import com.altetor.wwyt.pod.redis.PodRedisKeyUtil;
import com.altetor.wwyt.pod.service.PodAreaInOutService;
import com.altetor.wwyt.pod.service.PodLocationDisappearService;
import com.altetor.wwyt.pod.service.PodLocationWebSocketService;
import com.altetor.wwyt.pod.service.PodOffLineDisplaySettingService;
import com.altetor.wwyt.pod.subscribe.task.producer.PodLabelOffLineTaskProducer;
import com.altetor.wwyt.pod.task.biz.PodLocationDisappearProducer;

import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PodLocationDisappearServiceImpl implements PodLocationDisappearService {

    private static final Logger log = LoggerFactory.getLogger(PodLocationDisappearServiceImpl.class);

    @Autowired
    private PodOffLineDisplaySettingService podOffLineDisplaySettingService;

    @Autowired
    private PodAreaInOutService podAreaInOutService;


    @Autowired
    private PodLocationWebSocketService podLocationWebSocketService;

    @Autowired
    private PodLocationDisappearProducer podLocationDisappearProducer;

    @Autowired
    private PodLabelOffLineTaskProducer podLabelOffLineTaskProducer;

    @Autowired
    private ServerConfig serverConfig;

    /**
     * Reads the per-org, per-tenant label status map in searchLabelStatus.
     */
    @Autowired
    private RedissonClient redissonClient;

    /**
     * Map entries have the form "status_offLineTime"; for example "0_120000" gives status 0 and
     * offline time 120000. A null sn, or a missing or empty entry, yields status 0 with offline
     * time 0.
     */
    private PodLableStatus searchLabelStatus(String orgCode, Long tenentId, String sn) {
        if(sn == null) {
            return new PodLableStatus(0, 0L);
        }

        String value = (String) redissonClient.getMap(PodRedisKeyUtil.getLabelStatusMapKey(orgCode, tenentId)).get(sn);
        if(StringUtil.isEmpty(value)) {
            return new PodLableStatus(0, 0L);
        }
        // The value must hold at least two underscore-separated numeric parts, or parsing throws.
        String[] items = value.split("_");
        return new PodLableStatus(Integer.parseInt(items[0]), Long.parseLong(items[1]));
    }

    @Override
    public void checkLocationDisappear(String sn,  String orgCode, Long tenentId) {
        //获取显示配置
        PodOffLineDisplaySettingBean displaySetting =podOffLineDisplaySettingService.getOffLineDisplaySetting(orgCode, tenentId);

        PodLableStatus podLableStatus = searchLabelStatus(orgCode, tenentId, sn);

        //标签是否显示
        boolean display = checkDisplay(sn, podLableStatus, displaySetting, orgCode, tenentId);
        // Only a hidden result triggers the delete message; a visible label is left as clients
        // already show it.
        if(!display) {
            podLocationWebSocketService.sendDeleteLocation2Client(sn, orgCode, tenentId);
        }
    }

    /**
     * 判断标签是否显示，离线时按区域内/区域外的设置安排消失任务
     */
    private boolean checkDisplay(String sn, PodLableStatus labelStatus,
                                 PodOffLineDisplaySettingBean displaySetting,
                                 String orgCode, Long tenentId) {

        // A null status is treated like an unknown label: status 0, offline time 0.
        if(labelStatus == null) {
            labelStatus = new PodLableStatus(0, 0L);
        }

        //查询标签是否位于区域内
        int areaSize =  podAreaInOutService.countLabelInAreaSize(sn);
        // Inside an area, status 1 is checked before the area setting, so such a label stays shown
        // whatever the setting.
        if(areaSize > 0) {
            if(1 == labelStatus.getStatus()) {
                podLocationDisappearProducer.cancel(sn);
                return true;
            }

            if(-1 == displaySetting.getInAreaSetting()) {
                podLocationDisappearProducer.cancel(sn);
                return true; // 一直显示
            }
            // Example: offline at 100000 ms with an in-area setting of 30 s gives execTime 130000
            // and a task at 130050; at now 120000 the label still shows, and at 140000 it is
            // hidden. The task is queued even when that deadline has already passed.
            boolean display =  System.currentTimeMillis() - labelStatus.getOffLineTime() < displaySetting.getInAreaSetting() * 1000;
            long execTime = labelStatus.getOffLineTime() + displaySetting.getInAreaSetting() *1000;
            addExecDisappearFuture2Redis(sn, orgCode, tenentId, execTime + 50);
            log.info("add disappear future in area sn {} execTime {}",sn, execTime + 50);
            return display;
        }

        // Outside areas, -2 is checked before the label status and hides the label at once, even
        // with status 1, queuing the disappear task 50 ms from now.
        if(-2 == displaySetting.getOutAreaSetting()) {
            long currentTimeMillis = System.currentTimeMillis();
            addExecDisappearFuture2Redis(sn, orgCode, tenentId, currentTimeMillis + 50);
            log.info("add disappear future out area sn {} execTime {}",sn, currentTimeMillis + 50);
            return false;
        }

        // Checked before the status, so -1 keeps the label shown in either status.
        if(-1 == displaySetting.getOutAreaSetting()) {
            podLocationDisappearProducer.cancel(sn);
            return true; // 一直显示
        }

        if(1 == labelStatus.getStatus()) {
            podLocationDisappearProducer.cancel(sn);
            return true;
        }

        // Same timing rule as inside an area, using the out-of-area setting in seconds.
        boolean display =  System.currentTimeMillis() - labelStatus.getOffLineTime() < displaySetting.getOutAreaSetting() * 1000;
        long execTime = labelStatus.getOffLineTime() + displaySetting.getOutAreaSetting() *1000;
        addExecDisappearFuture2Redis(sn, orgCode, tenentId, execTime + 50);
        log.info("add disappear future in area sn {} execTime {}",sn, execTime + 50);
        return display;

    }

    @Override
    public void addExecDisappearFuture2Redis(String sn, String orgCode, Long tenentId, long disappearTime) {
        podLocationDisappearProducer.sendMsg(sn, disappearTime);
    }

    @Override
    public void deleteDisapperFuture(String sn, String orgCode, Long tenentId) {
        podLocationDisappearProducer.cancel(sn);
    }

    @Override
    public void setLabelOffLineFuture(String sn, String orgCode, Long tenentId) {
        podLabelOffLineTaskProducer.cancel(sn);
        // Cancels the pending offline task for the sn before queuing a new one, so each call
        // restarts the countdown; with an offline time of 60 s the task is due at now plus 60000
        // ms.
        podLabelOffLineTaskProducer.sendMsg(sn, System.currentTimeMillis() + serverConfig.getOffLineTime() * 1000);
    }
}
