/*
 * Pairs an area id with its name for lightweight lookups.
 */
package com.altetor.wwyt.pod.bean;

import org.springframework.data.annotation.Id;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PodPatrolAreaIdAndNameBean {
    @Id
    private Long areaId;
    private String areaName;
}
