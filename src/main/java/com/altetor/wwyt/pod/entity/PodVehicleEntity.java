/*
 * Maps a vehicle with its identifiers (car number, positioning SN, beacon SN and driver SN), its
 * department, the areas it may use, and the brand, type and template it refers to by id. Related
 * records are referenced by bare ids and copied names rather than JPA relationships, so loading a
 * vehicle loads nothing else. Only the two times are audited; callers set getIntoTime.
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
 * 车辆
 */
@Data
@Entity
@Table(name = "wwyt_pod_vehicle")
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
public class PodVehicleEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    // A primitive long that starts at 0 before insert; Spring Data treats 0 on a primitive id as
    // new.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    private long id;

    // Several area ids kept in one text column; this mapping neither splits nor checks them.
    @Column(name = "AREA_IDS", columnDefinition = "text")
    private String areaIds;

    @Column(name = "ATTRIBUTION_DEPARTMENT_ID")
    private Long attributionDepartmentId;

    @Column(name = "BEACON_SN")
    private String beaconSn;

    @Column(name = "BUILD_ID")
    private String buildId;

    @Column(name = "CAR_NUMBER")
    private String carNumber;

    @CreatedDate
    @Column(name = "CREATE_TIME")
    private Timestamp createTime;

    @Column(name = "DRIVER_INFORMATION", columnDefinition = "text")
    private String driverInformation;

    @Column(name = "DRIVER_SN")
    private String driverSn;

    @Column(name = "GET_INTO_TIME")
    private Timestamp getIntoTime;

    @Column(name = "ORG_CODE")
    private String orgCode;

    @Column(name = "REMARK", columnDefinition = "text")
    private String remark;

    // templateName is copied next to templateId, so renaming the template does not change this
    // row.
    @Column(name = "TEMPLATE_ID")
    private Long templateId;

    @Column(name = "TEMPLATE_NAME")
    private String templateName;

    @Column(name = "TENENT_ID")
    private Long tenentId;

    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    private Timestamp updateTime;

    @Column(name = "VEHICLE_BRAND_ID")
    private Long vehicleBrandId;

    @Column(name = "VEHICLE_IDENTITY")
    private Integer vehicleIdentity;

    @Column(name = "VEHICLE_INFORMATION", columnDefinition = "text")
    private String vehicleInformation;

    @Column(name = "VEHICLE_SN")
    private String vehicleSn;

    @Column(name = "VEHICLE_TYPE")
    private String vehicleType;

    @Column(name = "VEHICLE_TYPE_ID")
    private Long vehicleTypeId;
}
