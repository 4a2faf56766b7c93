package com.altetor.wwyt.pod.dto;

import lombok.Data;

/**
 * 应急演练报警查询条件
 */
@Data
public class PodEmergencyAlarmEventDTO {
    // 应急演练ID
    private Long emergencyId;
    // 人员姓名
    private String name;
    // 区域名称
    private String areaName;
    // 部门名称
    private String departName;
}
