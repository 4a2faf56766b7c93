package com.altetor.wwyt.pod.controller.param;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

@Data
public class PatrolDataCenterParam {

    /**
     * Uses a NotNull constraint from the cn.telvovik package rather than javax.validation.
     */
    @NotNull(message = "请选择部门")
    private Long departId;

    @NotEmpty(message = "请选择开始时间")
    private String startDate;

    @NotEmpty(message = "请选择结束时间")
    private String endDate;

    /**
     * Org code and tenant id have no constraints.
     */
    private String orgCode;

    private Long tenentId;


}
