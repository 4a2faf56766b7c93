/*
 * Vehicle alarm export filter. A non-empty idList picks rows; otherwise keyword, carType, time
 * range and status apply.
 */
package com.altetor.wwyt.pod.dto.request;

import java.util.List;

import lombok.Data;

/**
 * 车辆报警导出参数：有idList时只导出所选，否则按条件导出
 */
@Data
public class PodVehicleAlarmEventExportRequestDTO {
    private List<Long> idList;
    private String keyword;
    private String carType;
    private String startTime;
    private String endTime;
    private Integer status;
}
