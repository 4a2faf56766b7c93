/*
 * Counts successful and total days; primitive ints default to zero, never null.
 */
package com.altetor.wwyt.pod.vo.patrol;

import lombok.Data;

@Data
public class PodPatrolSuccessDayVO {

    private int successDays;

    private int totalDays;
}
