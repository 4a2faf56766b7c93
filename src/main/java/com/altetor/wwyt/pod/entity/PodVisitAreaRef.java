/*
 * JPA entity that links one visitor in/out record (visitInOutId) to one area (areaId), scoped by
 * orgCode and tenentId. The database generates the id, and both registered listeners receive the
 * entity's lifecycle events.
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
 * 访客与区域的关联
 */
@Data
@Entity
@Table(name = "wwyt_pod_visit_area_ref")
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
public class PodVisitAreaRef implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    private Long id;

    // No constraint here stops several rows from sharing one visitInOutId, so one visit can be
    // linked to several areas.
    @Column(name = "AREA_ID")
    private Long areaId;

    @Column(name = "ORG_CODE")
    private String orgCode;

    @Column(name = "TENENT_ID")
    private Long tenentId;

    @Column(name = "VISIT_IN_OUT_ID")
    private Long visitInOutId;
}
