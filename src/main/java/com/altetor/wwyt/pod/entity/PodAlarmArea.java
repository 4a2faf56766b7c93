/*
 * JPA entity for an alarm area tied to a fence through railId. It holds two Integer alarm settings
 * and a limit in seconds. AuditingEntityListener fills createTime on insert and updateTime on each
 * update through @CreatedDate and @LastModifiedDate, as long as Spring Data JPA auditing is
 * enabled. AutoSetCommonFieldListener is registered on the same lifecycle events. The id comes
 * from a database identity column, so it stays null until the insert is flushed.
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
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.LastModifiedDate;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * 报警区域 (alarm area bound to a rail)
 */
@Data
@Entity
@Table(name = "wwyt_pod_alarm_area")
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
public class PodAlarmArea implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    private Long id;

    @Column(name = "BUILD_ID")
    private String buildId;

    @CreatedDate
    @Column(name = "CREATE_TIME")
    private Timestamp createTime;

    @Column(name = "FLOOR_NO")
    private String floorNo;

    @Column(name = "ORG_CODE")
    private String orgCode;

    @Column(name = "OVER_BOUNDARY_ALARM")
    private Integer overBoundaryAlarm;

    @Column(name = "RAIL_ID")
    private String railId;

    @Column(name = "RAIL_NAME")
    private String railName;

    // A text column, so the length of remark is not bound by a varchar size.
    @Column(name = "REMARK", columnDefinition = "text")
    private String remark;

    @Column(name = "STOP_ALARM")
    private Integer stopAlarm;

    // A boxed Integer, so the mapping allows a null limit.
    @Column(name = "STOP_LIMIT_SECONDS")
    private Integer stopLimitSeconds;

    @Column(name = "TENENT_ID")
    private Long tenentId;

    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    private Timestamp updateTime;

    @Column(name = "USER_ID")
    private String userId;
}
