package com.altetor.wwyt.pod.dto.request;

import lombok.Data;

/**
 * 区域报警查询条件（全部报警、AI报警）
 * 时间格式 yyyy-MM-dd HH:mm:ss
 */
@Data
public class PodAreaAlarmEventListDTO {
    // 报警ID（查询单条）
    private Long id;
    // 页码，从1开始
    private Integer pageNo = 1;
    // 每页条数
    private Integer pageSize = 10;
    // 姓名或sn
    private String keyword;
    // 报警类型
    private Integer alarmType;
    // 处理状态 0已处理 1未处理
    private Integer status;
    // 人员类型
    private String typeName;
    /**
     * The time bounds stay strings here; pageNo and pageSize fall back to 1 and 10 when the
     * request omits them.
     */
    private String startTime;
    private String endTime;
    // 区域ID
    private Long areaId;
}
