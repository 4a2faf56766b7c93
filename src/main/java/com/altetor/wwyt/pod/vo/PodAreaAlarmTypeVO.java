/*
 * Built with the all-args constructor as (code, alarmType), matching the field order.
 */
package com.altetor.wwyt.pod.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 区域报警类型：code 为枚举序号，alarmType 为类型名称
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PodAreaAlarmTypeVO {
    private Integer code;
    private String alarmType;
}
