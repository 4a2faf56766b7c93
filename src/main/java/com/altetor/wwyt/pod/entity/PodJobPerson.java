/*
 * Assigns a person to a job in wwyt_pod_job_person, one row per pair, with a bind type.
 * jobManageId and jobPersonId are plain ids, so neither the job nor the person is loaded through
 * this entity.
 */
package com.altetor.wwyt.pod.entity;

import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;

import java.io.Serializable;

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
 * 作业人员
 */
@Data
@Entity
@Table(name = "wwyt_pod_job_person")
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
public class PodJobPerson implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    private Long id;

    // A nullable Integer, so an unset bind type reads back as null.
    @Column(name = "BINDED_TYPE")
    private Integer bindedType;

    @Column(name = "BUILD_ID")
    private String buildId;

    // There is no @Where here, so these rows are unaffected by the job's soft delete in
    // PodJobManage and still match queries on this id.
    @Column(name = "JOB_MANAGE_ID")
    private Long jobManageId;

    @Column(name = "JOB_PERSON_ID")
    private Long jobPersonId;

    @Column(name = "ORG_CODE")
    private String orgCode;

    @Column(name = "TENENT_ID")
    private Long tenentId;
}
