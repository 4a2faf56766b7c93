/*
 * Empty class with no fields or methods beyond the implicit default constructor.
 */
package com.altetor.wwyt.pod.dto.patrol;

public class PodPatrolPathDailyCountTempDTO {
}
