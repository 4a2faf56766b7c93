/*
 * Serializable Lombok holder for one area alarm; type, details and time are plain strings, with no
 * time format enforced.
 */
package com.altetor.wwyt.pod.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class PodRealTimeAreaAlarmEventVO implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long id;
    private String alarmType;
    private String alarmInfo;
    private String alarmTime;
}
