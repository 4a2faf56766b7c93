/*
 * Carries one beacon's acceleration report with versions and send count; Lombok @Data generates
 * accessors, equals, hashCode and toString.
 */
package com.altetor.wwyt.pod.subscribe.bean;

import lombok.Data;

@Data
public class SubscribeBeaconSpeedDataDTO {

    private Long mac;

    private String buildId;
    /**
     * 硬件版本号
     */
    private Integer hardVersion;
    /**
     * 固件版本号
     */
    private String firmwareVersion;
    /**
     * 消息发送次数
     */
    private Integer count;
    /**
     * 加速度
     */
    private Double speed;
}
