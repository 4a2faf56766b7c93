/*
 * Maps one row of wwyt_pod_area_person_charge to a Lombok data object for JPA, linking an area id
 * and an alarm type to a person id and name under an org code and tenentId. None of its fields
 * carry @CreatedBy or @CreatedDate style annotations, so AuditingEntityListener has nothing to
 * fill here.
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
 * 区域负责人
 */
@Data
@Entity
@Table(name = "wwyt_pod_area_person_charge")
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
public class PodAreaPersonCharge implements Serializable {

    private static final long serialVersionUID = 1L;

    // Null until the insert runs, because IDENTITY lets the database assign the key.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    private Long id;

    @Column(name = "ALARM_TYPE")
    private String alarmType;

    @Column(name = "AREA_ID")
    private Long areaId;

    @Column(name = "ORG_CODE")
    private String orgCode;

    @Column(name = "PERSON_ID")
    private Long personId;

    @Column(name = "PERSON_NAME")
    private String personName;

    @Column(name = "TENENT_ID")
    private Long tenentId;
}
