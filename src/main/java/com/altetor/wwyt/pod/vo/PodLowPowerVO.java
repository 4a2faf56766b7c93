/*
 * Identifies the tag by sn and its holder by personId, name and department.
 */
package com.altetor.wwyt.pod.vo;

import lombok.Data;

/**
 * 低电量报警详情
 */
@Data
public class PodLowPowerVO {
    private String sn;
    private Long personId;
    private String name;
    private String departName;
    private Long iconId;
}
