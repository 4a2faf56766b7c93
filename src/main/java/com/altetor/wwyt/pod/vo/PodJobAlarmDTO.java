/*
 * Carries one job alarm as a mutable bean; Lombok generates accessors, equals, hashCode and
 * toString over every instance field, so two alarms are equal only when all of them match.
 */
package com.altetor.wwyt.pod.vo;

import com.altetor.wwyt.pod.dto.RailLonLatDTO;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@EqualsAndHashCode
@ToString
public class PodJobAlarmDTO {
    private static final long serialVersionUID = 1L;
    private Long id;
    private String jobType;
    private String workShop;
    private String jobNumber;
    private String alarmInfo;
    private String alarmType;
    private String location;
    /**
     * Handle, alarm and job times are plain strings, so no date format is checked here.
     */
    private String handleTime;
    private String handleInfo;
    private String status;
    private Long areaId;
    private String personName;
    private String personSn;
    private Long personId;
    private String alarmTime;
    private String floorNo;
    /**
     * Boxed Double coordinates allow null for an unknown position.
     */
    private Double lng;
    private Double lat;
    private Long jobId;
    private String jobStartTime;
    private String jobEndTime;
    private RailLonLatDTO rail;
    private Long iconId;
    private Integer bindType;
}
