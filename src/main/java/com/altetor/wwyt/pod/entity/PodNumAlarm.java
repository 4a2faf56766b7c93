/*
 * JPA entity for wwyt_pod_num_alarm storing one area head-count alarm event: area name and
 * open-platform area id, build and floor, event time and type, position as lat/lng and x/y, the sn
 * and snZero values and a triggered flag. The class has no audit or delete columns, so rows carry
 * only what the writer sets.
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
 * 区域人数报警记录
 */
@Data
@Entity
@Table(name = "wwyt_pod_num_alarm")
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
public class PodNumAlarm implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    private Long id;

    @Column(name = "AREA_NAME")
    private String areaName;

    @Column(name = "BUILD_ID")
    private String buildId;

    // Stored as a raw Long, not a date type; this class fixes no time unit.
    @Column(name = "EVENT_TIME")
    private Long eventTime;

    @Column(name = "EVENT_TYPE")
    private Integer eventType;

    @Column(name = "FLOOR_NO")
    private String floorNo;

    @Column(name = "LAT")
    private Double lat;

    @Column(name = "LNG")
    private Double lng;

    @Column(name = "OPEN_AREA_ID")
    private String openAreaId;

    @Column(name = "SN")
    private String sn;

    @Column(name = "SN_ZERO")
    private String snZero;

    // A Boolean wrapper can be null as well as true or false, so unboxing it directly can throw;
    // Boolean.TRUE.equals is null-proof.
    @Column(name = "TRIGGERED")
    private Boolean triggered;

    // Integer x/y are kept beside the Double lat/lng; nothing in this class ties the two positions
    // together.
    @Column(name = "X")
    private Integer x;

    @Column(name = "Y")
    private Integer y;
}
