/*
 * Keeps snapshots of data tied to an emergency in one mirror table. Each row holds a JSON string
 * of one object and is keyed by build id, emergency type, emergency id, a mirror data type and a
 * unique id within that type. The save methods serialize a rehearsal plan's areas, safety islands,
 * evacuation areas, area map and SN-to-person bindings with fastjson. They write these as version
 * 1 rows tagged with the emergency rehearsal type. The get and list methods parse the stored JSON
 * back into the same typed objects, and return empty objects or empty lists rather than null when
 * nothing matches. The SN save path first resolves each SN through location labels, then through
 * users, departments and jobs or visit records, so the stored person details are the ones found at
 * save time.
 */
package com.altetor.wwyt.modular.emergency.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.altetor.wwyt.bp.entity.BpDepart;
import com.altetor.wwyt.bp.entity.BpJob;
import com.altetor.wwyt.bp.service.BpDepartService;
import com.altetor.wwyt.bp.service.BpJobService;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.modular.emergency.dal.mysql.dataobject.EmergencyDataMirrorDO;
import com.altetor.wwyt.modular.emergency.dal.mysql.dataobject.EvacuationAreaDO;
import com.altetor.wwyt.modular.emergency.dal.mysql.dataobject.SafetyIslandDO;
import com.altetor.wwyt.modular.emergency.dal.mysql.mapper.EmergencyDataMirrorMapper;
import com.altetor.wwyt.modular.emergency.entity.RehearsePlanDo;
import com.altetor.wwyt.modular.emergency.enums.EmergencyMirrorDataTypeEnum;
import com.altetor.wwyt.modular.emergency.enums.EmergencyTypeEnum;
import com.altetor.wwyt.modular.emergency.service.IEmergencyDataMirrorService;
import com.altetor.wwyt.modular.emergency.service.bo.EmergencyRehearsePlanAreaCacheBO;
import com.altetor.wwyt.modular.emergency.service.bo.SnBindPersonInfoBO;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.entity.PodLocationLable;
import com.altetor.wwyt.pod.entity.PodVisitInOut;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;
import com.altetor.wwyt.pod.service.PodLocationLableService;
import com.altetor.wwyt.pod.service.PodVisitInOutService;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 应急-应急数据镜像 Service 实现类
 *
 */
@Service
public class EmergencyDataMirrorServiceImpl extends ServiceImpl<EmergencyDataMirrorMapper, EmergencyDataMirrorDO> implements IEmergencyDataMirrorService {

    /**
     * Looks up location labels bound to a set of SNs; only getSnBinderPersonInfo uses it.
     */
    @Autowired
    private PodLocationLableService podLocationLableService;

    /**
     * Resolves person and contractor binder ids to users, whose department, job, name, gender and
     * work company go into the SN snapshot.
     */
    @Autowired
    private BaseUserService baseUserService;

    @Autowired
    private BpDepartService bpDepartService;

    @Autowired
    private BpJobService bpJobService;

    /**
     * Resolves visitor binder ids to visit records, the only source of visitor name and sex.
     */
    @Autowired
    private PodVisitInOutService podVisitInOutService;

    /**
     * Loads the area map snapshot of one plan. saveRehearsePlanAreaMapDataMirror writes that row
     * with the plan id as both emergency id and unique id, so the same emergencyId is matched
     * against both columns here.
     */
    @Override
    public EmergencyRehearsePlanAreaCacheBO getRehearsePlanAreaCashBO(String buildId, EmergencyTypeEnum emergencyTypeEnum, Long emergencyId) {
        // 构造查询条件
        LambdaQueryWrapper<EmergencyDataMirrorDO> dataMirrorLqw = new QueryWrapper<EmergencyDataMirrorDO>().lambda()
                .eq(EmergencyDataMirrorDO::getBuildId, buildId)
                .eq(EmergencyDataMirrorDO::getEmergencyType, emergencyTypeEnum.getCode())
                .eq(EmergencyDataMirrorDO::getEmergencyId, emergencyId)
                .eq(EmergencyDataMirrorDO::getMirrorDataType, EmergencyMirrorDataTypeEnum.REHEARSE_PLAN_AREA_MAP.getCode())
                .eq(EmergencyDataMirrorDO::getMirrorDataUniqueId, emergencyId);
        // MyBatis-Plus getOne with its default setting raises an exception when more than one row
        // matches, so this lookup expects at most one map row per build, type and emergency.
        EmergencyDataMirrorDO dataMirrorDO = this.getOne(dataMirrorLqw);
        if (ObjectUtil.isNotNull(dataMirrorDO)) {
            return JSON.parseObject(dataMirrorDO.getMirrorData(), EmergencyRehearsePlanAreaCacheBO.class);
        }
        // When no row exists the caller gets a new empty BO, never null, so absence shows only as
        // unset fields.
        return new EmergencyRehearsePlanAreaCacheBO();
    }

    /**
     * Fetches area map snapshots for several plans in one query. The unique id is not filtered, so
     * every REHEARSE_PLAN_AREA_MAP row of each listed plan is returned, and a plan with no row
     * adds nothing.
     */
    @Override
    public List<EmergencyRehearsePlanAreaCacheBO> listEmergencyRehearsePlanAreaCacheBO(String buildId, EmergencyTypeEnum emergencyTypeEnum, List<Long> planIdList) {
        // 构造查询条件
        LambdaQueryWrapper<EmergencyDataMirrorDO> dataMirrorLqw = new QueryWrapper<EmergencyDataMirrorDO>().lambda()
                .eq(EmergencyDataMirrorDO::getBuildId, buildId)
                .eq(EmergencyDataMirrorDO::getEmergencyType, emergencyTypeEnum.getCode())
                .eq(EmergencyDataMirrorDO::getMirrorDataType, EmergencyMirrorDataTypeEnum.REHEARSE_PLAN_AREA_MAP.getCode())
                .in(EmergencyDataMirrorDO::getEmergencyId, planIdList);
        // 构造结果
        List<EmergencyDataMirrorDO> dataMirrorDOS = this.list(dataMirrorLqw);
        List<EmergencyRehearsePlanAreaCacheBO> result = Lists.newArrayList();
        if (CollUtil.isNotEmpty(dataMirrorDOS)) {
            // Each stored JSON string is parsed into one BO in the order the rows come back;
            // nothing is merged or deduplicated.
            dataMirrorDOS.forEach(t -> result.add(JSON.parseObject(t.getMirrorData(), EmergencyRehearsePlanAreaCacheBO.class)));
        }
        return result;
    }

    /**
     * Finds the person snapshot stored for one SN in an emergency, with the SN itself as the
     * unique id, as saveSnDataMirror writes it; an unmatched SN gives an empty BO.
     */
    @Override
    public SnBindPersonInfoBO getSnBindPersonInfo(String buildId, EmergencyTypeEnum emergencyTypeEnum, Long emergencyId, String sn) {
        // 构造查询条件
        LambdaQueryWrapper<EmergencyDataMirrorDO> dataMirrorLqw = new QueryWrapper<EmergencyDataMirrorDO>().lambda()
                .eq(EmergencyDataMirrorDO::getBuildId, buildId)
                .eq(EmergencyDataMirrorDO::getEmergencyType, emergencyTypeEnum.getCode())
                .eq(EmergencyDataMirrorDO::getEmergencyId, emergencyId)
                .eq(EmergencyDataMirrorDO::getMirrorDataType, EmergencyMirrorDataTypeEnum.SN_BINDER.getCode())
                .eq(EmergencyDataMirrorDO::getMirrorDataUniqueId, sn);
        EmergencyDataMirrorDO dataMirrorDO = this.getOne(dataMirrorLqw);
        if (ObjectUtil.isNotNull(dataMirrorDO)) {
            return JSON.parseObject(dataMirrorDO.getMirrorData(), SnBindPersonInfoBO.class);
        }
        return new SnBindPersonInfoBO();
    }

    @Override
    public List<SnBindPersonInfoBO> listSnBindPersonInfo(String buildId, EmergencyTypeEnum emergencyTypeEnum, Long emergencyId, List<String> snList) {
        // 构造查询条件
        LambdaQueryWrapper<EmergencyDataMirrorDO> dataMirrorLqw = new QueryWrapper<EmergencyDataMirrorDO>().lambda()
                .eq(EmergencyDataMirrorDO::getBuildId, buildId)
                .eq(EmergencyDataMirrorDO::getEmergencyType, emergencyTypeEnum.getCode())
                .eq(EmergencyDataMirrorDO::getEmergencyId, emergencyId)
                .eq(EmergencyDataMirrorDO::getMirrorDataType, EmergencyMirrorDataTypeEnum.SN_BINDER.getCode());
        // With a null or empty snList the IN condition is left off, so every SN binding stored for
        // the emergency is returned rather than none.
        if (CollUtil.isNotEmpty(snList)) {
            dataMirrorLqw.in(EmergencyDataMirrorDO::getMirrorDataUniqueId, snList);
        }
        List<EmergencyDataMirrorDO> dataMirrorDOs = this.list(dataMirrorLqw);
        List<SnBindPersonInfoBO> result = Lists.newArrayList();
        if (CollUtil.isNotEmpty(dataMirrorDOs)) {
            dataMirrorDOs.forEach(t -> result.add(JSON.parseObject(t.getMirrorData(), SnBindPersonInfoBO.class)));
        }
        return result;
    }

    /**
     * The evacuation area id is compared in its string form, the same String.valueOf(area.getId())
     * form used by saveEvacuationAreaDataMirror; a missing row gives an empty EvacuationAreaDO.
     */
    @Override
    public EvacuationAreaDO getEvacuationAreaDO(String buildId, EmergencyTypeEnum emergencyTypeEnum, Long emergencyId, Long evacuationAreaId) {
        // 构造查询条件
        LambdaQueryWrapper<EmergencyDataMirrorDO> dataMirrorLqw = new QueryWrapper<EmergencyDataMirrorDO>().lambda()
                .eq(EmergencyDataMirrorDO::getBuildId, buildId)
                .eq(EmergencyDataMirrorDO::getEmergencyType, emergencyTypeEnum.getCode())
                .eq(EmergencyDataMirrorDO::getEmergencyId, emergencyId)
                .eq(EmergencyDataMirrorDO::getMirrorDataType, EmergencyMirrorDataTypeEnum.EVACUATION_AREA.getCode())
                .eq(EmergencyDataMirrorDO::getMirrorDataUniqueId, String.valueOf(evacuationAreaId));
        EmergencyDataMirrorDO dataMirrorDO = this.getOne(dataMirrorLqw);
        if (ObjectUtil.isNotNull(dataMirrorDO)) {
            return JSON.parseObject(dataMirrorDO.getMirrorData(), EvacuationAreaDO.class);
        }
        return new EvacuationAreaDO();
    }

    /**
     * Lists every evacuation area snapshot of the emergency with no id filter; an emergency with
     * none yields an empty list.
     */
    @Override
    public List<EvacuationAreaDO> listEvacuationAreaDO(String buildId, EmergencyTypeEnum emergencyTypeEnum, Long emergencyId) {
        // 构造查询条件
        LambdaQueryWrapper<EmergencyDataMirrorDO> dataMirrorLqw = new QueryWrapper<EmergencyDataMirrorDO>().lambda()
                .eq(EmergencyDataMirrorDO::getBuildId, buildId)
                .eq(EmergencyDataMirrorDO::getEmergencyType, emergencyTypeEnum.getCode())
                .eq(EmergencyDataMirrorDO::getEmergencyId, emergencyId)
                .eq(EmergencyDataMirrorDO::getMirrorDataType, EmergencyMirrorDataTypeEnum.EVACUATION_AREA.getCode());
        List<EmergencyDataMirrorDO> dataMirrorDOs = this.list(dataMirrorLqw);
        List<EvacuationAreaDO> result = Lists.newArrayList();
        if (CollUtil.isNotEmpty(dataMirrorDOs)) {
            dataMirrorDOs.forEach(t -> result.add(JSON.parseObject(t.getMirrorData(), EvacuationAreaDO.class)));
        }
        return result;
    }

    /**
     * Reads one safety island snapshot as saveSafetyIslandAreaDataMirror stored it, passing the
     * Long id straight into the unique id condition; no match gives an empty SafetyIslandDO.
     */
    @Override
    public SafetyIslandDO getSafetyIslandDO(String buildId, EmergencyTypeEnum emergencyTypeEnum, Long emergencyId, Long safetyIslandId) {
        // 构造查询条件
        LambdaQueryWrapper<EmergencyDataMirrorDO> dataMirrorLqw = new QueryWrapper<EmergencyDataMirrorDO>().lambda()
                .eq(EmergencyDataMirrorDO::getBuildId, buildId)
                .eq(EmergencyDataMirrorDO::getEmergencyType, emergencyTypeEnum.getCode())
                .eq(EmergencyDataMirrorDO::getEmergencyId, emergencyId)
                .eq(EmergencyDataMirrorDO::getMirrorDataType, EmergencyMirrorDataTypeEnum.SAFETY_ISLAND.getCode())
                .eq(EmergencyDataMirrorDO::getMirrorDataUniqueId, safetyIslandId);
        EmergencyDataMirrorDO dataMirrorDO = this.getOne(dataMirrorLqw);
        if (ObjectUtil.isNotNull(dataMirrorDO)) {
            return JSON.parseObject(dataMirrorDO.getMirrorData(), SafetyIslandDO.class);
        }
        return new SafetyIslandDO();
    }

    /**
     * Returns all safety island snapshots of the emergency, one parsed object per row.
     */
    @Override
    public List<SafetyIslandDO> listSafetyIslandDO(String buildId, EmergencyTypeEnum emergencyTypeEnum, Long emergencyId) {
        // 构造查询条件
        LambdaQueryWrapper<EmergencyDataMirrorDO> dataMirrorLqw = new QueryWrapper<EmergencyDataMirrorDO>().lambda()
                .eq(EmergencyDataMirrorDO::getBuildId, buildId)
                .eq(EmergencyDataMirrorDO::getEmergencyType, emergencyTypeEnum.getCode())
                .eq(EmergencyDataMirrorDO::getEmergencyId, emergencyId)
                .eq(EmergencyDataMirrorDO::getMirrorDataType, EmergencyMirrorDataTypeEnum.SAFETY_ISLAND.getCode());
        List<EmergencyDataMirrorDO> dataMirrorDOs = this.list(dataMirrorLqw);
        List<SafetyIslandDO> result = Lists.newArrayList();
        if (CollUtil.isNotEmpty(dataMirrorDOs)) {
            dataMirrorDOs.forEach(t -> result.add(JSON.parseObject(t.getMirrorData(), SafetyIslandDO.class)));
        }
        return result;
    }

    /**
     * Reads one area snapshot written by saveAreaDataMirror; no match gives an empty PodArea.
     */
    @Override
    public PodArea getPodArea(String buildId, EmergencyTypeEnum emergencyTypeEnum, Long emergencyId, Long areaId) {
        // 构造查询条件
        LambdaQueryWrapper<EmergencyDataMirrorDO> dataMirrorLqw = new QueryWrapper<EmergencyDataMirrorDO>().lambda()
                .eq(EmergencyDataMirrorDO::getBuildId, buildId)
                .eq(EmergencyDataMirrorDO::getEmergencyType, emergencyTypeEnum.getCode())
                .eq(EmergencyDataMirrorDO::getEmergencyId, emergencyId)
                .eq(EmergencyDataMirrorDO::getMirrorDataType, EmergencyMirrorDataTypeEnum.AREA.getCode())
                .eq(EmergencyDataMirrorDO::getMirrorDataUniqueId, areaId);
        EmergencyDataMirrorDO dataMirrorDO = this.getOne(dataMirrorLqw);
        if (ObjectUtil.isNotNull(dataMirrorDO)) {
            return JSON.parseObject(dataMirrorDO.getMirrorData(), PodArea.class);
        }
        return new PodArea();
    }

    /**
     * Restricts the emergency's AREA rows to the given ids. Ids with no stored snapshot are
     * skipped, so the result can be shorter than areaIds.
     */
    @Override
    public List<PodArea> listPodArea(String buildId, EmergencyTypeEnum emergencyTypeEnum, Long emergencyId, List<Long> areaIds) {
        // 构造查询条件
        LambdaQueryWrapper<EmergencyDataMirrorDO> dataMirrorLqw = new QueryWrapper<EmergencyDataMirrorDO>().lambda()
                .eq(EmergencyDataMirrorDO::getBuildId, buildId)
                .eq(EmergencyDataMirrorDO::getEmergencyType, emergencyTypeEnum.getCode())
                .eq(EmergencyDataMirrorDO::getEmergencyId, emergencyId)
                .eq(EmergencyDataMirrorDO::getMirrorDataType, EmergencyMirrorDataTypeEnum.AREA.getCode())
                .in(EmergencyDataMirrorDO::getMirrorDataUniqueId, areaIds);
        List<EmergencyDataMirrorDO> dataMirrorDOs = this.list(dataMirrorLqw);
        List<PodArea> result = Lists.newArrayList();
        if (CollUtil.isNotEmpty(dataMirrorDOs)) {
            dataMirrorDOs.forEach(t -> result.add(JSON.parseObject(t.getMirrorData(), PodArea.class)));
        }
        return result;
    }

    @Override
    public void saveAreaDataMirror(RehearsePlanDo plan, List<PodArea> podAreas) {
        List<EmergencyDataMirrorDO> dataMirrorDOS = Lists.newArrayList();
        podAreas.forEach( area -> {
            dataMirrorDOS.add(EmergencyDataMirrorDO.builder()
                    .buildId(plan.getBuildId())
                    .orgCode(plan.getOrgCode())
                    .tenantId(plan.getTenentId())
                    .emergencyType(EmergencyTypeEnum.EMERGENCY_REHEARSE.getCode())
                    .emergencyId(Long.valueOf(plan.getId()))
                    .mirrorDataType(EmergencyMirrorDataTypeEnum.AREA.getCode())
                    .mirrorDataUniqueId(String.valueOf(area.getId()))
                    .mirrorDataVersion(1)
                    .mirrorData(JSON.toJSONString(area))
                    .build()
            );
        });
        // Each call only inserts; rows already stored for the same plan and area are neither
        // updated nor removed.
        this.saveBatch(dataMirrorDOS);
    }

    /**
     * Stores the plan's whole area map as a single row, so the readers parse one BO per plan.
     */
    @Override
    @Transactional( rollbackFor = Exception.class )
    public void saveRehearsePlanAreaMapDataMirror( RehearsePlanDo plan,   EmergencyRehearsePlanAreaCacheBO planAreaCacheBO) {
        // The plan id is used as both emergency id and unique id, which is why
        // getRehearsePlanAreaCashBO matches emergencyId in both columns.
        this.save(EmergencyDataMirrorDO.builder()
                .buildId(plan.getBuildId())
                .orgCode(plan.getOrgCode())
                .tenantId(plan.getTenentId())
                .emergencyType(EmergencyTypeEnum.EMERGENCY_REHEARSE.getCode())
                .emergencyId(Long.valueOf(plan.getId()))
                .mirrorDataType(EmergencyMirrorDataTypeEnum.REHEARSE_PLAN_AREA_MAP.getCode())
                .mirrorDataUniqueId(plan.getId())
                .mirrorDataVersion(1)
                .mirrorData(JSON.toJSONString(planAreaCacheBO))
                .build()
        );
    }

    /**
     * Stores the people bound to the given SNs for a rehearsal plan and returns the rows it built.
     * Because of the transaction, an exception from any lookup or from the batch insert rolls back
     * every row of this call. Example: for snList [A, A, B] where only A has a bound label, one
     * row is saved with unique id A and B is left out.
     */
    @Override
    @Transactional( rollbackFor = Exception.class )
    public List<EmergencyDataMirrorDO> saveSnDataMirror(RehearsePlanDo plan, List<String> snList) {
        List<EmergencyDataMirrorDO> dataMirrorDOS = Lists.newArrayList();
        Map<String, SnBindPersonInfoBO> snBindPersonInfoBOMap = getSnBinderPersonInfo(plan, snList);
        // SNs with no bound label, or with an unsupported bind type, are absent from the map. When
        // none resolve, the insert is skipped and an empty list is returned.
        if (CollUtil.isNotEmpty(snBindPersonInfoBOMap)) {
            snBindPersonInfoBOMap.forEach((k, v) -> {
                // Only this save sets createTime, to the current local time; the other save
                // methods leave it unset on the builder.
                dataMirrorDOS.add(EmergencyDataMirrorDO.builder()
                        .buildId(plan.getBuildId())
                        .orgCode(plan.getOrgCode())
                        .tenantId(plan.getTenentId())
                        .emergencyType(EmergencyTypeEnum.EMERGENCY_REHEARSE.getCode())
                        .emergencyId(Long.valueOf(plan.getId()))
                        .mirrorDataType(EmergencyMirrorDataTypeEnum.SN_BINDER.getCode())
                        .mirrorDataUniqueId(k)
                        .mirrorDataVersion(1)
                        .mirrorData(JSON.toJSONString(v))
                        .createTime(LocalDateTime.now())
                        .build()
                );
            });

            this.saveBatch(dataMirrorDOS);
        }
        // Callers get the same list that was passed to saveBatch, or an empty list when no SN
        // resolved.
        return dataMirrorDOS;
    }

    /**
     * Writes one SAFETY_ISLAND row per island within one transaction, with the island id as a
     * string for the unique id, and returns the list it inserted.
     */
    @Override
    @Transactional( rollbackFor = Exception.class )
    public List<EmergencyDataMirrorDO> saveSafetyIslandAreaDataMirror(RehearsePlanDo plan, List<SafetyIslandDO> safetyIslandDOs) {
        List<EmergencyDataMirrorDO> dataMirrorDOS = Lists.newArrayList();
        safetyIslandDOs.forEach( island -> {
            dataMirrorDOS.add(EmergencyDataMirrorDO.builder()
                    .buildId(plan.getBuildId())
                    .orgCode(plan.getOrgCode())
                    .tenantId(plan.getTenentId())
                    .emergencyType(EmergencyTypeEnum.EMERGENCY_REHEARSE.getCode())
                    .emergencyId(Long.valueOf(plan.getId()))
                    .mirrorDataType(EmergencyMirrorDataTypeEnum.SAFETY_ISLAND.getCode())
                    .mirrorDataUniqueId(String.valueOf(island.getId()))
                    .mirrorDataVersion(1)
                    .mirrorData(JSON.toJSONString(island))
                    .build()
            );
        });
        this.saveBatch(dataMirrorDOS);
        return dataMirrorDOS;
    }

    /**
     * Writes one EVACUATION_AREA row per area within one transaction, keyed by the area id as a
     * string, and returns the inserted list.
     */
    @Override
    @Transactional( rollbackFor = Exception.class )
    public List<EmergencyDataMirrorDO> saveEvacuationAreaDataMirror(RehearsePlanDo plan, List<EvacuationAreaDO> evacuationAreaDOS) {
        List<EmergencyDataMirrorDO> dataMirrorDOS = Lists.newArrayList();
        evacuationAreaDOS.forEach( area -> {
            dataMirrorDOS.add(EmergencyDataMirrorDO.builder()
                    .buildId(plan.getBuildId())
                    .orgCode(plan.getOrgCode())
                    .tenantId(plan.getTenentId())
                    .emergencyType(EmergencyTypeEnum.EMERGENCY_REHEARSE.getCode())
                    .emergencyId(Long.valueOf(plan.getId()))
                    .mirrorDataType(EmergencyMirrorDataTypeEnum.EVACUATION_AREA.getCode())
                    .mirrorDataUniqueId(String.valueOf(area.getId()))
                    .mirrorDataVersion(1)
                    .mirrorData(JSON.toJSONString(area))
                    .build()
            );
        });
        this.saveBatch(dataMirrorDOS);
        return dataMirrorDOS;
    }

    /**
     * Resolves SNs to person snapshots. It first gets the labels bound under the plan's tenant and
     * org. Then, by each label's bind type, it gets the matching user with department and job, or
     * the visit record. A lookup that finds nothing leaves the related field as an empty string.
     */
    private Map<String, SnBindPersonInfoBO> getSnBinderPersonInfo(RehearsePlanDo plan, List<String> snList) {
        // The SN list becomes a set first, so a repeated SN is queried only once.
        List<PodLocationLable> podLocationLables = podLocationLableService.listBindedLabelBySn(plan.getTenentId(), plan.getOrgCode(), Sets.newHashSet(snList));
        // Labels are keyed by SN. Collectors.toMap throws IllegalStateException if two returned
        // labels share an SN, and under the transactional caller that aborts the whole save.
        Map<String, PodLocationLable> snLocationLabelMap = podLocationLables.parallelStream().collect(Collectors.toMap(PodLocationLable::getSn, t -> t));

        // 按标签绑定类型组装绑定人员信息
        Map<String, SnBindPersonInfoBO> resultMap = Maps.newHashMap();
        // Bind types are compared with LabelBindTypeEnum ordinals, so the stored number must
        // follow the enum's declaration order. Any type other than person, contractor or visitor
        // adds no entry.
        snLocationLabelMap.forEach((k, v) -> {
            if (LabelBindTypeEnum.person.ordinal() == v.getBindedType()) {
                Optional<BaseUser> userOptional = baseUserService.getById(v.getBinderId());
                // Department and job are fetched only when the user exists. A missing user,
                // department or job leaves the related name empty, and companyName stays empty for
                // staff.
                BpDepart depart = userOptional.isPresent() ? bpDepartService.findById(userOptional.get().getDepartId()) : null;
                BpJob post = userOptional.isPresent() ? bpJobService.findById(userOptional.get().getJob()) : null;
                resultMap.put(k, SnBindPersonInfoBO.builder()
                        .sn(k)
                        .binderId(v.getBinderId())
                        .binderType(v.getBindedType())
                        .companyName("")
                        .deptName(depart != null ? depart.getName() : "")
                        .name(userOptional.isPresent() ? userOptional.get().getRealName() : "")
                        .postName(post == null ? "" : post.getName())
                        .sexName(userOptional.isPresent() ? userOptional.get().getGender() : "")
                        .build()
                );
            } else if (LabelBindTypeEnum.contractor.ordinal() == v.getBindedType()) {
                // Contractors go through the same user, department and job lookups as staff; the
                // only difference is that companyName comes from the user's work company.
                Optional<BaseUser> userOptional = baseUserService.getById(v.getBinderId());
                BpDepart depart = userOptional.isPresent() ? bpDepartService.findById(userOptional.get().getDepartId()) : null;
                BpJob post = userOptional.isPresent() ? bpJobService.findById(userOptional.get().getJob()) : null;
                resultMap.put(k, SnBindPersonInfoBO.builder()
                        .sn(k)
                        .binderId(v.getBinderId())
                        .binderType(v.getBindedType())
                        .companyName(userOptional.isPresent() ? userOptional.get().getWorkCompany() : "")
                        .deptName(depart != null ? depart.getName() : "")
                        .name(userOptional.isPresent() ? userOptional.get().getRealName() : "")
                        .postName(post == null ? "" : post.getName())
                        .sexName(userOptional.isPresent() ? userOptional.get().getGender() : "")
                        .build()
                );
            } else if (LabelBindTypeEnum.visitor.ordinal() == v.getBindedType()) {
                // Visitors are read from visit records instead of users, so only name and sex can
                // be filled, and company, department and post stay empty strings.
                PodVisitInOut user = podVisitInOutService.findById(v.getBinderId());
                resultMap.put(k, SnBindPersonInfoBO.builder()
                        .sn(k)
                        .binderId(v.getBinderId())
                        .binderType(v.getBindedType())
                        .companyName("")
                        .deptName("")
                        .name(user != null ? user.getName() : "")
                        .postName("")
                        .sexName(user != null ? user.getSex() : "")
                        .build()
                );
            }
        });
        // Keys are only the SNs that resolved to a supported binding. For example, with label A
        // bound to a person and label B of another type, the map holds just A.
        return resultMap;
    }
}
