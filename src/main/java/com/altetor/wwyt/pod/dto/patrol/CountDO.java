/*
 * id carries the grouped value as a string, and count holds its occurrences as a boxed Long.
 */
package com.altetor.wwyt.pod.dto.patrol;

import lombok.Data;

/**
 * mongo 分组计数结果
 */
@Data
public class CountDO {
    private String id;
    private Long count;
}
