/*
 * v1 alarm record: alarm time in epoch milliseconds, type, area, person name, tag, and the
 * handling time and remark.
 */
package com.altetor.wwyt.api.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * v1 报警记录
 */
@Data
public class AlarmRecord implements Serializable {

    private static final long serialVersionUID = 5230416236404735417L;

    private Long id;

    /**
     * 报警时间(毫秒时间戳)
     */
    private Long time;

    private String type;

    private String areaName;

    private String name;

    /**
     * 标签 sn
     */
    private String mac;

    private Long handleTime;

    private String handleRemark;
}
