/*
 * Maps a camera in wwyt_pod_camera: its connection details (ip, port, account, password, channel),
 * brand and device type, building and floor placement, date and time formats, and history and
 * real-time site strings. The @Where clause makes Hibernate add DELETE_FLAG = '0' to the queries
 * it builds for this entity, so rows with any other flag, including NULL, drop out of results, and
 * a delete is done by changing the flag. openAreaId is not mapped, so it is null on every load,
 * and setting it writes nothing to this table.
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
import javax.persistence.Transient;

import lombok.Data;
import org.hibernate.annotations.Where;
import org.springframework.data.annotation.CreatedBy;
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.LastModifiedBy;
import org.springframework.data.annotation.LastModifiedDate;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * 摄像头
 */
@Data
@Entity
@Table(name = "wwyt_pod_camera")
@Where(clause = "DELETE_FLAG = '0'")
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
public class PodCamera implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    private Long id;

    @Column(name = "ACCOUNT")
    private String account;

    @Column(name = "BRAND")
    private String brand;

    @Column(name = "BUILD_ID")
    private String buildId;

    @Column(name = "CHANNEL_NO")
    private String channelNo;

    @CreatedBy
    @Column(name = "CREATE_BY")
    private Long createBy;

    @CreatedDate
    @Column(name = "CREATE_TIME")
    private Timestamp createTime;

    @Column(name = "DATE_FORMAT")
    private String dateFormat;

    // Must be '0' for a row to be visible through this entity. A NULL flag fails the SQL
    // comparison, so an insert that leaves it null hides the new row from later queries.
    @Column(name = "DELETE_FLAG")
    private String deleteFlag;

    @Column(name = "DEVICE_TYPE")
    private String deviceType;

    @Column(name = "FLOOR_NO")
    private String floorNo;

    @Column(name = "HISTORY_SITE")
    private String historySite;

    @Column(name = "IP")
    private String ip;

    @Column(name = "NAME")
    private String name;

    @Column(name = "ORG_CODE")
    private String orgCode;

    @Column(name = "PASSWORD")
    private String password;

    // An Integer, so a missing port stays null rather than becoming 0.
    @Column(name = "PORT")
    private Integer port;

    @Column(name = "REAL_TIME_SITE")
    private String realTimeSite;

    @Column(name = "REGION")
    private String region;

    @Column(name = "TENENT_ID")
    private Long tenentId;

    @Column(name = "TIME_FORMAT")
    private String timeFormat;

    @LastModifiedBy
    @Column(name = "UPDATE_BY")
    private Long updateBy;

    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    private Timestamp updateTime;

    /**
     * 摄像头所在区域, 保存在 wwyt_pod_camera_area_ref
     */
    @Transient
    private String openAreaId;
}
