/*
 * Serializable Lombok view of one v2 alarm record: ID, alarm and handling times as millisecond
 * timestamps, type and area names, person name, tag sn in mac, and handling remark.
 */
package com.altetor.wwyt.api.controllers.controllerv2.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * v2 报警记录
 */
@Data
public class ApiAlarmV2RecordVO implements Serializable {

    private static final long serialVersionUID = -3087512427094733151L;

    private Long id;

    /**
     * 报警时间(毫秒时间戳)
     */
    private Long time;

    /**
     * 报警类型名称
     */
    private String type;

    private String areaName;

    /**
     * 报警人员姓名
     */
    private String name;

    /**
     * 标签 sn
     */
    private String mac;

    /**
     * 处理时间(毫秒时间戳), 未处理为空
     */
    private Long handleTime;

    private String handleRemark;
}
