/*
 * Stores one named configuration value per row, keyed by configCode within a buildId and
 * optionally scoped to a user by userId. The three-argument constructor builds an unsaved item
 * from a code, a name and a value. JPA requires the no-argument constructor, and it must be
 * written out because declaring any constructor removes the implicit default.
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
 * 定位系统配置项
 */
@Data
@Entity
@Table(name = "wwyt_pod_sys_config")
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
public class PodSysConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    // A primitive long starts at 0. Spring Data treats an id of 0 on a primitive type as new, so
    // save inserts the row instead of merging it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    private long id;

    @Column(name = "BUILD_ID")
    private String buildId;

    @Column(name = "CAN_EDIT")
    private Byte canEdit;

    @Column(name = "CONFIG_CODE")
    private String configCode;

    @Column(name = "CONFIG_NAME")
    private String configName;

    @Column(name = "CONFIG_TYPE")
    private String configType;

    @Column(name = "CONFIG_VAL", columnDefinition = "text")
    private String configVal;

    @Column(name = "ORG_CODE")
    private String orgCode;

    @Column(name = "TENENT_ID")
    private Long tenentId;

    @Column(name = "USER_ID")
    private String userId;

    public PodSysConfig() {
    }

    // Leaves id at 0 and every other field null, so buildId, tenant and organisation stay unset
    // until assigned afterward.
    public PodSysConfig(String configCode, String configName, String configVal) {
        this.configCode = configCode;
        this.configName = configName;
        this.configVal = configVal;
    }
}
