package com.altetor.wwyt.pod.vo.home;

import lombok.Data;

/**
 * 报警较多的区域
 */
@Data
public class PodHigherAlarmAreaVO {
    /**
     * 开放平台区域id
     */
    private String openAreaId;
    /**
     * 区域名称
     */
    private String areaName;
    /**
     * 报警数（人员报警 + 车辆报警）
     */
    private Integer alarmNum;
}
