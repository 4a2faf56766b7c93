/*
 * Serializable bean giving one area's total head count and a per-employee-type breakdown of that
 * count, with Lombok @Data supplying accessors.
 */
package com.altetor.wwyt.api.controllers.controllerv2.vo;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * v2 人数类别数量
 */
@Data
public class ApiV2PersonNumberAndTypeNumberVO implements Serializable {

    private static final long serialVersionUID = -8360187480495557497L;
    private Long areaId;
    private String areaName;
    private Integer totalCount;
    private List<ApiV2EachEmployeeTypeCountVO> eachEmployeeTypeCount;
    /**
     * Sub-areas reuse this type, so counts and breakdowns can nest level by level.
     */
    private List<ApiV2PersonNumberAndTypeNumberVO> areas;
}
