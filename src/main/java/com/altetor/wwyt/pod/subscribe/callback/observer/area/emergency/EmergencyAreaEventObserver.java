/*
 * Reacts to a fence entry or exit event by updating emergency drill status for each drill plan
 * running in the event's building. The running plan ids come from a Redis set keyed by building
 * id. For each plan, three more Redis sets give the participating SNs, the evacuation area ids and
 * the safety island area ids, and the mirror service supplies the plan's area mapping. Whether the
 * event's MAC is a participating SN and which kind of area its open area id names decide which of
 * three status service calls runs. The whole update is transactional and rolls back on any
 * Exception.
 */
package com.altetor.wwyt.pod.subscribe.callback.observer.area.emergency;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Sets;
import com.altetor.wwyt.modular.emergency.enums.EmergencyTypeEnum;
import com.altetor.wwyt.modular.emergency.service.IEmergencyDataMirrorService;
import com.altetor.wwyt.modular.emergency.service.IEmergencySnAreaStatusService;
import com.altetor.wwyt.modular.emergency.service.bo.EmergencyRehearsePlanAreaCacheBO;
import com.altetor.wwyt.modular.range.enums.AreaEventTypeEnum;
import com.altetor.wwyt.pod.subscribe.callback.ISubscribeObserver;
import com.altetor.wwyt.pod.subscribe.callback.observer.area.alarm.bean.PodAreaEventBean;

import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.redisson.api.RSet;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Component
public class EmergencyAreaEventObserver implements ISubscribeObserver<PodAreaEventBean> {

    @Autowired
    private IEmergencySnAreaStatusService emergencySnAreaStatusService;
    @Autowired
    private RedissonClient redissonClient;
    @Autowired
    private IEmergencyDataMirrorService emergencyDataMirrorService;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void update(PodAreaEventBean podAreaEventBean) {
        log.info(StrUtil.format("【应急演练】获取到围栏进出事件：{}",JSON.toJSONString(podAreaEventBean)));
        String buildId = podAreaEventBean.getBuildId();
        // Resolved once before the loop and compared only in the branch for SNs not yet in a plan.
        AreaEventTypeEnum areaEventTypeEnum = AreaEventTypeEnum.getByCode(podAreaEventBean.getEventType());
        //获取Redis中存储的进行中的演练计划对象集合
        RSet<Object> activePlanObjectSet = redissonClient.getSet("emergency:rehearse:active:" + buildId);
        // 不存在进行中的演练计划，return
        if(CollUtil.isEmpty(activePlanObjectSet)) {
            log.info("【应急演练】当前建筑下无进行中的应急演练计划");
            return ;
        }
        // Redis members arrive as Objects, so each is turned into text and parsed, for example
        // "12" becomes 12L. A member that is not numeric text throws NumberFormatException and
        // ends the whole update; repeated ids collapse into one set entry.
        Set<Long> activePlanIdSet = activePlanObjectSet.parallelStream().map(t -> Long.valueOf(String.valueOf(t))).collect(Collectors.toSet());
        log.info(StrUtil.format("【应急演练】当前建筑下进行中的演练计划：{}",JSON.toJSONString(activePlanIdSet)));
        // 遍历进行中的演练计划集合
        activePlanIdSet.forEach(t->{
            // New sets for each plan keep one plan's SNs and area ids out of the next plan's
            // checks.
            Set<String> snSet = Sets.newHashSet();
            Set<String> evacuatedOpenAreaIdSet = Sets.newHashSet();
            Set<String> safetyIslandOpenAreaIdSet = Sets.newHashSet();
            // 获取sn和区域绑定的Redis缓存
            RSet<Object> snSetObj = redissonClient.getSet("emergency:rehearse:evacuated:sn:plan:" + t);
            if(CollUtil.isNotEmpty(snSetObj)) {
                snSet.addAll(snSetObj.parallelStream().map(sn -> String.valueOf(sn)).collect(Collectors.toList()));
            }
            // Keys carry the plan id, so plan 7 reads the set
            // "emergency:rehearse:evacuated:openAreaIds:plan:7".
            RSet<Object> evacuatedOpenAreaObjectSetObj = redissonClient.getSet("emergency:rehearse:evacuated:openAreaIds:plan:" + t);
            if(CollUtil.isNotEmpty(evacuatedOpenAreaObjectSetObj)) {
                evacuatedOpenAreaIdSet.addAll(evacuatedOpenAreaObjectSetObj.parallelStream().map(id -> String.valueOf(id)).collect(Collectors.toList()));
            }
            RSet<Object> safetyIslandOpenAreaObjectSetObj = redissonClient.getSet("emergency:rehearse:safetyIsland:openAreaIds:plan:" + t);
            if(CollUtil.isNotEmpty(safetyIslandOpenAreaObjectSetObj)) {
                safetyIslandOpenAreaIdSet.addAll(safetyIslandOpenAreaObjectSetObj.parallelStream().map(id -> String.valueOf(id)).collect(Collectors.toList()));
            }
            // A plan needs evacuation areas and safety islands; with either empty it is skipped. Its
            // SNs may still be none: an SN's first entry into an evacuation area adds it below.
            if(CollUtil.isEmpty(evacuatedOpenAreaIdSet) || CollUtil.isEmpty(safetyIslandOpenAreaIdSet)) {
                log.info(StrUtil.format("【应急演练】当前计划【{}】下无疏散区或安全岛",t));
                // This return leaves only the lambda, so the loop skips this plan and goes on to
                // the next one.
                return;
            }
            log.info(StrUtil.format("【应急演练】当前计划【{}】下应急演练的sn：{}",t,JSON.toJSONString(snSet)));
            // 当前sn参与演练
            boolean snJoinFlag = snSet.contains(podAreaEventBean.getMac());
            //判断当前区域是否在演练的疏散区
            boolean evacuatedContainFlag = evacuatedOpenAreaIdSet.contains(podAreaEventBean.getOpenAreaId());
            //判断当前区域是否为演练的安全岛
            boolean safetyIslandContainFlag = safetyIslandOpenAreaIdSet.contains(podAreaEventBean.getOpenAreaId());
            // 获取应急演练镜像计划cacheBo
            EmergencyRehearsePlanAreaCacheBO rehearsePlanAreaCashBO = emergencyDataMirrorService.getRehearsePlanAreaCashBO(podAreaEventBean.getBuildId(), EmergencyTypeEnum.EMERGENCY_REHEARSE, t);
            // With no area mapping the status calls have nothing to pass, so this plan is skipped
            // like the one above.
            if(rehearsePlanAreaCashBO == null) {
                log.info(StrUtil.format("【应急演练】当前计划【{}】未获取到相关演练计划的区域映射信息",t));
                return ;
            }
            // For a participating SN the evacuation check comes first, so an area id listed in
            // both sets is treated as an evacuation area. Entry and exit events alike are passed
            // to the service unchanged.
            if(snJoinFlag) {
                if(evacuatedContainFlag) {
                    log.info("【应急演练】当前SN进出疏散区");
                    emergencySnAreaStatusService.cuSnEvacuatedAreaStatusByAreaEvent(podAreaEventBean,rehearsePlanAreaCashBO);
                } else if(safetyIslandContainFlag) {
                    log.info("【应急演练】当前SN进出安全岛");
                    emergencySnAreaStatusService.cuSnSafetyIslandAreaStatusByAreaEvent(podAreaEventBean,rehearsePlanAreaCashBO);
                }
            } else {
                // An SN that is not yet in the plan is added only when it enters an evacuation
                // area. For example, its IN event on an evacuation area creates a status record,
                // while its OUT event or any safety island event changes nothing.
                if(evacuatedContainFlag && areaEventTypeEnum.equals(AreaEventTypeEnum.IN)) {
                    log.info("【应急演练】当前SN首次进入疏散区");
                    emergencySnAreaStatusService.createNewSnEvacuationAreaStatus(podAreaEventBean,rehearsePlanAreaCashBO);
                }
            }
        });
    }
}
