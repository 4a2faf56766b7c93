/*
 * v2 paged request for people in risk areas, adding optional name, department ID and job ID
 * filters to the validated paging and buildId fields.
 */
package com.altetor.wwyt.api.controllers.controllerv2.req;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 风险区域人员列表分页查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ApiV2BaseUserRiskAreaReq extends ApiV2PagePropertyReq implements Serializable {

    private static final long serialVersionUID = 2787009436426453893L;

    private String name;

    private Long departId;

    private Long jobId;
}
