/*
 * JPA entity for wwyt_pod_rail: a fence on a build floor with a rail id and name, the
 * open-platform area it maps to, tenant and org scope and a string delete flag. Spring Data
 * auditing keeps the creator, create time, updater and update time. The five-argument constructor
 * fills only the location and naming fields. Id, tenant, org, delete flag and audit fields stay
 * null until set elsewhere.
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
 * 围栏
 */
@Data
@Entity
@Table(name = "wwyt_pod_rail")
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
public class PodRail implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    private Long id;

    @Column(name = "BUILD_ID")
    private String buildId;

    // Needs an AuditorAware returning Long; without one this stays null.
    @CreatedBy
    @Column(name = "CREATE_BY")
    private Long createBy;

    @CreatedDate
    @Column(name = "CREATE_TIME")
    private Timestamp createTime;

    // JPA does not filter on this, so queries must exclude deleted rows themselves.
    @Column(name = "DELETE_FLAG")
    private String deleteFlag;

    @Column(name = "FLOOR_NO")
    private String floorNo;

    @Column(name = "OPEN_AREA_ID")
    private String openAreaId;

    @Column(name = "ORG_CODE")
    private String orgCode;

    @Column(name = "RAIL_ID")
    private String railId;

    @Column(name = "RAIL_NAME")
    private String railName;

    @Column(name = "TENENT_ID")
    private Long tenentId;

    @LastModifiedBy
    @Column(name = "UPDATE_BY")
    private Long updateBy;

    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    private Timestamp updateTime;

    // JPA requires a no-argument constructor, and declaring another constructor removes the
    // implicit one, so this must stay.
    public PodRail() {
    }

    // Argument order is buildId, floorNo, railId, railName, openAreaId. All five are Strings, so
    // swapped arguments still compile.
    public PodRail(String buildId, String floorNo, String railId, String railName, String openAreaId) {
        this.buildId = buildId;
        this.floorNo = floorNo;
        this.railId = railId;
        this.railName = railName;
        this.openAreaId = openAreaId;
    }
}
