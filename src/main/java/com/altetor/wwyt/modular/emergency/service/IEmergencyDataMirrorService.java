/*
 * Contract for point-in-time snapshots (EmergencyDataMirrorDO) of what an emergency plan covers:
 * its areas, its area map output, its bound badges, its safety islands and its evacuation areas.
 * Save methods record snapshots for a RehearsePlanDo. Read methods are keyed by orgCode,
 * EmergencyTypeEnum and plan id, and some narrow further to one record id, one sn, or a list of
 * either. The list-returning save methods hand back the stored snapshot rows, the same type that
 * IEmergencySnAreaStatusService.initEvacuationAreaSnDetail takes as input.
 */
package com.altetor.wwyt.modular.emergency.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.altetor.wwyt.modular.emergency.dal.mysql.dataobject.EmergencyDataMirrorDO;
import com.altetor.wwyt.modular.emergency.dal.mysql.dataobject.EvacuationAreaDO;
import com.altetor.wwyt.modular.emergency.dal.mysql.dataobject.SafetyIslandDO;
import com.altetor.wwyt.modular.emergency.entity.RehearsePlanDo;
import com.altetor.wwyt.modular.emergency.enums.EmergencyTypeEnum;
import com.altetor.wwyt.modular.emergency.service.bo.EmergencyRehearsePlanAreaCacheBO;
import com.altetor.wwyt.modular.emergency.service.bo.SnBindPersonInfoBO;
import com.altetor.wwyt.pod.entity.PodArea;

import java.util.List;

public interface IEmergencyDataMirrorService extends IService<EmergencyDataMirrorDO> {

    /**
     * 根据预案查告警区域信息
     *
     * @param orgCode        orgCode
     * @param emergencyType  {@link EmergencyTypeEnum}
     * @param rehearsePlanId 预案Id
     */
    EmergencyRehearsePlanAreaCacheBO getRehearsePlanAreaCashBO(String orgCode,
                                                               EmergencyTypeEnum emergencyType,
                                                               Long rehearsePlanId);

    /**
     * 根据预案列表查告警区域信息
     *
     * @param orgCode         orgCode
     * @param emergencyType   {@link EmergencyTypeEnum}
     * @param rehearsePlanIds 预案ID列表
     */
    List<EmergencyRehearsePlanAreaCacheBO> listEmergencyRehearsePlanAreaCacheBO(
            String orgCode, EmergencyTypeEnum emergencyType,
            List<Long> rehearsePlanIds);


    /**
     * Returns the person bound to one badge sn within a given org, emergency type and plan.
     */
    SnBindPersonInfoBO getSnBindPersonInfo(String orgCode,
                                           EmergencyTypeEnum emergencyType,
                                           Long rehearsePlanId, String sn);

    /**
     * Batch form of getSnBindPersonInfo, returning one result list for the given sn list under the
     * same org, type and plan scope.
     */
    List<SnBindPersonInfoBO> listSnBindPersonInfo(String orgCode,
                                                  EmergencyTypeEnum emergencyType, Long rehearsePlanId,
                                                  List<String> snList);

    /**
     * Returns one evacuation area by id within the plan's org and emergency type scope.
     */
    EvacuationAreaDO getEvacuationAreaDO(String orgCode, EmergencyTypeEnum emergencyType,
                                         Long rehearsePlanId, Long evacuationAreaId);


    /**
     * Takes no area id, so it returns the plan's evacuation areas rather than a chosen subset.
     */
    List<EvacuationAreaDO> listEvacuationAreaDO(String orgCode, EmergencyTypeEnum emergencyType,
                                                Long emergencyPlanId);

    /**
     * Returns one safety island by id within the same org, type and plan scope as the
     * evacuation-area lookup.
     */
    SafetyIslandDO getSafetyIslandDO(String orgCode, EmergencyTypeEnum emergencyType,
                                     Long rehearsePlanId, Long SafetyIslandId);


    /**
     * Returns the plan's safety islands without filtering by id.
     */
    List<SafetyIslandDO> listSafetyIslandDO(String orgCode, EmergencyTypeEnum emergencyType,
                                            Long emergencyPlanId);

    /**
     * Returns one pod area by id within the plan's org and emergency type scope.
     */
    PodArea getPodArea(String orgCode, EmergencyTypeEnum emergencyType,
                       Long rehearsePlanId, Long areaId);

    /**
     * Unlike the evacuation-area and safety-island list methods, this one narrows the result to
     * the given areaIds.
     */
    List<PodArea> listPodArea(String orgCode, EmergencyTypeEnum emergencyType,
                              Long rehearsePlanId, List<Long> areaIds);


    /**
     * 保存应急预案关联区域快照信息
     */
    void saveAreaDataMirror(RehearsePlanDo rehearsePlanDO,
                            List<PodArea> podAreas);

    /**
     * 保存应急预案关联区域地图输出快照
     */
    void saveRehearsePlanAreaMapDataMirror(RehearsePlanDo rehearsePlanDO,
                                           EmergencyRehearsePlanAreaCacheBO rehearsePlanAreaCacheBO);

    /**
     * 保存应急预案关联人快照信息
     *
     * @param rehearsePlanDO 应急预案
     * @param snList         关联Sn
     */
    List<EmergencyDataMirrorDO> saveSnDataMirror(RehearsePlanDo rehearsePlanDO,
                                                 List<String> snList);


    /**
     * 保存应急预案安全岛快照信息
     */
    List<EmergencyDataMirrorDO> saveSafetyIslandAreaDataMirror(RehearsePlanDo rehearsePlanDO,
                                                               List<SafetyIslandDO> safetyIslandDOS);


    /**
     * 保存应急预案逃生区快照信息
     *
     * @param rehearsePlanDO 应急预案
     */
    List<EmergencyDataMirrorDO> saveEvacuationAreaDataMirror(RehearsePlanDo rehearsePlanDO,
                                                             List<EvacuationAreaDO> evacuationAreas);

}
