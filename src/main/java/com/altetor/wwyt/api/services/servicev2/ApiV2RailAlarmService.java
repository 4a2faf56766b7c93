/*
 * Declares an incremental insert-or-update of rail alarm records from a list, and deletion of
 * records by Long id.
 */
package com.altetor.wwyt.api.services.servicev2;

import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2PodRiskRailSaveReq;

import java.util.List;

/**
 * 罩笼DPU数据服务层
 *
 */
public interface ApiV2RailAlarmService {

    /**
     * 增量同步DPU的数据
     * @param list
     */
    void insertOrUpdateOneRailAlarm(List<ApiV2PodRiskRailSaveReq> list);

    void deleteAll(List<Long> ids);
}
