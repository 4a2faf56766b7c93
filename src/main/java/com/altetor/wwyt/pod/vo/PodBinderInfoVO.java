/*
 * One flat shape covers persons, vehicles and visitors, so fields that a holder's type does not
 * fill keep their defaults: null, or false for online.
 */
package com.altetor.wwyt.pod.vo;

import lombok.Data;

/**
 * 标签绑定对象（人员、车辆、访客）信息
 */
@Data
public class PodBinderInfoVO {
    private Long id;
    private String name;
    private String sn;
    private Long departId;
    private String departName;
    private Long jobId;
    private String jobName;
    private boolean online;
    // 类型名称（内部车辆、外来访客）
    private String type;
    // 车辆
    private String vehicleType;
    private String vehicleSn;
    private String carNum;
    private String driverName;
    private String driverSn;
    // 运单号
    private String billNum;
}
