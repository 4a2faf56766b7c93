/*
 * Serializable holder of an id, open area id and alarm type; Lombok generates accessors and a
 * constructor taking all three.
 */
package com.altetor.wwyt.pod.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class PodAlarmAreaVO implements Serializable {

    private Long id;

    private String openAreaId;

    private Integer alarmType;
}
