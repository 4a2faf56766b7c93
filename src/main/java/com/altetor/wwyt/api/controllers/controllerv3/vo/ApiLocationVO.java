/*
 * One tag position: floor number, longitude, latitude and a millisecond timestamp. The coordinates
 * are boxed Doubles and can be null.
 */
package com.altetor.wwyt.api.controllers.controllerv3.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 标签实时位置
 */
@Data
public class ApiLocationVO implements Serializable {

    private static final long serialVersionUID = 6904316690437457611L;

    private String sn;

    private String floorNo;

    private Double lng;

    private Double lat;

    /**
     * 定位时间(毫秒时间戳)
     */
    private Long time;
}
