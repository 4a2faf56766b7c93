/*
 * One-key alarm rule that decides whether a label's help-button event reaches the handler.
 * syncCheck looks up the person bound to the event's MAC together with their alarm template, and
 * collects the sns evacuated under every emergency rehearsal currently active in the event's
 * building, read from Redis sets. The binder is passed on when it has a template, or when it has
 * none but its MAC is in that rehearsal set; a missing binder stops the alarm.
 */
package com.altetor.wwyt.pod.alarm.rule.impl;

import cn.hutool.core.collection.CollUtil;

import com.google.common.collect.Sets;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.pod.alarm.handler.PodAlarmTemplateHandler;
import com.altetor.wwyt.pod.alarm.rule.AbstractSyncAlarmRule;
import com.altetor.wwyt.pod.alarm.rule.AlarmHandler;
import com.altetor.wwyt.pod.core.subscribe.onkeyalarm.OneKeyAlarmData;
import com.altetor.wwyt.pod.subscribe.bean.PodPersonInfoBean;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.redisson.api.RSet;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PodOneKeyAlarmRule extends AbstractSyncAlarmRule<OneKeyAlarmData, PodPersonInfoBean> {

    private static final Logger log = LoggerFactory.getLogger(PodOneKeyAlarmRule.class);

    private BaseUserService userService;

    private PodAlarmTemplateHandler podAlarmTemplateHandler;

    private static final String TEMPLATE_ONE_KEY_ALARM = "一键求救报警";

    private RedissonClient redisClient;

    public PodOneKeyAlarmRule(BaseUserService userService, PodAlarmTemplateHandler podAlarmTemplateHandler,
                              AlarmHandler<PodPersonInfoBean> handler, OneKeyAlarmData event, RedissonClient redisClient) {
        super(handler, event);
        this.userService = userService;
        this.podAlarmTemplateHandler = podAlarmTemplateHandler;
        this.redisClient = redisClient;
    }

    @Override
    protected Optional<PodPersonInfoBean> syncCheck(OneKeyAlarmData oneKeyAlarmData) {
        PodPersonInfoBean podPersonInfoBean = podAlarmTemplateHandler.searchLabelBinderTemplate(oneKeyAlarmData.getMac());
        // The rehearsal lookup runs before the binder check, so Redis is read even when no binder
        // is found.
        Set<String> snSet = getActiveEmergencyRehearseSn(oneKeyAlarmData.getBuildId());
        if (podPersonInfoBean==null || (podPersonInfoBean.getTemplateBean()==null && !snSet.contains(oneKeyAlarmData.getMac()))) {
            return Optional.empty();
        }
        return Optional.of(podPersonInfoBean);
    }

    /**
     * 获取建筑下正在进行中的应急演练计划绑定标签的sn
     */
    private Set<String> getActiveEmergencyRehearseSn(String buildId) {
        // The building's active set holds plan ids; an absent or empty set means no rehearsal is
        // running and yields an empty set.
        RSet<Object> activePlanObjectSet = redisClient.getSet("emergency:rehearse:active:"+buildId);
        if (CollUtil.isEmpty(activePlanObjectSet)) {
            log.info("【应急演练】当前建筑下无进行中的应急演练计划");
            return Collections.emptySet();
        }
        // Plan ids are turned into strings and parsed as Long, so a non-numeric member throws
        // NumberFormatException; collecting into a Set drops duplicate ids.
        Set<Long> activePlanIdSet = activePlanObjectSet.parallelStream().map(t->Long.valueOf(String.valueOf(t))).collect(Collectors.toSet());
        Set<String> snSet = Sets.newHashSet();
        activePlanIdSet.forEach(t->{
            // Each plan's evacuated set contributes its members as strings, and snSet merges them
            // across plans, collapsing duplicates.
            RSet<Object> snSetObj = redisClient.getSet("emergency:rehearse:evacuated:sn:plan:"+t);
            if (CollUtil.isNotEmpty(snSetObj)) {
                snSet.addAll(snSetObj.parallelStream().map(sn->String.valueOf(sn)).collect(Collectors.toList()));
            }
        });
        return snSet;
    }
}
