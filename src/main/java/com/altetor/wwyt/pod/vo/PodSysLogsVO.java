package com.altetor.wwyt.pod.vo;

import lombok.Data;

/**
 * 系统操作日志
 */
@Data
public class PodSysLogsVO {
    // 操作人
    private String userName;
    // 操作类型
    private String type;
    // 详情
    private String details;
    // 操作时间（毫秒）
    private Long time;
}
