package com.altetor.wwyt.pod.dto.request;

import java.util.List;

import lombok.Data;

/**
 * 作业报警分页查询参数
 * jobType、alarmType、status 为中文名称，由控制器换算成对应的枚举序号（*Int）
 * 时间格式 yyyy-MM-dd HH:mm:ss
 */
@Data
public class PodJobAlarmEventListRequestParamDTO {
    private Long id;
    // 导出所选ID
    private List<Long> idList;
    // 页码，从1开始
    private Integer page;
    // 每页条数
    private Integer size;
    // 作业证编号或作业车间
    private String keyword;
    // 作业类型名称
    private String jobType;
    /**
     * Ordinal for jobType; clients send the name, and this field holds the converted number.
     */
    private Integer jobTypeInt;
    // 作业状态
    private Integer jobStatus;
    // 报警类型名称
    private String alarmType;
    private Integer alarmTypeInt;
    // 报警状态名称
    private String status;
    /**
     * Converted from status, which holds the alarm status name.
     */
    private Integer alarmStatusInt;
    private String startTime;
    private String endTime;
}
