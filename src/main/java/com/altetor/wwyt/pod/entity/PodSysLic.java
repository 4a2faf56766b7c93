/*
 * Stores one licence text per row, scoped by buildId, tenant and organisation, with no audit
 * timestamps.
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
 * 系统授权码
 */
@Data
@Entity
@Table(name = "wwyt_pod_sys_lic")
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
public class PodSysLic implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    private Long id;

    @Column(name = "BUILD_ID")
    private String buildId;

    // A text column, so schema generation does not cut a long licence string to a default varchar
    // length.
    @Column(name = "LICENCE", columnDefinition = "text")
    private String licence;

    @Column(name = "ORG_CODE")
    private String orgCode;

    @Column(name = "TENENT_ID")
    private Long tenentId;
}
