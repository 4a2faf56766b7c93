/*
 * Whitelist row that exempts one bound object from over-boundary alarms in one area, identified by
 * areaId plus userId and bindedType. bindedType is a String here, while PodLocationLabelDTO holds
 * it as an Integer, so comparing them needs a conversion. userName is stored in its own column, so
 * it does not follow later renames. Nothing declared stops the same user being listed twice for
 * one area.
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
 * 区域越界报警白名单
 */
@Data
@Entity
@Table(name = "wwyt_pod_area_over_boundary_alarm_whitelist")
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
public class PodAreaOverBoundaryAlarmWhitelist implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    private Long id;

    @Column(name = "AREA_ID")
    private Long areaId;

    @Column(name = "BINDED_TYPE")
    private String bindedType;

    @Column(name = "USER_ID")
    private Long userId;

    @Column(name = "USER_NAME")
    private String userName;
}
