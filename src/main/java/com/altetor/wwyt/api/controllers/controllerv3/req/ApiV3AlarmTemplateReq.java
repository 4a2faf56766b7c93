/*
 * v3 alarm template page query with an optional name filter and integer type on the buildId base.
 */
package com.altetor.wwyt.api.controllers.controllerv3.req;

import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2BuildIdReq;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * v3 报警模板分页查询: page 从 0 开始
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ApiV3AlarmTemplateReq extends ApiV2BuildIdReq {

    private static final long serialVersionUID = 4181101788823839963L;

    /**
     * 模板名称(模糊匹配)
     */
    private String templateName;

    private Integer type;

    @NotNull(message = "page不能是空")
    @Min(value = 0, message = "page最小是0")
    private Integer page = 0;

    /**
     * Defaults to 10; values below 1 are rejected.
     */
    @NotNull(message = "size不能是空")
    @Min(value = 1, message = "size最小是1")
    private Integer size = 10;
}
