package com.altetor.wwyt.pod.dto;

import lombok.Data;

import java.sql.Timestamp;

/**
 * @Description: PodJobAlarmDTO
 */
@Data
public class PodJobAlarmDTO {
    private Long        id; //ID
    private Integer     alarmType; // 告警类型： 1 车辆超速，2车辆闯入了限制区域  3人员绑定 4人员跌倒  5车辆跌倒  6车辆离线
    private Timestamp   alarmTime; // 告警时间
    /**
     * Read binderId together with bindType: 0 means a vehicle bound by plate number, 1 a person
     * bound by job number.
     */
    private Long        binderId; // //被绑定ID  告警人员或者车辆ID
    private Integer     bindType; // 绑定类型 0：车根据车牌号绑定 1：人根据工号绑定

}
