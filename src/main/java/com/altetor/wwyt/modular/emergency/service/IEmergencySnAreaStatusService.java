/*
 * Contract for tracking each badge's status in the safety islands and evacuation areas of an
 * emergency plan, stored as EmergencySnAreaStatusDO. Status rows are seeded from evacuation-area
 * snapshots and a map from pod area id to the sns inside that area. They are then created or
 * updated as PodAreaEventBean area events arrive, each event being handled against the plan's
 * cached area data in EmergencyRehearsePlanAreaCacheBO.
 */
package com.altetor.wwyt.modular.emergency.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.altetor.wwyt.modular.emergency.dal.mysql.dataobject.EmergencyDataMirrorDO;
import com.altetor.wwyt.modular.emergency.dal.mysql.dataobject.EmergencySnAreaStatusDO;
import com.altetor.wwyt.modular.emergency.dal.mysql.dataobject.EvacuationAreaDO;
import com.altetor.wwyt.modular.emergency.entity.RehearsePlanDo;
import com.altetor.wwyt.modular.emergency.enums.EmergencyAreaTypeEnum;
import com.altetor.wwyt.modular.emergency.enums.EmergencyTypeEnum;
import com.altetor.wwyt.modular.emergency.service.bo.EmergencyRehearsePlanAreaCacheBO;
import com.altetor.wwyt.pod.subscribe.callback.observer.area.alarm.bean.PodAreaEventBean;

import java.util.List;
import java.util.Map;

public interface IEmergencySnAreaStatusService extends IService<EmergencySnAreaStatusDO> {

    /**
     * Finds one status row by six keys: badge sn, orgCode, emergency type, plan id, area type and
     * area id; a change to any one key identifies a different row.
     */
    EmergencySnAreaStatusDO getOne(String sn, String orgCode,
                                   EmergencyTypeEnum emergencyType, Long rehearsePlanId,
                                   EmergencyAreaTypeEnum emergencyAreaType, Long emergencyAreaId);

    /**
     * 初始化区域快照
     */
    void initEvacuationAreaSnDetail(RehearsePlanDo rehearsePlanDO,
                                    List<EvacuationAreaDO> evacuationAreas,
                                    Map<Long, List<String>> podAreaSnMaps,
                                    List<EmergencyDataMirrorDO> emergencyMirrorDataList);

    /**
     * Takes one area event together with the plan's cached area data; the two cu handlers below
     * take the same inputs and are split by area type, one for evacuation areas and one for safety
     * islands.
     */
    void createNewSnEvacuationAreaStatus(PodAreaEventBean alarmEventBean,
                                         EmergencyRehearsePlanAreaCacheBO rehearsePlanAreaCacheBO);

    void cuSnEvacuatedAreaStatusByAreaEvent(PodAreaEventBean alarmEventBean,
                                            EmergencyRehearsePlanAreaCacheBO rehearsePlanAreaCacheBO);

    void cuSnSafetyIslandAreaStatusByAreaEvent(PodAreaEventBean alarmEventBean,
                                               EmergencyRehearsePlanAreaCacheBO rehearsePlanAreaCacheBO);
}
