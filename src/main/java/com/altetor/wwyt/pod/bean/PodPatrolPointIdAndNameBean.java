/*
 * An id and name pair for a patrol point, with both a no-argument and an all-arguments
 * constructor.
 */
package com.altetor.wwyt.pod.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 巡检点 id 和名称
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PodPatrolPointIdAndNameBean {

    private Long id;
    private String name;
}
