package com.altetor.wwyt.modular.acs.service;

import com.altetor.wwyt.modular.acs.dal.mongodb.dataobject.DoorAccessLocationCompareAnomalyDO;

import java.util.List;

import javax.annotation.Nullable;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import org.springframework.validation.annotation.Validated;

/**
 * Spring enforces the annotated parameter constraints on proxied calls. compareAndGet accepts a
 * null manualSceneUUID, while listByManualUUID requires a non-empty one.
 */
@Validated
public interface DoorAccessLocationCompareAnomalyService {


    /**
     * 比对围栏列表 和 门禁刷卡记录，查询 门禁位置异常数据
     *
     * @param tenantId tenantId
     * @param orgCode orgCode
     * @param manualSceneUUID manualSceneUUID
     * @return DoorAccessLocationCompareAnomalyDO List
     */
    List<DoorAccessLocationCompareAnomalyDO> compareAndGet(@NotNull Long tenantId, @NotEmpty String orgCode,
                                                    @Nullable String manualSceneUUID);


    /**
     * 根据 手动场景UUID 查询 门禁位置异常信息
     *
     * @param manualSceneUUID manualSceneUUID
     * @return DoorAccessLocationCompareAnomalyDO List
     */
    List<DoorAccessLocationCompareAnomalyDO> listByManualUUID(@NotEmpty String manualSceneUUID);
}
