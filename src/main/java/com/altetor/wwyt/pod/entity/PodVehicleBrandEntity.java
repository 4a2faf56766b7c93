/*
 * Maps a vehicle brand to wwyt_pod_vehicle_brand, with a stored count of its vehicles and audited
 * create and update times.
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
 * 车辆品牌
 */
@Data
@Entity
@Table(name = "wwyt_pod_vehicle_brand")
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
public class PodVehicleBrandEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    // A primitive long, so a new brand has id 0 until saved. Spring Data counts 0 on a primitive
    // id as new, so save inserts the row.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    private long id;

    @Column(name = "BUILD_ID")
    private String buildId;

    // A stored number, not a computed one; it stays correct only if callers update it when
    // vehicles join or leave the brand.
    @Column(name = "CONTAIN_VEHICLE_AMOUNT")
    private Integer containVehicleAmount;

    @CreatedDate
    @Column(name = "CREATE_TIME")
    private Timestamp createTime;

    @Column(name = "NAME")
    private String name;

    @Column(name = "ORG_CODE")
    private String orgCode;

    @Column(name = "TENENT_ID")
    private Long tenentId;

    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    private Timestamp updateTime;
}
