/*
 * JPA entity for wwyt_pod_location_lable: one wearable location label by serial number, with its
 * build, battery, online and low-power flags, bind state and bound person, door number, visit flag
 * and work status. Spring's AuditingEntityListener fills the @CreatedBy and @CreatedDate fields on
 * first persist and the @LastModified fields on updates, provided JPA auditing is enabled. The
 * by-fields also need an AuditorAware bean that supplies a Long. Field initialisers give every new
 * label 0 for binded, bindedType and workStatus.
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
 * 定位标签
 */
@Data
@Entity
@Table(name = "wwyt_pod_location_lable")
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
public class PodLocationLable implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    private Long id;

    @Column(name = "BATTERY")
    private Integer battery;

    /** 0 until bound: a new label is unbound (checkSn and the label list read both without a null check). */
    @Column(name = "BINDED")
    private Integer binded = 0;

    // Starts at 0 together with binded, so a new label has no bind type until one is set.
    @Column(name = "BINDED_TYPE")
    private Integer bindedType = 0;

    @Column(name = "BINDER_ID")
    private Long binderId;

    @Column(name = "BIND_NAME")
    private String bindName;

    @Column(name = "BUILD_ID")
    private String buildId;

    // Written once at insert by auditing; with no AuditorAware<Long> bean it stays null.
    @CreatedBy
    @Column(name = "CREATE_BY")
    private Long createBy;

    // Auditing sets this only when the entity is new, so later merges keep the first value.
    @CreatedDate
    @Column(name = "CREATE_TIME")
    private Timestamp createTime;

    // A plain String that JPA does not filter on, so JPA queries have to exclude deleted rows
    // themselves. The MyBatis-Plus mapping of this table treats '0' as present and '1' as deleted.
    @Column(name = "DELETE_FLAG")
    private String deleteFlag;

    @Column(name = "DOOR_NO")
    private String doorNo;

    @Column(name = "LOWPOWER")
    private Byte lowpower;

    @Column(name = "ONLINE")
    private Byte online;

    @Column(name = "ORG_CODE")
    private String orgCode;

    @Column(name = "REMARK", columnDefinition = "text")
    private String remark;

    @Column(name = "SN")
    private String sn;

    @Column(name = "TENENT_ID")
    private Long tenentId;

    @LastModifiedBy
    @Column(name = "UPDATE_BY")
    private Long updateBy;

    // Refreshed by auditing on JPA updates only; the MyBatis-Plus mapping has no UPDATE_TIME field
    // and leaves it unchanged.
    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    private Timestamp updateTime;

    @Column(name = "VISIT_FLAG")
    private Integer visitFlag;

    /** 0 until a first status report: the online people export reads it without a null check. */
    @Column(name = "WORK_STATUS")
    private Integer workStatus = 0;
}
