/*
 * JPA entity for one alarm shield setting on an area. createTime and updateTime are java.util.Date
 * values that auditing fills on insert and update. createBy and updateBy are plain Strings with no
 * auditing annotation, so callers must set them. The add and edit requests send separate date and
 * time strings, but the entity has one shieldTime column. Whatever layout the saving code packs
 * into it is what readers must parse.
 */
package com.altetor.wwyt.pod.entity;

import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;

import java.io.Serializable;
import java.util.Date;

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
 * 区域报警屏蔽设置
 */
@Data
@Entity
@Table(name = "wwyt_pod_area_alarm_shield")
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
public class PodAreaAlarmShield implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    private Long id;

    // A String here, while PodAreaAlarmEvent stores alarmType as an Integer, so matching the two
    // needs a conversion.
    @Column(name = "ALARM_TYPE")
    private String alarmType;

    @Column(name = "AREA_ID")
    private Long areaId;

    @Column(name = "CREATE_BY")
    private String createBy;

    @CreatedDate
    @Column(name = "CREATE_TIME")
    private Date createTime;

    @Column(name = "ORG_CODE")
    private String orgCode;

    // A text column, so the schedule has no varchar length bound, and its layout is not fixed by
    // the mapping.
    @Column(name = "SHIELD_TIME", columnDefinition = "text")
    private String shieldTime;

    @Column(name = "TENENT_ID")
    private Long tenentId;

    @Column(name = "UPDATE_BY")
    private String updateBy;

    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    private Date updateTime;
}
