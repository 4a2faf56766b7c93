/*
 * v3 request listing the fence rule unique IDs to delete within the inherited buildId.
 */
package com.altetor.wwyt.api.controllers.controllerv3.req;

import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2BuildIdReq;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 按唯一标识删除围栏规则
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ApiV3AreaUniqueIdsReq extends ApiV2BuildIdReq {

    private static final long serialVersionUID = 8800418283327536290L;

    /**
     * Only non-null is required, so an empty list passes validation.
     */
    @NotNull(message = "uniqueIds不能是空")
    private List<Long> uniqueIds;
}
