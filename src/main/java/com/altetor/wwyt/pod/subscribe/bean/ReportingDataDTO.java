/*
 * Carries one device report with its readings; Lombok @Data generates accessors, equals, hashCode
 * and toString.
 */
package com.altetor.wwyt.pod.subscribe.bean;

import java.util.List;

import lombok.Data;

/**
 * 上报数据
 *
 */
@Data
public class ReportingDataDTO {
    /**
     * 上报设备编号
     */
    private String buildId;

    /**
     * 上报设备类型
     */
    private String deviceType;

    /**
     * 蓝牙mac
     */
    private String bltMac;

    private List<ReadDTO> read;
}
