package com.altetor.wwyt.pod.dto;

import lombok.Data;

/**
 * 监控大屏统计配置：ids 为统计区域的开放区域ID（JSON 数组字符串），title 为标题
 */
@Data
public class MonitorStatisticalDto {
    /**
     * ids stays a JSON array string and must be parsed before use.
     */
    private String ids;
    private String title;
}
