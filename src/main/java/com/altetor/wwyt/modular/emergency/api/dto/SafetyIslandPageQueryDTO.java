/*
 * Safety island page query: PageParam paging plus building, tenant and org filters.
 */
package com.altetor.wwyt.modular.emergency.api.dto;

import com.altetor.wwyt.common.model.PageParam;

import lombok.Data;

/**
 * 安全岛分页参数
 *
 */
@Data
public class SafetyIslandPageQueryDTO extends PageParam {
    /**
     * These fields have no constraints, so each filter may be null.
     */
    private String buildId;
    /**
     * 租户id
     */
    private Long tenantId;
    /**
     * 组织code
     */
    private String orgCode;
}
