/*
 * Carries a paged risk rail listing request filtered by building, with optional name and level
 * filters. Page and size have the same bounds as the other paging params.
 */
package com.altetor.wwyt.pod.controller.param;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;

@Data
public class PodRiskRailQueryParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "第几页", required = true)
    @Min(value = 1, message = "页码必须大于等于1")
    private int page;

    @ApiModelProperty(value = "每页多少条", required = true)
    @Min(value = 1, message = "每页记录数最少为1")
    @Max(value = 1000, message = "每页记录数最大为1000")
    private int size;

    /**
     * This field is marked required only in the API docs; no constraint enforces it, so a null
     * buildId passes validation.
     */
    @ApiModelProperty(value = "建筑Id", required = true, example = "200036")
    private String buildId;

    @ApiModelProperty(value = "风险区域名称", required = false, example = "aa")
    private String railName;

    /**
     * The level is a String, so a value such as "1" arrives as text, not as a number.
     */
    @ApiModelProperty(value = "风险等级", required = false, example = "1")
    private String level;

}
