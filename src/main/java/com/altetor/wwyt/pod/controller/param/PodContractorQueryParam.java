/*
 * Holds paging input plus one free-text filter for contractor queries. Page must be at least 1 and
 * size must be between 1 and 1000 when validated.
 */
package com.altetor.wwyt.pod.controller.param;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;

@Data
public class PodContractorQueryParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "第几页", required = true)
    @Min(value = 1, message = "页码必须大于等于1")
    private int page;

    @ApiModelProperty(value = "每页多少条", required = true)
    @Min(value = 1, message = "每页记录数最少为1")
    @Max(value = 1000, message = "每页记录数最大为1000")
    private int size;

    /**
     * This field has no constraint and is not required, so it may arrive null or empty.
     */
    @ApiModelProperty(value = "承包商名称/类型/证书编号", required = false, example = "smart")
    private String param;

}
