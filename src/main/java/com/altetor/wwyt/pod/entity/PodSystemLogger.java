/*
 * Records one operation-log row: who acted, in which module and language, and a text description
 * of the operation. Only createTime is audited. createBy is a plain String without @CreatedBy, so
 * the caller sets it, unlike the Long audited user ids of the other entities here.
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
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * 定位系统操作日志
 */
@Data
@Entity
@Table(name = "wwyt_pod_system_logger")
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
public class PodSystemLogger implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    private Long id;

    @Column(name = "BUILD_ID")
    private String buildId;

    @Column(name = "CREATE_BY")
    private String createBy;

    @CreatedDate
    @Column(name = "CREATE_TIME")
    private Timestamp createTime;

    @Column(name = "LANGUAGE")
    private String language;

    @Column(name = "MODULE_NAME")
    private String moduleName;

    // A text column, so long operation descriptions fit without a length limit from the mapping.
    @Column(name = "OPERATION", columnDefinition = "text")
    private String operation;

    @Column(name = "OP_VARIATE_NAME")
    private String opVariateName;

    @Column(name = "USER_NAME")
    private String userName;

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
