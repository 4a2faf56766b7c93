/*
 * Binds a label serial number to an object, identified by binderId, within a buildId. Neither sn
 * nor binderId is declared unique, so one serial number can be bound more than once unless callers
 * prevent it.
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
 * 标签号与绑定对象
 */
@Data
@Entity
@Table(name = "wwyt_pod_sn_binding")
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
public class PodSnBinding implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    private Long id;

    // A bare id; this row does not record what kind of object it refers to.
    @Column(name = "BINDER_ID")
    private Long binderId;

    @Column(name = "BUILD_ID")
    private String buildId;

    @Column(name = "SN")
    private String sn;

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
