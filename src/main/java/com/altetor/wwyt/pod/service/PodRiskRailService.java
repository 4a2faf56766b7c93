/*
 * Declares risk-rail operations: two insert-or-update calls, two paged queries, batch delete, and
 * lookups by id returning either the parameter object or card info.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.api.controllers.controllerv2.vo.ApiV2PagePropertyDataVO;
import com.altetor.wwyt.pod.controller.param.PodRiskRailDelParam;
import com.altetor.wwyt.pod.controller.param.PodRiskRailParam;
import com.altetor.wwyt.pod.controller.param.PodRiskRailQueryParam;
import com.altetor.wwyt.pod.dto.SingleCardDto;
import com.altetor.wwyt.pod.util.PageData;

public interface PodRiskRailService {
    /**
     * Takes the same parameter type as insertOrUpdate. Likewise, apiFindByPage and findByPage
     * share an input type and differ only in what they return.
     */
    void apiInsertOrUpdate(PodRiskRailParam podRiskRailParam);

    void insertOrUpdate(PodRiskRailParam podRiskRailParam);

    ApiV2PagePropertyDataVO apiFindByPage(PodRiskRailQueryParam param);

    PageData<PodRiskRailParam> findByPage(PodRiskRailQueryParam param);

    void delBatch(PodRiskRailDelParam param);

    PodRiskRailParam findOne(Long id);

    SingleCardDto getInfo(Long id);


}
