/*
 * Records one alarm raised during a job in wwyt_pod_job_alarm_event. It copies into the row the
 * job's id, permission number, type, status and start and end times, along with the area and
 * floor, the person, the device sn and bind data, the x and y position and the handling result.
 * areaId, jobManageId and binderId are plain ids with no JPA association, so the row keeps what
 * was written even when the job or area changes later. No field carries an auditing annotation, so
 * alarmTime and handleTime are set by whoever writes the row.
 */
package com.altetor.wwyt.pod.entity;

import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * 作业报警事件
 */
@Data
@Entity
@Table(name = "wwyt_pod_job_alarm_event")
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
public class PodJobAlarmEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    private Long id;

    @Column(name = "ALARM_AREA")
    private String alarmArea;

    // Declared as text so generated DDL does not limit long alarm details to the default varchar
    // length.
    @Column(name = "ALARM_INFO", columnDefinition = "text")
    private String alarmInfo;

    @Column(name = "ALARM_STATUS")
    private Integer alarmStatus;

    @Column(name = "ALARM_TIME")
    private Timestamp alarmTime;

    @Column(name = "ALARM_TYPE")
    private Integer alarmType;

    @Column(name = "AREA_ID")
    private Long areaId;

    @Column(name = "AREA_INFO", columnDefinition = "text")
    private String areaInfo;

    @Column(name = "BINDER_ID")
    private Long binderId;

    @Column(name = "BIND_TYPE")
    private Integer bindType;

    @Column(name = "DETAIL", columnDefinition = "text")
    private String detail;

    @Column(name = "FLOOR_NO")
    private String floorNo;

    @Column(name = "HANDLE_INFO", columnDefinition = "text")
    private String handleInfo;

    @Column(name = "HANDLE_TIME")
    private Timestamp handleTime;

    @Column(name = "JOB_END_TIME")
    private Timestamp jobEndTime;

    @Column(name = "JOB_MANAGE_ID")
    private Long jobManageId;

    @Column(name = "JOB_PERMISSION_NUMBER")
    private String jobPermissionNumber;

    @Column(name = "JOB_START_TIME")
    private Timestamp jobStartTime;

    @Column(name = "JOB_STATUS")
    private Integer jobStatus;

    @Column(name = "JOB_TYPE")
    private Integer jobType;

    @Column(name = "ORG_CODE")
    private String orgCode;

    @Column(name = "PERSON_NAME")
    private String personName;

    @Column(name = "SN")
    private String sn;

    @Column(name = "TENENT_ID")
    private Long tenentId;

    @Column(name = "WORK_SHOP")
    private String workShop;

    // A Double, unlike the Integer coordinates kept for beacons; the units are whatever the writer
    // used.
    @Column(name = "X")
    private Double x;

    @Column(name = "Y")
    private Double y;
}
