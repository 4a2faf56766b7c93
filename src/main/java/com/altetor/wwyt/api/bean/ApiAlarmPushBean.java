/*
 * Serializable Lombok data bean for one pushed alarm: a type string, a millisecond timestamp and
 * the nested alarm content.
 */
package com.altetor.wwyt.api.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 推送给第三方的报警消息: type 为订阅类型, data 为报警内容
 */
@Data
public class ApiAlarmPushBean implements Serializable {

    private static final long serialVersionUID = 6112418925330460181L;

    private String type;

    /**
     * 报警时间(毫秒时间戳)
     */
    private Long time;

    private ApiAlarmPushDataBean data;
}
