package com.altetor.wwyt.pod.dto.request;

import lombok.Data;

/**
 * 区域报警分页查询参数
 * 时间格式 yyyy-MM-dd HH:mm:ss
 */
@Data
public class PodAreaAlarmEventListRequestParamDTO {
    // 页码，从1开始
    private Integer page;
    // 每页条数
    private Integer size;
    // 姓名或sn
    private String keyword;
    /**
     * There are no defaults here, so page and size stay null unless the request supplies them.
     */
    private String startTime;
    private String endTime;
    // 区域数据库ID
    private Long areaDbId;
    // 报警类型
    private Integer alarmType;
    // 处理状态 0已处理 1未处理
    private Integer status;
    // 人员类型
    private String typeName;
}
