/*
 * JPA entity for an alarm bell placed at integer x/y on a floor, with a range fence id and a range
 * floor string. Auditing fills createBy and updateBy from the configured auditor, and createTime
 * and updateTime from the clock. This needs Spring Data JPA auditing enabled and an AuditorAware
 * whose type matches Long. deleteFlag and flag are plain columns that no listener annotation here
 * touches. Their values are set by whatever code saves the bell.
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
 * 报警铃 (alarm bell device placed on the map)
 */
@Data
@Entity
@Table(name = "wwyt_pod_alarm_bell")
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
public class PodAlarmBell implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    private Long id;

    @Column(name = "BELL_NAME")
    private String bellName;

    @Column(name = "BUILD_ID")
    private String buildId;

    // Set once on insert from the AuditorAware; if its type does not match Long, the value cannot
    // be assigned.
    @CreatedBy
    @Column(name = "CREATE_BY")
    private Long createBy;

    @CreatedDate
    @Column(name = "CREATE_TIME")
    private Timestamp createTime;

    @Column(name = "DELETE_FLAG")
    private String deleteFlag;

    @Column(name = "FLAG")
    private Integer flag;

    @Column(name = "FLOOR_NO")
    private String floorNo;

    @Column(name = "RANGE_AREA_RAIL_ID")
    private Long rangeAreaRailId;

    @Column(name = "RANGE_FLOOR_NOS")
    private String rangeFloorNos;

    @Column(name = "REMARK", columnDefinition = "text")
    private String remark;

    @Column(name = "SN")
    private String sn;

    // The auditing listener rewrites this on every update, so values set by hand are overwritten.
    @LastModifiedBy
    @Column(name = "UPDATE_BY")
    private Long updateBy;

    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    private Timestamp updateTime;

    @Column(name = "USER_ID")
    private String userId;

    // Integer coordinates, unlike the Double x/y stored on PodAreaAlarmEvent.
    @Column(name = "X")
    private Integer x;

    @Column(name = "Y")
    private Integer y;

    /**
     * 租户id (filled on insert; the tenant filter of the SQL interceptor reads it)
     */
    @Column(name = "TENENT_ID")
    private Long tenentId;

    /**
     * 组织机构代码 (filled on insert)
     */
    @Column(name = "ORG_CODE")
    private String orgCode;
}
