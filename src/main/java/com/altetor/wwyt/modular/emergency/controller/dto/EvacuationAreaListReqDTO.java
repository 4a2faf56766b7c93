/*
 * Paged query request for evacuation areas. It adds one plan id to the paging fields inherited
 * from PageParam.
 */
package com.altetor.wwyt.modular.emergency.controller.dto;

import com.altetor.wwyt.common.model.PageParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 疏散区域分页查询请求实体
 */
@ApiModel(value = "疏散区域分页查询请求实体")
@Data
@EqualsAndHashCode(callSuper = true)
public class EvacuationAreaListReqDTO extends PageParam {

    /**
     * callSuper = true on the class makes equals and hashCode include PageParam's fields, so two
     * requests for different pages are unequal.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("应急ID（演练计划id）")
    private Long id;
}
