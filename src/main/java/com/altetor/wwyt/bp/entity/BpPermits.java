/*
 * Stores one permit record in wwyt_bp_permits: a certificate name, a short presence flag, issue
 * and term values, and scope text of up to 2000 characters, tagged with tenant and organization.
 * The date-like values are strings of up to 100 characters, so the entity neither parses nor
 * orders them, and any format check has to happen before they are set. With no soft-delete
 * mapping, a delete removes the row. Identity depends on the generated id alone.
 */
package com.altetor.wwyt.bp.entity;

import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * 安全行政许可Entity
 */
@SuppressWarnings("serial")
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_bp_permits")
public class BpPermits implements Serializable {

    /** 主键 */
    private Long id;
    /** 证照名称 */
    private String certificateName;
    /** 是否有 */
    private String isThere;
    /** 颁发日期 */
    private String initiatingDate;
    /** 期限 */
    private String terminatesDate;
    /** 资质范围 */
    private String permits;
    /** 租户ID */
    private Long tenentId;
    /** 组织机构 */
    private String orgCode;


    public void setId(Long value) {
        this.id = value;
    }

    /**
     * 主键
     * @return Long
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "Id", unique = true, nullable = false)
    public Long getId() {
        return this.id;
    }


    /**
     * 证照名称
     * @return String
     */
    @Column(name = "CERTIFICATE_NAME", length = 255)
    public String getCertificateName() {
        return this.certificateName;
    }

    public void setCertificateName(String value) {
        this.certificateName = value;
    }

    /**
     * 是否有
     * @return String
     */
    @Column(name = "IS_THERE", length = 2)
    public String getIsThere() {
        // IS_THERE is a string capped at two characters rather than a boolean, so whatever code
        // marks presence must fit that width.
        return this.isThere;
    }

    public void setIsThere(String value) {
        this.isThere = value;
    }

    /**
     * 颁发日期
     * @return String
     */
    @Column(name = "INITIATING_DATE", length = 100)
    public String getInitiatingDate() {
        // Because this is text, ordering or comparing by it in queries compares characters, not
        // calendar order, unless every value uses a fixed-width, year-first format.
        return this.initiatingDate;
    }

    public void setInitiatingDate(String value) {
        this.initiatingDate = value;
    }

    /**
     * 期限
     * @return String
     */
    @Column(name = "TERMINATES_DATE", length = 100)
    public String getTerminatesDate() {
        return this.terminatesDate;
    }

    public void setTerminatesDate(String value) {
        this.terminatesDate = value;
    }

    /**
     * 资质范围
     * @return String
     */
    @Column(name = "PERMITS", length = 2000)
    public String getPermits() {
        // At 2000 characters PERMITS is the widest column here, and longer text fails on insert or
        // update wherever the database enforces the mapped length.
        return this.permits;
    }

    public void setPermits(String value) {
        this.permits = value;
    }

    /**
     * 租户ID
     * @return Long
     */
    @Column(name = "TENENT_ID")
    public Long getTenentId() {
        return this.tenentId;
    }

    public void setTenentId(Long value) {
        this.tenentId = value;
    }

    /**
     * 组织机构
     * @return String
     */
    @Column(name = "ORG_CODE", length = 100)
    public String getOrgCode() {
        return this.orgCode;
    }

    public void setOrgCode(String value) {
        this.orgCode = value;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
            .append("id", getId())
            .append("certificateName", getCertificateName())
            .append("isThere", getIsThere())
            .append("initiatingDate", getInitiatingDate())
            .append("terminatesDate", getTerminatesDate())
            .append("permits", getPermits())
            .append("tenentId", getTenentId())
            .append("orgCode", getOrgCode())
            .toString();
    }

    @Override
    public int hashCode() {
        // Id 3 hashes to 17*37+3 = 632, while a null id gives 629, so the hash changes when an
        // instance is first saved.
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BpPermits)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        BpPermits other = (BpPermits) obj;
        // Reading the other side through getId() lets a Hibernate proxy answer with its
        // identifier. Two unsaved permits, both with null ids, compare equal.
        return new EqualsBuilder()
            .append(getId(), other.getId())
            .isEquals();
    }
}
