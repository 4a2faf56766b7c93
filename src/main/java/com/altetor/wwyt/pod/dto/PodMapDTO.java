/*
 * Map settings for one build id, kept as plain strings that nothing here checks.
 */
package com.altetor.wwyt.pod.dto;

import lombok.Data;

/**
 * 地图设置
 */
@Data
public class PodMapDTO {
    private String buildId;
    // 地图类型（2d/3d）
    private String mapType;
    private String type;
    // 部署方式
    private String deployeType;
}
