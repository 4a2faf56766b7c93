/*
 * Records where each device (sn) is during an emergency rehearsal, keeping status rows keyed by
 * building, sn, emergency type, emergency id, area type and area id. When a plan starts, rows for
 * evacuation areas are seeded in one batch. Later, area events either create a row for a device
 * newly seen in an evacuation area or insert and update rows as devices enter and leave evacuation
 * areas and safety islands. Each event handler maps the event's open area id back to a plan area
 * id through the cached plan-area map, loads the mirrored area record, then reads or writes the
 * status row through the six-key getOne lookup. Binder info comes from mirrored data records when
 * rows are seeded or created, and is serialized to JSON from a person info lookup in the in/out
 * handlers.
 */
package com.altetor.wwyt.modular.emergency.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.common.collect.Lists;
import com.altetor.wwyt.modular.emergency.dal.mysql.dataobject.EmergencyDataMirrorDO;
import com.altetor.wwyt.modular.emergency.dal.mysql.dataobject.EmergencySnAreaStatusDO;
import com.altetor.wwyt.modular.emergency.dal.mysql.dataobject.EvacuationAreaDO;
import com.altetor.wwyt.modular.emergency.dal.mysql.dataobject.SafetyIslandDO;
import com.altetor.wwyt.modular.emergency.dal.mysql.mapper.EmergencySnAreaStatusMapper;
import com.altetor.wwyt.modular.emergency.entity.RehearsePlanDo;
import com.altetor.wwyt.modular.emergency.enums.EmergencyAreaTypeEnum;
import com.altetor.wwyt.modular.emergency.enums.EmergencySnAreaActionTypeEnum;
import com.altetor.wwyt.modular.emergency.enums.EmergencyTypeEnum;
import com.altetor.wwyt.modular.emergency.service.EmergencyRehearseService;
import com.altetor.wwyt.modular.emergency.service.IEmergencyDataMirrorService;
import com.altetor.wwyt.modular.emergency.service.IEmergencySnAreaStatusService;
import com.altetor.wwyt.modular.emergency.service.bo.EmergencyRehearsePlanAreaCacheBO;
import com.altetor.wwyt.modular.emergency.service.bo.SnBindPersonInfoBO;
import com.altetor.wwyt.modular.range.enums.AreaEventTypeEnum;
import com.altetor.wwyt.pod.subscribe.callback.observer.area.alarm.bean.PodAreaEventBean;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service over the status table; the inherited ServiceImpl methods (getOne, save,
 * saveBatch, updateById) do the persistence, and the three injected collaborators below supply
 * area records, plans, binder info and the Redis set.
 */
@Service
public class EmergencySnAreaStatusServiceImpl extends ServiceImpl<EmergencySnAreaStatusMapper, EmergencySnAreaStatusDO> implements IEmergencySnAreaStatusService {

    /**
     * Source of mirrored area records, sn data mirrors and sn binder info for a given emergency.
     */
    @Autowired
    private IEmergencyDataMirrorService emergencyDataMirrorService;

    /**
     * Loads the rehearsal plan when a new device status row is created from an event.
     */
    @Autowired
    private EmergencyRehearseService emergencyRehearseService;

    /**
     * Used only to add a device's mac to a per-plan Redis set after a new evacuation row is saved.
     */
    @Autowired
    private RedissonClient redissonClient;

    /**
     * All six filters are equality matches, so a null buildId, sn, emergencyId or areaId matches
     * no row under SQL null comparison; the two enum arguments must be non-null because getCode()
     * is called on them.
     */
    @Override
    public EmergencySnAreaStatusDO getOne(String buildId, String sn, EmergencyTypeEnum typeEnum, Long emergencyId,
                                          EmergencyAreaTypeEnum areaTypeEnum, Long areaId) {
        LambdaQueryWrapper<EmergencySnAreaStatusDO> snAreaStatusLqw = new QueryWrapper<EmergencySnAreaStatusDO>().lambda()
                .eq(EmergencySnAreaStatusDO::getBuildId, buildId)
                .eq(EmergencySnAreaStatusDO::getSn, sn)
                .eq(EmergencySnAreaStatusDO::getEmergencyType, typeEnum.getCode())
                .eq(EmergencySnAreaStatusDO::getEmergencyId, emergencyId)
                .eq(EmergencySnAreaStatusDO::getAreaType, areaTypeEnum.getCode())
                .eq(EmergencySnAreaStatusDO::getAreaId, areaId);

        // MyBatis-Plus getOne(wrapper) returns null when nothing matches and, with its default
        // settings, throws when more than one row matches, so callers rely on at most one row per
        // key.
        EmergencySnAreaStatusDO emergencySnAreaStatusDO = getOne(snAreaStatusLqw);
        return emergencySnAreaStatusDO;
    }

    /**
     * Creates one IN row per (evacuation area, sn) pair in evacuationAreaSnListMap, stamped with
     * the plan's actual start time; every map key must appear in evacuationAreaDOs and every sn
     * must have a mirror record, or the lookups below throw a NullPointerException and the
     * transaction rolls back.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void initEvacuationAreaSnDetail(RehearsePlanDo plan,
                                           List<EvacuationAreaDO> evacuationAreaDOs, Map<Long, List<String>> evacuationAreaSnListMap,
                                           List<EmergencyDataMirrorDO> snDataMirrorList) {
        // Collectors.toMap throws IllegalStateException if two areas share an id.
        Map<Long, EvacuationAreaDO> evacuationIdEntityMap = evacuationAreaDOs.parallelStream().collect(Collectors.toMap(EvacuationAreaDO::getId, t -> t));
        // Mirror records are keyed by their unique id, which is then looked up by sn, so for each
        // sn that id must equal the sn itself.
        Map<String, EmergencyDataMirrorDO> dataMirrorIdEntityMap = snDataMirrorList.parallelStream().collect(Collectors.toMap(EmergencyDataMirrorDO::getMirrorDataUniqueId, t -> t));
        List<EmergencySnAreaStatusDO> needAddSnAreaStatusList = Lists.newArrayList();
        // For example, {7: [a, b], 9: [c]} yields three rows: (7, a), (7, b) and (9, c), each
        // carrying its area's name and its sn's mirror data.
        evacuationAreaSnListMap.forEach((k, v) -> v.forEach(sn -> needAddSnAreaStatusList.add(EmergencySnAreaStatusDO.builder()
                .areaType(EmergencyAreaTypeEnum.EVACUATION_AREA.getCode()).areaId(k).areaName(evacuationIdEntityMap.get(k).getName())
                .buildId(plan.getBuildId()).tenantId(plan.getTenentId()).orgCode(plan.getOrgCode())
                .emergencyType(EmergencyTypeEnum.EMERGENCY_REHEARSE.getCode()).emergencyId(Long.valueOf(plan.getId()))
                .inTime(plan.getActualStartTime()).status(EmergencySnAreaActionTypeEnum.IN.getCode())
                .sn(sn).snBinderInfo(dataMirrorIdEntityMap.get(sn).getMirrorData()).build())));
        // One batch insert; with rollbackFor = Exception any failure discards the whole batch.
        this.saveBatch(needAddSnAreaStatusList);
    }

    /**
     * Handles a device newly seen in an evacuation area: it saves a data mirror for the device,
     * inserts an IN row stamped with the current time, and then adds the mac to the plan's Redis
     * set.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void createNewSnEvacuationAreaStatus(PodAreaEventBean podAreaEventBean, EmergencyRehearsePlanAreaCacheBO planAreaCacheBO) {
        // The cached map runs from area id to open area id and is copied into a BiMap only to be
        // inverted; Guava's HashBiMap.putAll throws IllegalArgumentException if two area ids share
        // one open area id.
        BiMap<Long, String> evacuationAreaIdOpenAreaIdMap = HashBiMap.create();
        evacuationAreaIdOpenAreaIdMap.putAll(planAreaCacheBO.getEvacuatedAreaIdOpenAreaIdMap());
        // Null means the event's open area is not an evacuation area of this plan, and the method
        // then does nothing.
        Long evacuationAreaId = evacuationAreaIdOpenAreaIdMap.inverse().get(podAreaEventBean.getOpenAreaId());
        if (evacuationAreaId != null) {
            EvacuationAreaDO evacuationAreaDO = emergencyDataMirrorService.getEvacuationAreaDO(podAreaEventBean.getBuildId(), EmergencyTypeEnum.EMERGENCY_REHEARSE,
                    planAreaCacheBO.getRehearsePlanId(), evacuationAreaId);
            // The plan is loaded through the mirrored area's emergency id, not through the cached
            // plan id.
            RehearsePlanDo plan = emergencyRehearseService.getById(evacuationAreaDO.getEmergencyId());
            List<EmergencyDataMirrorDO> dataMirrorDOS = emergencyDataMirrorService.saveSnDataMirror(plan, Lists.newArrayList(podAreaEventBean.getMac()));
            // If no mirror record was saved for the mac, no status row is written and the Redis
            // set is left unchanged.
            if (CollUtil.isEmpty(dataMirrorDOS)) return;
            // Keyed by unique id and read by mac below, so the saved mirror's unique id must equal
            // the mac or getMirrorData() hits a null entry.
            Map<String, EmergencyDataMirrorDO> dataMirrorIdEntityMap = dataMirrorDOS.parallelStream().collect(Collectors.toMap(EmergencyDataMirrorDO::getMirrorDataUniqueId, i -> i));
            EmergencySnAreaStatusDO emergencySnAreaStatusDO = EmergencySnAreaStatusDO.builder()
                    .emergencyType(EmergencyTypeEnum.EMERGENCY_REHEARSE.getCode())
                    .emergencyId(evacuationAreaDO.getEmergencyId())
                    .orgCode(evacuationAreaDO.getOrgCode())
                    .tenantId(evacuationAreaDO.getTenentId())
                    .buildId(evacuationAreaDO.getBuildId())
                    .areaId(evacuationAreaDO.getId())
                    .areaType(EmergencyAreaTypeEnum.EVACUATION_AREA.getCode())
                    .areaName(evacuationAreaDO.getName())
                    .sn(podAreaEventBean.getMac())
                    .snBinderInfo(dataMirrorIdEntityMap.get(podAreaEventBean.getMac()).getMirrorData())
                    .inTime(LocalDateTime.now())
                    .status(EmergencySnAreaActionTypeEnum.IN.getCode())
                    .build();
            // The Redis add runs after the insert, so an exception from Redis rolls the row back
            // through rollbackFor; each plan id gets its own set key.
            this.save(emergencySnAreaStatusDO);
            // remember the evacuated sn per plan
            redissonClient.getSet("emergency:rehearse:evacuated:sn:plan:" + plan.getId()).add(podAreaEventBean.getMac());
        }
    }


    /**
     * Insert-or-update for evacuation areas: an existing row gets a new time and status, and
     * otherwise a row is inserted with binder info from the person info lookup. Any event type
     * other than IN is treated as OUT.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void cuSnEvacuatedAreaStatusByAreaEvent(PodAreaEventBean podAreaEventBean, EmergencyRehearsePlanAreaCacheBO planAreaCacheBO) {
        AreaEventTypeEnum areaEventTypeEnum = AreaEventTypeEnum.getByCode(podAreaEventBean.getEventType());
        BiMap<Long, String> evacuationAreaIdOpenAreaIdMap = HashBiMap.create();
        evacuationAreaIdOpenAreaIdMap.putAll(planAreaCacheBO.getEvacuatedAreaIdOpenAreaIdMap());
        // A null result means the open area belongs to no evacuation area of this plan, and the
        // event is ignored.
        Long evacuationAreaId = evacuationAreaIdOpenAreaIdMap.inverse().get(podAreaEventBean.getOpenAreaId());
        if (evacuationAreaId != null) {
            EvacuationAreaDO evacuationAreaDO = emergencyDataMirrorService.getEvacuationAreaDO(podAreaEventBean.getBuildId(),
                    EmergencyTypeEnum.EMERGENCY_REHEARSE, planAreaCacheBO.getRehearsePlanId(), evacuationAreaId);
            EmergencySnAreaStatusDO emergencySnAreaStatusDO = this.getOne(podAreaEventBean.getBuildId(), podAreaEventBean.getMac(), EmergencyTypeEnum.EMERGENCY_REHEARSE,
                    planAreaCacheBO.getRehearsePlanId(), EmergencyAreaTypeEnum.EVACUATION_AREA, evacuationAreaDO.getId());
            // IN overwrites inTime and leaves outTime alone, and OUT does the reverse. Example:
            // enter at t1, leave at t2, re-enter at t3 gives status IN, inTime t3, outTime t2.
            if (ObjectUtil.isNotNull(emergencySnAreaStatusDO)) {
                if (AreaEventTypeEnum.IN.equals(areaEventTypeEnum)) {
                    emergencySnAreaStatusDO.setInTime(LocalDateTime.now());
                    emergencySnAreaStatusDO.setStatus(EmergencySnAreaActionTypeEnum.IN.getCode());
                } else {
                    emergencySnAreaStatusDO.setOutTime(LocalDateTime.now());
                    emergencySnAreaStatusDO.setStatus(EmergencySnAreaActionTypeEnum.OUT.getCode());
                }
                this.updateById(emergencySnAreaStatusDO);
            } else {
                // Unlike the two creators above, binder info here comes from getSnBindPersonInfo
                // and is stored as its JSON string.
                SnBindPersonInfoBO snBindPersonInfo = emergencyDataMirrorService.getSnBindPersonInfo(evacuationAreaDO.getBuildId(),
                        EmergencyTypeEnum.EMERGENCY_REHEARSE, evacuationAreaDO.getEmergencyId(), podAreaEventBean.getMac());
                EmergencySnAreaStatusDO.EmergencySnAreaStatusDOBuilder builder = EmergencySnAreaStatusDO.builder()
                        .emergencyType(EmergencyTypeEnum.EMERGENCY_REHEARSE.getCode())
                        .emergencyId(evacuationAreaDO.getEmergencyId())
                        .orgCode(evacuationAreaDO.getOrgCode())
                        .tenantId(evacuationAreaDO.getTenentId())
                        .buildId(evacuationAreaDO.getBuildId())
                        .areaId(evacuationAreaDO.getId())
                        .areaType(EmergencyAreaTypeEnum.EVACUATION_AREA.getCode())
                        .areaName(evacuationAreaDO.getName())
                        .sn(podAreaEventBean.getMac())
                        .snBinderInfo(JSON.toJSONString(snBindPersonInfo));
                if (AreaEventTypeEnum.IN.equals(areaEventTypeEnum)) {
                    builder.inTime(LocalDateTime.now()).status(EmergencySnAreaActionTypeEnum.IN.getCode());
                } else {
                    builder.outTime(LocalDateTime.now()).status(EmergencySnAreaActionTypeEnum.OUT.getCode());
                }
                // Only one of inTime and outTime is set on a new row, depending on the event type.
                this.save(builder.build());
            }
        }

    }

    /**
     * Same insert-or-update flow as the evacuation handler, but it resolves the open area through
     * the safety island map and writes SAFETY_ISLAND rows.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void cuSnSafetyIslandAreaStatusByAreaEvent(PodAreaEventBean podAreaEventBean, EmergencyRehearsePlanAreaCacheBO planAreaCacheBO) {
        AreaEventTypeEnum areaEventTypeEnum = AreaEventTypeEnum.getByCode(podAreaEventBean.getEventType());
        BiMap<Long, String> safetyIslandIdOpenAreaIdMap = HashBiMap.create();
        safetyIslandIdOpenAreaIdMap.putAll(planAreaCacheBO.getSafetyIslandIdOpenAreaIdMap());
        // A null id means the open area is not a safety island in this plan's cache, and nothing
        // is written.
        Long safetyIslandId = safetyIslandIdOpenAreaIdMap.inverse().get(podAreaEventBean.getOpenAreaId());
        if (safetyIslandId != null) {
            SafetyIslandDO safetyIslandDO = emergencyDataMirrorService.getSafetyIslandDO(podAreaEventBean.getBuildId(),
                    EmergencyTypeEnum.EMERGENCY_REHEARSE, planAreaCacheBO.getRehearsePlanId(), safetyIslandId);
            EmergencySnAreaStatusDO emergencySnAreaStatusDO = this.getOne(podAreaEventBean.getBuildId(), podAreaEventBean.getMac(), EmergencyTypeEnum.EMERGENCY_REHEARSE,
                    planAreaCacheBO.getRehearsePlanId(), EmergencyAreaTypeEnum.SAFETY_ISLAND, safetyIslandDO.getId());
            // Same time handling as above: IN refreshes inTime, any other event refreshes outTime,
            // and the other timestamp keeps its last value.
            if (ObjectUtil.isNotNull(emergencySnAreaStatusDO)) {
                if (AreaEventTypeEnum.IN.equals(areaEventTypeEnum)) {
                    emergencySnAreaStatusDO.setInTime(LocalDateTime.now());
                    emergencySnAreaStatusDO.setStatus(EmergencySnAreaActionTypeEnum.IN.getCode());
                } else {
                    emergencySnAreaStatusDO.setOutTime(LocalDateTime.now());
                    emergencySnAreaStatusDO.setStatus(EmergencySnAreaActionTypeEnum.OUT.getCode());
                }
                this.updateById(emergencySnAreaStatusDO);
            } else {
                // The person info lookup uses the cached plan id, not an emergency id taken from
                // the area record.
                SnBindPersonInfoBO snBindPersonInfo = emergencyDataMirrorService.getSnBindPersonInfo(safetyIslandDO.getBuildId(),
                        EmergencyTypeEnum.EMERGENCY_REHEARSE, planAreaCacheBO.getRehearsePlanId(), podAreaEventBean.getMac());
                // Emergency id, org code and tenant come from the cache object here, while the
                // evacuation handler takes them from the mirrored area record.
                EmergencySnAreaStatusDO.EmergencySnAreaStatusDOBuilder builder = EmergencySnAreaStatusDO.builder()
                        .emergencyType(EmergencyTypeEnum.EMERGENCY_REHEARSE.getCode())
                        .emergencyId(planAreaCacheBO.getRehearsePlanId())
                        .orgCode(planAreaCacheBO.getOrgCode())
                        .tenantId(planAreaCacheBO.getTenantId())
                        .buildId(safetyIslandDO.getBuildId())
                        .areaId(safetyIslandDO.getId())
                        .areaType(EmergencyAreaTypeEnum.SAFETY_ISLAND.getCode())
                        .areaName(safetyIslandDO.getName())
                        .sn(podAreaEventBean.getMac())
                        .snBinderInfo(JSON.toJSONString(snBindPersonInfo));
                if (AreaEventTypeEnum.IN.equals(areaEventTypeEnum)) {
                    builder.inTime(LocalDateTime.now()).status(EmergencySnAreaActionTypeEnum.IN.getCode());
                } else {
                    builder.outTime(LocalDateTime.now()).status(EmergencySnAreaActionTypeEnum.OUT.getCode());
                }
                this.save(builder.build());
            }
        }

    }
}
