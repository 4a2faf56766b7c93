/*
 * Holds one protocol event as a serializable Lombok bean: the protocol version and event type,
 * building and MAC identifiers, device status and radio readings, then optional sensor and tamper
 * values.
 */
package com.altetor.wwyt.pod.core.subscribe.bltprotocol;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field.
 */
@Data
public class BltProtocolData implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer version; // 协议版本
    private String type; // 事件类型
    private String buildId;
    private String blgMac;
    private String bltMac;
    private String bltHardwareVersion; // 硬件版本号
    private String bltFirmwareVersion; // 固件版本号
    private Integer workStatus; // 工作状态
    private Integer battery; // 电量
    /**
     * The primitive fields here read 0 or false when never set, while the boxed Integer, Double
     * and Boolean fields stay null.
     */
    private int retryTimes; // 连接重试次数
    private int buzzerFlag; // 蜂鸣器状态
    private int ledFlag; // 灯光状态
    private int motorFlag; // 震动马达状态
    private int channelNum; // 信道号
    private int packetRssi; // 接收RSSI
    private int packetSnr; // 接收数据snr
    private boolean bls2;
    private Double temperature; // 温度值
    private Double humidity;
    private Integer smokeValue; // 烟感值
    private Integer smokeAlarm; // 烟感报警
    private Integer smokeBuzzerAlarm; // 烟感蜂鸣器报警
    private Integer smokeLedAlarm; // 烟感led报警
    private Boolean blw2;
    private Integer blw2HeartFre;
    private Integer blw2AdomStatus;
    private Integer blw2TamperStatus;
}
