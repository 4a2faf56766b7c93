/*
 * Handles several vehicle alarms at once with one shared handling message.
 */
package com.altetor.wwyt.pod.dto.request;

import java.util.List;

import lombok.Data;

/**
 * 车辆报警批量处理
 */
@Data
public class PodVehicleAlarmEventBatchHandleRequestDTO {
    private List<Long> idList;
    // 处理信息（不超过20字）
    private String handleMsg;
}
