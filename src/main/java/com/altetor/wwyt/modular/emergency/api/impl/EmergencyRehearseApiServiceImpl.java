/*
 * Runs the lifecycle of an emergency rehearsal plan: copying a plan, starting it, reporting live
 * evacuation progress and stopping it, with the plan status moving from NOT_START to STARTING to
 * ENDED. When a plan starts, the service resolves its safety islands and evacuation areas to pod
 * areas and their open area ids, and collects the SNs bound in each evacuation area. It saves that
 * snapshot as data mirrors and per-SN area-status rows, then publishes Redis sets keyed by plan id
 * and by building id. liveClearDetail reads the mirrors and status rows back to count who is still
 * inside, who has reached an island and who is in between, and writes those counts onto the plan.
 * stop calls liveClearDetail for final counts, clears the same Redis keys that start filled, and
 * marks the plan ENDED, so start must come before either of them.
 */
package com.altetor.wwyt.modular.emergency.api.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUnit;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.altetor.wwyt.bp.service.BpDepartService;
import com.altetor.wwyt.bp.service.BpJobService;
import com.altetor.wwyt.common.util.SnowflakeIdUtil;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.modular.emergency.api.IEmergencyRehearseApiService;
import com.altetor.wwyt.modular.emergency.api.constant.EmergencyErrorCodeConstants;
import com.altetor.wwyt.modular.emergency.api.dto.LiveClearDetailDTO;
import com.altetor.wwyt.modular.emergency.convert.EmergencyRehearseConvert;
import com.altetor.wwyt.modular.emergency.dal.mysql.dataobject.EmergencyDataMirrorDO;
import com.altetor.wwyt.modular.emergency.dal.mysql.dataobject.EmergencySnAreaStatusDO;
import com.altetor.wwyt.modular.emergency.dal.mysql.dataobject.EvacuationAreaDO;
import com.altetor.wwyt.modular.emergency.dal.mysql.dataobject.SafetyIslandDO;
import com.altetor.wwyt.modular.emergency.entity.AccidentPointDo;
import com.altetor.wwyt.modular.emergency.entity.RehearsePlanDo;
import com.altetor.wwyt.modular.emergency.enums.EmergencyAreaTypeEnum;
import com.altetor.wwyt.modular.emergency.enums.EmergencyRehearsePlanStatusEnum;
import com.altetor.wwyt.modular.emergency.enums.EmergencySnAreaActionTypeEnum;
import com.altetor.wwyt.modular.emergency.enums.EmergencyTypeEnum;
import com.altetor.wwyt.modular.emergency.service.AccidentPointService;
import com.altetor.wwyt.modular.emergency.service.EmergencyRehearseService;
import com.altetor.wwyt.modular.emergency.service.EvacuationAreaService;
import com.altetor.wwyt.modular.emergency.service.IEmergencyDataMirrorService;
import com.altetor.wwyt.modular.emergency.service.IEmergencySnAreaStatusService;
import com.altetor.wwyt.modular.emergency.service.ISafetyIslandService;
import com.altetor.wwyt.modular.emergency.service.bo.EmergencyRehearsePlanAreaCacheBO;
import com.altetor.wwyt.modular.emergency.service.bo.SnBindPersonInfoBO;
import com.altetor.wwyt.pod.bean.PodEachBinderTypeSnBean;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.service.PodAreaCountService;
import com.altetor.wwyt.pod.service.PodAreaInOutService;
import com.altetor.wwyt.pod.service.PodAreaService;
import com.altetor.wwyt.pod.service.PodLocationLableService;
import com.altetor.wwyt.pod.service.PodVisitInOutService;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.constraints.NotNull;

import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import static com.altetor.wwyt.common.exception.ServiceExceptionUtil.exception;

/**
 * Holds no per-plan state of its own; all runtime state lives in the database tables behind the
 * injected services and in the Redisson sets that start fills and stop clears.
 */
@Service
public class EmergencyRehearseApiServiceImpl implements IEmergencyRehearseApiService {
    @Autowired
    private EmergencyRehearseService emergencyRehearseService;
    @Autowired
    private ISafetyIslandService safetyIslandService;
    @Autowired
    private EvacuationAreaService evacuationAreaService;
    @Autowired
    private PodAreaCountService podAreaCountService;
    @Autowired
    private IEmergencySnAreaStatusService emergencySnAreaStatusService;
    @Autowired
    private PodAreaService podAreaService;
    @Autowired
    private PodLocationLableService podLocationLableService;
    @Autowired
    private BaseUserService baseUserService;
    @Autowired
    private BpDepartService bpDepartService;
    @Autowired
    private BpJobService bpJobService;
    @Autowired
    private PodVisitInOutService podVisitInOutService;
    @Autowired
    private IEmergencyDataMirrorService emergencyDataMirrorService;
    /**
     * Reaches the Redis sets whose keys are built from the same string prefixes in start and stop,
     * so a key changed in one method must be changed in the other.
     */
    @Autowired
    private RedissonClient redissonClient;

    @Autowired
    private PodAreaInOutService podAreaInOutService;
    @Autowired
    private AccidentPointService accidentPointService;

    /**
     * Clones a plan and its accident points and evacuation areas under fresh snowflake ids,
     * resetting status to NOT_START and zeroing the counters; the transaction rolls back every
     * save if any step throws, and an unknown id fails with PLAN_NOT_EXISTS.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void copy(Long id) {
        RehearsePlanDo plan = emergencyRehearseService.getById(id);
        if (ObjectUtil.isNull(plan)) {
            throw exception(EmergencyErrorCodeConstants.PLAN_NOT_EXISTS).setDetailMessage("id=" + id);
        }
        // The loaded entity itself is reused as the new row, so from here plan.getId() is the
        // copy's id, while the parameter id still names the source plan and is what the later
        // lookups use.
        plan.setId(String.valueOf(SnowflakeIdUtil.generateId()));
        // The suffix is appended with no separator, e.g. a title "Drill A" becomes "Drill Acopy".
        plan.setPlanTitle(plan.getPlanTitle() + "copy");
        plan.setPlanStatus(EmergencyRehearsePlanStatusEnum.NOT_START.getCode());
        plan.setActualStartTime(null);
        plan.setActualEndTime(null);
        plan.setEvacuatedPersonNums(0);
        plan.setEvacuatedPersonNums(0);
        plan.setReachedSafetyPersonNums(0);
        plan.setUnevacuatPersonNums(0);
        plan.setOnekeyAlarmNums(0);
        plan.setStillAlarmNums(0);
        plan.setUpdateBy(null);
        plan.setUpdateTime(null);
        plan.setCreateTime(null);
        emergencyRehearseService.save(plan);

        // Accident points are fetched by the source plan id, then repointed at the new plan with
        // new point ids and cleared timestamps before saveBatch; nothing happens when the source
        // has none.
        List<AccidentPointDo> accidentPointDos = accidentPointService.listByRehearsePlan(id);
        if (CollUtil.isNotEmpty(accidentPointDos)){
            accidentPointDos.forEach(t->{
                t.setPlanId(plan.getId());
                t.setName(t.getName() + "copy");
                t.setPointId(String.valueOf(SnowflakeIdUtil.generateId()));
                t.setCreateTime(null);
                t.setUpdateTime(null);
                t.setUpdateBy(null);
            });
            accidentPointService.saveBatch(accidentPointDos);
        }

        //复制疏散地点
        List<EvacuationAreaDO> evacuationAreaDOs = evacuationAreaService.listByRehearsePlan(Long.valueOf(plan.getBuildId()),id);
        if (CollUtil.isNotEmpty(evacuationAreaDOs)){
            evacuationAreaDOs.forEach(t->{
                t.setId(SnowflakeIdUtil.generateId());
                t.setName(t.getName() + "copy");
                t.setEmergencyId(Long.valueOf(plan.getId()));
            });
            evacuationAreaService.saveBatch(evacuationAreaDOs);
        }
    }

    /**
     * Does nothing for a plan already STARTING, rejects ENDED or any other status, and for
     * NOT_START records the start time, checks the islands and areas, saves the mirrors and status
     * rows, then fills the Redis sets. The Redis writes come last, after every check that can
     * throw.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void start(@NotNull Long id) {
        RehearsePlanDo plan = emergencyRehearseService.getById(id);
        if (ObjectUtil.isNull(plan)) {
            throw exception(EmergencyErrorCodeConstants.PLAN_NOT_EXISTS).setDetailMessage("id=" + id);
        }
        switch (EmergencyRehearsePlanStatusEnum.getByCode(plan.getPlanStatus())) {
            case STARTING:
                return;
            case NOT_START:
                plan.setActualStartTime(LocalDateTime.now());
                plan.setPlanStatus(EmergencyRehearsePlanStatusEnum.STARTING.getCode());
                emergencyRehearseService.updateById(plan);
                // safetyIslandIds holds a JSON array of ids, e.g. "[11,12]" becomes [11, 12]; an
                // empty value aborts with PLAN_NOT_HAVE_SAFETY_ISLAND.
                if (StrUtil.isEmpty(plan.getSafetyIslandIds())) {
                    throw exception(EmergencyErrorCodeConstants.PLAN_NOT_HAVE_SAFETY_ISLAND).setDetailMessage("planId=" + id);
                }
                List<Long> safetyIslandIds = JSON.parseArray(plan.getSafetyIslandIds(), Long.class);
                List<SafetyIslandDO> safetyIslandDOs = safetyIslandService.listByIds(safetyIslandIds);
                // Ids that match no row are dropped by listByIds; only when none match does the
                // start abort.
                if (CollUtil.isEmpty(safetyIslandDOs)) {
                    throw exception(EmergencyErrorCodeConstants.PLAN_NOT_HAVE_SAFETY_ISLAND).setDetailMessage("ids=" + plan.getSafetyIslandIds());
                }
                // The range id of a safety island is a pod area id; Collectors.toMap throws
                // NullPointerException if any island has a null range id.
                Map<Long, Long> safetyIslandIdAreaIdMap = safetyIslandDOs.parallelStream().collect(Collectors.toMap(SafetyIslandDO::getId, SafetyIslandDO::getRangeId));
                // A plan with no evacuation areas for its building cannot start.
                List<EvacuationAreaDO> evacuationAreaDOs = evacuationAreaService.listByRehearsePlan(Long.valueOf(plan.getBuildId()), Long.valueOf(plan.getId()));
                if (CollUtil.isEmpty(evacuationAreaDOs)) {
                    throw exception(EmergencyErrorCodeConstants.PLAN_NOT_HAVE_EVACUATION_AREA).setDetailMessage("planId=" + id);
                }
                List<Long> evacuationAreaIds = evacuationAreaDOs.parallelStream().map(EvacuationAreaDO::getId).collect(Collectors.toList());
                Map<Long, Long> evacuationAreaIdAreaIdMap = evacuationAreaDOs.parallelStream().collect(Collectors.toMap(EvacuationAreaDO::getId, EvacuationAreaDO::getAreaId));
                List<Long> areaIdList = Lists.newArrayList();
                areaIdList.addAll(evacuationAreaIdAreaIdMap.values());
                areaIdList.addAll(safetyIslandIdAreaIdMap.values());
                // Pod areas for both kinds of place are loaded in one query. For example, island
                // 11 with range 501 and evacuation area 21 with area 601, where pod area 501 has
                // open id "A" and 601 has "B", give safetyIslandIdOpenAreaIdMap {11: "A"} and
                // evacuationIdOpenAreaIdMap {21: "B"}. A pod area that is not found yields a null
                // value, which makes toMap throw.
                List<PodArea> podAreas = podAreaService.listByIds(areaIdList);
                Map<Long, String> areaIdOpenAreaIdMap = podAreas.parallelStream().collect(Collectors.toMap(PodArea::getId, PodArea::getOpenAreaId));
                Map<Long, String> safetyIslandIdOpenAreaIdMap = safetyIslandDOs.parallelStream().collect(Collectors.toMap(SafetyIslandDO::getId, t -> areaIdOpenAreaIdMap.get(t.getRangeId())));
                Map<Long, String> evacuationIdOpenAreaIdMap = evacuationAreaDOs.parallelStream().collect(Collectors.toMap(EvacuationAreaDO::getId, t -> areaIdOpenAreaIdMap.get(t.getAreaId())));
                // Keys are evacuation area ids and values are the SNs currently bound in that
                // area; flattening them into allSnList keeps an SN twice if two areas report it.
                Map<Long, List<String>> evacuationAreaSnListMap = allSnInEvacuationArea(plan, evacuationAreaDOs, evacuationIdOpenAreaIdMap);
                List<String> allSnList = Lists.newArrayList();
                for (Map.Entry<Long, List<String>> entry : evacuationAreaSnListMap.entrySet()) {
                    Long k = entry.getKey();
                    List<String> v = entry.getValue();
                    allSnList.addAll(v);
                }
                // These mirrors freeze the plan's area mapping, pod areas, safety islands, SNs and
                // evacuation areas as they were at start; liveClearDetail later lists islands,
                // areas and person info from the mirrors rather than from the live tables.
                emergencyDataMirrorService.saveRehearsePlanAreaMapDataMirror(plan, EmergencyRehearsePlanAreaCacheBO.builder().rehearsePlanId(Long.valueOf(plan.getId())).tenantId(plan.getTenentId()).orgCode(plan.getOrgCode()).evacuatedAreaIdAreaIdMap(evacuationAreaIdAreaIdMap).safetyIslandIdAreaIdMap(safetyIslandIdAreaIdMap).evacuatedAreaIdOpenAreaIdMap(evacuationIdOpenAreaIdMap).safetyIslandIdOpenAreaIdMap(safetyIslandIdOpenAreaIdMap).build());
                emergencyDataMirrorService.saveAreaDataMirror(plan, podAreas);
                emergencyDataMirrorService.saveSafetyIslandAreaDataMirror(plan, safetyIslandDOs);
                // The SN mirror rows are returned so that allSnList can be replaced with each
                // row's mirror unique id; the Redis set below therefore stores those ids, not the
                // raw SN strings.
                List<EmergencyDataMirrorDO> snDataMirrorList = emergencyDataMirrorService.saveSnDataMirror(plan, allSnList);
                emergencyDataMirrorService.saveEvacuationAreaDataMirror(plan, evacuationAreaDOs);
                allSnList = snDataMirrorList.parallelStream().map(EmergencyDataMirrorDO::getMirrorDataUniqueId).collect(Collectors.toList());
                // Creates the per-SN area-status rows that liveClearDetail later filters by
                // rehearsal type and plan id.
                emergencySnAreaStatusService.initEvacuationAreaSnDetail(plan, evacuationAreaDOs, evacuationAreaSnListMap, snDataMirrorList);

                //待疏散人员sn
                redissonClient.<String>getSet("emergency:rehearse:evacuated:sn:plan:" + plan.getId()).addAll(allSnList);
                //疏散区域openAreaId
                redissonClient.<String>getSet("emergency:rehearse:evacuated:openAreaIds:plan:" + plan.getId()).addAll(evacuationIdOpenAreaIdMap.values());
                //安全岛openAreaId
                redissonClient.<String>getSet("emergency:rehearse:safetyIsland:openAreaIds:plan:" + plan.getId()).addAll(safetyIslandIdOpenAreaIdMap.values());
                // The active set is keyed by building, not by plan, so several plans for one
                // building can be in it at once; stop removes only its own id.
                redissonClient.<Long>getSet("emergency:rehearse:active:" + plan.getBuildId()).add(id);

                //安全岛ID
                redissonClient.<Long>getSet("emergency:rehearse:safetyIsland:ids:plan:" + plan.getId()).addAll(safetyIslandIds);
                //疏散场所ID
                redissonClient.<Long>getSet("emergency:rehearse:evacuated:ids:plan:" + plan.getId()).addAll(evacuationAreaIds);

                return;
            case ENDED:
                // An ended plan cannot be restarted; the whole plan is serialized as the error
                // detail.
                throw exception(EmergencyErrorCodeConstants.PLAN_IS_ENDED).setDetailMessage(JSON.toJSONString(plan));
            default:
                throw exception(EmergencyErrorCodeConstants.PLAN_STATUS_UNKNOWM).setDetailMessage(JSON.toJSONString(plan));
        }
    }

    /**
     * Rejects plans that are NOT_START or already ENDED. It first runs liveClearDetail so the
     * final counts are written to the plan, then clears the plan's Redis sets and marks the plan
     * ENDED with an end time.
     */
    @Override
    public void stop(@NotNull Long id) {
        RehearsePlanDo plan = emergencyRehearseService.getById(id);
        if (ObjectUtil.isNull(plan)) {
            throw exception(EmergencyErrorCodeConstants.PLAN_NOT_EXISTS).setDetailMessage("id=" + id);
        }
        if (EmergencyRehearsePlanStatusEnum.NOT_START.getCode().equals(plan.getPlanStatus())) {
            throw exception(EmergencyErrorCodeConstants.PLAN_IS_NOT_STARTED).setDetailMessage("id=" + id);
        }
        if (EmergencyRehearsePlanStatusEnum.ENDED.getCode().equals(plan.getPlanStatus())) {
            throw exception(EmergencyErrorCodeConstants.PLAN_IS_ENDED).setDetailMessage("id=" + id);
        }
        liveClearDetail(id);
        // Re-reading is needed because liveClearDetail has just written the counters; updating the
        // copy loaded at the start of this method would write the older counter values back.
        plan = emergencyRehearseService.getById(id);
        //待疏散人员sn
        redissonClient.<String>getSet("emergency:rehearse:evacuated:sn:plan:" + plan.getId()).clear();
        //疏散区域openAreaId
        redissonClient.<String>getSet("emergency:rehearse:evacuated:openAreaIds:plan:" + plan.getId()).clear();
        //安全岛openAreaId
        redissonClient.<String>getSet("emergency:rehearse:safetyIsland:openAreaIds:plan:" + plan.getId()).clear();

        // Only this plan's id is removed, because other plans of the same building may still be
        // active.
        redissonClient.<Long>getSet("emergency:rehearse:active:" + plan.getBuildId()).remove(id);

        //安全岛ID
        redissonClient.<Long>getSet("emergency:rehearse:safetyIsland:ids:plan:" + plan.getId()).clear();
        //疏散场所ID
        redissonClient.<Long>getSet("emergency:rehearse:evacuated:ids:plan:" + plan.getId()).clear();

        // Setting the status last means a failure in the steps above leaves the plan still
        // STARTING, so stop can be called again.
        plan.setActualEndTime(LocalDateTime.now());
        plan.setPlanStatus(EmergencyRehearsePlanStatusEnum.ENDED.getCode());
        emergencyRehearseService.updateById(plan);
    }


    /**
     * Builds the live evacuation report from the status rows and also writes three counters onto
     * the plan every time it runs. It accepts STARTING and ENDED plans and rejects NOT_START ones.
     */
    @Override
    public LiveClearDetailDTO liveClearDetail(@NotNull Long id) {
        RehearsePlanDo plan = emergencyRehearseService.getById(id);
        if (ObjectUtil.isNull(plan)) {
            throw exception(EmergencyErrorCodeConstants.PLAN_NOT_EXISTS).setDetailMessage("id=" + id);
        }
        if (EmergencyRehearsePlanStatusEnum.NOT_START.getCode().equals(plan.getPlanStatus())) {
            throw exception(EmergencyErrorCodeConstants.PLAN_IS_NOT_STARTED).setDetailMessage("id=" + id);
        }
        // Islands and areas come from the mirrors saved at start, so places added or renamed after
        // the start do not appear.
        List<SafetyIslandDO> safetyIslandDOS = emergencyDataMirrorService.listSafetyIslandDO(plan.getBuildId(), EmergencyTypeEnum.EMERGENCY_REHEARSE, Long.valueOf(plan.getId()));
        List<EvacuationAreaDO> evacuationAreaDOS = emergencyDataMirrorService.listEvacuationAreaDO(plan.getBuildId(), EmergencyTypeEnum.EMERGENCY_REHEARSE, Long.valueOf(plan.getId()));
        // Loads every SN area-status row of this plan, across all evacuation areas and safety
        // islands.
        LambdaQueryWrapper<EmergencySnAreaStatusDO> snAreaStatusLqw = new QueryWrapper<EmergencySnAreaStatusDO>().lambda().eq(EmergencySnAreaStatusDO::getEmergencyType, EmergencyTypeEnum.EMERGENCY_REHEARSE.getCode()).eq(EmergencySnAreaStatusDO::getEmergencyId, id);
        List<EmergencySnAreaStatusDO> snAreaStatusList = emergencySnAreaStatusService.list(snAreaStatusLqw);
        LiveClearDetailDTO result = new LiveClearDetailDTO();

        // With no status rows the counters stay at zero, the three lists stay empty, and zeros are
        // written to the plan.
        int totalClearNum = 0;
        int totalNotClearNum = 0;
        int totalClearedNotArriveSafetyIslandNum = 0;
        int totalArrivedSafetyIslandNum = 0;

        List<LiveClearDetailDTO.LiveClearAreaDetailDTO> notClearDetailList = Lists.newArrayList();
        List<LiveClearDetailDTO.LiveClearAreaDetailDTO> arriveSafetyIslandDetailList = Lists.newArrayList();
        List<LiveClearDetailDTO.LiveClearAreaDetailDTO> clearedNotArriveSafetyIslandDetailList = Lists.newArrayList();
        if (CollUtil.isNotEmpty(snAreaStatusList)) {
            // The total is the number of distinct SNs over all rows, because one SN can have a row
            // for each area it is tracked in.
            Set<String> allSnSet = snAreaStatusList.parallelStream().map(EmergencySnAreaStatusDO::getSn).collect(Collectors.toSet());
            totalClearNum = allSnSet.size();

            Set<String> notClearedSnSet = null;
            //获取所有未疏散人员
            List<EmergencySnAreaStatusDO> notClearedSnAreaStatusList = snAreaStatusList.parallelStream().filter(t -> EmergencyAreaTypeEnum.EVACUATION_AREA.getCode().equals(t.getAreaType()) && EmergencySnAreaActionTypeEnum.IN.getCode().equals(t.getStatus())).collect(Collectors.toList());
            List<Long> notClearedAreaIdList = Lists.newArrayList();
            if (CollUtil.isNotEmpty(notClearedSnAreaStatusList)) {
                notClearedSnSet = notClearedSnAreaStatusList.parallelStream().map(EmergencySnAreaStatusDO::getSn).collect(Collectors.toSet());
                notClearedAreaIdList = notClearedSnAreaStatusList.parallelStream().map(EmergencySnAreaStatusDO::getAreaId).collect(Collectors.toList());;
                totalNotClearNum = notClearedSnSet.size();
                // Each evacuation area with people still inside gets one entry: num is its row
                // count, the name comes from its first row, and each person is parsed from the
                // JSON binder info stored on the row.
                Map<Long, List<EmergencySnAreaStatusDO>> groupByAreaMap = notClearedSnAreaStatusList.parallelStream().collect(Collectors.groupingBy(EmergencySnAreaStatusDO::getAreaId));
                if (CollUtil.isNotEmpty(groupByAreaMap)) {
                    groupByAreaMap.forEach((k,v)->{
                        List<LiveClearDetailDTO.PersonInfoDTO> personList = v.parallelStream().map(t->{
                            return JSON.parseObject(t.getSnBinderInfo(), LiveClearDetailDTO.PersonInfoDTO.class);
                        }).collect(Collectors.toList());
                        notClearDetailList.add(LiveClearDetailDTO.LiveClearAreaDetailDTO.builder().num(v.size()).areaId(v.get(0).getAreaId()).areaName(v.get(0).getAreaName()).personList(personList).build());
                    });
                }
            }
            // Evacuation areas that no one is still in get an entry with num 0, so every mirrored
            // area appears in the list.
            List<Long> finalNotClearedAreaIdList = notClearedAreaIdList;
            evacuationAreaDOS.forEach(t->{
                if (!finalNotClearedAreaIdList.contains(t.getId())){
                    notClearDetailList.add(LiveClearDetailDTO.LiveClearAreaDetailDTO.builder().num(0).areaId(t.getId()).areaName(t.getName()).personList(Collections.emptyList()).build());
                }
            });

            //获取所有已到达安全岛人员
            Set<String> arrivedSafetyIslandSnSet = null;
            // Arrival means an IN row at a safety island. Unlike the not-cleared total, this total
            // counts rows rather than distinct SNs.
            List<EmergencySnAreaStatusDO> arriveSafetyIslandSnAreaStatusList = snAreaStatusList.parallelStream().filter(t -> EmergencyAreaTypeEnum.SAFETY_ISLAND.getCode().equals(t.getAreaType()) && EmergencySnAreaActionTypeEnum.IN.getCode().equals(t.getStatus())).collect(Collectors.toList());
            List<Long> arrivedSafetyIslandAreaIdList = Lists.newArrayList();
            if (CollUtil.isNotEmpty(arriveSafetyIslandSnAreaStatusList)) {
                arrivedSafetyIslandSnSet = arriveSafetyIslandSnAreaStatusList.parallelStream().map(EmergencySnAreaStatusDO::getSn).collect(Collectors.toSet());
                arrivedSafetyIslandAreaIdList = arriveSafetyIslandSnAreaStatusList.parallelStream().map(EmergencySnAreaStatusDO::getAreaId).collect(Collectors.toList());
                totalArrivedSafetyIslandNum = arriveSafetyIslandSnAreaStatusList.size();
                Map<Long, List<EmergencySnAreaStatusDO>> groupByAreaMap = arriveSafetyIslandSnAreaStatusList.parallelStream().collect(Collectors.groupingBy(EmergencySnAreaStatusDO::getAreaId));
                if (CollUtil.isNotEmpty(groupByAreaMap)) {
                    groupByAreaMap.forEach((k,v)->{
                        List<LiveClearDetailDTO.PersonInfoDTO> personList = v.parallelStream().map(t->{
                            LiveClearDetailDTO.PersonInfoDTO tmpPerson = JSON.parseObject(t.getSnBinderInfo(), LiveClearDetailDTO.PersonInfoDTO.class);
                            // Arrival time is converted from LocalDateTime using the JVM's default
                            // zone, and evacuationSeconds is the absolute gap to the plan's actual
                            // start, e.g. a start at 10:00:00 and an entry at 10:03:20 give 200.
                            tmpPerson.setArriveTime(Date.from(t.getInTime().atZone(ZoneId.systemDefault()).toInstant()));
                            tmpPerson.setEvacuationSeconds(DateUtil.between(Date.from(plan.getActualStartTime().atZone(ZoneId.systemDefault()).toInstant()), Date.from(t.getInTime().atZone(ZoneId.systemDefault()).toInstant()), DateUnit.SECOND, true));
                            return tmpPerson;
                        }).collect(Collectors.toList());
                        arriveSafetyIslandDetailList.add(LiveClearDetailDTO.LiveClearAreaDetailDTO.builder().num(v.size()).areaId(v.get(0).getAreaId()).areaName(v.get(0).getAreaName()).personList(personList).build());
                    });
                }
            }
            // Safety islands with no arrivals get an entry with num 0.
            List<Long> finalArrivedSafetyIslandAreaIdList = arrivedSafetyIslandAreaIdList;
            safetyIslandDOS.forEach(t->{
                if (!finalArrivedSafetyIslandAreaIdList.contains(t.getId())){
                    arriveSafetyIslandDetailList.add(LiveClearDetailDTO.LiveClearAreaDetailDTO.builder().num(0).areaId(t.getId()).areaName(t.getName()).personList(Collections.emptyList()).build());
                }
            });

            // Cleared but not arrived is derived by subtraction, e.g. 10 SNs in total, 3 still
            // inside evacuation areas and 4 at islands leave 3.
            totalClearedNotArriveSafetyIslandNum = (totalClearNum - totalNotClearNum - totalArrivedSafetyIslandNum);
            // This refers to the same set object as allSnSet, so the removals below shrink that
            // set in place; allSnSet is not read again afterwards.
            Set<String> clearedNotArrivedSafetyIslandSnSet = allSnSet;
            //去除未出疏散区域人员
            if (CollUtil.isNotEmpty(clearedNotArrivedSafetyIslandSnSet) && CollUtil.isNotEmpty(notClearedSnSet)) {
                clearedNotArrivedSafetyIslandSnSet.removeAll(notClearedSnSet);
            }
            //去除已到达安全岛人员
            if (CollUtil.isNotEmpty(clearedNotArrivedSafetyIslandSnSet) && CollUtil.isNotEmpty(arrivedSafetyIslandSnSet)) {
                clearedNotArrivedSafetyIslandSnSet.removeAll(arrivedSafetyIslandSnSet);
            }
            // The SNs that remain are resolved to person info from the SN mirror and put into one
            // entry with a null area id and an empty name, using the count derived above as num.
            if (CollUtil.isNotEmpty(clearedNotArrivedSafetyIslandSnSet)) {
                List<LiveClearDetailDTO.PersonInfoDTO> personList = Lists.newArrayList();
                List<SnBindPersonInfoBO> snBindPersonInfoBOS = emergencyDataMirrorService.listSnBindPersonInfo(plan.getBuildId(), EmergencyTypeEnum.EMERGENCY_REHEARSE, Long.valueOf(plan.getId()), Lists.newArrayList(clearedNotArrivedSafetyIslandSnSet));
                personList.addAll(EmergencyRehearseConvert.INSTANCE.convertList(snBindPersonInfoBOS));
                clearedNotArriveSafetyIslandDetailList.add(LiveClearDetailDTO.LiveClearAreaDetailDTO.builder().num(totalClearedNotArriveSafetyIslandNum).areaId(null).areaName("").personList(personList).build());
            }else {
                // An empty entry keeps the list at one element even when no one is between the
                // areas and the islands.
                clearedNotArriveSafetyIslandDetailList.add(LiveClearDetailDTO.LiveClearAreaDetailDTO.builder().num(0).areaId(null).areaName("").personList(Lists.newArrayList()).build());
            }
        }

        //更新演练数据
        plan.setReachedSafetyPersonNums(totalArrivedSafetyIslandNum);
        // Evacuated means no longer IN any evacuation area, so it is the total minus the
        // not-cleared count, e.g. 10 - 3 = 7.
        plan.setEvacuatedPersonNums(totalClearNum - totalNotClearNum);
        plan.setUnevacuatPersonNums(totalNotClearNum);
        emergencyRehearseService.updateById(plan);


        // The totals match the counters just written to the plan, and the three detail lists are
        // filled only when status rows exist.
        return LiveClearDetailDTO.builder()
                .totalNotClearNum(totalNotClearNum)
                .totalClearNum(totalClearNum)
                .totalArrivedSafetyIslandNum(totalArrivedSafetyIslandNum)
                .totalClearedNotArriveSafetyIslandNum(totalClearedNotArriveSafetyIslandNum)
                .notClearDetailList(notClearDetailList)
                .arriveSafetyIslandDetailList(arriveSafetyIslandDetailList)
                .clearedNotArriveSafetyIslandDetailList(clearedNotArriveSafetyIslandDetailList)
                .build();
    }


    /**
     * For each evacuation area, asks the pod count service for SNs bound in that area's single
     * open area id, scoped by the plan's org code and tenant. Staff, contractor and visitor SNs
     * are concatenated in that order under the area's id, and an area whose open id was not
     * resolved is still queried with that null value.
     */
    private Map<Long, List<String>> allSnInEvacuationArea(RehearsePlanDo plan, List<EvacuationAreaDO> evacuationAreaDOs, Map<Long, String> areaIdOpenIdMap) {
        Map<Long, List<String>> evacuationAreaSnListMap = Maps.newConcurrentMap();
        evacuationAreaDOs.forEach(area -> {
            PodEachBinderTypeSnBean podEachBinderTypeSnBean = podAreaCountService.searchAreaEachLabelBindedSn(plan.getOrgCode(), plan.getTenentId(), Sets.newHashSet(areaIdOpenIdMap.get(area.getId())));
            List<String> snList = Lists.newArrayList();
            snList.addAll(podEachBinderTypeSnBean.getStuff());
            snList.addAll(podEachBinderTypeSnBean.getContractor());
            snList.addAll(podEachBinderTypeSnBean.getVisitor());
            evacuationAreaSnListMap.put(area.getId(), snList);
        });
        return evacuationAreaSnListMap;
    }

}
