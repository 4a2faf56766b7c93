/*
 * Carries the paging input for a contractor area query. Because page and size are plain ints, an
 * omitted value stays 0 and fails the @Min checks when validated.
 */
package com.altetor.wwyt.pod.controller.param;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;

@Data
public class PodContractorAreaQueryParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "第几页", required = true)
    @Min(value = 1, message = "页码必须大于等于1")
    private int page;

    /**
     * Size is held to 1..1000, so a size of 1001 is rejected when the object is validated.
     */
    @ApiModelProperty(value = "每页多少条", required = true)
    @Min(value = 1, message = "每页记录数最少为1")
    @Max(value = 1000, message = "每页记录数最大为1000")
    private int size;

}
