/*
 * Starts the voice broadcast for a new area alarm when the bgtSwitch property is 1 and a licence
 * exists for the event's tenant and org code. It picks the voice type from the alarm type and, for
 * boundary alarms, from the alarm text. It broadcasts once to the event's own device serial
 * number. It then queues a BgtParamBean with the same arguments for two minutes later, where
 * BgtOneTaskExecutor repeats the broadcast while the event's status is still 1.
 */
package com.altetor.wwyt.pod.alarm.bgt;

import com.google.common.collect.Lists;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.pod.alarm.PodAreaAlarmEventTypeEnums;
import com.altetor.wwyt.pod.core.request.enums.BgtOneVoiceTypeEnum;
import com.altetor.wwyt.pod.entity.PodAreaAlarmEvent;
import com.altetor.wwyt.pod.entity.PodLicense;
import com.altetor.wwyt.pod.openapi.JsBgtApi;
import com.altetor.wwyt.pod.service.PodLicenceService;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class PodBgtOneVoiceSender {

    /**
     * Defaults to 0 when the property is absent, and any value other than exactly 1 turns
     * broadcasting off.
     */
    @Value("${bgtSwitch:0}")
    private Integer bgtSwitch;
    @Autowired
    private JsBgtApi jsBgtApi;
    @Autowired
    private PodLicenceService podLicenceService;
    @Autowired
    private BgtOneTaskProducer bgtOneTaskProducer;

    @Autowired
    private RedissonClient redissonClient;

    public void send(PodAreaAlarmEvent event) {
        //喇叭播报
        if (bgtSwitch != null && bgtSwitch == 1) {
            //获取参数
            PodLicense podLicense = podLicenceService.getByTenentIdAndOrgCode(event.getTenentId(), event.getOrgCode());
            // Without a licence there is no build id or open user name, so nothing is broadcast or
            // queued.
            if (podLicense != null) {
                ArrayList<String> snList = Lists.newArrayList(event.getSn());
                // Set before the type checks, so an alarm type or alarm text that matches no
                // branch still creates this key but gets no broadcast.
                redissonClient.getBucket("wwyt_bgtone_15S_" + event.getId()).set(event.getId(), 15, TimeUnit.SECONDS);
                // The stored alarm type is compared with enum ordinals, so reordering
                // PodAreaAlarmEventTypeEnums constants would change which branch runs.
                if (PodAreaAlarmEventTypeEnums.overBoundary.ordinal() == event.getAlarmType()) {
                    // Text containing "进入" gets the enter voice and text containing "离开" gets the
                    // leave voice; text with neither produces no broadcast and no follow-up.
                    if (event.getAlarmInfo().contains("进入")) {
                        jsBgtApi.broadcastVoice(podLicense.getBuildId(), podLicense.getOpenUserName(), snList, BgtOneVoiceTypeEnum.enterLimitAreaAlarm, event.getId());
                        // Holds the same arguments just passed to broadcastVoice, so the executor
                        // can replay the identical broadcast.
                        BgtParamBean bgtParamBean = new BgtParamBean(podLicense.getOpenUserName(), podLicense.getBuildId(), snList, BgtOneVoiceTypeEnum.enterLimitAreaAlarm, event.getId());
                        String msg = JsonUtil.toJson(bgtParamBean);
                        // The first recheck comes 120000 ms (two minutes) after now, and
                        // BgtOneTaskExecutor schedules each later one with the same delay.
                        bgtOneTaskProducer.sendMsg(msg, System.currentTimeMillis() + 120000); //2min 再去确定告警是否有效
                    } else if (event.getAlarmInfo().contains("离开")) {
                        // This list has the same single serial number as snList.
                        jsBgtApi.broadcastVoice(podLicense.getBuildId(), podLicense.getOpenUserName(), Lists.newArrayList(event.getSn()), BgtOneVoiceTypeEnum.leaveLimitArea, event.getId());
                        BgtParamBean bgtParamBean = new BgtParamBean(podLicense.getOpenUserName(), podLicense.getBuildId(), snList, BgtOneVoiceTypeEnum.leaveLimitArea, event.getId());
                        String msg = JsonUtil.toJson(bgtParamBean);
                        bgtOneTaskProducer.sendMsg(msg, System.currentTimeMillis() + 120000); //2min 再去确定告警是否有效
                    }
                } else if (PodAreaAlarmEventTypeEnums.stayTimeout.ordinal() == event.getAlarmType()) {
                    // Stay-timeout alarms use the stay voice and follow the same queue pattern as
                    // the branches above.
                    jsBgtApi.broadcastVoice(podLicense.getBuildId(), podLicense.getOpenUserName(), Lists.newArrayList(event.getSn()), BgtOneVoiceTypeEnum.stayAlarm, event.getId());
                    BgtParamBean bgtParamBean = new BgtParamBean(podLicense.getOpenUserName(), podLicense.getBuildId(), snList, BgtOneVoiceTypeEnum.stayAlarm, event.getId());
                    String msg = JsonUtil.toJson(bgtParamBean);
                    bgtOneTaskProducer.sendMsg(msg, System.currentTimeMillis() + 120000); //2min 再去确定告警是否有效
                } else if (PodAreaAlarmEventTypeEnums.staticTimeout.ordinal() == event.getAlarmType()) {
                    // Static-timeout alarms use the still voice, and any other alarm type falls
                    // through with no broadcast.
                    jsBgtApi.broadcastVoice(podLicense.getBuildId(), podLicense.getOpenUserName(), Lists.newArrayList(event.getSn()), BgtOneVoiceTypeEnum.stillAlarm, event.getId());
                    BgtParamBean bgtParamBean = new BgtParamBean(podLicense.getOpenUserName(), podLicense.getBuildId(), snList, BgtOneVoiceTypeEnum.stillAlarm, event.getId());
                    String msg = JsonUtil.toJson(bgtParamBean);
                    bgtOneTaskProducer.sendMsg(msg, System.currentTimeMillis() + 120000); //2min 再去确定告警是否有效
                }
            }
        }
    }
}
