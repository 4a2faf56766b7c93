/*
 * Vehicle alarm paging filter. page and size are required and at least 1, while keyword, carType,
 * status and alarmType are optional and unvalidated.
 */
package com.altetor.wwyt.pod.dto.request;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 车辆报警分页查询参数
 * 时间格式 yyyy-MM-dd HH:mm:ss
 */
@Data
public class PodVehicleAlarmListRequestDTO {
    // 页码，从1开始
    @NotNull(message = "page不能为空")
    @Min(value = 1, message = "page必须大于0")
    private Integer page;
    // 每页条数
    @NotNull(message = "size不能为空")
    @Min(value = 1, message = "size必须大于0")
    private Integer size;
    // 车牌号或司机姓名
    private String keyword;
    // 车辆类型
    private String carType;
    // 处理状态 0已处理 1未处理
    private Integer status;
    // 报警类型
    private Integer alarmType;
    /**
     * The time bounds stay strings; nothing here parses them or checks their order.
     */
    private String startTime;
    private String endTime;
}
