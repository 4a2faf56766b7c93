/*
 * Serializable Lombok data bean holding one fence point as nullable Double x and y coordinates.
 */
package com.altetor.wwyt.api.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 报警围栏点坐标
 */
@Data
public class ApiAlarmPointsDataBean implements Serializable {

    private static final long serialVersionUID = 2960452520339126402L;

    private Double x;

    private Double y;
}
