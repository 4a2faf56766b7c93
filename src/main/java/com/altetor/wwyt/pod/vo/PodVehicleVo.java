/*
 * Plain data holder for one vehicle's display details; Lombok generates the accessors, value-based
 * equals and hashCode over every field, and toString, so the class has no logic of its own.
 */
package com.altetor.wwyt.pod.vo;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * For the primitive boolean online field, Lombok names the getter isOnline rather than getOnline,
 * and an unset value reads as false, not null.
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class PodVehicleVo {
    private Long id;

    private String carNum;

    private String type;

    private String billNum;

    private String vehicleSn;

    private String driverName;

    private String driverSn;

    /** 车辆类型 */
    private String vehicleType;

    /**
     * 在线
     **/
    private boolean online;

    /**
     * 照片
     **/
    private Long picId;

    /**
     * 押运员
     **/
    private String supercargo;

    /**
     * 速度
     **/
    private String speed;

    /**
     * 车辆位置/区域
     */
    private String areaName;

    /**
     * 载货名称
     */
    private String loadGoodsName;

    private String workCompanyName;
}
