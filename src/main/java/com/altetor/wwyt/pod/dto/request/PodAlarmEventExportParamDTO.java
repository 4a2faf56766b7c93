/*
 * Area alarm export filter. A non-empty idList selects rows directly; otherwise keyword, area,
 * type, status, time range and typeName narrow the set.
 */
package com.altetor.wwyt.pod.dto.request;

import java.util.List;

import lombok.Data;

/**
 * 区域报警导出参数：有idList时只导出所选，否则按条件导出
 */
@Data
public class PodAlarmEventExportParamDTO {
    private Long id;
    private List<Long> idList;
    private String keyword;
    private Long areaDbId;
    private Integer alarmType;
    private Integer status;
    private String startTime;
    private String endTime;
    private String typeName;
}
