package com.altetor.wwyt.pod.dto.request;

import java.util.List;

import lombok.Data;

/**
 * 报警批量处理请求
 */
@Data
public class PodAlarmEventHandleRequestDTO {
    // 报警事件ID
    private List<Long> ids;
    // 处理意见
    private String handleMsg;
}
