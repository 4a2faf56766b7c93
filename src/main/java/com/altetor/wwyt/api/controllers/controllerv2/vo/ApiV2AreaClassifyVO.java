/*
 * Serializable bean carrying one area's total count and vehicle count, with Lombok @Data supplying
 * accessors.
 */
package com.altetor.wwyt.api.controllers.controllerv2.vo;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * v2 区域人车数量
 */
@Data
public class ApiV2AreaClassifyVO implements Serializable {

    private static final long serialVersionUID = -8237416557644369753L;
    private String areaId;
    private String areaName;
    private Integer totalCount;
    private Integer carCount;
    /**
     * Child areas use this same type, so the counts can nest into a tree of areas.
     */
    private List<ApiV2AreaClassifyVO> areas;
}
