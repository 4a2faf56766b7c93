/*
 * Vehicle type input with a tenant scope. The text and numeric wheel diameters are independent
 * fields that nothing here keeps in step.
 */
package com.altetor.wwyt.pod.dto.request;

import lombok.Data;

/**
 * 车辆类型：轮径以文本接收，wheelDiameterInt 为其数值
 */
@Data
public class PodVehicleTypeEntityDTO {
    private Long id;
    private String buildId;
    private String name;
    // 可容纳车辆数
    private Integer containVehicleAmount;
    private Integer icon;
    // 轮径（文本）
    private String wheelDiameter;
    // 轮径（数值）
    private Double wheelDiameterInt;
    private String orgCode;
    private Long tenentId;
}
