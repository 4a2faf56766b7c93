/*
 * Binds one area tree node to a single comma-separated string of gate MACs.
 */
package com.altetor.wwyt.pod.dto.request;

import lombok.Data;

/**
 * 门禁区域设置：区域树节点及其闸机MAC（逗号分隔，最多10个）
 */
@Data
public class PodAccessControllerAreaDTO {
    private Long areaTreeNodeId;
    private String gateMacs;
}
