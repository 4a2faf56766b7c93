/*
 * Maps an emergency drill plan in wwyt_pod_emergency_rehearse_plan: its title, content, planned
 * start, actual start and end, status, the card and safety-island ids it uses, and counts recorded
 * for the drill. The audit user and time fields are filled when JPA auditing is on, while the
 * actual times and the counts are plain columns that callers set. deleted is an Integer marker
 * with no @Where, so deleted plans are still returned unless a query filters them.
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
import org.springframework.data.annotation.CreatedBy;
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.LastModifiedBy;
import org.springframework.data.annotation.LastModifiedDate;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * 应急演练计划
 */
@Data
@Entity
@Table(name = "wwyt_pod_emergency_rehearse_plan")
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
public class PodEmergencyRehearsePlan implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    private Long id;

    @Column(name = "ACTUAL_END_TIME")
    private Timestamp actualEndTime;

    @Column(name = "ACTUAL_START_TIME")
    private Timestamp actualStartTime;

    @Column(name = "BUILD_ID")
    private String buildId;

    @CreatedBy
    @Column(name = "CREATE_BY")
    private Long createBy;

    @CreatedDate
    @Column(name = "CREATE_TIME")
    private Timestamp createTime;

    @Column(name = "DELETED")
    private Integer deleted;

    // A text column holding several ids in one string, with no join table behind it; its layout is
    // set by whoever writes it.
    @Column(name = "EMERGENCY_CARD_IDS", columnDefinition = "text")
    private String emergencyCardIds;

    // The counts are nullable Integers, so an unset count reads as null, not 0, and unboxing one
    // throws NullPointerException.
    @Column(name = "EVACUATED_PERSON_NUMS")
    private Integer evacuatedPersonNums;

    @Column(name = "ONE_KEY_ALARM_NUMS")
    private Integer oneKeyAlarmNums;

    @Column(name = "ORG_CODE")
    private String orgCode;

    @Column(name = "PLAN_STATUS")
    private Integer planStatus;

    @Column(name = "PLAN_TITLE")
    private String planTitle;

    @Column(name = "REACHED_SAFETY_PERSON_NUMS")
    private Integer reachedSafetyPersonNums;

    @Column(name = "REHEARSE_CONTENT", columnDefinition = "text")
    private String rehearseContent;

    // Another text column of ids packed into one string rather than a relation.
    @Column(name = "SAFETY_ISLAND_IDS", columnDefinition = "text")
    private String safetyIslandIds;

    @Column(name = "START_TIME")
    private Timestamp startTime;

    @Column(name = "STILL_ALARM_NUMS")
    private Integer stillAlarmNums;

    @Column(name = "TENENT_ID")
    private Long tenentId;

    @Column(name = "UNEVACUAT_PERSON_NUMS")
    private Integer unevacuatPersonNums;

    @LastModifiedBy
    @Column(name = "UPDATE_BY")
    private Long updateBy;

    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    private Timestamp updateTime;

    /**
     * 附件id (the drill's attachment, column shared with the emergency module's mapper)
     */
    @Column(name = "ATTACHMENT_ID")
    private Long attachmentId;
}
