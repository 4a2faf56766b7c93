/*
 * Pairs a record id with an alarm type and a route area id.
 */
package com.altetor.wwyt.pod.dto;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class PodVehicleAlarmDTO {
    private Long id;
    /** 报警类型 */
    private Integer alarmType;
    /** 路径区域id */
    private String openAreaId;
}
