/*
 * v3 alarm entry whose time is text rather than a timestamp. Numeric codes give the alarm type,
 * handling status and binder type, and rails carries the full Rail fences, geometry included.
 */
package com.altetor.wwyt.api.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * v3 报警信息(电子围栏、作业、车辆报警)
 */
@Data
public class ApiV3AlarmVo implements Serializable {

    private static final long serialVersionUID = -6245417226370498227L;

    private Long id;

    private String alarmInfo;

    private Integer alarmType;

    /**
     * 处理状态
     */
    private Integer status;

    private String alarmTime;

    /**
     * 绑定者类型
     */
    private Integer bindType;

    /**
     * 人员姓名(车辆报警为车牌号)
     */
    private String personName;

    private String sn;

    private String areaName;

    /**
     * 报警关联的围栏
     */
    private List<Rail> rails;
}
