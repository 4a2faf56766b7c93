/*
 * Records an area tied to an emergency in wwyt_pod_emergency_evacuation_area, holding the area id,
 * the emergency id and type, and a name, scoped by buildId, orgCode and tenentId.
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
 * 应急疏散区域
 */
@Data
@Entity
@Table(name = "wwyt_pod_emergency_evacuation_area")
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
public class PodEmergencyEvacuationArea implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    private Long id;

    @Column(name = "AREA_ID")
    private Long areaId;

    @Column(name = "BUILD_ID")
    private String buildId;

    // An Integer soft-delete marker. No @Where applies it, so deleted rows still come back from
    // plain queries.
    @Column(name = "DELETED")
    private Integer deleted;

    // A plain id with no association, so the emergency row is neither loaded nor checked from
    // here.
    @Column(name = "EMERGENCY_ID")
    private Long emergencyId;

    @Column(name = "EMERGENCY_TYPE")
    private Integer emergencyType;

    @Column(name = "NAME")
    private String name;

    @Column(name = "ORG_CODE")
    private String orgCode;

    @Column(name = "TENENT_ID")
    private Long tenentId;
}
