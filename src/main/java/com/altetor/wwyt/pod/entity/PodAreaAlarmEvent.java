/*
 * JPA entity for one area alarm event. It stores the person, department, area, position and
 * handling details in its own columns. Linked areas live in a separate reference table. areaRefs
 * reads them lazily through ALARM_EVENT_ID, but because the join column is neither insertable nor
 * updatable, this side never writes them. areaIdList and videoIdList are transient carriers and
 * are not persisted with this row. areaRefs is left out of JSON, toString, equals and hashCode, so
 * those calls never touch the lazy collection. Touching it outside an open session would throw
 * LazyInitializationException. No field here carries an auditing annotation.
 */
package com.altetor.wwyt.pod.entity;

import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * 区域报警事件
 */
@Data
@Entity
@Table(name = "wwyt_pod_area_alarm_event")
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
public class PodAreaAlarmEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    // Identity-generated, so it is null before insert. Reference rows store it as ALARM_EVENT_ID,
    // so the event must be saved before they are written.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    private Long id;

    @Column(name = "AI_ALARM_ID")
    private Integer aiAlarmId;

    @Column(name = "ALARM_CATEGORY")
    private Integer alarmCategory;

    @Column(name = "ALARM_IMAGE_ID")
    private Long alarmImageId;

    @Column(name = "ALARM_IMAGE_URL")
    private String alarmImageUrl;

    // alarmInfo, detail and handleInfo use text columns with no varchar length limit.
    @Column(name = "ALARM_INFO", columnDefinition = "text")
    private String alarmInfo;

    // Has no @CreatedDate, so auditing leaves it untouched and the caller must supply it.
    @Column(name = "ALARM_TIME")
    private Timestamp alarmTime;

    @Column(name = "ALARM_TYPE")
    private Integer alarmType;

    // The row's own area column; the reference table may list further areas for the same event.
    @Column(name = "AREA_ID")
    private Long areaId;

    @Column(name = "AREA_NAME")
    private String areaName;

    /**
     * 报警事件关联的区域 (rows of wwyt_pod_area_alarm_event_area_ref, written through their own dao)
     */
    @OneToMany(fetch = FetchType.LAZY)
    @JoinColumn(name = "ALARM_EVENT_ID", insertable = false, updatable = false)
    @JsonIgnore
    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    private List<PodAreaAlarmEventAreaRef> areaRefs;

    @Column(name = "BIND_TYPE")
    private Integer bindType;

    @Column(name = "BUILD_ID")
    private String buildId;

    @Column(name = "DEPART_ID")
    private Long departId;

    @Column(name = "DEPART_MAJOR")
    private String departMajor;

    @Column(name = "DEPART_NAME")
    private String departName;

    @Column(name = "DETAIL", columnDefinition = "text")
    private String detail;

    @Column(name = "FLOOR_NO")
    private String floorNo;

    @Column(name = "HANDLE_INFO", columnDefinition = "text")
    private String handleInfo;

    @Column(name = "HANDLE_TIME")
    private Timestamp handleTime;

    @Column(name = "NAME")
    private String name;

    @Column(name = "OPEN_AREA_ID")
    private String openAreaId;

    @Column(name = "ORG_CODE")
    private String orgCode;

    @Column(name = "PERSON_ID")
    private Long personId;

    @Column(name = "REGIONAL_STAFF")
    private String regionalStaff;

    @Column(name = "SN")
    private String sn;

    @Column(name = "STATUS")
    private Integer status;

    @Column(name = "TENENT_ID")
    private Long tenentId;

    @Column(name = "TYPE_NAME")
    private String typeName;

    // A single video id column; further video links go through videoIdList into the video
    // reference table.
    @Column(name = "VIDEO_ID")
    private Long videoId;

    // Double coordinates, unlike the Integer x/y of PodAlarmBell.
    @Column(name = "X")
    private Double x;

    @Column(name = "Y")
    private Double y;

    /**
     * 报警所在的区域id, 保存时写入 wwyt_pod_area_alarm_event_area_ref
     */
    @Transient
    private List<Long> areaIdList;

    /**
     * 关联的系统视频id, 保存时写入 wwyt_pod_area_alarm_event_system_video_ref
     */
    @Transient
    private List<Long> videoIdList;
}
