/*
 * Carries success and total counts with their path ids; Lombok generates accessors.
 */
package com.altetor.wwyt.pod.dto.patrol;

import java.util.Set;

import lombok.Data;

@Data
public class PodPatrolSuccessNumDTO {
    private Integer successNum;
    private Integer totalNum;

    Set<String> pathIdSet;
}
