/*
 * Serializable payload for a pushed alarm, holding its id, timestamp, type, text and location plus
 * the rails involved as ApiAlarmRailsDataVO objects; Lombok @Data generates accessors, equals and
 * hashCode.
 */
package com.altetor.wwyt.api.bean;

import com.altetor.wwyt.api.vo.ApiAlarmRailsDataVO;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ApiAlarmPushDataBean implements Serializable {
    private String uuid;
    private Long time;//时间戳
    private String type;
    private String alarmInfo;//告警信息
    private String alarmType;//告警类型
    private String alarmLocation;//告警位置描述
    private List<ApiAlarmRailsDataVO> rails;
}
