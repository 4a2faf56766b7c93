/*
 * Maps a work ticket in wwyt_pod_job_manage: the applicant and unit, the job name, number, level
 * and content, the start and end window, two Byte check switches, and JSON text for persons, rail,
 * security settings and a marker position. The @Where clause adds DELETE_FLAG = '0' to the queries
 * Hibernate builds for this entity. A ticket therefore drops out of them once its flag is set to
 * anything else, and a row inserted with a NULL flag is hidden as well. The audit user and time
 * columns are filled when JPA auditing is on.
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

import org.hibernate.annotations.Where;

import lombok.Data;
import org.springframework.data.annotation.CreatedBy;
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.LastModifiedBy;
import org.springframework.data.annotation.LastModifiedDate;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * 作业管理 (work ticket)
 */
@Data
@Entity
@Table(name = "wwyt_pod_job_manage")
@Where(clause = "DELETE_FLAG = '0'")
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
public class PodJobManage implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    private Long id;

    @Column(name = "APPLICATION_PERSON")
    private String applicationPerson;

    @Column(name = "APPLICATION_PERSON_ID")
    private Long applicationPersonId;

    @Column(name = "APPLICATION_UNIT")
    private String applicationUnit;

    @Column(name = "BUILD_ID")
    private String buildId;

    // A Byte rather than a Boolean, so the column stores small numbers, and null means not set.
    @Column(name = "CHECK_JOB_PERSON_OUT")
    private Byte checkJobPersonOut;

    @Column(name = "CHECK_OTHER_PERSON_IN")
    private Byte checkOtherPersonIn;

    @CreatedBy
    @Column(name = "CREATE_BY")
    private Long createBy;

    @CreatedDate
    @Column(name = "CREATE_TIME")
    private Timestamp createTime;

    @Column(name = "DELETE_FLAG")
    private String deleteFlag;

    @Column(name = "JOB_CONTENT", columnDefinition = "text")
    private String jobContent;

    @Column(name = "JOB_END_TIME")
    private Timestamp jobEndTime;

    @Column(name = "JOB_LEVEL")
    private String jobLevel;

    @Column(name = "JOB_NAME")
    private String jobName;

    @Column(name = "JOB_NUMBER")
    private String jobNumber;

    // JSON held as text that JPA does not parse, so its structure is fixed only by the code that
    // serialises it. PodJobPerson rows carry a jobManageId separately, and nothing here keeps the
    // two in step.
    @Column(name = "JOB_PERSON_JSON", columnDefinition = "text")
    private String jobPersonJson;

    @Column(name = "JOB_START_TIME")
    private Timestamp jobStartTime;

    @Column(name = "MARKER_POSTION", columnDefinition = "text")
    private String markerPostion;

    @Column(name = "ORG_CODE")
    private String orgCode;

    @Column(name = "RAIL_DTO_JSON", columnDefinition = "text")
    private String railDtoJson;

    @Column(name = "SECURITY_JSON", columnDefinition = "text")
    private String securityJson;

    @Column(name = "TENENT_ID")
    private Long tenentId;

    // Separate from the generated id, and not constrained as unique in this mapping.
    @Column(name = "UNIQUE_ID")
    private Long uniqueId;

    @LastModifiedBy
    @Column(name = "UPDATE_BY")
    private Long updateBy;

    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    private Timestamp updateTime;
}
