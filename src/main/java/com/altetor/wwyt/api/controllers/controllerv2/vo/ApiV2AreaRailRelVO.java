/*
 * Lombok bean naming one rail and the floor number it belongs to.
 */
package com.altetor.wwyt.api.controllers.controllerv2.vo;

import lombok.Data;

/**
 * 区域各个轨道信息
 */
@Data
public class ApiV2AreaRailRelVO {
    private String railId;
    private String railName;
    private String floorNo;
}
