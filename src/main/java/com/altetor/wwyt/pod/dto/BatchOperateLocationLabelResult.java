/*
 * Counters and mac lists for a batch tag import. Both lists start empty, so callers can add to
 * them without null checks.
 */
package com.altetor.wwyt.pod.dto;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 批量导入标签结果
 */
@Data
public class BatchOperateLocationLabelResult {
    private int totalCount;
    private int successCount;
    private int failedCount;
    private List<String> successMac = new ArrayList<>();
    private List<String> failedMac = new ArrayList<>();
}
