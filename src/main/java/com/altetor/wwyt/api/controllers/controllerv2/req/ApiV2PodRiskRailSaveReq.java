/*
 * Wraps one risk area and its fence points; both must be present, and @Valid cascades the checks
 * into the area and each point.
 */
package com.altetor.wwyt.api.controllers.controllerv2.req;

import java.io.Serializable;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 新增或修改风险区域(警戒线)及其围栏点
 */
@Data
public class ApiV2PodRiskRailSaveReq implements Serializable {

    private static final long serialVersionUID = 8542760412391318262L;

    @Valid
    @NotNull(message = "风险区域不能是空")
    private ApiV2RiskRailSaveReq podRiskRail;

    /**
     * An empty point list still passes validation.
     */
    @Valid
    @NotNull(message = "围栏点不能是空")
    private List<ApiV2PointXYZReq> points;
}
