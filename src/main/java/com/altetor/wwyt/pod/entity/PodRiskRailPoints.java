/*
 * Maps one vertex of a risk fence. riskRailId holds the owning rail's id and is the column that
 * the rail's vertex list joins on, so it must be set before saving or the vertex will not appear
 * in that list. Only the two timestamps are audited.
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
 * 风险围栏顶点 (building coordinates, scaled by 1000)
 */
@Data
@Entity
@Table(name = "wwyt_pod_risk_rail_points")
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
public class PodRiskRailPoints implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    private Long id;

    // This is the only writable mapping of RISK_RAIL_ID; a null value leaves the vertex attached
    // to no rail.
    @Column(name = "RISK_RAIL_ID")
    private Long riskRailId;

    @Column(name = "RISK_RAIL_NAME")
    private String riskRailName;

    // The x, y and z coordinates are Integer columns, so values must already be whole numbers in
    // the stored scale when they are set.
    @Column(name = "X")
    private Integer x;

    @Column(name = "Y")
    private Integer y;

    @Column(name = "Z")
    private Integer z;

    @Column(name = "TENENT_ID")
    private Long tenentId;

    @Column(name = "ORG_CODE")
    private String orgCode;

    @CreatedDate
    @Column(name = "CREATE_TIME")
    private Timestamp createTime;

    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    private Timestamp updateTime;
}
