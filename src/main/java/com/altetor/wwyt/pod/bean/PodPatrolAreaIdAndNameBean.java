package com.altetor.wwyt.pod.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor takes areaId before areaName; swapping the fields reorders it.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PodPatrolAreaIdAndNameBean {
    private Long areaId;
    private String areaName;
}
