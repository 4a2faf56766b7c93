/*
 * Serializable Lombok view of one fence point as nullable Double x and y values.
 */
package com.altetor.wwyt.api.controllers.controllerv2.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 围栏点坐标
 */
@Data
public class ApiV2AlarmPointsDataVO implements Serializable {

    private static final long serialVersionUID = -4557432087154325417L;

    private Double x;

    private Double y;
}
