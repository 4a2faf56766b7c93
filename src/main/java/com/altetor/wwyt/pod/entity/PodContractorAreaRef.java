/*
 * Joins a contractor work area to one area in wwyt_pod_contractor_area_ref, one row per pair.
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
 * 承包商作业区域与区域的关联
 */
@Data
@Entity
@Table(name = "wwyt_pod_contractor_area_ref")
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
public class PodContractorAreaRef implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    private Long id;

    // A plain id with no association, so the area is neither loaded nor checked from here.
    @Column(name = "AREA_ID")
    private Long areaId;

    @Column(name = "BUILD_ID")
    private String buildId;

    // Also written through the @JoinColumn of PodContractorArea.podContractorAreaRefs when that
    // collection is flushed, so this field and the parent's list set the same column.
    @Column(name = "CONTRACTOR_AREA_ID")
    private Long contractorAreaId;

    @Column(name = "ORG_CODE")
    private String orgCode;

    @Column(name = "TENENT_ID")
    private Long tenentId;
}
