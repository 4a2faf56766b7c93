/*
 * Lombok bean describing one area by id and name, together with the rails linked to it.
 */
package com.altetor.wwyt.api.controllers.controllerv2.vo;

import lombok.Data;

import java.util.List;

/**
 * 区域列表
 */
@Data
public class ApiV2RecordVO {
    private String areaId;
    private String areaName;
    private List<ApiV2AreaRailRelVO> areaRailRelList;
}
